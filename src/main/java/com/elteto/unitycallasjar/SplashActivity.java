/*
 * Empty activity with only the platform Activity defaults.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;

public class SplashActivity extends Activity {
}
