/*
 * Serves a 5000-byte file from a local HTTP server and drives DownloadGame and then InstallApk.
 * The download must send a progress of 100 and a result of 0. It must replace a leftover partial
 * file instead of appending to it. The install must give the installer a FileProvider content URI
 * with the APK MIME type, report 0 and kill the process.
 */
package com.elteto.unitycallasjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {
    @Test
    public void downloadReportsProgressAndTheInstallerGetsAFileProviderUri() throws Exception {
        byte[] apk = new byte[5000];
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler sends the full body with a fixed length and ignores any Range header, so a
        // resuming client still gets all 5000 bytes.
        files.createContext("/game.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        files.start();
        try {
            GameHost host = new GameHost().start();
            // Marks external storage as mounted so the download can write to it.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // An earlier download left part of the file; this server ignores the range and sends
            // the whole file.
            File download = new File(Environment.getExternalStorageDirectory(), "Download");
            download.mkdirs();
            // Seeds a 1000-byte leftover; appending the body to it would give 6000 bytes, so the
            // 5000-byte check below shows the download started over.
            Files.write(new File(download, "game.apk.tmp").toPath(), new byte[1000]);
            // The step takes the source URL and then the file name to save under in Download.
            host.step("DownloadGame http://127.0.0.1:" + files.getAddress().getPort() + "/game.apk game.apk");
            assertTrue(UnityPlayer.messages.contains("AndroidSDKListener.DownloadGameProgressValueChangeCallback(100)"));
            assertTrue(UnityPlayer.messages.contains("AndroidSDKListener.DownloadGameCallback(0)"));
            File saved = new File(Environment.getExternalStorageDirectory(), "Download/game.apk");
            assertEquals(5000, Files.size(saved.toPath()));

            host.step("InstallApk");
            Intent install = shadowOf(host.game).getNextStartedActivity();
            // The installer gets a URI under the FileProvider authority and a download path, not a
            // file path.
            assertEquals("content://com.elteto.unitycallasjar.fileProvider/download/game.apk", install.getData().toString());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(UnityPlayer.messages.contains("AndroidSDKListener.InstallApkCallback(0)"));
            // After starting the installer, the code ends its own process.
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            // Stops the server even when an assertion fails, which frees the port.
            files.stop(0);
        }
    }
}
