package com.zenmeren.commons.utils;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Builds the HTTP clients of the libraries. DefaultHttpClient rather than HttpClientBuilder: the
 * platform carries its own copies of some org.apache.http classes, which HttpClientBuilder does
 * not work with.
 */
public class HttpClientBuilderManager {

	private static final int CONNECTION_TIMEOUT = 20 * 1000;
	private static final int SOCKET_TIMEOUT = 60 * 1000;
	private static final int MAX_CONNECTIONS = 10;

	/**
	 * A new client for one caller at a time.
	 */
	public static HttpClient buildHttpClient() {
		return new DefaultHttpClient(buildParams());
	}

	/**
	 * A client that several threads may use at once: its connections come from a pool.
	 */
	public static HttpClient buildHttpClientThreadSafe() {
		PoolingClientConnectionManager connectionManager = new PoolingClientConnectionManager();
		connectionManager.setMaxTotal(MAX_CONNECTIONS);
		connectionManager.setDefaultMaxPerRoute(MAX_CONNECTIONS);
		return new DefaultHttpClient(connectionManager, buildParams());
	}

	private static HttpParams buildParams() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
		return params;
	}

}
