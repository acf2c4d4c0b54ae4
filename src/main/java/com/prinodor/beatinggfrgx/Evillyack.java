package com.prinodor.beatinggfrgx;

import com.channel.sdk.LoginUserInfo;

/**
 * What the platform SDK tells the game side.
 */
public interface Evillyack {
    void onInitResult(boolean success);

    void onuduyccLoginSuccess(LoginUserInfo result);

    void onuduyccSwitchAccountResult();

    void onBindAccountResult(boolean success);
}
