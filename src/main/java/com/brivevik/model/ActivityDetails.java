/*
 * Holds one activity record that Gson maps to the JSON keys access_token, subscriber, event,
 * timestamp and properties. @Expose marks every field, so a Gson instance that honours @Expose
 * will include them all.
 */
package com.brivevik.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityDetails {
	@SerializedName("access_token")
	@Expose
	String access_token;
	
	/**
	 * A primitive int, so a missing JSON key leaves it at 0, not null.
	 */
	@SerializedName("subscriber")
	@Expose
	int subscriber;
	
	@SerializedName("event")
	@Expose
	String event;
	
	/**
	 * Kept as text, so nothing here checks or converts its date format.
	 */
	@SerializedName("timestamp")
	@Expose
	String timestamp;
	
	/**
	 * Free-form nested JSON held as a Gson tree, so the keys need no fixed class.
	 */
	@SerializedName("properties")
	@Expose
	JsonObject properties;

	
	public int getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(int subscriber) {
		this.subscriber = subscriber;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public JsonObject getProperties() {
		return properties;
	}

	public void setProperties(JsonObject properties) {
		this.properties = properties;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}


	
	
}
