package com.zenmeren.mdf.sync.auth;

import org.apache.http.client.HttpClient;

/**
 * The sync server's auth.php, exposed by DatabaseSyncManager.getAuthWebService(); nothing in the
 * app signs in through it.
 */
public class AuthWebService {

	private HttpClient client;
	private String authServiceUrl;

	public AuthWebService(HttpClient client, String authServiceUrl) {
		this.client = client;
		this.authServiceUrl = authServiceUrl;
	}

}
