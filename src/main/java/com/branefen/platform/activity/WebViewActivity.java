/*
 * Shows the page named by the intent's url extra in a full-screen WebView. It closes when the
 * close button is tapped, or when page script calls sdkBack or payClose through the bridge named
 * local_obj. File uploads flow from MyWebChromeClient, which stores the page's callback and opens
 * an image picker, to onActivityResult, which hands the picked URIs back to whichever callback is
 * pending. The two callback fields are that shared state: each is set per request and cleared
 * after one delivery.
 */
package com.branefen.platform.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;

public class WebViewActivity extends Activity {
    private String mUrl;
    private int mCode;
    private WebView mCustomSWebView;
    private ImageView idsed_com_close_iv;
    private String TAG="Junctureforbidity";

    /**
     * Request code that links the picker started in openImageChooserActivity to the result handled
     * in onActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Pending callback from the older openFileChooser path, which takes a single Uri.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser, which takes an array of Uri.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    public WebViewActivity() {
        mUrl = "";
        mCode = 0;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts requestWindowFeature before setContentView, so this order must
        // stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout and the views below are looked up by resource name at run time.
        setContentView(ResourceUtil.getId(this,"layout", "oddersuccessivelyity"));

        // mUrl is null when the intent carries no url extra.
        mUrl = getIntent().getStringExtra("url");
        mCode = getIntent().getIntExtra("code", 0);


        idsed_com_close_iv= (ImageView) findViewById(ResourceUtil.getId(this,"id","idsed_com_close_iv"));
        idsed_com_close_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Runs after setContentView because initWebView finds the WebView inside this layout.
        initWebView();
    }

    /**
     * This method only logs. Android calls it instead of recreating the activity only when the
     * manifest declares these changes as handled.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged");
    }

    private void initWebView() {
        mCustomSWebView = (WebView) findViewById(ResourceUtil.getId(this,"id", "idsed_com_webview_wv"));
        mCustomSWebView.requestFocus();
        mCustomSWebView.setVerticalScrollbarOverlay(true);
        mCustomSWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mCustomSWebView.getSettings().setSavePassword(false);
        mCustomSWebView.getSettings().setSaveFormData(false);
        mCustomSWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mCustomSWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mCustomSWebView.getSettings().setJavaScriptEnabled(true);
        mCustomSWebView.getSettings().setDomStorageEnabled(true);
        mCustomSWebView.getSettings().setBlockNetworkImage(true);
        mCustomSWebView.getSettings().setSupportZoom(true);
        mCustomSWebView.getSettings().setBuiltInZoomControls(false);
        //手机本地缓存,离线加载存储
        mCustomSWebView.getSettings().setDomStorageEnabled(true);
        //运行WebView使用file协议跨域请求
        mCustomSWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        //编码
        mCustomSWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Exposes this activity to page script as window.local_obj. On API 17 and later, only
        // methods marked @JavascriptInterface can be called, here sdkBack and payClose.
        mCustomSWebView.addJavascriptInterface(this, "local_obj");

        // 适配Android5.0 Webview http/https混合模式问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCustomSWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // This overrides the earlier setBlockNetworkImage(true), so network images do load.
        mCustomSWebView.getSettings().setBlockNetworkImage(false);

        String serialId = (String) PreferenceStore.get(SessionManager.getInstance().getApplication(), AppConstants.LOGIN_TOKEN_KEY, "");
        mCustomSWebView.setWebViewClient(new WebViewClient() {
            @Override public void onPageFinished(WebView view, String url) {
                // After every page load, runs script that passes the markup of the page's html
                // element, wrapped in head tags, to showSource on the local_obj bridge.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                        +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "shouldOverrideUrlLoading url=" + url);
                // Loads the new address in this same WebView rather than handing it to another
                // app, then returns the default result.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mCustomSWebView.setWebChromeClient(new MyWebChromeClient());
        // onCreate already runs on the UI thread, so the Runnable runs at once and loading starts
        // before onCreate returns.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                Log.i("murl", "mul");
                mCustomSWebView.loadUrl(mUrl);
            }
        });
    }

    // 网页选择文件时打开图片选择器
    public class MyWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        /**
         * Used on API 21 and later. Returning true claims the request, so the stored callback must
         * later receive a value, null when nothing was picked.
         */
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }
    }

    // 将选择结果交给 onShowFileChooser 的回调
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Ignores results for other request codes, and the case where no array callback is
        // waiting.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) return;

        Uri[] results = null;
        String dataString;
        // On cancel, or when there is no intent, results stays null, which tells the page that
        // nothing was picked.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // Several picked items arrive in ClipData; for three images the array holds three
            // URIs.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // A single data URI replaces any ClipData array, so when both are present only that
            // one URI is sent.
            if (dataString != null) {
                results = new Uri[] { Uri.parse(dataString) };
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Cleared so the same callback is never answered twice.
        uploadMessageAboveL = null;
    }

    // 用于选择照片
    private void openImageChooserActivity() {

        // Asks the system chooser for openable content of any image type.
        Intent intentNologin = new Intent(Intent.ACTION_GET_CONTENT);
        intentNologin.addCategory(Intent.CATEGORY_OPENABLE);
        intentNologin.setType("image/*");
        startActivityForResult(Intent.createChooser(intentNologin, "Image Chooser"),
                FILE_CHOOSER_RESULT_CODE);

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no callback pending, the result answers no request from this page and is
            // dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array callback takes priority. The single-Uri result computed above is used only
            // when the older callback is the one pending.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Called from page script as window.local_obj.sdkBack(); it closes this activity.
     */
    @JavascriptInterface public void sdkBack() {
        Log.e(TAG, "sdkBack--->");
        finish();
    }

    /**
     * Called from page script as window.local_obj.payClose(); it closes this activity the same
     * way.
     */
    @JavascriptInterface public void payClose() {
        Log.e(TAG, "payClose--->");
        finish();
    }

    @Override public void onDestroy() {
        // The WebView is destroyed before the superclass onDestroy runs.
        mCustomSWebView.destroy();
        super.onDestroy();
        Log.v(TAG, "onDestroy");
    }
}
