package com.qweather.sdk.request;

import java.util.List;

/**
 * Response Callback
 */
public interface ResponseCallback<T> {

    /**
     * Callback when the network request succeeds.
     */
    void onSuccess(List<T> data);

    /**
     * Callback when the network request fails.
     */
    void onError(Throwable throwable);
}
