/*
 * Overlays a tip with the current user name on the activity's content and removes it after three
 * seconds. The constructor does all the work: it inflates the layout, attaches it with
 * addContentView, fills in the name and starts the timer whose finish calls dismiss. dismiss may
 * also be called earlier. It cancels the timer and detaches the view, after which refreshText does
 * nothing because view is null.
 */
package com.branefen.core.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;

/**
 * 登录成功提示
 *
 */
public class SuccessLoginTip {

    private String tipTag = "Ojjlg_SuccessLoginTip";
    private Activity activity;
    public View view = null;
    private CountDownTimer timer;
    private TextView messageView;
    private WindowManager windowManager;

    public SuccessLoginTip(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(activity).inflate(
                ResourceUtil.getId(activity, "layout", "agreedtip"),
                null);
        messageView = (TextView) view.findViewById(ResourceUtil.getId(activity, "id",
                "lzagn_successlogin_uname_tv"));

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = 0x31;
        // Because the view is attached here, the tip becomes visible as soon as the object is
        // constructed, and each new instance adds its own view.
        activity.addContentView(view, param);
        refreshText(false);
        // 3秒后自动隐藏
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        timer.start();
    }


    /**
     * 刷新缓存信息
     */
    public void refreshText(boolean unused) {
        // Makes the view visible again and reads the user name from the session again. The
        // argument is ignored.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            if (messageView != null) {
                messageView.setText(SessionManager.getInstance().getUserConfig().getUserName());
            }
        }
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        // A second call is harmless: it finds view already null and only cancels the timer again.
        // Any exception is printed instead of thrown.
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (view != null) {
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }
                view = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
