/*
 * Receives the string result of an operation through a success path or a failure path.
 */
package com.brivevik.interfaces;

public interface CallBack {
	public void onSuccess(String result);
	public void onFailure(String result);
}
