/*
 * Declares three Retrofit POST endpoints: /init, /users/identify and /activity/add. Each sends a
 * prepared JSON string with a JSON content type and returns the response to an asynchronous
 * callback.
 */
package com.brivevik.retrofit;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.mime.TypedString;

public interface ApiService {

	/**
	 * TypedString is sent as given, so the converter's toBody is not used for these bodies.
	 */
	@Headers({"Content-Type: application/json" })
	@POST("/init")
	void init(@Body TypedString json,Callback<String> cb);
	
	@Headers({"Content-Type: application/json" })
	@POST("/users/identify")
	void identify(@Body TypedString json,Callback<String> cb);
	

	@Headers({"Content-Type: application/json" })
	@POST("/activity/add")
	void event(@Body TypedString json,Callback<String> cb);
	
}
