package com.zenmeren.commons.webservice;

/**
 * The listener of a service: each service's listener adds its success callback.
 */
public interface IServiceResponse {

	public void onError(ServiceResponseError error);
}
