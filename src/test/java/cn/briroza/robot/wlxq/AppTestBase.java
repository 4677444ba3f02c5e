package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;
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
