/*
 * Downloads a file over HTTP into the external storage Download folder on a background thread,
 * then hands it to the system package installer, reporting progress and results to the Unity
 * object AndroidSDKListener through UnitySendMessage. downloadGame stores the URL and file name,
 * then on the UI thread builds a Handler and starts DownloadThread. The thread writes into a .tmp
 * file, resuming from its current length, posts message 1 for progress and 2 for completion, and
 * renames the .tmp file to the final name when the stream ends. installApk builds its path from
 * savePath, which only the thread sets. Both downloadGame and installApk dereference activity, so
 * install or ensureActivity has to run first.
 */
package com.elteto.unitycallasjar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {
    public static ApkDownloader instance;

    private Activity activity;

    //下载地址
    private String downloadUrl;
    //保存名称
    private String saveName;
    //保存路径
    private String savePath;

    /**
     * Last whole percentage reported; the download thread raises it and the handler reads it when
     * message 1 arrives.
     */
    private int progress;

    private Handler handler;

    /**
     * Creates the singleton if needed and fills its activity from
     * AndroidTools.getCurrentActivity() when none is stored yet.
     */
    public static void install(Activity act){
        ApkDownloader.getInstance();
        ApkDownloader.instance.ensureActivity();
    }

    private void initHandler(){
        Log.d("LoadAndInstallApk_kk", "RunDownloadGame;1");
        // The no-argument Handler binds to the looper of the thread that creates it, which is why
        // downloadGame reaches this method through runOnUiThread; what 1 forwards the current
        // progress as a string, and what 2 reports a finished download with "0".
        handler = new Handler(){
            public void handleMessage(Message msg){
                Log.d("LoadAndInstallApk_kk", "RunDownloadGame;what="+msg.what);
                switch (msg.what){
                    case 1:
                        UnityPlayer.UnitySendMessage("AndroidSDKListener", "DownloadGameProgressValueChangeCallback", ""+progress);
                        break;
                    case 2:
                        UnityPlayer.UnitySendMessage("AndroidSDKListener", "DownloadGameCallback", "0");
                        break;
                }
            }
        };
        // The thread starts only after handler exists, because the thread posts every progress and
        // completion message through it.
        new DownloadThread().start();
    }

    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    /**
     * 安装apk
     * */
    public void installApk(){
        //判断路径是否存在
        Log.d("LoadAndInstallApk_kk", "InstallApk;1;m_savePath="+savePath);
        // A missing file returns without sending any Unity callback.
        File apkfile = new File(this.savePath, saveName);
        if (!apkfile.exists()) {
            return;
        }
        //通过intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        Log.d("LoadAndInstallApk_kk", "InstallApk;1;SDK_INT="+android.os.Build.VERSION.SDK_INT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String authority = activity.getBaseContext().getApplicationContext().getPackageName()+".fileProvider";
            Log.d("LoadAndInstallApk_kk", "InstallApk;2;authority="+authority);
            uri = FileProvider.getUriForFile(activity.getBaseContext(), authority, apkfile);
        } else {
            //7.0以下
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.parse("file://" + apkfile.toString());
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
        // The callback is sent before killProcess, since nothing after that call runs.
        UnityPlayer.UnitySendMessage("AndroidSDKListener", "InstallApkCallback", "0");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 下载game
     */
    public void downloadGame(String url, String fileName){
        // Only stores the inputs; the download itself begins once initHandler runs on the UI
        // thread.
        downloadUrl = url;
        saveName = fileName;
        Log.d("LoadAndInstallApk_kk", "DownloadGame;url="+url+",m_saveName="+saveName);
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                initHandler();
            }
        });
    }
    /**
     * 下载apk线程
     */
    private class DownloadThread extends Thread {

        @Override
        public void run() {
            //判断SD卡是否存在
            try {
                Log.d("LoadAndInstallApk_kk", "downloadApkThread;1");
                // When external storage is not mounted, Unity gets "-1" directly from this thread
                // rather than through the handler.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    //获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    // savePath is set here and later read by installApk.
                    savePath = sdpath + "Download";
                    Log.d("LoadAndInstallApk_kk", "downloadApkThread;2;m_savePath="+savePath);
                    File file = new File(savePath);
                    //判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File apkFile = new File(savePath, saveName);
                    // An existing final file counts as a finished download: no request is made and
                    // message 2 is sent at once.
                    if(apkFile.exists()){
                        //已经存在
                        handler.sendEmptyMessage(2);
                        return;
                    }
                    File tmpFile = new File(savePath, saveName+".tmp");
                    // resume from the bytes already in the .tmp file
                    int count = (int) tmpFile.length();
                    URL url = new URL(downloadUrl);
                    //创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestProperty("range", "bytes=" + count + "-");
                    conn.connect();
                    // A server that ignores the range sends the whole file, which then replaces
                    // the partial one.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        count = 0;
                    }
                    // Total size is the bytes still to come plus those already on disk; e.g. 4096
                    // kept and a Content-Length of 6000 give length 10096.
                    int length = conn.getContentLength() + count;
                    InputStream is = conn.getInputStream();
                    // The stream appends only when resuming (count > 0); otherwise it truncates
                    // the .tmp file.
                    FileOutputStream fos = new FileOutputStream(tmpFile, count > 0);
                    //缓存---文件的下载
                    byte[] buf = new byte[1024];
                    progress=0;
                    handler.sendEmptyMessage(1);
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        //计算进度条位置
                        int tmp = (int) (((float) count / (float)length) * 100);
                        if (tmp > progress) {
                            progress = tmp;
                            handler.sendEmptyMessage(1);
                        }
                        // read returns -1 at end of stream: the streams are closed before the
                        // rename so all bytes are written out, then message 2 reports success.
                        if (numread <= 0) {
                            //下载完成
                            fos.close();
                            is.close();
                            tmpFile.renameTo(apkFile);
                            handler.sendEmptyMessage(2);
                            break;
                        }

                        //写入到文件中
                        fos.write(buf, 0, numread);
                    } while (true);
                } else {
                    Log.d("LoadAndInstallApk_kk", "downloadApkThread;2;DownloadGameCallback;错误");
                    UnityPlayer.UnitySendMessage("AndroidSDKListener", "DownloadGameCallback", "-1");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("LoadAndInstallApk_kk", "downloadApkThread;3;DownloadGameCallback;错误");
                UnityPlayer.UnitySendMessage("AndroidSDKListener", "DownloadGameCallback", "-1");
            }
        }

    }

    /**
     * Fills activity from AndroidTools.getCurrentActivity() only when none is stored, so an
     * activity set earlier is kept.
     */
    public void ensureActivity(){
        if (activity == null){
            activity = AndroidTools.getCurrentActivity();
        }
    }
}
