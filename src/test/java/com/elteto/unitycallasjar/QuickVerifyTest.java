/*
 * Starts quick verify and checks its answers to the game. Init reports 0, and a token request made
 * before any number is set answers with an empty token. Once a number is set, the login token
 * message carries a value.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.carrier.quickverify.QuickVerifyService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class QuickVerifyTest {
    @Test
    public void quickVerifyAnswersTheGameWithATokenOnlyForAVerifiedNumber() throws Exception {
        GameHost host = new GameHost().start();
        host.step("InitBstQuickVerifyApiSDK");
        host.step("GetQuickVerifyToken");
        assertTrue(UnityPlayer.messages.contains("AndroidSDKListener.OnQuickVerifyInit(0)"));
        assertTrue(UnityPlayer.messages.contains("AndroidSDKListener.OnQuickVerifyToken()"));
        QuickVerifyService.setNumber("01012345678");
        host.step("GetQuickLoginToken");
        String last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        // The prefix plus the closing parenthesis is 38 characters, so a length over 40 needs at
        // least three characters of token inside.
        assertTrue(last.startsWith("AndroidSDKListener.OnQuickLoginToken(") && last.length() > 40);
    }
}
