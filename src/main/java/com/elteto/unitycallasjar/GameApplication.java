/*
 * Application class that adds nothing of its own to the SdkApplication startup it inherits.
 */
package com.elteto.unitycallasjar;

import com.branefen.platform.activity.SdkApplication;

public class GameApplication extends SdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
