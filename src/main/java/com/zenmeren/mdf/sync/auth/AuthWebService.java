package com.zenmeren.mdf.sync.auth;

import com.zenmeren.mdf.sync.SyncWebServiceClient;

import org.apache.http.client.HttpClient;

/**
 * The sync server's auth.php, exposed by DatabaseSyncManager.getAuthWebService(); nothing in the
 * app signs in through it.
 */
public class AuthWebService extends SyncWebServiceClient {

	public AuthWebService(HttpClient client, String authServiceUrl) {
		super(client, authServiceUrl, null);
	}

}
