// Stand-in for the device's notch adapter library: it reads the display cutout of the window.
package notch.adapter.core;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

public class NotchAdapter {
    private static final NotchAdapter INSTANCE = new NotchAdapter();

    public static NotchAdapter getInstance() {
        return INSTANCE;
    }

    public void setup(Activity activity) {
    }

    private DisplayCutout cutout(Window window) {
        View decor = window == null ? null : window.getDecorView();
        WindowInsets insets = decor == null ? null : decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public boolean hasNotch(Window window) {
        return cutout(window) != null;
    }

    public int getNotchHeight(Window window) {
        DisplayCutout cutout = cutout(window);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
