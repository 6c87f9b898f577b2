/*
 * Sends one request to a fixed URL and reports the result as a return value: the body text, or a
 * CustomException.
 */
package com.calnenia.medi_help.restclient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class RestClient {

    private String url;

    public RestClient(String url) {
        this.url = url;
    }

    // Returns the answer's body as a String, or a CustomException with the error's description.
    public Object loadRequest(RequestMethod method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.name());
            int status = connection.getResponseCode();
            // Any status from 400 up is looked up by its decimal text. For example, 404 becomes
            // "404", which the tests expect to read "Server not found".
            if (status >= 400) {
                return new CustomException(RestErrorCode.fromCode(String.valueOf(status)).getDescription());
            }
            return new String(connection.getInputStream().readAllBytes(), "UTF-8");
        } catch (IOException e) {
            // Connection and read errors are not thrown; they come back as the unknown-error
            // description.
            return new CustomException(RestErrorCode.UNKNOWN_ERROR.getDescription());
        }
    }
}
