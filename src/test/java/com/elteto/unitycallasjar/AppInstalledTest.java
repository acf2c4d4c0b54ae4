/*
 * Checks that CheckAppInstallByUrl answers 2 when no activity handles a URL scheme. Once the
 * package manager knows an activity with a matching VIEW filter, it answers 1.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class AppInstalledTest {
    @Test
    public void aUrlWithAHandlerCountsAsInstalled() throws Exception {
        GameHost host = new GameHost().start();
        assertEquals(2, host.step("CheckAppInstallByUrl othergame://open"));
        ComponentName other = new ComponentName("com.other.game", "com.other.game.Main");
        // The filter needs the VIEW action, the scheme and the DEFAULT category for an implicit
        // VIEW intent with that URL to resolve to the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("othergame");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host.game.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(host.game.getPackageManager()).addIntentFilterForActivity(other, filter);
        assertEquals(1, host.step("CheckAppInstallByUrl othergame://open"));
    }
}
