/*
 * Holds the two endpoints in static fields shared by every caller. Each one is null until its
 * setter runs, and a later set overwrites it.
 */
package com.brivevik.server;

/**
 * Endpoints for ApiServiceFactory; set them before its first call.
 */
public class ServerConfig {
	private static String serverUrl;
	private static String baseUrl;

	public static String getServerUrl() {
		return serverUrl;
	}

	public static void setServerUrl(String serverUrl) {
		ServerConfig.serverUrl = serverUrl;
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static void setBaseUrl(String baseUrl) {
		ServerConfig.baseUrl = baseUrl;
	}
}
