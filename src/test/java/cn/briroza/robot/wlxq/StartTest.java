package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.altemex.kar.util.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.briroza.robot.wlxq.ui.SplashActivity;
import cn.briroza.robot.wlxq.ui.common.StartActivity;
import cn.briroza.robot.wlxq.ui.user.LoginActivityProxy;
import cn.briroza.robot.wlxq.ui.user.LoginFragment;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's start, logged out. */
public class StartTest extends AppTestBase {

    @Test
    public void freshInstallGoesThroughTheGuideToLogin() throws Exception {
        // With fresh preferences the splash is on its first-launch path, so its surface is shown.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.surface).getVisibility());
        // 5000 ms plus 1500 ms brackets the splash's 6 s stay: no next screen at 5 s, the guide by
        // 6.5 s.
        run(5000);
        assertNull("the splash stays for its 6 s", next(splash));
        run(1500);
        Activity guide = next(splash);
        assertTrue(guide instanceof StartActivity);
        assertTrue(splash.isFinishing());

        // 2500 ms plus 600 ms brackets the guide's 3 s stay the same way.
        run(2500);
        assertNull("the guide stays for its 3 s", next(guide));
        run(600);
        Activity login = next(guide);
        assertTrue(login instanceof LoginActivityProxy);
        assertTrue(((FragmentActivity) login).getSupportFragmentManager().getFragments().get(0)
                instanceof LoginFragment);
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void laterLaunchShowsTheAdvertAndStoresTheServerTimeDifference() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before the splash reads it on
        // creation.
        app.getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE).edit()
                .putBoolean(SplashActivity.SHARED_IS_FIRST_COME_IN, false).commit();
        StandInServer.setClockOffset(-100);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.surface).getVisibility());
        // Both conditions are awaited together because the time request and the advert image
        // finish in no fixed order.
        runUntil(() -> SharedPreferencesHelper.getTimeDifference(app) != 0
                && ((com.facebook.drawee.view.SimpleDraweeView) splash.findViewById(R.id.iv_tx)).hasController());

        assertEquals("74", StandInServer.lastRequest("/gx/api/GetSysAdvert").get("TypeId"));
        long difference = SharedPreferencesHelper.getTimeDifference(app);
        // 99 to 101 allows for a second ticking over between the two clock reads.
        assertTrue("local minus server clock, got " + difference, difference >= 99 && difference <= 101);
        assertNotNull(((com.facebook.drawee.view.SimpleDraweeView) splash.findViewById(R.id.iv_tx)).getController());
    }
}
