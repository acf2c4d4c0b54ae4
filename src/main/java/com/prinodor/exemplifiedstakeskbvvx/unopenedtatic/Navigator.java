/*
 * Hands a URL to the system as an ACTION_VIEW intent; openUrl is another name for open. Null or
 * empty input is ignored, and a failed launch, such as no app to handle it, is only logged.
 */
package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL outside the SDK (browser or store).
 */
public class Navigator {
    public static void open(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.error("open url failed: " + e);
        }
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }
}
