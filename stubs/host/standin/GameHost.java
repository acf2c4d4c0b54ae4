// The start: a stand-in for the Unity game under Robolectric (not a test). It starts the server
// stand-in, installs the key store stand-in, launches the manifest's application and launcher
// activity, then runs the game's steps given as
// -Dcalls="MasterSDKLogin; tap idsed_visitor_login_rl; GetNetworkState", one after the other. A
// step is an UnEnterActivity method with its arguments, "tap <view id>" or "text <view id> <text>"
// on the dialog on screen. It prints each return value, Unity message, toast and dialog shown.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import android.widget.TextView;
import android.widget.Toast;

import com.elteto.unitycallasjar.UnEnterActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
    public GameServer server;
    public ActivityController<UnEnterActivity> controller;
    public UnEnterActivity game;
    private int messagesSeen;
    private int toastsSeen;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(GameHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        start();
        for (String step : System.getProperty("calls", "").split(";")) {
            if (step.isBlank()) continue;
            System.out.println("> " + step.trim());
            System.out.println("  returned: " + step(step.trim()));
        }
        report();
    }

    /** Starts the server stand-in and the game as the launcher starts it, and waits until it settles. */
    public GameHost start() throws Exception {
        return launch(GameServer.start());
    }

    /** Launches the game against this server (which may be stopped), and waits until it settles. */
    public GameHost launch(GameServer server) throws Exception {
        this.server = server;
        DeviceKeyStore.install();
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(UnEnterActivity.class).setup();
        game = controller.get();
        // Start-up ends with the activation report, after the SDK has waited up to 3 s for the ad ids.
        for (int i = 0; i < 10 && server.log.stream().noneMatch(l -> l.startsWith("sdk/active")); i++) settle();
        settle();
        return this;
    }

    /** Runs one step and returns what it returned ("" for a tap or text). */
    public Object step(String step) throws Exception {
        List<String> words = new ArrayList<>(Arrays.asList(step.split("\\s+", 3)));
        Object result = "";
        if (words.get(0).equals("tap")) {
            view(words.get(1)).performClick();
        } else if (words.get(0).equals("text")) {
            ((TextView) view(words.get(1))).setText(words.size() > 2 ? words.get(2) : "");
        } else {
            String[] parts = step.split("\\s+");
            for (Method m : UnEnterActivity.class.getMethods()) {
                if (m.getName().equals(parts[0]) && m.getParameterCount() == parts.length - 1) {
                    Object[] args = new Object[parts.length - 1];
                    for (int i = 0; i < args.length; i++) {
                        Class<?> type = m.getParameterTypes()[i];
                        args[i] = type == int.class ? (Object) Integer.parseInt(parts[i + 1]) : parts[i + 1];
                    }
                    result = m.invoke(game, args);
                }
            }
        }
        settle();
        report();
        if (result instanceof int[]) return Arrays.toString((int[]) result);
        if (result instanceof Object[]) return Arrays.toString((Object[]) result);
        return result == null ? "null" : result;
    }

    /** The game's login, then the player agrees to the terms and plays as a guest. */
    public GameHost loginAsGuest() throws Exception {
        step("MasterSDKLogin");
        step("tap idsed_login_protocol_cb");
        step("tap idsed_visitor_login_rl");
        return this;
    }

    /** Lets the main thread, the network and timers run until the server hears nothing new for half a second. */
    public void settle() throws InterruptedException {
        int quiet = 0;
        int seen = -1;
        for (int i = 0; i < 400 && quiet < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            int now = server.log.size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
    }

    /** The view with this id name in the newest dialog that has it, on the game's screen, or in a window over it. */
    public View view(String idName) {
        int id = game.getResources().getIdentifier(idName, "id", game.getPackageName());
        List<Fragment> fragments = game.getFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment && ((DialogFragment) fragments.get(i)).getDialog() != null) {
                View v = ((DialogFragment) fragments.get(i)).getDialog().getWindow().getDecorView().findViewById(id);
                if (v != null) return v;
            }
        }
        View v = game.findViewById(id);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (v == null) v = window.findViewById(id);
        }
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on screen");
        return v;
    }

    /** The tags of the dialogs on screen. */
    public List<String> dialogs() {
        List<String> tags = new ArrayList<>();
        for (Fragment f : game.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) tags.add(f.getTag());
        }
        return tags;
    }

    private void report() {
        while (messagesSeen < UnityPlayer.messages.size()) System.out.println("  unity: " + UnityPlayer.messages.get(messagesSeen++));
        List<Toast> toasts = shadowOf(game.getApplication()).getShownToasts();
        if (toasts.size() > toastsSeen) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        toastsSeen = toasts.size();
        System.out.println("  dialogs: " + dialogs());
    }
}
