/*
 * Holds the manifest settings in static fields that start as "" and are filled by their setters.
 * Several getters are other names for the same field: getEnvironment returns the Adjust config
 * code, getChannelId the install token and getCallbackUrl the Naver game lounge id. One setter
 * therefore changes every alias of its field, and renaming a getter never moves its value.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * The manifest's meta-data, read at application start.
 */
public class AppConfig {
    /**
     * Each field starts as "" so a getter called before setup returns empty text; a setter passed
     * null stores null.
     */
    private static String adjustConfigCode = "";
    private static String adjustAppToken = "";
    private static String adjustPlayInstallToken = "";
    private static String platformId = "";
    private static String gid = "";
    private static String pid = "";
    private static String platformSdkVersion = "";
    private static String packageBuildVersion = "";
    private static String googleClientId = "";
    private static String naverClientId = "";
    private static String naverClientSecret = "";
    private static String naverClientName = "";
    private static String naverGameLoungeId = "";

    public static void setAdjustConfigCode(String v) { adjustConfigCode = v; }
    public static void setAdjustAppToken(String v) { adjustAppToken = v; }
    public static void setAdjustPlayInstallToken(String v) { adjustPlayInstallToken = v; }
    public static void setPlatformId(String v) { platformId = v; }
    public static void setGid(String v) { gid = v; }
    public static void setPid(String v) { pid = v; }
    public static void setPlatformSdkVersion(String v) { platformSdkVersion = v; }
    public static void setPackageBuildVersion(String v) { packageBuildVersion = v; }
    public static void setGoogleClientId(String v) { googleClientId = v; }
    public static void setNaverClientId(String v) { naverClientId = v; }
    public static void setNaverClientSecret(String v) { naverClientSecret = v; }
    public static void setNaverClientName(String v) { naverClientName = v; }
    public static void setNaverGameLoungeId(String v) { naverGameLoungeId = v; }

    /** "0" is production, "1" the test environment. */
    public static String getAdjustConfigCode() { return adjustConfigCode; }
    /**
     * Returns the same value as getAdjustConfigCode.
     */
    public static String getEnvironment() { return adjustConfigCode; }
    public static String getAdjustAppToken() { return adjustAppToken; }
    public static String getAdjustToken() { return adjustAppToken; }
    /**
     * getInstallAdjustToken and getChannelId both read the Play install token.
     */
    public static String getInstallAdjustToken() { return adjustPlayInstallToken; }
    public static String getChannelId() { return adjustPlayInstallToken; }
    public static String getPlatformId() { return platformId; }
    /**
     * getChannel returns the platform id.
     */
    public static String getChannel() { return platformId; }
    public static String getGid() { return gid; }
    /**
     * getGameId returns gid.
     */
    public static String getGameId() { return gid; }
    public static String getPid() { return pid; }
    public static String getPlatformSdkVersion() { return platformSdkVersion; }
    public static String getGoogleClientId() { return googleClientId; }
    /**
     * getWebClientId returns the Google client id.
     */
    public static String getWebClientId() { return googleClientId; }
    public static String getNaverClientId() { return naverClientId; }
    /**
     * getClientId, getClientSecret and getClientName read the Naver fields, not the Google one.
     */
    public static String getClientId() { return naverClientId; }
    public static String getClientSecret() { return naverClientSecret; }
    public static String getNaverClientName() { return naverClientName; }
    public static String getClientName() { return naverClientName; }
    public static String getNaverGameLoungeId() { return naverGameLoungeId; }
    /**
     * getCallbackUrl returns the Naver game lounge id, the same field as getNaverGameLoungeId.
     */
    public static String getCallbackUrl() { return naverGameLoungeId; }
}
