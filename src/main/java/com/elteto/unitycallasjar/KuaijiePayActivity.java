/*
 * This activity shows nothing and only routes launches: on creation it checks whether another task
 * of this app is already running. It starts UnEnterActivity only when no such task is found, and
 * it finishes itself in either case.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public class KuaijiePayActivity extends Activity {



    /**
     * Scans up to 10 running tasks and returns true when one has a root activity from this package
     * that is not this class. Any exception returns false, so onCreate then starts
     * UnEnterActivity.
     */
    private boolean isAppRunningInTasks(Context context) {
        try {
            String myClassName = getClass().getName();
            String myPackageName = getPackageName();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo info : taskList) {
                // Task's 根Activity不是当前activity,而根Activity属于该应用，则表示改应用栈在前台还存在
                if (!info.baseActivity.getClassName().equals(myClassName)
                        && info.baseActivity.getPackageName().equals(myPackageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //先检测程序是否已经运行
        boolean isAppRunningInTasks = isAppRunningInTasks(getApplicationContext());
        if (!isAppRunningInTasks) {
            //程序没有运行，打开启动页，创建程序页面
            Intent mIntent = new Intent(this, UnEnterActivity.class);
            startActivity(mIntent);
        }
        // Finishing in both branches means this activity never stays on the back stack.
        finish();
    }
}
