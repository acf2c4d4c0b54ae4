/*
 * Receives either the reply text or an error message with its status code.
 */
package com.prinodor.geographersdiwwk.sdkhttp;

public interface ResponseCallback {
    void onSuccess(String responseJson);

    void onFailure(String errorMsg, int statusCode);
}
