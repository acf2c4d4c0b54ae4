/*
 * Works out whether the screen has a notch or cutout and how tall it is, giving sizes as an int
 * pair whose second entry is the height in pixels. On API 28 and above, init or setup posts a
 * query to the decor view that reads the platform DisplayCutout and caches the largest safe inset
 * in notchHeight; getNotchSize, isNotch and hasNotchDetected then read that cache. Below API 28,
 * getNotchSize picks a vendor branch by RomChecker, and the helper methods query hidden classes,
 * system properties, system features or android dimen resources, many through reflection, each
 * falling back to 0 or false when the lookup fails. Every method that reads activity needs init or
 * setup to have run first.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NotchScreenTool {

    public static NotchScreenTool instance;
    private Activity activity;
    /**
     * Written on the UI thread by the posted cutout query; reads made before that query runs see
     * false and 0.
     */
    private boolean notchDetected = false;
    private int notchHeight = 0;
    public static void init(Activity act){
        NotchScreenTool.getInstance().activity = act;
        NotchScreenTool.getInstance().setup();
    }

    public static NotchScreenTool getInstance() {
        if (instance == null) {
            instance = new NotchScreenTool();
        }
        return instance;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; e.g. 27 dp at density 1.5 is
     * 40.5, plus 0.5 gives 41.
     */
    public int dpToPx(float dipValue)
    {
        Context context = activity.getApplicationContext();
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5F);
    }

    /**
     * Only API 28 and above queries the cutout; on older versions the cache stays 0 and the
     * vendor-specific methods are used instead.
     */
    public void setup(){
        if (activity == null){
            activity = AndroidTools.getCurrentActivity();
        }
        if(Build.VERSION.SDK_INT >= 28){
            queryDisplayCutout();
        }
    }

    public int getCachedNotchHeight(){
        return notchHeight;
    }

    public String getBrand(){
        return Build.BRAND.toLowerCase();
    }

    /**
     * Looks up the android dimen fringe_height by name; getIdentifier returns 0 when it is absent,
     * so the result stays 0.
     */
    public int getFringeHeight(){
        int resultHeight = 0;
        Context context = activity.getApplicationContext();
        {
            int resourceId = context.getResources().getIdentifier("fringe_height","dimen","android");
            if (resourceId>0)
            {
                resultHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }

        return  resultHeight;
    }

    /**
     * Returns the status bar height only when hasVivoNotch or hasOppoNotch is true, else 0;
     * getNotchSize uses it as the notch height on those devices.
     */
    public int getStatusBarHeight(){
        int statusBarHeight = 0;
        int resourceId = 0;
        Context context = activity.getApplicationContext();
        if (hasVivoNotch()||hasOppoNotch())
        {
            resourceId = context.getResources().getIdentifier("status_bar_height","dimen","android");
            if (resourceId>0)
            {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    protected void queryDisplayCutout() {
        final View decorView = this.activity.getWindow().getDecorView();
        // Posting defers the read until the view is attached, since getRootWindowInsets has no
        // insets before that; the cache is therefore filled some time after setup returns.
        decorView.post(new Runnable() {
            public void run() {
                final DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    // Any non-null cutout marks detection, even if every inset turns out to be 0.
                    notchDetected = true;
                    List<Rect> boundingRects = displayCutout.getBoundingRects();
                    if (boundingRects != null && boundingRects.size() != 0) {
                        // notchHeight ends as the largest of the four safe insets; e.g. top 96 and
                        // the others 0 gives 96. Because it only ever grows, a later query cannot
                        // lower a value already cached.
                        int cutHeight = displayCutout.getSafeInsetTop();
                        if (cutHeight > 0) {
                            if (notchHeight < cutHeight) {
                                notchHeight = cutHeight;
                            }
                        }

                        cutHeight = displayCutout.getSafeInsetBottom();
                        if (cutHeight > 0) {
                            if (notchHeight < cutHeight) {
                                notchHeight = cutHeight;
                            }
                        }

                        cutHeight = displayCutout.getSafeInsetLeft();
                        if (cutHeight > 0) {
                            if (notchHeight < cutHeight) {
                                notchHeight = cutHeight;
                            }
                        }

                        cutHeight = displayCutout.getSafeInsetRight();
                        if (cutHeight > 0) {
                            if (notchHeight < cutHeight) {
                                notchHeight = cutHeight;
                            }
                        }
                    }


                }
            }
        });
    }

    /**
     * Index 1 holds the height; index 0 is set only by getNotchSizeFromResources or by the array
     * getHuaweiNotchSize returns.
     */
    public int[] getNotchSize(){
        int[] ret=new int[]{0,0};
        if(Build.VERSION.SDK_INT >= 28){
            // Uses the cached value, so calling this before the posted query has run returns 0, or
            // the fixed fallback when RomChecker.isOppo is true.
            ret[1] = getCachedNotchHeight();
            if(RomChecker.isOppo())
                if(ret[1] == 0){
                    // no cutout reported, fall back to a fixed height
                    ret[1] = dpToPx(27);
               }
        } else {
            // The first matching RomChecker test wins, in this order; a device matching none gets
            // {0, 0}.
            if (RomChecker.isHuawei()) {
                ret = getHuaweiNotchSize();
            }
            else if (RomChecker.isMiui()) {
                ret = getNotchSizeFromResources();
            }
            else if (RomChecker.isOppo()) {
                ret[1] = getStatusBarHeight();
            }
            else if (RomChecker.isVivo()) {
                ret[1] = getStatusBarHeight();
            }
            else if (RomChecker.isFlyme()) {
                ret[1] = getFringeHeight();
            }
        }
        return ret;
    }

    /**
     * Invokes a static getNotchSize on a class loaded by name and returns its array as is; any
     * failure leaves {0, 0}.
     */
    public int[] getHuaweiNotchSize(){
        int[] ret=new int[]{0,0};
        Context context = activity.getApplicationContext();
        try{
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(hwNotchSizeUtil);
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e){

        }
        return ret;
    }

    /**
     * Reads the notch_width and notch_height android dimens only when hasXiaomiNotch is true; a
     * missing resource leaves its entry 0.
     */
    public int[] getNotchSizeFromResources(){
        int[] ret=new int[]{0,0};
        Context context = activity.getApplicationContext();
        if(hasXiaomiNotch())
        {
            int resourceId = context.getResources().getIdentifier("notch_width","dimen","android");
            if(resourceId > 0){
                ret[0] = context.getResources().getDimensionPixelSize(resourceId);
            }
            resourceId = context.getResources().getIdentifier("notch_height","dimen","android");
            if(resourceId > 0){
                ret[1] = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return ret;
    }

    /**
     * On API 28 and above the answer depends on the posted cutout query having run; below that it
     * is true as soon as any one vendor check succeeds.
     */
    public boolean isNotch(){
        if(Build.VERSION.SDK_INT >= 28){
            Log.d("NotchScreenTool_kk", "isNotch: "+hasNotchDetected());
            return hasNotchDetected();
        }else{
            boolean  ret =
                    hasVivoNotch()||hasOppoNotch()||
                            hasHuaweiNotch()||hasXiaomiNotch()||hasFlymeNotch();
            return ret;
        }
    }

    public boolean isOreoOrAbove() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /**
     * A cached height above 0 counts as a notch on its own; otherwise the result is whether a
     * cutout object was seen.
     */
    public boolean hasNotchDetected()
    {
        if (getCachedNotchHeight() > 0)
        {
            return true;
        }
        return notchDetected;
    }

    /**
     * Same reflective lookup as getHuaweiNotchSize but invoking hasNotchInScreen; false when the
     * class or method is absent.
     */
    public boolean hasHuaweiNotch(){
        boolean ret = false;
        Context context = activity.getApplicationContext();
        try{
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(hwNotchSizeUtil);
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e){

        }
        return ret;
    }

    /**
     * Reads a static boolean field by reflection, passing null as the instance because the field
     * is static; false on any failure.
     */
    public boolean hasFlymeNotch(){
        boolean ret = false;
        try {
            Class bean = Class.forName("flyme.config.FlymeFeature");
            Field field = bean.getDeclaredField("IS_FRINGE_DEVICE");
            ret  = (boolean) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e){

        }
        return ret;
    }

    /**
     * Asks the package manager for a system feature flag; false when it is absent or the call
     * fails.
     */
    public boolean hasOppoNotch(){
        boolean ret = false;
        Context context = activity.getApplicationContext();
        try{
            ret = context.getPackageManager()
                    .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        }catch (Throwable e){

        }
        return ret;
    }

    /**
     * Invokes a static isFeatureSupport(int) on a hidden class through reflection with the value
     * shown; false if the class or method is missing.
     */
    public boolean hasVivoNotch(){
        boolean ret = false;
        Context context = activity.getApplicationContext();
        try{
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport",int.class);
            ret = (boolean) method.invoke(ftFeature,0x00000020);
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (InvocationTargetException e) {
            e.printStackTrace();
        }catch (Throwable e){

        }
        return ret;
    }

    /**
     * Reads a system property through the hidden SystemProperties.getInt with default 0; only the
     * value 1 counts as a notch.
     */
    public boolean hasXiaomiNotch(){
        boolean ret = false;
        Context context = activity.getApplicationContext();
        try{
            ClassLoader cl = context.getClassLoader();
            Class systemProperties = cl.loadClass("android.os.SystemProperties");
            Method method = systemProperties.getMethod("getInt",String.class,int.class);
            ret = (int) method.invoke(null, "ro.miui.notch", 0) == 1;
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (InvocationTargetException e) {
            e.printStackTrace();
        }catch (Throwable e){

        }
        return ret;
    }
}
