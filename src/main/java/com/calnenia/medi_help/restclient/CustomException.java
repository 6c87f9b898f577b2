/*
 * A checked exception that carries only a message; RestClient returns it as a value rather than
 * throwing it.
 */
package com.calnenia.medi_help.restclient;

public class CustomException extends Exception {

    public CustomException(String message) {
        super(message);
    }
}
