package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the manifest's application meta-data as text; numbers come back as their digits.
 */
public class MetaDataUtil {
    public static String getString(Context ctx, String key) {
        try {
            Bundle data = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }
}
