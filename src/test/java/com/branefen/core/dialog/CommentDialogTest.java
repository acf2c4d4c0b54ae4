/*
 * Checks the rating dialog's five-star path. Once the dialog appears, choosing the fifth star and
 * tapping the bottom button opens the store page. After the activity goes through pause, stop,
 * restart, start and resume, the same button copies the reward text to the clipboard.
 */
package com.branefen.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {
    @Test
    public void fiveStarsOpenTheStoreAndCopyTheRewardAfterReturning() throws Exception {
        GameHost host = new GameHost().start();
        host.loginAsGuest();
        // The first eligible login only counts; the next one asks for a rating.
        host.step("MasterSDKLogin");
        assertTrue(host.dialogs().contains("clwuyCommentDialog"));
        GridView stars = (GridView) host.view("lzagn_comment_gridview");
        // Index 4 is the fifth star in the grid.
        stars.performItemClick(stars.getChildAt(4), 4, 4);
        host.step("tap lzagn_comment_bottom_imageview");
        assertEquals("http://127.0.0.1:47811/page/store", shadowOf(host.game).getNextStartedActivity().getDataString());
        // This lifecycle run models leaving for the store and coming back, which is what switches
        // the bottom button from opening the store to copying the reward.
        host.controller.pause().stop().restart().start().resume();
        host.settle();
        host.step("tap lzagn_comment_bottom_imageview");
        ClipboardManager clip = (ClipboardManager) host.game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HIGH-2026", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
