/*
 * Base for dialog fragments that are full screen, have no title and cannot be cancelled, and whose
 * layout is looked up by name at runtime. onAttach keeps the host activity for subclasses.
 * onCreateView inflates the layout named by getLayoutName, makes the window transparent and full
 * screen, makes a released Back key dismiss the dialog, and hides the soft keyboard on touch. It
 * then hands the inflated view to initViews, so subclasses supply only a layout name and their
 * view setup.
 */
package com.branefen.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;

import java.lang.reflect.Method;

public abstract class BaseDialog extends DialogFragment {

    public Dialog dialog = null;
    /**
     * Host activity, set in onAttach and null before it; subclasses use it for resources, toasts
     * and receivers.
     */
    public Activity activity;

    /**
     * 隐藏状态栏
     */
    private void hideSystemUi(final Dialog dialog) {
        dialog.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Re-applies the full-screen flag each time the system UI visibility changes, so a status
        // bar revealed by a swipe is hidden again.
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
    }

    /**
     * Reads the qemu.hw.mainkeys system property by reflection on the hidden SystemProperties
     * class; returns null below API 19 or when any step of the lookup throws.
     */
    private static String getMainKeysProperty() {
        String sBtnVisibility = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> c = Class
                        .forName("android.os.SystemProperties");
                Method get = c.getDeclaredMethod("get", String.class);
                get.setAccessible(true);
                sBtnVisibility = (String) get.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {

            }
        }
        return sBtnVisibility;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The dialog already exists here, since DialogFragment builds it before asking for the
        // content view.
        Window window = getDialog().getWindow();
        View parent = inflater.inflate(ResourceUtil.getResourceId(getActivity(), "layout",
                getLayoutName()), container);
        window.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Requested before DialogFragment installs the returned view as the dialog's content,
        // because window features cannot be requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        hideSystemUi(getDialog());

        // Stops touches outside and Back from cancelling the dialog; the key listener below then
        // makes Back dismiss it explicitly.
        setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                Log.d("KEYCODE_BACK", "KEYCODE_BACK " + event.getKeyCode());
                // Only the key-up event dismisses, so one Back press dismisses once; the key-down
                // returns false and, with cancelling off, does nothing.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        hideKeyboardOnTouch();
        // Runs last, after the window is configured, so subclasses see the finished dialog.
        initViews(parent);
        return parent;
    }

    /**
     * On each ACTION_DOWN anywhere in the window, hides the keyboard if some view holds focus with
     * a window token; returning false leaves the touch to normal handling.
     */
    private void hideKeyboardOnTouch() {
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getDialog().getCurrentFocus() != null && getDialog().getCurrentFocus()
                            .getWindowToken() != null) {
                        mInputMethodManager.hideSoftInputFromWindow(getDialog().getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Layout resource name, resolved through ResourceUtil with the type "layout".
     */
    public abstract String getLayoutName();

    public abstract void initViews(View view);

}
