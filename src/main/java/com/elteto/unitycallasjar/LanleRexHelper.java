/*
 * Static wrapper around one shared LanleRex instance; it supplies the fixed apiKey to UserStart
 * and logs each user start under a fixed tag.
 */
package com.elteto.unitycallasjar;

import android.util.Log;

import com.lanlerex.LanleRex;

public class LanleRexHelper {
    /**
     * Created when the class loads, which also runs LanleRex's static block that loads the native
     * library.
     */
    static LanleRex lanleRex = new LanleRex();
    static String apiKey = "YOUR_LANLEREX_APP_KEY";
    static String tag = "kk_CloundClinkSDK";

    public static int userStart(String strUserName) {
        Log.d(tag, "UserStart: "+strUserName);
        return lanleRex.UserStart(apiKey, strUserName);
    }

    public static String getLocalIp() {
        return lanleRex.GetLocalIp();
    }

    public static int isEmulator() {
        return LanleRex.IsEmulator();
    }

    public static void stop(){
        if(lanleRex!=null){
            lanleRex.Stop();
        }
    }
}
