package com.tencent.videopioneer.ona.protocol;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Builds the apache http clients of ApiHttpClient and tells an html page (a portal or gateway page)
 * from a protocol answer.
 */
public class HttpClientUtils {

	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int SO_TIMEOUT = 30 * 1000;
	private static final int MAX_CONNECTIONS = 20;

	/**
	 * A client for the request threads of ProtocolManager and HttpGetManager (up to 20 connections
	 * at once) with connect and read timeouts. Each request takes the system's proxy choice
	 * (http.proxyHost / http.proxyPort, which Android sets for the network's proxy).
	 */
	public static DefaultHttpClient getHttpClient() {
		PoolingClientConnectionManager connectionManager = new PoolingClientConnectionManager();
		connectionManager.setMaxTotal(MAX_CONNECTIONS);
		connectionManager.setDefaultMaxPerRoute(MAX_CONNECTIONS);
		DefaultHttpClient client = new DefaultHttpClient(connectionManager);
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		client.setRoutePlanner(new SystemDefaultRoutePlanner(null));
		return client;
	}

	/**
	 * True when the answer is declared as an html page.
	 */
	public static boolean isHtmlPage(HttpResponse response) {
		Header contentType = response.getFirstHeader("Content-Type");
		return contentType != null && contentType.getValue() != null
				&& contentType.getValue().toLowerCase().contains("text/html");
	}
}
