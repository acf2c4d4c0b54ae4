/*
 * Keeps one shared holder for an Activity: init stores the given activity in the lazily created
 * singleton, and ensureActivity falls back to AndroidTools.getCurrentActivity() only while the
 * stored reference is still null.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;

/**
 * Holds the current activity.
 */
public class ActivityHelper {

    public static ActivityHelper instance;
    private Activity activity;

    public static void init(Activity activity) {
        ActivityHelper.getInstance().activity = activity;
        ActivityHelper.getInstance().ensureActivity();
    }

    public static ActivityHelper getInstance() {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }


    public void ensureActivity(){
        if (activity == null){
            activity = AndroidTools.getCurrentActivity();
        }
    }

}
