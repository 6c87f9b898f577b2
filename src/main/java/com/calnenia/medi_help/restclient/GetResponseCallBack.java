/*
 * Final outcome of each API call: the parsed result or the failure payload.
 */
package com.calnenia.medi_help.restclient;

public interface GetResponseCallBack {
    public  void onSuccess(Object response);
    public  void onFailure(Object response);
}
