/*
 * Exposes Android device services to a Unity game through one shared AndroidTools object, with a
 * few static entry points. init stores the Unity host activity for asset and restart calls, then
 * ensureActivity looks up Unity's current activity by reflection for every other call. The
 * remaining methods are independent bridges that read or change device state: screen brightness,
 * battery, Wi-Fi and network type, clipboard, media scanning, web pages, asset bundles and app
 * restart. Results go back as plain ints, strings, byte arrays or arrays whose index order is
 * fixed.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Uses two activity references: the static unityActivity from init, and the per-instance activity
 * found through UnityPlayer.
 */
public class AndroidTools {

    /**
     * Set only by init, and read by the asset-bundle loaders and restartApp.
     */
    private static  UnEnterActivity unityActivity;
    /**
     * Must run before any asset or restart call, and before the instance methods, so that both
     * activity references are filled.
     */
    public static void  init(UnEnterActivity activity){

       unityActivity = activity;
        getInstance().ensureActivity();
    }

    /**
     * Copies the whole stream in 1024-byte chunks. If a read fails, the IOException is swallowed
     * and only the bytes copied so far are returned.
     */
    private  byte[] readStream(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
        }
        return outputStream.toByteArray();
    }

    /**
     * Stays null until ensureActivity finds Unity's current activity. Once set, it is never
     * replaced by a later lookup.
     */
    private  Activity activity;



    /**
     * Reads the static currentActivity field of UnityPlayer by reflection. Returns null if the
     * class or field is missing or cannot be read.
     */
    public static Activity getCurrentActivity() {
        Activity currentActivity = null;
        try {
            Class activityThreadClass = Class.forName("com.unity3d.player.UnityPlayer");
            Field activityField = activityThreadClass.getDeclaredField("currentActivity");
            currentActivity = (Activity) activityField.get(activityThreadClass);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
        }
        return currentActivity;
    }

    public static AndroidTools instance;
    /**
     * Lazily creates one shared instance on first call and returns that same object afterwards.
     */
    public static AndroidTools getInstance()
    {
        if(instance == null) {
            instance = new AndroidTools();
        }

        return instance;
    }

    /**
     * The argument is parsed as a URI, not looked up as a package. Returns 1 if some activity
     * handles ACTION_VIEW for that URI with MATCH_DEFAULT_ONLY, and 2 otherwise.
     */
    public int checkAppInstalled(String packageName){
        String sCheckUrl = packageName;
        Log.d("Tools_kk","CheckAppInstallByUrl:sCheckUrl"+ sCheckUrl);
        int nInstall;
        Intent localIntent = new Intent();
        localIntent.setAction(Intent.ACTION_VIEW);

        localIntent.setData(Uri.parse(packageName));
        ResolveInfo info = activity.getPackageManager().resolveActivity(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if(info != null){
            nInstall = 1;
        }else{
            nInstall = 2;
        }
        Log.d("Tools_kk","CheckAppInstallByUrl:sCheckUrl"+ sCheckUrl+",nInstall="+nInstall);
        return nInstall;
    }



    /**
     * -1 means no override, so the window follows the system brightness.
     */
    private int brightness = -1;
    /**
     * The field is set at once but read later inside the UI-thread runnable. If calls come
     * quickly, the runnable applies whatever value was stored last.
     */
    public void setBrightness(int val) {
        brightness = val;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window=activity.getWindow();
                WindowManager.LayoutParams lp=window.getAttributes();

                // Maps 0..255 onto 0..1. For example, 128 becomes 128/255 ≈ 0.502. Any value ≤ 0
                // other than -1 is raised to 1/255, and -1 becomes -1f, which clears the window
                // override.
                lp.screenBrightness = brightness == -1 ? -1f : (brightness <= 0 ? 1 : brightness) / 255f;
                window.setAttributes(lp);
            }
        });
    }


    /**
     * Hands url, webType and cost to WebViewActivity as string extras under those exact keys.
     */
    public void startWebView(String url, String webType, String cost) {
        Log.d("Tools_kk","StartWebView;11");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("webType",webType);
        intent.putExtra("url",url);
        intent.putExtra("cost",cost);
        activity.startActivity(intent);
        Log.d("Tools_kk","StartWebView;22");
    }
    /**
     * Returns seven ints in the order level, scale, status, health, voltage, temperature, plugged.
     * Any extra that is missing reads as 0.
     */
    public int[] getBatteryInfo(){
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver registers nothing. It only returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        Intent batteryStatus = activity.registerReceiver(null, ifilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int chargingScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        int health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        int voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

        // Percent charge is level*100/scale; for example, 45 and 100 give 45%. Temperature is in
        // tenths of a degree Celsius, so 312 means 31.2 °C.
        int[] batteryStatusData = new int[]{0, 0, 0, 0, 0, 0, 0};
        batteryStatusData[0] = level;
        batteryStatusData[1] = chargingScale;
        batteryStatusData[2] = status;
        batteryStatusData[3] = health;
        batteryStatusData[4] = voltage;
        batteryStatusData[5] = temperature;
        batteryStatusData[6] = plugged;
        return batteryStatusData;
    }
    /**
     * Reads the file at "AssetBundles/<name>" from the host activity's assets into memory. Returns
     * null if it cannot be opened, and a partial array if a read fails midway.
     */
    public byte[] loadAssetBundle(String assetBundleName) {

        InputStream is ;
        try {
            is = unityActivity.assetManager.open("AssetBundles/" +assetBundleName);
        } catch (IOException e) {
            Log.e("未找到:", e.getMessage());

            is = null;
        }

        if(is == null) {
            Log.d("Tools_kk","未找到:: ");
            return null;
        }

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];

        int len = -1;

        try {

            while ((len = is.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            is.close();

        } catch (IOException e) {

        }
        return outStream.toByteArray();
    }



    /**
     * Returns six strings: signal level, link speed, speed unit, SSID, IP and an empty slot.
     * Before a connection is found they read "0", "0", "", "", "", "".
     */
    public String[] getWifiInfo() {
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);

        String[] datas = new String[]{"0"
                ,"0"
                ,""
                ,""
                ,""
                ,""
        };
        // 获取当前WiFi名称
        String ssid = "";
        int signalLevel = 0;
        int linkSpeed = 0;
        String fre = "";
        int ipAddress = 0;

        WifiInfo info = wifiManager.getConnectionInfo();
        String strBSSID = info.getBSSID();
        // A null BSSID means the device is not associated with an access point, so the defaults
        // are returned unchanged.
        if (strBSSID != null)
        {
            // Buckets RSSI into five levels, 0 to 4.
            signalLevel = WifiManager.calculateSignalLevel(info.getRssi(), 5);
            linkSpeed = info.getLinkSpeed();
            String linkSpeedUnit = WifiInfo.LINK_SPEED_UNITS;
            ssid = info.getSSID();
            ipAddress = info.getIpAddress();
            datas[0] = signalLevel+"";
            datas[1] = linkSpeed+"";
            datas[2] = linkSpeedUnit+"";
            datas[3] = ssid+"";
            // The IP is the raw packed int written in decimal, not a dotted address.
            datas[4] = ipAddress+"";
            datas[5] = fre+"";
        }

       return datas;
    }

    /**
     * Starts the package's own launch intent and then finishes the Unity host activity. Both steps
     * go through the activity given to init.
     */
    public void restartApp() {
        PackageManager packageManager = unityActivity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(unityActivity.getPackageName());
        // CLEAR_TOP removes activities above an existing instance of the launch activity, so the
        // user lands on a fresh launch screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        unityActivity.startActivity(intent);
        unityActivity.finish();
    }

    /**
     * Opens the same asset path as loadAssetBundle but hands the copying to readStream. It returns
     * null under the same condition.
     */
    public byte[] readAssetBundle(String assetBundleName) {

        InputStream is;
        try {
            is = unityActivity.assetManager.open("AssetBundles/" + assetBundleName);
        } catch (IOException e) {
            Log.e("未找到:", e.getMessage());
            is = null;
        }

        if (is == null) {
            Log.d("Tools_kk", "未找到:: ");
            return null;
        }

        return readStream(is);
    }


    /**
     * Calls method InitCallback on the Unity GameObject named AndroidSDKListener with a fixed
     * message string.
     */
    public void sendInitCallback() {
        UnityPlayer.UnitySendMessage("AndroidSDKListener", "InitCallback","This is a message from TestChannelSDK!!!");
    }

    /**
     * Same as startWebView, but with webType fixed to "0" and no cost extra.
     */
    public void openUrl(String url) {
        Log.d("Tools_kk","StartWebView;11");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("webType","0");
        intent.putExtra("url",url);
        activity.startActivity(intent);
        Log.d("Tools_kk","StartWebView;22");
    }

    /**
     * Fills activity only while it is still null, so repeated calls are cheap. If the reflection
     * lookup fails, activity stays null.
     */
    public void ensureActivity() {
        if (activity == null) {
            activity = getCurrentActivity();
        }
    }



    /**
     * Broadcasts a file URI for the path so the media scanner indexes that file.
     */
    public void scanMediaFile(String path){
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);

     activity.sendBroadcast(mediaScanIntent);
    }

    /**
     * Reverses setBrightness. A window value of 0.502 gives (int)128.01 = 128, and the no-override
     * value -1 gives -255.
     */
    public int getBrightness() {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        return (int) (lp.screenBrightness * 255);
    }


    /**
     * Replaces the primary clip with plain text. It always returns the same fixed confirmation
     * message.
     */
    public String copyToClipboard(String text){
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Label", text));
        return "已复制内容到剪切板";
    }

    public String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData abc = clipboard.getPrimaryClip();
        // An empty clipboard reads as "". Otherwise only the first clip item is returned, coerced
        // to text.
        if (abc == null || abc.getItemCount() == 0) {
            return "";
        }
        ClipData.Item item = abc.getItemAt(0);
        CharSequence str = item.coerceToText(activity.getApplicationContext());

        return str.toString();
    }

    /**
     * 返回值: 0 未知, 1 WiFi, 2 2G, 3 3G, 4 4G, 5 5G, 1000 其他
     */
    public int getNetworkType() {
        // Checks run in order: any failure before the Wi-Fi check returns 0, and Wi-Fi wins over
        // mobile.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService
                (Context.CONNECTIVITY_SERVICE);

        if(connectivityManager == null) {
            return 0;
        }

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            return 0;
        }

        // Wi-Fi that is connected or still connecting returns 1, even if the active network is a
        // different one.
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(wifiInfo != null) {
            NetworkInfo.State state =  wifiInfo.getState();
            if(state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return 1;
            }
        }

        NetworkInfo netWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(netWorkInfo != null) {
            NetworkInfo.State state = netWorkInfo.getState();
            /**
             * 获取Mobile网络下具体的网络信息
             */
            String mobileNetWorkName = netWorkInfo.getSubtypeName();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                // The subtype comes from the active network, not from the mobile NetworkInfo whose
                // state was just checked.
                int networkType = activeNetInfo.getSubtype();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 4;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return 2;
                    // Subtype 20 is reported as 5 (5G).
                    case 20:
                        return 5;
                    default:
                        // Subtypes not listed above fall back to the subtype name. Three 3G family
                        // names give 3, and anything else gives 1000.
                        if (mobileNetWorkName.equalsIgnoreCase("TD-SCDMA") || mobileNetWorkName.equalsIgnoreCase("WCDMA") || mobileNetWorkName.equalsIgnoreCase("CDMA2000")) {
                            return 3;
                        }
                        return 1000;

                }
            }
        }


        // Reached when neither Wi-Fi nor mobile is connected or connecting, for example when
        // another network type is active.
        return 0;
    }



}
