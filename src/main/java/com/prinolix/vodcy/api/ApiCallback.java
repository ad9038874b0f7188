package com.prinolix.vodcy.api;

/**
 * Result of a request to the app's server. body is the raw JSON answer.
 */
public interface ApiCallback {

    void onSuccess(int code, String body);

    /**
     * code is the server's status, or -2 when no answer came.
     */
    void onFailure(int code, String msg);
}
