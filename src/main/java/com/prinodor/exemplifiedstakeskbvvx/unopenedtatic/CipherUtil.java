package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import java.security.MessageDigest;

/**
 * The request signature: lowercase MD5 hex of the bytes.
 */
public class CipherUtil {
    public static String encrypt(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
