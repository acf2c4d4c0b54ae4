/*
 * Runs once when the process starts. It copies manifest meta-data values into the static holders
 * AppConfig and SpeTypeConfig, and copies five optional string resources into ChannelConfig. It
 * writes the stored values to the debug log. Only then does it start the session, URL,
 * advertising-id, tracker and fast-login steps. All steps sit in one try block that catches
 * Throwable, so a failure at any point skips every later step without stopping application
 * startup.
 */
package com.branefen.platform.activity;

import android.app.Application;
import android.content.Context;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.MetaDataUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.branefen.core.config.SpeTypeConfig;
import com.prinodor.geographersdiwwk.alarmedntity.AppConfig;
import com.prinodor.geographersdiwwk.alarmedntity.ChannelConfig;
import com.prinodor.geographersdiwwk.sdkhttp.ApiClient;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AdjustTracker;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AdvertisingIdHelper;
import com.prinodor.geographersdiwwk.barkdisappointedparty.AnalyticsTracker;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;

public class SdkApplication extends Application {
    /**
     * Returns the application context saved in onCreate. It is null for any caller that runs
     * before onCreate has reached that assignment.
     */
    public static Context getContext() {
        return instance;
    }
    private static Context instance;

    public SdkApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Saved first so that getContext already returns a value for code called later in this
            // same method.
            instance = getApplicationContext();
            // The session singleton receives the Application before any of its other methods are
            // called below.
            SessionManager.getInstance().setApplication(this);
            // Each value is read from the manifest meta-data under the quoted key and kept through
            // a static setter, so later code reads it from AppConfig instead of the manifest.
            AppConfig.setAdjustConfigCode(MetaDataUtil.getString(this, "ADJUST_CONFIG_CODE"));
            AppConfig.setAdjustAppToken(MetaDataUtil.getString(this, "ADJUST_APPTOKEN"));
            AppConfig.setAdjustPlayInstallToken(MetaDataUtil.getString(this, "ADJUSTPLAYINSTALLTOKEN"));
            AppConfig.setPlatformId(MetaDataUtil.getString(this,"PLATFORM_ID"));
            AppConfig.setGid(MetaDataUtil.getString(this, "GID"));
            AppConfig.setPid(MetaDataUtil.getString(this, "PID"));
            AppConfig.setPlatformSdkVersion(MetaDataUtil.getString(this, "PLATFORMSDK_VERSION"));
            AppConfig.setPackageBuildVersion(MetaDataUtil.getString(this, "PACKAGE_BUILD_VERSION"));
            AppConfig.setGoogleClientId(MetaDataUtil.getString(this, "GOOGLE_CLIENT_ID"));

            AppConfig.setNaverClientId(MetaDataUtil.getString(this, "NAVER_CLIENT_ID"));
            AppConfig.setNaverClientSecret(MetaDataUtil.getString(this, "NAVER_CLIENT_SECRET"));
            AppConfig.setNaverClientName(MetaDataUtil.getString(this, "NAVER_CLIENT_NAME"));

            AppConfig.setNaverGameLoungeId(MetaDataUtil.getString(this, "NAVER_GAME_LOUNGEID"));

            // This value also decides, in SdkDataSubmit, whether report requests carry the
            // pre-environment header.
            SpeTypeConfig.setSpeType(MetaDataUtil.getString(this, "SPEType"));

            Logger.debug("adjustcode "+ AppConfig.getAdjustConfigCode());
            Logger.debug("adjustt "+ AppConfig.getAdjustAppToken());
            Logger.debug("pfid "+ AppConfig.getPlatformId());
            Logger.debug("gid "+ AppConfig.getGid());
            Logger.debug("pid "+ AppConfig.getPid());
            Logger.debug("GOOGLE_CLIENT_ID "+ AppConfig.getGoogleClientId());
            Logger.debug("yxutlSPETypeKey "+ SpeTypeConfig.getSpeType());
            Logger.debug("sdkversion "+ AppConfig.getPlatformSdkVersion());

            Logger.debug("NAVER_CLIENT_ID "+ AppConfig.getNaverClientId());
            // This entry prints *** and never reads the stored value.
            Logger.debug("NAVER_CLIENT_SECRET ***");
            Logger.debug("NAVER_CLIENT_NAME "+ AppConfig.getNaverClientName());
            Logger.debug("NAVER_GAME_LOUNGEID "+ AppConfig.getNaverGameLoungeId());


            // Empty defaults mean ChannelConfig receives an empty string, not null, for any
            // resource the package does not define.
            String config_zian_dn = "";
            String config_formal_dn = "";
            String ad_switch_config = "";
            String krna_switch_config = "";
            String appl_switch_config = "";

            // A resource id of 0 means the string resource was not found, so getString is only
            // called for ids that exist. The id is looked up twice, once to test and once to read.
            if (ResourceUtil.getId(this, "string", "config_zian_dn") != 0) {
                config_zian_dn = getString(ResourceUtil.getId(this, "string", "config_zian_dn"));
            }
            if (ResourceUtil.getId(this, "string", "config_formal_dn") != 0) {
                config_formal_dn = getString(ResourceUtil.getId(this, "string", "config_formal_dn"));
            }
            if (ResourceUtil.getId(this, "string", "ad_switch_config") != 0) {
                ad_switch_config = getString(ResourceUtil.getId(this, "string", "ad_switch_config"));
            }
            if (ResourceUtil.getId(this, "string", "krna_switch_config") != 0) {
                krna_switch_config = getString(ResourceUtil.getId(this, "string", "krna_switch_config"));
            }
            if (ResourceUtil.getId(this, "string", "appl_switch_config") != 0) {
                appl_switch_config = getString(ResourceUtil.getId(this, "string", "appl_switch_config"));
            }

            ChannelConfig.setConfigZianDn(config_zian_dn);
            ChannelConfig.setConfigFormalDn(config_formal_dn);
            ChannelConfig.setAdSwitchConfig(ad_switch_config);
            ChannelConfig.setKrnaSwitchConfig(krna_switch_config);
            ChannelConfig.setApplSwitchConfig(appl_switch_config);

            Logger.debug("config_zian_dn "+ChannelConfig.getConfigZianDn());
            Logger.debug("config_formal_dn "+ChannelConfig.getConfigFormalDn());
            Logger.debug("ad_switch_config "+ChannelConfig.getAdSwitchConfig());

            Logger.debug("krna_switch_config "+ChannelConfig.getKrnaSwitchConfig());
            Logger.debug("appL_switch_config "+ChannelConfig.getApplSwitchConfig());


            //set Application Context
            SessionManager.getInstance().fillDeviceInfo(this);
            // These start-up calls run only after every configuration value above has been stored.
            // Report fields built later by SdkDataSubmit read device details from the
            // SessionManager device spec.
            ApiClient.getInstance().refreshUrls();
            // The returned id is not used here. SdkDataSubmit calls the same method again each
            // time it builds report fields.
            AdvertisingIdHelper.fetchAdvertisingId();
            AdjustTracker.getInstance().init(this);
            AnalyticsTracker.getInstance().initFirebase(this);

            // Runs last, after both trackers have been initialised.
            SessionManager.getInstance().checkFastLogin();

        } catch (Throwable e) {
            // Any Throwable from the steps above is printed and swallowed, so the remaining steps
            // are skipped for this process.
            e.printStackTrace();
        }
    }
}
