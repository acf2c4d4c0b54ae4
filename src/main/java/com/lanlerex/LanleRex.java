/*
 * Java bindings to the native lanlerex-lib library, which loads once when the class initialises.
 * All five methods are native, and only IsEmulator is static.
 */
package com.lanlerex;

public class LanleRex {
    static {
        System.loadLibrary("lanlerex-lib");
    }
    public static native int IsEmulator();
    public native int Start(String strConfigInfo);
    public native int Stop();
    public native int UserStart(String strAppKey, String strUserName);
    public native String GetLocalIp();
}
