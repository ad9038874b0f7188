package com.prinolix.vodcy.api;

/**
 * ApiCallback whose server-side errors also carry the answer's data, for the dialog that explains
 * them.
 */
public interface SendCodeCallback extends ApiCallback {

    void onError(int errorCode, String errorContext, String dialogData);
}
