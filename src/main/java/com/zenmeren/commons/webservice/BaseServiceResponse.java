package com.zenmeren.commons.webservice;

/**
 * A service's answer; it carries the id of the request it answers.
 */
public class BaseServiceResponse {

	private String idRequest;

	public String getIdRequest() {
		return idRequest;
	}

	public void setIdRequest(String idRequest) {
		this.idRequest = idRequest;
	}
}
