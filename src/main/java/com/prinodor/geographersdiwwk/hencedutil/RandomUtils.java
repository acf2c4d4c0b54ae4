/*
 * Builds strings of two kinds: random ones drawn with SecureRandom from 62 letters and digits, and
 * paths made by joining parts with no separator.
 */
package com.prinodor.geographersdiwwk.hencedutil;

import java.security.SecureRandom;

public class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The parts joined as they are: joinPath("sdk/lo", "gin") is "sdk/login". */
    public static String joinPath(String... parts) {
        return String.join("", parts);
    }

    public static String joinUrl(String... parts) {
        // Same result as joinPath, so callers must supply their own slashes.
        return joinPath(parts);
    }

    public static String randomString(int length) {
        // A length of 0 gives an empty string, and a negative length throws from the StringBuilder
        // constructor.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return sb.toString();
    }

    /** A random relative path, with no leading slash. */
    public static String randomPath() {
        // Six characters, a slash, then eight, which is always 15 characters with the letters
        // lowercased.
        return randomString(6).toLowerCase() + "/" + randomString(8).toLowerCase();
    }

    public static String getNamePrefix() {
        return "guest";
    }
}
