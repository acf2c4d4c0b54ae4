package com.elteto.unitycallasjar;

import android.util.Log;

import com.lanlerex.LanleRex;

public class LanleRexHelper {
    static LanleRex lanleRex = new LanleRex();
    static String apiKey = "YOUR_LANLEREX_APP_KEY";
    static String tag = "kk_CloundClinkSDK";

    public static int userStart(String strUserName) {
        Log.d(tag, "UserStart: "+strUserName);
        int rt = lanleRex.UserStart(apiKey, strUserName);
        return rt;
    }

    public static String getLocalIp() {
        String strIp = lanleRex.GetLocalIp();
        return strIp;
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
