// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): called members only.
package com.facebook;

import android.app.Application;
import android.content.Context;

public final class FacebookSdk {
    private static volatile Context context;

    public static void sdkInitialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The app's context; before sdkInitialize, the running application's, as the SDK's own start-up gives. */
    public static Context getApplicationContext() {
        if (context == null) {
            try {
                context = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return context;
    }
}
