package com.channel.sdk;

/**
 * What the platform SDK tells the game side.
 */
public interface ChannelSdkCallback {
    void onInitResult(boolean success);

    void onuduyccLoginSuccess(LoginUserInfo result);

    void onuduyccSwitchAccountResult();

    void onBindAccountResult(boolean success);
}
