/*
 * Shows short toasts from any thread by posting them to the main looper; showToast forwards to
 * show. The application context is used when there is one, so the posted task does not hold the
 * caller's context.
 */
package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread.
 */
public class ToastUtil {
    public static void show(Context context, String text) {
        if (context == null || text == null || text.isEmpty()) return;
        final Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // A failure while building or showing the toast is dropped here, on the main
                // thread, rather than thrown there.
                Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
            } catch (Throwable ignored) {
            }
        });
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
