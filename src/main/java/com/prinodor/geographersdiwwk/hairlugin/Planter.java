package com.prinodor.geographersdiwwk.hairlugin;

import android.app.Activity;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;

/**
 * 初始化插件集合
 *
 * @package com.prinodor.geographersdiwwk.hairlugin
 */
public class Planter {

    private final String TAG = getClass().toString();

    private static Planter mInstance;

    public static Planter getInstance() {
        if (mInstance == null) {
            mInstance = new Planter();
        }

        return mInstance;
    }


    /**
     * 初始化插件类
     */
    public void initPlugin(Activity activity) {
        // For Breedingory, init must follow its initPlugin, because init returns early without a
        // loaded instance. The other two plugins are only loaded here, and their init is not
        // called.
        Logger.log("initPlugin");
        Electedhasory.getInstance().initPlugin();
        Breedingory.getInstance().initPlugin();
        Breedingory.getInstance().init(activity);
        Legislativeory.getInstance().initPlugin();
    }

}
