// Stand-in for the Unity engine's player view (the Unity host is not rebuilt here). It is a plain
// FrameLayout that records the current activity and prints and keeps each message sent to the game.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Each message as "gameObject.method(arg)", in the order sent. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        String message = gameObject + "." + method + "(" + arg + ")";
        System.out.println("UnitySendMessage " + message);
        messages.add(message);
    }

    public void resume() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
