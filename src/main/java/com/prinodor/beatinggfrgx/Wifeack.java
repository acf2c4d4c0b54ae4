package com.prinodor.beatinggfrgx;

/**
 * The result of an ad shown for the game.
 */
public interface Wifeack {
    void onuduyccShowResult(int adType, String adPosition);
}
