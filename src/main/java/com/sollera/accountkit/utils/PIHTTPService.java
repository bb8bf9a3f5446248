package com.sollera.accountkit.utils;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class PIHTTPService {

	/**
	 * A new client for one request, with the normal certificate and host checks.
	 */
	public static HttpClient getNewHttpClient() {
		return new DefaultHttpClient();
	}
}
