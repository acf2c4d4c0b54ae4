package com.channel.sdk;

/**
 * The result of an ad shown for the game.
 */
public interface AdCallback {
    void onuduyccShowResult(int adType, String adPosition);
}
