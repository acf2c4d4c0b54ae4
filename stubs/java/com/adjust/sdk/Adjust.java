// Stand-in for the Adjust attribution SDK (an ad service, not rebuilt here): called members only.
// There is no Adjust id until the SDK has started; tracked events are kept for the tests.
package com.adjust.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    /** Each tracked event as "token revenue orderId params". */
    public static final List<String> events = new CopyOnWriteArrayList<>();
    private static String adid;

    public static void onCreate(AdjustConfig config) {
        adid = "adid-" + config.appToken;
    }

    public static String getAdid() {
        return adid;
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event.toString());
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
