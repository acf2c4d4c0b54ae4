/*
 * Reports the default locale's language code, e.g. "en", read anew on each call.
 */
package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import java.util.Locale;

public class LocaleUtils {
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
