package com.zenmeren.commons.webservice;

import java.util.UUID;

/**
 * A request to a service. Its id (unique, made with the request) is given back in the response
 * and in the error, so that a listener can tell the answers of several requests apart.
 */
public class BaseServiceRequest {

	private final String idRequest;

	public BaseServiceRequest() {
		idRequest = UUID.randomUUID().toString();
	}

	public String getIdRequest() {
		return idRequest;
	}
}
