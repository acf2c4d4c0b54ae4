/*
 * Holds a process-wide type string that starts at the SPE_TYPE constant and is read and replaced
 * through static accessors.
 */
package com.branefen.core.config;

public class SpeTypeConfig {
    public static final String SPE_TYPE = "SPETypeProduction";
    public static String speType = SPE_TYPE;

    public static String getSpeType() {
        return speType;
    }

    public static void setSpeType(String speType) {
        SpeTypeConfig.speType = speType;
    }
}
