package com.elteto.unitycallasjar;

import com.base.core.application.BaseApplication;

public class GameApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
