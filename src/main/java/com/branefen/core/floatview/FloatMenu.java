/*
 * Builds the floating menu beside the icon and shows it as soon as it is constructed, by adding
 * the inflated view directly to the activity's window manager. Rows are shown or hidden according
 * to the session's float-menu config, and dockSide picks both the layout and whether the menu is
 * pulled back from the right edge. A global layout listener re-places the menu at startX, startY
 * whenever its measured size changes. Each tap posts work to the main thread that restores the
 * float icon, removes the menu, and then runs the tapped row's action: logout, the platform page
 * or customer service.
 */
package com.branefen.core.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.anymoretform.PlatformLoginManager;
import com.prinodor.geographersdiwwk.sdkhttp.SdkDataSubmit;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;

import java.lang.reflect.Field;

public class FloatMenu extends PopupWindow implements View.OnClickListener {
    private String label = "Princespen";
    /**
     * A value of 1 selects the right-docked layout and turns on right-edge clamping in showAt; any
     * other value uses the left layout with no clamping.
     */
    public int dockSide;
    private WindowManager windowManager;
    public View menuView;
    private WindowManager.LayoutParams layoutParams;
    private Activity activity;
    private int screenWidth;
    private int screenHeight;
    private int menuWidth;
    private int menuHeight;
    private ImageView floatIcon;
    private RelativeLayout switchRow = null;
    private RelativeLayout platformRow = null;
    private RelativeLayout giftRow = null;
    private RelativeLayout customerRow = null;
    private View redView;
    /**
     * The requested menu position, kept so the layout listener can re-apply it after every size
     * change.
     */
    public int startX ;
    public int startY ;

    /**
     * The constructor has a visible effect: initLayoutParams must run first, because
     * createMenuView adds the view using windowManager and layoutParams.
     */
    public FloatMenu(Activity activity,int dockSide, int startX, int startY) {
        this.activity = activity;
        this.dockSide=dockSide;
        this.startX=startX;
        this.startY=startY;
        menuView =null;
        initLayoutParams();
        createMenuView();
    }

    @Override
    public void onClick(View view) {
        // The stored activity may be null, so the session's current activity is used instead, and
        // the tap is ignored when neither exists.
        try {
            if (activity == null) {
                if (SessionManager.getInstance().getActivity() == null) {
                    return;
                }
                activity = SessionManager.getInstance().getActivity();
            }
            new android.os.Handler(activity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Passing false makes the float icon visible again, so every tap closes the
                    // menu and brings the icon back before the row's action runs.
                    FloatManager.getInstance().setFloatVisible(false);
                    removeMenuView();
                    // A tap on the icon or on the gift row only closes the menu and restores the
                    // icon.
                    if (view == floatIcon) {
                    } else if (view == switchRow) {
                        PlatformLoginManager.getInstance().logout();
                    } else if (view == platformRow) {
                        SessionManager.getInstance().openPlatformUrl(SessionManager.getInstance().getStatistics().getFloatMenuConfig().getPlatformUrl());
                    } else if (view == giftRow) {
                    } else if (view == customerRow) {
                        // Opening customer service clears the red marker and resets the shared
                        // menuVisible flag, so menus built later start with the marker hidden.
                        redView.setVisibility(View.GONE);
                        FloatManager.getInstance().menuVisible = false;
                        if (SessionManager.getInstance().getStatistics() != null && SessionManager.getInstance().getStatistics().getFloatMenuConfig() != null
                                && !TextUtils.isEmpty(SessionManager.getInstance().getStatistics().getFloatMenuConfig().getCsUrl())) {
                            SessionManager.getInstance().openCsUrl(SessionManager.getInstance().getStatistics().getFloatMenuConfig().getCsUrl());
                        } else {
                            SessionManager.getInstance().openCsUrl(""); // fallback
                        }
                    }
                }
            });
        }
        catch (Throwable ex) {

        }
    }

    /**
     * Records the screen size in pixels for the clamping in showAt. It also builds window
     * parameters that place the menu in an application window which takes no focus and lets
     * touches outside it reach the windows behind. An exception here leaves the fields unset, and
     * createMenuView then fails on its addView call.
     */
    public void initLayoutParams() {
        try {
            screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            // With LEFT|TOP gravity, x and y are pixel offsets from the screen's top-left corner,
            // which is how the float icon reports its position.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Makes the red marker match the shared menuVisible flag; it does nothing before the menu view
     * exists.
     */
    public void updateRedView() {
        try {
            if (redView == null) {
                return;
            }
            if (FloatManager.getInstance().menuVisible) {
                redView.setVisibility(View.VISIBLE);
            } else {
                redView.setVisibility(View.GONE);
            }
        }
        catch (Throwable e) {

        }
    }
    private void createMenuView() {

        // dockSide 1 inflates one layout resource, and every other value inflates the other.
        if (dockSide == 1) {
            menuView = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", "ljqfibe_floatopen_right"), null);

        } else {
            menuView = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", "ljqfibe_floatopen_left"), null);
        }
        // Re-runs showAt with the original startX and startY whenever a layout pass gives the menu
        // a new size. The move itself lays the menu out again, so an unchanged size stops there.
        menuView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Without this check every layout pass would call showAt; the move starts another
                // pass, and the unchanged size then ends the loop.
                if (menuWidth == menuView.getWidth() && menuHeight == menuView.getHeight()) return;
                menuWidth = menuView.getWidth();
                menuHeight = menuView.getHeight();
                Logger.log("yxutlViewWidth=" + menuWidth + " yxutlViewheight=" + menuHeight);
                showAt(startX, startY);
            }
        });
        redView = menuView.findViewById(ResourceUtil.getResId(activity, "id", "red_view"));
        // The marker starts out matching the menuVisible flag that FloatManager.setMenuActive
        // sets.
        if (FloatManager.getInstance().menuVisible) {
            redView.setVisibility(View.VISIBLE);
        } else {
            redView.setVisibility(View.GONE);
        }
        floatIcon = menuView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_floatopen_float_iv"));
        switchRow = menuView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_floatopen_switch_rl"));
        platformRow = menuView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_floatopen_platform_rl"));
        giftRow = menuView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_floatopen_gift_rl"));
        customerRow = menuView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_floatopen_customer_rl"));

        // The icon and all four rows share this instance as their listener, and onClick tells them
        // apart by comparing identity with these fields.
        floatIcon.setOnClickListener(this);
        switchRow.setOnClickListener(this);
        platformRow.setOnClickListener(this);
        giftRow.setOnClickListener(this);
        customerRow.setOnClickListener(this);

        // cfg
        if (SessionManager.getInstance().getStatistics() != null && SessionManager.getInstance().getStatistics().getFloatMenuConfig() != null) {
            if (TextUtils.isEmpty(SessionManager.getInstance().getStatistics().getFloatMenuConfig().getPlatformUrl())) {

                platformRow.setVisibility(View.GONE);
            } else {

                platformRow.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(SessionManager.getInstance().getStatistics().getFloatMenuConfig().getCsUrl()))  {
                customerRow.setVisibility(View.GONE);
            } else {
                customerRow.setVisibility(View.VISIBLE);
            }
            if (SessionManager.getInstance().getStatistics().getFloatMenuConfig().getGiftFlag() == 0) {
                giftRow.setVisibility(View.GONE);
            } else {
                giftRow.setVisibility(View.VISIBLE);
            }
        } else {
            Logger.log("Levitation null");

            // With no config the customer row stays visible and its tap falls through to openCsUrl
            // with an empty URL, while the gift row keeps whatever visibility the layout gives it.
            platformRow.setVisibility(View.GONE);
            customerRow.setVisibility(View.VISIBLE);
        }

        // The view is shown directly through the window manager rather than through the popup's
        // own show methods. setContentView only attaches it to the popup so that dismiss and
        // isShowing have content to work on.
        windowManager.addView(menuView, layoutParams);
        setContentView(menuView);

        setLayoutInScreen(this, true);
        // Reports a float_menu event once for each menu that is built.
        SdkDataSubmit.reportEventExtended("float_menu", "0", "", "", "");
    }

    /**
     * Removes the window at once instead of on a later frame. Nulling windowManager and menuView
     * makes a second call do nothing and makes a pending showAt return early. Exceptions are
     * swallowed.
     */
    public void removeMenuView() {
        try {
            if (menuView != null) {
                windowManager.removeViewImmediate(menuView);
                windowManager = null;
                menuView = null;
            }
            if (isShowing()) {
                dismiss();
            }
        } catch (Throwable ex) {
        }
    }
    /**
     * 是否是全屏，包括状态栏
     */
    public static void setLayoutInScreen(PopupWindow window, boolean isFullScreen) {
        // On API 21 and above this sets the popup's private mLayoutInScreen field by reflection,
        // and a missing field or denied access is only printed.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(isFullScreen);
                field.set(window, isFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing once the menu is removed or the activity is finishing, and applies the move on
     * the UI thread.
     */
    public void showAt(final int x, final int y) {
        if (menuView == null || activity.isFinishing()) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Logger.log("0clwuyShowFloatmenu x=" + x + " y=" + y + " w=" + menuWidth);
                layoutParams.x = x;
                layoutParams.y = y;
                // The float icon reports a right dock as snapX equal to screenWidth. For example,
                // a width of 1080 with menuWidth 300 gives x 1080 + 300 > 1080, so x becomes 780.
                // A left dock keeps x as given.
                if (dockSide == 1) {
                    // 当x+w程度超出最大屏width时,左移
                    if (layoutParams.x + menuWidth > screenWidth) {
                        layoutParams.x = screenWidth - menuWidth;
                    }
                }
                Logger.log("1clwuyShowFloatmenu x=" + layoutParams.x + " y=" + y);
                // Before the first measurement menuWidth is 0, so no clamping takes place until
                // the layout listener calls showAt again with the real width.
                windowManager.updateViewLayout(menuView, layoutParams);

            }
        });

    }


}
