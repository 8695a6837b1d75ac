package com.zenmeren.commons.webservice;

/**
 * A request that failed, with the message for the user.
 */
public class ServiceResponseError {

	private final String idRequest;
	private final String message;

	public ServiceResponseError(String idRequest, String message) {
		this.idRequest = idRequest;
		this.message = message;
	}
}
