/*
 * HTTP verb that GetTask and PostTask pass to RestClient.loadRequest.
 */
package com.calnenia.medi_help.restclient;

public enum RequestMethod {
    GET,
    POST,
}
