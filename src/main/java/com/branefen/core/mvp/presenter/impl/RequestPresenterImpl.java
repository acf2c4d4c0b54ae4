/*
 * Merges the common parameters with the screen's own and posts them through ApiClient. It then
 * moves the reply onto the activity's UI thread before calling the RequestView. The url goes back
 * with each answer, so one view can tell several requests apart.
 */
package com.branefen.core.mvp.presenter.impl;

import android.app.Activity;

import com.branefen.core.mvp.presenter.RequestPresenter;
import com.branefen.core.mvp.view.RequestView;
import com.prinodor.geographersdiwwk.alarmedntity.ResultBean;
import com.prinodor.geographersdiwwk.sdkhttp.ApiClient;
import com.prinodor.geographersdiwwk.sdkhttp.CommonParams;
import com.prinodor.geographersdiwwk.sdkhttp.ResponseCallback;

import java.util.Map;

/**
 * Sends a screen's request with the common parameters and answers it on the main thread.
 */
public class RequestPresenterImpl implements RequestPresenter<String> {
    private final Activity activity;
    private final RequestView<String> view;

    public RequestPresenterImpl(Activity activity, RequestView<String> view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void request(String leadCode, final String url, Map<String, String> params) {
        CommonParams common = new CommonParams();
        common.buildParams();
        // putAll runs after buildParams, so a screen parameter with the same key replaces the
        // common one.
        common.getParams().putAll(params);
        ApiClient.getInstance().postRequest(leadCode, url, common.getParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseJson) {
                activity.runOnUiThread(() -> view.onResponse(url, responseJson));
            }

            @Override
            public void onFailure(String errorMsg, int statusCode) {
                // A failure reaches the view as a ResultBean built from the status code and the
                // message.
                activity.runOnUiThread(() -> view.onError(url, new ResultBean(statusCode, errorMsg)));
            }
        });
    }
}
