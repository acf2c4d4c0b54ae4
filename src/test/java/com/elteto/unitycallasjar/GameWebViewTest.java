/*
 * Opens game pages through OpenWebView and StartWebView and checks that each starts
 * WebViewActivity, whose web view loads the given URL.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class GameWebViewTest {
    /**
     * Starts WebViewActivity from a captured intent and returns the URL its web view last loaded.
     * The web view is found as the first child of the content frame's first child, so a layout
     * change there breaks this lookup.
     */
    private static String loaded(Intent intent) {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        WebView view = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // A secure page loads no plain-http content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void openWebViewAndStartWebViewLoadTheGameUrl() throws Exception {
        GameHost host = new GameHost().start();
        host.step("OpenWebView http://127.0.0.1/notice");
        assertEquals("http://127.0.0.1/notice", loaded(shadowOf(host.game).getNextStartedActivity()));
        // Of the two trailing arguments, the first comes back as the webType extra "1"; the 6 is
        // not checked here.
        host.step("StartWebView http://127.0.0.1/pay 1 6");
        Intent intent = shadowOf(host.game).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("webType"));
        assertEquals("http://127.0.0.1/pay", loaded(intent));
    }
}
