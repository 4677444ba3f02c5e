package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import cn.briroza.robot.wlxq.ui.user.LoginActivityProxy;
import cn.briroza.robot.wlxq.ui.user.LoginFragment;
import cn.briroza.robot.wlxq.util.Utils;
import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server: the app's timers run on the paused
 * main looper, its calls answer on the stand-in's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startStandIns() {
        StandInServer.ensureStarted();
        StandInServer.resetState();
    }

    /** Lets the app's clock run for the given time, with the stand-ins answering meanwhile. */
    protected static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            step(100);
        }
    }

    /** Runs the app until the condition holds (at most 10 s of app time). */
    protected static void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            step(50);
        }
    }

    private static void step(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a user at the stand-in account server, as the register screen does (code, register). */
    protected static void registerUser(String phone, String password) throws Exception {
        post("/rest/v2/phone/send_phone_code", "userCell=" + phone);
        post("/rest/v2/phone/register_user", "userCell=" + phone + "&phoneCode="
                + StandInServer.lastVerificationCode(phone) + "&password=" + Utils.string2md5(password));
    }

    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    /** Opens the login screen as the app does and logs in; returns the screen the app went on to. */
    protected static Activity login(String phone, String password) throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivityProxy.class)
                .putExtra("fragmentName", LoginFragment.class.getName());
        Activity login = Robolectric.buildActivity(LoginActivityProxy.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edit_account)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        run(300);
        login.findViewById(R.id.btn_login).performClick();
        final Activity[] next = new Activity[1];
        runUntil(() -> (next[0] = next(login)) != null);
        return next[0];
    }

    /** Starts the activity that the given one asked for, as the system would; null if none. */
    protected static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = Shadows.shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
