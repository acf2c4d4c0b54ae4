/*
 * Result sink for NetworkManager.post, called on the main thread.
 */
package com.prinodor.exemplifiedstakeskbvvx.undercuringytnet;

public interface HttpCallback {
    void onSuccess(String response);

    void onFailure(String errorMsg, int code);
}
