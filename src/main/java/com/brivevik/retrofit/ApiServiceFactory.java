/*
 * Lazily builds and caches two Retrofit services over the same interface, one aimed at
 * ServerConfig's server URL and one at its base URL. Both read responses as raw strings and log at
 * BASIC level.
 */
package com.brivevik.retrofit;

import com.brivevik.server.ServerConfig;

import retrofit.RestAdapter;

public class ApiServiceFactory {
	private static ApiService secondaryService = null;
	private static ApiService primaryService = null; 
	public static ApiService getPrimaryApiService() {
	
		// The endpoint is read only when the service is first built, so later URL changes do not
		// reach the cached instance.
		if (primaryService == null) {
			primaryService = new RestAdapter.Builder()
			.setEndpoint(ServerConfig.getServerUrl())
			.setConverter(new StringBodyConverter())
			.setLogLevel(RestAdapter.LogLevel.BASIC)
			.build().create(ApiService.class);
		}
		return primaryService;
	}

	public static ApiService getSecondaryApiService() {
		
		if (secondaryService == null) {
			secondaryService = new RestAdapter.Builder()
			.setEndpoint(ServerConfig.getBaseUrl())
			.setConverter(new StringBodyConverter())
			.setLogLevel(RestAdapter.LogLevel.BASIC)
			.build().create(ApiService.class);
		}
		return secondaryService;
	}
}
