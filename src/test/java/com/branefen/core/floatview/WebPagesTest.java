/*
 * Follows two routes into the SDK web page: the login dialog's terms link, and after a visitor
 * login the menu's customer service entry. Each must start WebViewActivity with the server page
 * URL in the url extra. The help page must load that URL and finish when its close button is
 * tapped.
 */
package com.branefen.core.floatview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.branefen.platform.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Test
    public void termsAndCustomerServiceOpenInTheSdkWebPage() throws Exception {
        GameHost host = new GameHost().start();
        host.step("MasterSDKLogin");
        host.step("tap idsed_service_protocol_tv");
        // The terms page is started for a result, so it is read from the for-result queue, not the
        // plain started-activity queue.
        Intent terms = shadowOf(host.game).getNextStartedActivityForResult().intent;
        assertEquals("http://127.0.0.1:47811/page/service", terms.getStringExtra("url"));
        host.step("tap idsed_login_protocol_cb");
        // Lets 1.6 seconds pass before the visitor login tap, as the account login test also does
        // before each login attempt.
        Thread.sleep(1600);
        host.step("tap idsed_visitor_login_rl");
        // Opens the menu page directly instead of through a tap on the floating ball.
        FloatManager.getInstance().openMenuPage();
        host.settle();
        host.step("tap idsed_custom_service_ll");
        Intent help = shadowOf(host.game).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // Building the activity from the captured intent runs its full lifecycle, so its web view
        // has already loaded the url extra.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        WebView web = page.findViewById(page.getResources().getIdentifier("idsed_com_webview_wv", "id", page.getPackageName()));
        assertEquals("http://127.0.0.1:47811/page/help?game=1", shadowOf(web).getLastLoadedUrl());
        // The close button must finish the page.
        page.findViewById(page.getResources().getIdentifier("idsed_com_close_iv", "id", page.getPackageName())).performClick();
        assertEquals(true, page.isFinishing());
    }
}
