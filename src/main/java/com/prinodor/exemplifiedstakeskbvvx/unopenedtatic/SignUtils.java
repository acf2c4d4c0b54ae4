package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import java.nio.charset.StandardCharsets;

/**
 * Signs the request stamp the way the server checks it.
 */
public class SignUtils {
    public static String sign(String text) {
        return CipherUtil.encrypt(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
    }
}
