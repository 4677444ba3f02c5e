package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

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
        freeEventBus();
        StandInServer.ensureStarted();
        StandInServer.resetState();
    }

    /**
     * EventBus hands the events posted on other threads (the device links') to the main thread one
     * message at a time. Robolectric clears the main looper between tests; a message cleared there
     * would leave the bus waiting for it for good, so the last test's events are dropped and the
     * bus posts anew.
     */
    private static void freeEventBus() {
        Object poster = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
        synchronized (poster) {
            Object queue = ReflectionHelpers.getField(poster, "queue");
            ReflectionHelpers.setField(queue, "head", null);
            ReflectionHelpers.setField(queue, "tail", null);
            ReflectionHelpers.setField(poster, "handlerActive", false);
        }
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
        post("/rest/v2/phone/send_phone_code", "userCell", phone);
        post("/rest/v2/phone/register_user", "userCell", phone, "phoneCode",
                StandInServer.lastVerificationCode(phone), "password", Utils.string2md5(password));
    }

    /** Posts name/value pairs to the account server, signed as the app's SignatureUtil signs them. */
    private static void post(String path, String... fields) throws Exception {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        java.util.List<String> values = new java.util.ArrayList<>(java.util.Arrays.asList(timestamp, "7", "test"));
        StringBuilder form = new StringBuilder("subsystemId=7&clientId=test&timestamp=" + timestamp);
        for (int i = 0; i < fields.length; i += 2) {
            values.add(fields[i + 1]);
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        form.append("&signature=").append(com.altemex.kar.util.SignatureUtil.getSignature(values));
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    /**
     * Switches on a new plain device and binds it to this registered user through the stand-in's
     * bind (the code the device shows, as bind3 takes it); returns the device's udid.
     */
    protected static String bindDevice(String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + "/stand-in/bind?phone="
                + URLEncoder.encode(phone, "UTF-8")).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            java.util.Scanner s = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        }
    }

    /**
     * Registers the user, binds a new plain device, stores the mode ("x7", "x7max"...) in the app's
     * preference mode_select/mode and logs in; returns the screen the app went on to.
     */
    protected static Activity loginWithDevice(String phone, String password, String mode) throws Exception {
        registerUser(phone, password);
        bindDevice(phone);
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("mode_select", Context.MODE_PRIVATE)
                .edit().putString("mode", mode).commit();
        return login(phone, password);
    }

    /**
     * Taps the view with a finger: scrolls it into sight as a person would (only where its page
     * scrolls), then touches its window at the view's middle. A hidden, flat or unreachable view takes
     * no tap, and the test fails there.
     */
    protected static void tap(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError("not shown: " + v);
        }
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        touch(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    /** Taps the word shown in the window of the given view (a screen or popup) with a finger. */
    protected static void tap(View window, String word) {
        TextView shown = shown(window.getRootView(), word);
        if (shown == null) {
            throw new AssertionError("not shown: " + word);
        }
        tap(shown);
    }

    /** Taps the word shown on the screen with a finger. */
    protected static void tap(Activity screen, String word) {
        tap(screen.getWindow().getDecorView(), word);
    }

    /** The TextView showing exactly the word in v's tree, or null. */
    protected static TextView shown(View v, String word) {
        if (v instanceof TextView && v.isShown() && word.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) v).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void touch(View root, float x, float y) {
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError("off screen at " + x + "," + y);
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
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
