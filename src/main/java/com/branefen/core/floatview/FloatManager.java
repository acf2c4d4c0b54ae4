/*
 * Keeps one lazily created manager that owns the floating button for the current activity.
 * showFloat builds a new button only when the session enables comments and the app config's float
 * flag is 1, and it removes any previous button first; removeFloat tears the button down. The
 * public interactive and menuVisible flags are shared with the button and menu code: setMenuActive
 * sets both flags and asks the button to open its menu beside it, while a tap on the button
 * reaches openMenuPage and the SDK menu dialog.
 */
package com.branefen.core.floatview;

import android.app.Activity;

import com.branefen.core.dialog.DialogManager;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;

public class FloatManager {
    private static volatile FloatManager instance;
    private FloatWindow floatWindow;
    private Activity mActivity = null;
    public boolean interactive=false;
    public boolean menuVisible = false;
    /**
     * Double-checked locking on the volatile field makes concurrent first callers get the same
     * single instance.
     */
    public static FloatManager getInstance() {
        if (instance == null) {
            synchronized (FloatManager.class) {
                if (instance == null) {
                    instance = new FloatManager();
                }
            }
        }
        return instance;
    }

    public void showFloat(Activity activity) {
        mActivity = activity;
        if(SessionManager.getInstance().isCommentEnabled() && SessionManager.getInstance().getAppConfig()!=null && SessionManager.getInstance().getAppConfig().getFloatFlag()==1) {
            removeFloat(); // remove any existing float
            floatWindow = new FloatWindow(activity);
            floatWindow.initView();
        }
    }

    public void removeFloat() {
        if (floatWindow != null) {
            floatWindow.removeFloatView();
            floatWindow = null;
        }
    }

    public void onPause() {

    }

    public void onStop() {

    }


    public void setMenuActive(boolean active) {
        if (active) {
            interactive = true;
            menuVisible = true;
            if (floatWindow != null) {
                floatWindow.onHostResumed();
            }
        }
        else {
            interactive = false;
            menuVisible = false;
        }
    }

    /**
     * The argument is a hide flag: true hides the button, and false shows it again and lets the
     * window snap it to an edge and restart its hide delay.
     */
    public void setFloatVisible(boolean bHide) {
        if (floatWindow != null) {
            floatWindow.setFloatVisible(bHide);
        }
    }

    public void openMenuPage() {
        DialogManager.getInstance().showSdkMenuDialog(SessionManager.getInstance().getActivity());

    }

}
