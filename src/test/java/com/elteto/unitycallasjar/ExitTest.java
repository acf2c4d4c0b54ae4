/*
 * Covers two exit paths. The back key shows a system alert whose positive button sends OnQuitGame
 * to the game. The bridge's exit call shows the SDK exit dialog, which its cancel button
 * dismisses.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.prinodor.geographersdiwwk.anymoretform.UduyccBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Test
    public void theBackKeyAsksAndQuittingTellsTheGame() throws Exception {
        GameHost host = new GameHost().start();
        host.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // settle runs the queued work so the alert is showing before it is read.
        host.settle();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(true, ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        // OnQuitGame must be the last message the game received.
        assertEquals("AndroidSDKListener.OnQuitGame()", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
        UduyccBridge.getInstance().uduyccExit(host.game);
        host.settle();
        assertTrue(host.dialogs().contains("qecrnExitAppDialog"));
        host.step("tap lzagn_exit_cancel_btn");
        assertTrue(!host.dialogs().contains("qecrnExitAppDialog"));
    }
}
