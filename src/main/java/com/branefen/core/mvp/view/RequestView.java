package com.branefen.core.mvp.view;

import com.prinodor.geographersdiwwk.alarmedntity.ResultBean;

/**
 * A screen that asks the server: it gets the answer with the request name it asked with.
 */
public interface RequestView<T> {
    void onResponse(String url, T result);

    void onError(String url, ResultBean error);
}
