/*
 * This activity opens a URL passed in its launching intent, using a WebView built in code.
 * onCreate reads the url, webType and cost extras, parses webType as an integer, and hands all
 * three to loadWebView. loadWebView enables JavaScript and file access, sets UTF-8 encoding,
 * blocks mixed content, and keeps link navigation inside the same view. doClose finishes the
 * activity from page JavaScript.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class WebViewActivity extends Activity {
    private WebViewActivity activity;
    private boolean loggingEnabled= false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // These defaults stay in place only when getIntent returns null.
        String strurl="";
        String webType ="0";
        String cost="";
        Intent intent = getIntent();
        if (intent != null) {//判断Intent是否为空，防止出现空指针异常
            webType = intent.getStringExtra("webType");
            strurl = intent.getStringExtra("url");
            cost = intent.getStringExtra("cost");
        }
        // The intent must carry webType as a decimal string such as "0". If the extra is absent,
        // getStringExtra returns null and Integer.parseInt throws.
        int nwebType=Integer.parseInt(webType);
        Log.d("kk", "url: "+strurl + "---webType:" +nwebType);

        loadWebView(nwebType,strurl,cost);
    }

    /**
     * Builds a new WebView on each call and adds it, inside a fresh full-size FrameLayout, through
     * addContentView.
     */
    public void loadWebView(int webType,String url,String cost) {
        WebView view = new WebView(activity);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setAllowFileAccess(true);
        view.getSettings().setDefaultTextEncodingName("utf-8");

        view.getSettings().setLoadsImagesAutomatically(true);
        //支持内容重新布局
        view.getSettings().setUseWideViewPort(true);
        view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        view.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, HTTPS pages may not load plain-HTTP subresources; older versions keep
            // the platform default.
            view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        view.getSettings().setDefaultTextEncodingName("utf-8");

        Log.d("WebViewActivity_kk", "StartWebView:调用开始;2"+url+loggingEnabled);


        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("WebViewActivity_kk", "StartWebView;地址返回;支付;url=" +url );
                    Log.d("WebViewActivity_kk", "StartWebView;不是支付;url;" +url );
                    if (url.startsWith("http")||url.startsWith("https") ){
                        view.loadUrl(url);
                        return false;
                    }
                return false;
            }
        });

        FrameLayout layout = new FrameLayout(this);
        // setContentView is never called, so this MATCH_PARENT layout added with addContentView
        // fills the window.
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.addView(view,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT,Gravity.NO_GRAVITY));

        Log.d("WebViewActivity_kk", "StartWebView:调用开始;3"+url );
        view.loadUrl( url);
        Log.d("WebViewActivity_kk", "StartWebView调用结束2" );
    }

    /**
     * Finishes the activity; the annotation exposes it to page JavaScript only once this object is
     * registered with addJavascriptInterface.
     */
    @JavascriptInterface
    public void doClose() {
        finish();
    }

}
