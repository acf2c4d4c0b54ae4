/*
 * Feeds device state to the game. A sticky battery broadcast comes back as a seven-value list,
 * Wi-Fi info with no connection comes back as zeros and empty strings, and no active network gives
 * network state 0.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {
    @Test
    public void batteryWifiAndNetworkStateReachTheGame() throws Exception {
        GameHost host = new GameHost().start();
        // The broadcast is sticky, so code that registers for battery changes later still receives
        // this intent.
        host.game.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310));
        // Level 80, scale 100 and temperature 310 come back in first, second and sixth place; the
        // extras that were not sent read as 0.
        assertEquals("[80, 100, 0, 0, 0, 310, 0]", host.step("GetMonitorBatteryState"));
        // Not associated with a Wi-Fi network: zeros and empty strings.
        assertEquals("[0, 0, , , , ]", host.step("GetObtainWifiInfo"));
        ConnectivityManager cm = (ConnectivityManager) host.game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, GetNetworkState answers 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, host.step("GetNetworkState"));
    }
}
