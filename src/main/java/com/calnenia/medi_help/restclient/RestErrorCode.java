/*
 * Maps HTTP status codes, given as strings, to user-facing error messages; fromCode looks codes up
 * in the static map and falls back to UNKNOWN_ERROR.
 */
package com.calnenia.medi_help.restclient;

import java.util.HashMap;
import java.util.Map;

public enum RestErrorCode {
	BAD_REQUEST ("Bad Request Error."),
	UNAUTHORIZED ("You are not authorized or permitted"),
	FORBIDDEN ("Server access is forbidden"),
	NOT_FOUND ("Server not found"),
	REQUEST_TIMEOUT("Time-out Error. Please try again"),
	INTERNAL_SERVER_ERROR("The server encountered an unexpected condition which prevented it from fulfilling the request. Please try again"),
	NOT_IMPLEMENTED ("The Server doesnot support such functionality."),
	BAD_GATEWAY (" The Server encountered gateway or proxy problem while accessing your request"),
	SERVCIE_UNAVAILABLE (" The server is currently unable to handle the request due to a temporary overloading or maintenance of the server.Please try after sometime."),
	GATEWAY_TIMEOUT ("The Server encountered gateway or proxy Timeout. Please try after some time"),
	UNKNOWN_ERROR ("Unknown error");
	
	/**
	 * Keys are the status as text, so a caller holding an int must convert it first; only the ten
	 * codes below are mapped.
	 */
	private static Map<String, RestErrorCode> map = new HashMap<String, RestErrorCode>();
	static {
		map.put("400", BAD_REQUEST);
		map.put("401", UNAUTHORIZED);
		map.put("403", FORBIDDEN);
		map.put("404", NOT_FOUND);
		map.put("408", REQUEST_TIMEOUT);
		map.put("500", INTERNAL_SERVER_ERROR);
		map.put("501", NOT_IMPLEMENTED);
		map.put("502", BAD_GATEWAY);
		map.put("503", SERVCIE_UNAVAILABLE);
		map.put("504", GATEWAY_TIMEOUT);
	}

	/**
	 * "404" gives NOT_FOUND, while "418" or a null code misses the map and yields UNKNOWN_ERROR,
	 * so the result is never null.
	 */
	public static RestErrorCode fromCode(String code) {
		RestErrorCode errCode = map.get(code);
		if(errCode == null) {
			errCode = UNKNOWN_ERROR;
		}
		return errCode;
	}
	
	/**
	 * Message text shown to the user for this error.
	 */
	private final String description;

	private RestErrorCode(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
