/*
 * Keeps two hosts and three plugin switch strings in static fields filled from string resources,
 * each "" until set. The switches stay text, so callers compare with "1" rather than parse them.
 * Several getters are aliases: getZiAnHost returns configZianDn, getDefaultHost configFormalDn,
 * getAdSwitch and getPrimaryAdSwitch the ad switch, and getAppLSwitch and getSecondaryAdSwitch the
 * appl switch.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * The hosts and plugin switches from the app's string resources ("1" is on).
 */
public class ChannelConfig {
    /**
     * Each field starts as "", so a switch read before setup is off and a host is empty.
     */
    private static String configZianDn = "";
    private static String configFormalDn = "";
    private static String adSwitchConfig = "";
    private static String krnaSwitchConfig = "";
    private static String applSwitchConfig = "";

    public static void setConfigZianDn(String v) { configZianDn = v; }
    public static void setConfigFormalDn(String v) { configFormalDn = v; }
    public static void setAdSwitchConfig(String v) { adSwitchConfig = v; }
    public static void setKrnaSwitchConfig(String v) { krnaSwitchConfig = v; }
    public static void setApplSwitchConfig(String v) { applSwitchConfig = v; }

    public static String getConfigZianDn() { return configZianDn; }
    /**
     * getZiAnHost returns the same host as getConfigZianDn.
     */
    public static String getZiAnHost() { return configZianDn; }
    public static String getConfigFormalDn() { return configFormalDn; }
    /**
     * getDefaultHost returns configFormalDn.
     */
    public static String getDefaultHost() { return configFormalDn; }
    public static String getAdSwitchConfig() { return adSwitchConfig; }
    public static String getAdSwitch() { return adSwitchConfig; }
    public static String getPrimaryAdSwitch() { return adSwitchConfig; }
    public static String getKrnaSwitchConfig() { return krnaSwitchConfig; }
    public static String getKrnaSwitch() { return krnaSwitchConfig; }
    public static String getApplSwitchConfig() { return applSwitchConfig; }
    public static String getAppLSwitch() { return applSwitchConfig; }
    /**
     * getSecondaryAdSwitch reads the appl switch, not a second ad switch field.
     */
    public static String getSecondaryAdSwitch() { return applSwitchConfig; }
}
