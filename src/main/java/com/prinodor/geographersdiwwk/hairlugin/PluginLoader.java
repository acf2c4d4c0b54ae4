package com.prinodor.geographersdiwwk.hairlugin;

import android.app.Activity;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;

/**
 * 初始化插件集合
 *
 * @package com.prinodor.geographersdiwwk.hairlugin
 */
public class PluginLoader {

    private final String TAG = getClass().toString();

    private static PluginLoader mInstance;

    public static PluginLoader getInstance() {
        if (mInstance == null) {
            mInstance = new PluginLoader();
        }

        return mInstance;
    }


    /**
     * 初始化插件类
     */
    public void initPlugin(Activity activity) {
        // For NaverPlugin, init must follow its initPlugin, because init returns early without a
        // loaded instance. The other two plugins are only loaded here, and their init is not
        // called.
        Logger.log("initPlugin");
        AdPlugin.getInstance().initPlugin();
        NaverPlugin.getInstance().initPlugin();
        NaverPlugin.getInstance().init(activity);
        AppLAdPlugin.getInstance().initPlugin();
    }

}
