/*
 * Shows a refund notice filled from the refund config in the session's login info, with flags that
 * decide which rows are visible. When the config sets a positive countdown, a worker thread keeps
 * the close button disabled until the count passes zero. Pressing close dismisses the dialog. If
 * keep-pop is enabled and a persisted counter is still below its limit, close also bumps the
 * counter and schedules one delayed ServerApi.checkSdkRpcg call on a Timer.
 */
package com.branefen.core.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Navigator;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.branefen.core.center.module.impl.ServerApi;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;

public class RefundDialog extends BaseDialog implements View.OnClickListener {
    private TextView tipText, contentText;
    private RelativeLayout closeLayout, serviceLayout;
    private ImageView backImage;
    private Button closeButton, serviceButton;
    private String title = "", content = "", serviceUrl = "";
    /**
     * Each of these is compared with 1. Type 1 hides the close row whatever closeHiddenFlag says;
     * otherwise closeHiddenFlag 1 hides it. serviceVisibleFlag 1 shows the service row.
     */
    private int type, closeHiddenFlag, serviceVisibleFlag;
    /**
     * Read by the countdown worker thread but cleared in a UI-thread post, so it is volatile to
     * let the loop see the change.
     */
    private volatile boolean counting = true;
    /**
     * All of these are copied from the refund config in initViews. countdownSeconds is then
     * decremented by the countdown thread. keepPopFlag, keepPopLimit and delaySeconds decide in
     * onClick whether to reschedule.
     */
    private int countdownSeconds, extraFlag, keepPopFlag, delaySeconds, keepPopLimit;
    /**
     * Stays 0 until initViews reads the config; then it is delaySeconds times 1000, for example 5
     * s gives 5000 ms.
     */
    public int delayMillis = 0;
    private Timer timer;
    private TimerTask timerTask;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("HandlerAndTimer", "HandlerAndTimer");
        }
    };

    @Override
    public void initViews(View v) {
        // Returning false leaves every key, back included, to the dialog's default handling; the
        // listener only logs the key code.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                Log.d("KEYCODE_BACK", "KEYCODE_BACK " + event.getKeyCode());
                return false;
            }
        });

        closeLayout = v.findViewById(ResourceUtil.getId(activity, "id", "lzagn_refund_close_rel"));
        serviceLayout = v.findViewById(ResourceUtil.getId(activity, "id", "lzagn_refund_to_service_rel"));
        closeButton = v.findViewById(ResourceUtil.getId(activity, "id", "lzagn_refund_close_btn"));
        serviceButton = v.findViewById(ResourceUtil.getId(activity, "id", "lzagn_refund_to_service_btn"));
        backImage = v.findViewById(ResourceUtil.getId(activity, "id", "lzagn_toptile_back_iv"));
        backImage.setVisibility(View.GONE);
        tipText = v.findViewById(ResourceUtil.getId(activity, "id", "lzagn_toptile_tip_tv"));
        contentText = v.findViewById(ResourceUtil.getId(activity, "id", "refund_ll_content"));

        closeButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);

        // Every config read sits behind this check. Without login info or a refund config, the
        // strings stay "", the ints stay 0, the texts keep their layout values and no countdown
        // starts.
        if (SessionManager.getInstance().getLoginInfo() != null && SessionManager.getInstance().getLoginInfo().getRefundConfig() != null) {
            title = SessionManager.getInstance().getLoginInfo().getRefundConfig().getTitle();
            content = SessionManager.getInstance().getLoginInfo().getRefundConfig().getContent();
            serviceUrl = SessionManager.getInstance().getLoginInfo().getRefundConfig().getServiceUrl();
            type = SessionManager.getInstance().getLoginInfo().getRefundConfig().getType();
            serviceVisibleFlag = SessionManager.getInstance().getLoginInfo().getRefundConfig().getServiceVisibleFlag();
            closeHiddenFlag = SessionManager.getInstance().getLoginInfo().getRefundConfig().getCloseHiddenFlag();
            countdownSeconds = SessionManager.getInstance().getLoginInfo().getRefundConfig().getCountdownSeconds();
            extraFlag = SessionManager.getInstance().getLoginInfo().getRefundConfig().getExtraFlag();
            keepPopFlag = SessionManager.getInstance().getLoginInfo().getRefundConfig().getKeepPopFlag();
            delaySeconds = SessionManager.getInstance().getLoginInfo().getRefundConfig().getDelaySeconds();
            keepPopLimit = SessionManager.getInstance().getLoginInfo().getRefundConfig().getKeepPopLimit();
            delayMillis = delaySeconds * 1000;//延迟毫秒
            // An empty title or content leaves whatever text the layout already has.
            if (!TextUtils.isEmpty(title)) {
                tipText.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                contentText.setText(content);
            }
            if (1 == serviceVisibleFlag) {
                serviceLayout.setVisibility(View.VISIBLE);
            } else {
                serviceLayout.setVisibility(View.GONE);
            }
            if (1 == type) {
                closeLayout.setVisibility(View.GONE);
            } else {
                if (1 == closeHiddenFlag) {
                    closeLayout.setVisibility(View.GONE);
                } else {
                    closeLayout.setVisibility(View.VISIBLE);
                }
            }
            // A count of zero or less skips the worker thread and enables the close button at once
            // with the back label.
            if (countdownSeconds > 0) {
                startCountdown();
            } else {
                closeButton.setEnabled(true);
                String text = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_back"));
                closeButton.setText(text);
            }

        }
    }

    @Override
    public String getLayoutName() {
        return "browslog";
    }

    /**
     * Each call builds a new task and a new Timer, replacing the fields. After delayMillis the
     * task posts the ServerApi.checkSdkRpcg call, with the session's activity and "1", to the UI
     * thread.
     */
    public void scheduleAutoClose() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(() -> {
                    Logger.debug("run: 执行定时器--- 》 ");
                    Logger.debug("HandlerAndTimer:定时器 " + timerTask.toString());
                    ServerApi.checkSdkRpcg(SessionManager.getInstance().getActivity(), "1");
                });
                // One call per schedule, so the timer's thread ends with it.
                timer.cancel();
            }
        };
        timer = new Timer();
        // onClick calls this only when delaySeconds is above 0, so the delay is at least 1000 ms.
        timer.schedule(timerTask, delayMillis);
        WeakReference weakReference = new WeakReference(timerTask);
        weakReference.clear();
    }

    /**
     * Disables the close button and starts a background thread. Once per second the thread
     * decrements countdownSeconds and posts a label update to the UI thread. The loop ends once a
     * post sees the count below zero and clears counting.
     */
    public void startCountdown() {
        counting = true;
        closeButton.setEnabled(false);
        Thread countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (counting) {
                    countdownSeconds--;
                    try {
                        // An interrupted sleep is printed and the loop carries on, so the count
                        // still advances.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Trace for a start of 2: the labels read 1S then 0S, and at -1 the
                            // button is enabled with the back text, about three seconds after the
                            // start.
                            if (countdownSeconds < 0) {
                                counting = false;
                                closeButton.setEnabled(true);
                                String text = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_back"));
                                closeButton.setText(text);
                            } else {
                                String text = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_can_be_closed_after"));
                                // The label is the remaining seconds, an "S", then the localized
                                // suffix, for example "1S" followed by that text.
                                closeButton.setText(countdownSeconds + "S" + text);
                            }

                        }
                    });
                }
            }
        });
        countdownThread.start();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            // The dialog is dismissed before the keep-pop check, so rescheduling happens after it
            // is gone.
            dismiss();

            // The counter is persisted through PreferenceStore with a default of 0, so it
            // accumulates across every showing of this dialog.
            int keepPopNSave = (int) PreferenceStore.get(SessionManager.getInstance().getApplication(), AppConstants.REFUND_KEEP_POP_NUM, 0);
            Logger.debug("Dialog SdkRpcg  keeppopNSave=" + keepPopNSave + " " + keepPopLimit);
            // All three conditions must hold. With a limit of 2, the first close stores 1 and
            // schedules, the second stores 2 and schedules, and the third finds 2 not below 2 and
            // does nothing.
            if (1 == keepPopFlag && keepPopNSave < keepPopLimit && delaySeconds > 0) {
                PreferenceStore.put(SessionManager.getInstance().getApplication(), AppConstants.REFUND_KEEP_POP_NUM, keepPopNSave + 1);
                scheduleAutoClose();
            }
        } else if (v == serviceButton) {
            // With no service URL configured, the click only logs.
            if (!TextUtils.isEmpty(serviceUrl)) {
                Navigator.openUrl(activity, serviceUrl);
            } else {
                Logger.debug("customer_url  empty");
            }
        }
    }

}
