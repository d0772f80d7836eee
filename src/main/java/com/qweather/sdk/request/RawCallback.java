/*
 * Receives one request's outcome: either its raw response text or the failure.
 */
package com.qweather.sdk.request;

public interface RawCallback {
	void onSuccess(String response);

	void onError(Throwable throwable);
}
