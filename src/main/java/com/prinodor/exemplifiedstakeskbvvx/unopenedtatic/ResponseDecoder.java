package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes a reply sealed with the request's Jks-Wq token: Base64 of the JSON bytes XORed with the token.
 * A reply that is already JSON, or that does not decode, comes back as it is.
 */
public class ResponseDecoder {
    public static String decode(String token, String body) {
        if (body == null) return "";
        String trimmed = body.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[") || token == null || token.isEmpty()) return body;
        try {
            byte[] data = Base64.decode(trimmed, Base64.DEFAULT);
            byte[] key = token.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < data.length; i++) data[i] ^= key[i % key.length];
            return new String(data, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return body;
        }
    }
}
