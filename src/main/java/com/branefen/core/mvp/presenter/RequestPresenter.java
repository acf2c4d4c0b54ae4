/*
 * Lets a screen send a request; RequestPresenterImpl answers through RequestView.
 */
package com.branefen.core.mvp.presenter;

import java.util.Map;

public interface RequestPresenter<T> {
    void request(String leadCode, String url, Map<String, String> params);
}
