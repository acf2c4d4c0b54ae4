/*
 * Asks the user to confirm leaving the app. Cancel only dismisses the dialog, while confirm
 * finishes the host activity and then ends the process.
 */
package com.branefen.core.dialog;

import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;

public class ExitDialog  extends BaseDialog implements View.OnClickListener {
    private Button cancelButton, confirmButton;

    @Override
    public void initViews(View v) {
        cancelButton = v.findViewById(ResourceUtil.getId(activity, "id", "lzagn_exit_cancel_btn"));
        confirmButton = v.findViewById(ResourceUtil.getId(activity, "id", "lzagn_exit_confirm_btn"));

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public String getLayoutName() {
        return "gesturelog";
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        } else if (v == confirmButton) {
            // finish() is requested first, then System.exit(0) is called. killProcess is reached
            // only if exit returns without ending the VM. Any Throwable from these steps is logged
            // under the tag "error" rather than rethrown.
            try {
                activity.finish();
                System.exit(0);
                Process.killProcess(Process.myPid());
            } catch (Throwable t) {
                Log.i("error", t.getMessage());
            }

        }
    }
}
