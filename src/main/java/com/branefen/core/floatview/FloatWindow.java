/*
 * Shows a draggable floating icon in its own application window above the host activity. The
 * constructor runs initView, which reads the screen size, sets the starting position at the left
 * edge and half the screen height, starts the hide delay and adds the view. A drag moves the icon
 * within the screen bounds. A release that moves less than 10 pixels counts as a click and opens
 * the SDK menu, and any other release snaps the icon to the nearer edge and restarts the delay.
 * When the delay runs out, a main-thread handler slides the icon half off screen. The snapX and
 * posY values recorded on release place the FloatMenu that onHostResumed opens.
 */
package com.branefen.core.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.sdkhttp.SdkDataSubmit;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;

import java.util.Timer;
import java.util.TimerTask;

public class FloatWindow {


    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View floatView;
    private ImageView floatIcon;
    private Context context;
    private static boolean viewAdded;
    private int screenWidth;
    private int screenHeight;
    /**
     * Filled by the icon's global layout listener; it stays 0 until the first layout, so clamping
     * and snapping before then treat the icon as having no size.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Set on every release to either 0 or screenWidth, never to a position in between, together
     * with posY, which is the y the icon had at release.
     */
    public int snapX ;
    public int posY ;
    private int startX;
    private int startY;
    private Timer autoHideTimer;
    private float startXEvent;
    private float startYEvent;
    private boolean dragging;
    private boolean autoHide;
    private boolean dockedLeft ;
    /**
     * The delay in milliseconds before the icon half-hides after a show, drag or init.
     */
    private int hideDelay;

    public FloatWindow(Context context) {
        this.context = context;
        this.dragging=false;
        this.autoHide=false;
        this.dockedLeft=true;
        this.hideDelay=3000;
        initView();
    }
    private void cancelHideDelay() {
        try {
            if (delayTimer != null) {
                Logger.debug("delateTime  cancel");
                delayTimer.cancel();
                delayTimer = null;
            }
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Timer tasks run on the Timer's own thread, so the message is routed through a handler on the
     * main looper and hideHalfAtEdge then changes the view on the UI thread.
     */
    private Handler updateHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.debug("floatv  updateView");
            hideHalfAtEdge();
        }
    };
    /**
     * Moves the whole icon against the nearer edge. With screenWidth 1080 and viewWidth 120, x 600
     * becomes 960 and x 540 becomes 0, so a tie goes to the left.
     */
    private void snapXToEdge() {
        try {
            if (layoutParams == null || windowManager == null) {
                return;
            }

            if (layoutParams.x > screenWidth / 2) {
                layoutParams.x = screenWidth - viewWidth;
            } else {
                layoutParams.x = 0;
            }
            windowManager.updateViewLayout(floatView, layoutParams);
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
    private Timer delayTimer =null;
    /**
     * Cancelling first keeps only the latest request pending. A new Timer is made each time
     * because a cancelled Timer cannot schedule again.
     */
    public void startHideDelay() {
        try {
            cancelHideDelay();
            delayTimer = new Timer();
            Logger.debug("delateTime  start");
            TimerTask task = new TimerTask() {
                public void run() {
                    Message message = new Message();
                    updateHandler.sendMessage(message);
                }
            };

            delayTimer.schedule(task, hideDelay);
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Keeps the full icon on screen. With screenHeight 1920 and viewHeight 100, y 1850 becomes
     * 1820, and x -30 becomes 0.
     */
    private void clampToScreen() {
        try {
            if (layoutParams == null|| windowManager == null) {
                return;
            }
            if (layoutParams.x < 0) {
                layoutParams.x = 0;
            }
            if (layoutParams.x + viewWidth > screenWidth) {
                layoutParams.x = screenWidth - viewWidth;
            }
            if (layoutParams.y < 0) {
                layoutParams.y = 0;
            }
            if (layoutParams.y + viewHeight >= screenHeight) {
                layoutParams.y = screenHeight - viewHeight;
            }
            windowManager.updateViewLayout(floatView, layoutParams);
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Recomputes the screen size and the window parameters on every call, so a second call also
     * moves the icon back to x 0 and half the screen height.
     */
    public void initView() {
        try {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.x = 0;
            layoutParams.y = screenHeight / 2;
            // The delay starts before the view is added, but its handler only runs after
            // hideDelay, once createFloatView has finished on this thread.
            startHideDelay();
            createFloatView();
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
    public void dismiss() {
        removeFloatView();
    }
    /**
     * Only records where the icon will rest, without moving it. For a right dock it records
     * screenWidth itself rather than screenWidth minus the icon width.
     */
    private void snapToEdge() {
        posY = layoutParams.y;

        // Snap left or right depending on which side of the screen the button is on
        if (layoutParams.x > screenWidth / 2) {
            // Snap to right edge
            snapX = screenWidth;
            dockedLeft = false;
        } else {
            // Snap to left edge (0)
            snapX = 0;
            dockedLeft = true;
        }
    }
    /**
     * Works with raw screen coordinates, because the view moves under the finger and view-relative
     * coordinates would shift with it.
     */
    public class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int downInt = event.getAction();
            switch (downInt) {
                case MotionEvent.ACTION_DOWN:
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    startXEvent = event.getRawX();
                    startYEvent = event.getRawY();
                    // Every touch clears the shared interactive flag.
                    FloatManager.getInstance().interactive = false;

                    break;
                case MotionEvent.ACTION_MOVE:
                    // The new position is the window position at the press plus the finger's
                    // travel. For example, startX 0 with a press at rawX 20 and a move to rawX 220
                    // gives x 200 before clamping.
                    int newPlaceX = startX + (int)(event.getRawX() - startXEvent);
                    int newPlaceY = startY + (int)(event.getRawY() - startYEvent);
                    layoutParams.x = newPlaceX;
                    layoutParams.y = newPlaceY;
                    // Prevent the user from dragging the view off the screen
                    clampToScreen();
                    break;
                case MotionEvent.ACTION_UP:
                    // This runs before the click test, so a click also records the dock side and
                    // position that onHostResumed uses.
                    snapToEdge();
                    // A small movement counts as a click and opens the menu
                    if (Math.abs(event.getRawX() - startXEvent) < 10 && Math.abs(event.getRawY() - startYEvent) < 10) {
                        Logger.debug("floatview  actionup click");
                        // On a click the icon is half hidden and the pending delay is cancelled,
                        // so the delay does not fire again while the menu is open.
                        hideHalfAtEdge();
                        cancelHideDelay();
                        FloatManager.getInstance().openMenuPage();
                        SdkDataSubmit.reportEventExtended("float_click", "0", "", "", "");
                    } else {
                        // treat as drag end，吸附到最近边缘
                        Logger.debug("floatview  actionup moveend");
                        // On a drag end the icon snaps fully onto the nearer edge and waits
                        // hideDelay before it half hides.
                        snapXToEdge();
                        startHideDelay();

                    }
                    break;
            }
            // Returning true consumes every event, so the icon itself receives no click callbacks.
            return true;
        }

    }
    /**
     * Replaces autoHideTimer with a fresh Timer holding one 5000 ms task; a cancelled Timer cannot
     * take new tasks, so it has to be recreated.
     */
    private void restartHideTimer() {
        if (autoHideTimer == null) {
            autoHideTimer = new Timer();
        } else {
            autoHideTimer.cancel();
            autoHideTimer = new Timer();
        }
        autoHideTimer.schedule(new TimerTask() {
            public void run() {
                // no action when the timer expires
            }
        }, 5000);
    }
    private void hideHalfAtEdge() {
        if (layoutParams == null || windowManager == null) return;
        // hide half the view offscreen to left or right
        if (layoutParams.x > screenWidth / 2) {
            // With screenWidth 1080 and viewWidth 120, the right case gives x 1020 and the left
            // case gives x 60 - 120 = -60, so half the icon is off screen either way.
            layoutParams.x = screenWidth - viewWidth / 2;
            layoutParams.alpha = 0.5f;
            windowManager.updateViewLayout(floatView, layoutParams);
        }
        else {
            layoutParams.x = viewWidth / 2 - viewWidth;
            layoutParams.alpha = 0.5f;
            windowManager.updateViewLayout(floatView, layoutParams);
        }
        // The half alpha is reset in the parameters only after updateViewLayout has applied it.
        // The next snap, clamp or drag update therefore draws the icon opaque again.
        layoutParams.alpha = 1.0f;
    }
    /**
     * Only true restarts the timer; false just stores the flag.
     */
    public void setAutoHide(boolean auto) {
        autoHide = auto;
        if (auto) {
            restartHideTimer();
        }
    }
    private void createFloatView() {
        if (windowManager == null) return;
        // Removing an earlier view keeps a repeated initView from leaving a second icon window on
        // screen.
        if (floatView != null) {
            windowManager.removeView(floatView); // already created
        }
        floatView = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "strugglingeft"),null,false);
        floatIcon = floatView.findViewById(ResourceUtil.getResId(context, "id", "lzagn_floatleft_float_iv"));
        floatView.setAlpha(1);
        floatIcon.setOnTouchListener(new FloatWindow.TouchListener());
        // Refreshes the icon size on every layout pass, which clamping, snapping and half hiding
        // rely on.
        floatIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewWidth = floatIcon.getWidth();
                viewHeight = floatIcon.getHeight();
            }
        });
        // Adds the view with the parameters from initView, so this must follow them.
        windowManager.addView(floatView, layoutParams);
        viewAdded = true;
        restartHideTimer();
    }

    /**
     * Does nothing once removeFloatView has cleared windowManager. On showing, the icon snaps
     * fully back to an edge and the hide delay restarts.
     */
    public void setFloatVisible(boolean bHide) {
        if (windowManager == null) return;

        if (floatView != null) {
            if (bHide) {
                floatView.setVisibility(View.GONE);
            } else {
                floatView.setVisibility(View.VISIBLE);
                snapXToEdge();
                startHideDelay();
            }
        }
    }
    /**
     * Opens the menu beside the docked icon, which hides until the menu closes.
     */
    public void onHostResumed() {
        // Hides the icon and then builds the menu, whose constructor adds it at once. Dock side 0
        // means left and 1 means right, and the position is the one recorded at the last release.
        // The context must be an Activity for the cast.
        setFloatVisible(true);
        new FloatMenu((Activity) context, dockedLeft ? 0 : 1, snapX, posY);
    }

    public void removeFloatView() {
        // Both timers are cancelled before the window goes away, so no new hide request is
        // scheduled afterwards.
        if (autoHideTimer != null) autoHideTimer.cancel();
        cancelHideDelay();
        // forcibly remove on UI thread

        SessionManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (windowManager != null && floatView != null) {
                        windowManager.removeViewImmediate(floatView);
                        windowManager = null;
                    }
                }
                catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });

    }
}
