/*
 * Robolectric tests of the main screen: tab switching, the home tab's device header and catalogue,
 * the device popups, and device state that changes on StandInServer while the app runs. home
 * registers a user and binds as many devices as the caller's array has slots, writing their udids
 * into it. It can set the first device's state, then calls loginAndStart. That stores mode x7,
 * logs in, clears the first-come-in flag and launches SplashActivity, returning the activity it
 * starts. Tests then read views by id, inspect adapters and popups, and wait with runUntil for
 * pushed changes.
 */
package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import cn.briroza.robot.wlxq.ui.SplashActivity;
import cn.briroza.robot.wlxq.ui.device.AddDeviceFragment;
import cn.briroza.robot.wlxq.ui.device.mgr.DeviceMgrFragment;
import cn.briroza.robot.wlxq.ui.home.MainActivity;
import cn.briroza.robot.wlxq.ui.home.fragment.AudioMainFragment;
import cn.briroza.robot.wlxq.ui.home.fragment.ChatFragment;
import cn.briroza.robot.wlxq.ui.home.fragment.GuardFragment;
import cn.briroza.robot.wlxq.ui.home.fragment.MeFragment;
import cn.briroza.robot.wlxq.view.popup.PopupWindowAddDevice;
import cn.briroza.robot.wlxq.view.popup.PopupWindowManageDevice;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen, its home tab and the MQTT push channel. */
public class MainScreenTest extends AppTestBase {

    /** Asks the stand-in (test helpers: device state, catalogue). */
    private static void standIn(String pathAndQuery) throws Exception {
        // Reads only the first byte of the response: enough to make the request complete, while
        // the body is ignored.
        try (InputStream in = new URL(StandInServer.BASE_URL + pathAndQuery).openStream()) {
            in.read();
        }
    }

    /** The one visible tab fragment of the main screen. */
    private static Fragment shownTab(Activity main) {
        // Collects the fragments in fl_main_content that are added and not hidden. assertNull
        // fails the test if a second one is found, and the result is null if none is.
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.fl_main_content) {
                assertNull(shown);
                shown = f;
            }
        }
        return shown;
    }

    private static String text(Activity a, int id) {
        // Searches from the decor view, so any view in the activity's window can be read.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Logs in (mode x7), then starts the app anew from its splash screen; returns the next screen. */
    private static Activity loginAndStart(String phone) throws Exception {
        // The mode is stored before login, as in the other tests, so the started main screen runs
        // in mode x7.
        RuntimeEnvironment.getApplication().getSharedPreferences("mode_select", Context.MODE_PRIVATE)
                .edit().putString("mode", "x7").commit();
        login(phone, "secret1");
        // With SHARED_IS_FIRST_COME_IN false, the splash starts its next screen, which
        // next(splash) picks up.
        RuntimeEnvironment.getApplication().getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE).edit()
                .putBoolean(SplashActivity.SHARED_IS_FIRST_COME_IN, false).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element holder, so the runUntil lambda can record the screen it found.
        final Activity[] next = new Activity[1];
        runUntil(() -> (next[0] = next(splash)) != null);
        return next[0];
    }

    /**
     * Binds new devices (the first in the given state, e.g. "online=2&playing=0", if not null),
     * starts the app logged in and waits until the home tab shows the controlled device.
     */
    private static Activity home(String phone, String state, String... udids) throws Exception {
        // The caller's udids array is filled in place; its length is the number of devices, and
        // callers read the udids back from it. The state query applies only to udids[0].
        registerUser(phone, "secret1");
        for (int i = 0; i < udids.length; i++) {
            udids[i] = bindDevice(phone);
        }
        if (state != null) {
            standIn("/stand-in/device/state?udid=" + udids[0] + "&" + state);
        }
        Activity main = loginAndStart(phone);
        // Waits for two things: the header showing a device name (it starts with "小企") and the
        // album section list having an adapter, meaning the catalogue request has returned.
        runUntil(() -> text(main, R.id.tv_device_name).startsWith("小企")
                && ((ListView) main.findViewById(R.id.lv_album)).getAdapter() != null);
        run(500);
        return main;
    }

    private static String deviceStatus(Activity main) {
        return text(main, R.id.tv_device_status);
    }

    /**
     * The home tab is shown first. Each tab click then must leave exactly one visible fragment of
     * the matching class after 300 ms, in the order guard, chat, me, home.
     */
    @Test
    public void mainScreenOpensOnHomeAndSwitchesTabs() throws Exception {
        Activity main = loginWithDevice("13800000011", "secret1", "x7");
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertTrue(MainActivity.isLive);
        assertTrue(shownTab(main) instanceof AudioMainFragment);
        int[] tabs = {R.id.tv_tab_guard, R.id.tv_tab_chat, R.id.tv_tab_me, R.id.tv_tab_home};
        Class<?>[] shown = {GuardFragment.class, ChatFragment.class, MeFragment.class, AudioMainFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            run(300);
            assertTrue(String.valueOf(shownTab(main)), shown[i].isInstance(shownTab(main)));
        }
        ((FragmentActivity) main).finish();
        run(100);
    }

    /**
     * Checks the header and catalogue built from StandInServer's default data: online, 80%
     * battery, the search hint, 5 banner pages, 10 categories and 3 sections. It also checks the
     * second album of the first section.
     */
    @Test
    public void homeTabShowsDeviceAndCatalogue() throws Exception {
        String[] udid = new String[1];
        Activity main = home("13800000012", null, udid);
        // The name is "小企" followed by the udid from its fourth character on, read as an integer;
        // a tail of "0042" would give "小企42".
        assertEquals("小企" + Integer.parseInt(udid[0].substring(3)), text(main, R.id.tv_device_name));
        assertEquals("(在线)", deviceStatus(main));
        assertEquals("电量：80%", text(main, R.id.tv_device_battery));
        assertEquals("小猪佩奇", ((EditText) main.findViewById(R.id.et_search)).getHint().toString());
        View banner = main.findViewById(R.id.mz_banner);
        // The banner's first child is a ViewPager; its adapter count is the number of banner
        // pages.
        assertEquals(5, ((ViewPager) ((android.view.ViewGroup) banner).getChildAt(0)).getAdapter().getCount());
        assertEquals(10, ((GridView) main.findViewById(R.id.gv_category)).getAdapter().getCount());
        ListView sections = (ListView) main.findViewById(R.id.lv_album);
        assertEquals(3, sections.getAdapter().getCount());
        View first = sections.getAdapter().getView(0, null, sections);
        assertEquals("热门推荐", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        GridView albums = (GridView) first.findViewById(R.id.gv_album);
        View album = albums.getAdapter().getView(1, null, albums);
        assertEquals("小红帽", ((TextView) album.findViewById(R.id.name)).getText().toString());
        // the user is synced to the community
        assertEquals("13800000012", StandInServer.lastRequest("/gx/api/Registered").get("UserName"));
    }

    /**
     * The 设备 button opens PopupWindowAddDevice. Its two entries close the popup and start the host
     * with AddDeviceFragment or DeviceMgrFragment. The header row opens PopupWindowManageDevice,
     * where picking the device not currently controlled must change the stored udid and the name
     * shown.
     */
    @Test
    public void devicePopupsOpenAndChoosingAnotherDeviceChangesHeader() throws Exception {
        String[] udids = new String[2];
        Activity main = home("13800000013", null, udids);
        String before = text(main, R.id.tv_device_name);
        tap(main, "设备");
        run(300);
        PopupWindow add = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(String.valueOf(add), add instanceof PopupWindowAddDevice && add.isShowing());
        tap(add.getContentView(), "添加设备");
        assertFalse(add.isShowing());
        assertEquals(AddDeviceFragment.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("fragmentName"));
        tap(main, "设备");
        run(300);
        tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "管理设备");
        assertEquals(DeviceMgrFragment.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("fragmentName"));
        main.findViewById(R.id.rl_device).performClick();
        runUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof PopupWindowManageDevice);
        PopupWindow manage = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView devices = (GridView) manage.getContentView().findViewById(R.id.lv_device);
        assertEquals(2, devices.getAdapter().getCount());
        // Picks the index of the device that is not the one stored as controlled: if udids[0] is
        // controlled, other is 1, else 0.
        int other = udids[0].equals(com.altemex.kar.util.SharedPreferencesHelper.getDeviceUdid(main)) ? 1 : 0;
        devices.performItemClick(null, other, other);
        run(1000);
        assertFalse(manage.isShowing());
        assertEquals(udids[other], com.altemex.kar.util.SharedPreferencesHelper.getDeviceUdid(main));
        assertEquals("小企" + Integer.parseInt(udids[other].substring(3)), text(main, R.id.tv_device_name));
        assertFalse(before.equals(text(main, R.id.tv_device_name)));
    }

    /**
     * The first device starts online and playing, so the status animation runs. Changing its state
     * on StandInServer must turn the header to offline and stop the animation, then back to
     * online.
     */
    @Test
    public void deviceStatusOverMqttReachesHomeTab() throws Exception {
        String[] udid = new String[1];
        Activity main = home("13800000014", "online=1&playing=1", udid);
        AnimationDrawable playing = (AnimationDrawable) ((ImageView) main.findViewById(R.id.iv_device_status)).getDrawable();
        assertTrue(playing.isRunning());
        // the robot stops playing and goes offline: it publishes its state to the phone
        standIn("/stand-in/device/state?udid=" + udid[0] + "&online=2&playing=0");
        runUntil(() -> deviceStatus(main).equals("(离线)"));
        assertEquals("(离线)", deviceStatus(main));
        assertFalse(playing.isRunning());
        standIn("/stand-in/device/state?udid=" + udid[0] + "&online=1&playing=0");
        runUntil(() -> deviceStatus(main).equals("(在线)"));
        assertEquals("(在线)", deviceStatus(main));
    }

    /**
     * A state change for the device that is not controlled must leave the header alone. There is
     * nothing to wait for in that case, so a fixed two seconds is used. The same change for the
     * controlled device then shows offline.
     */
    @Test
    public void mqttStatusOfAnotherDeviceLeavesHeader() throws Exception {
        String[] udids = new String[2];
        Activity main = home("13800000015", null, udids);
        String controlled = com.altemex.kar.util.SharedPreferencesHelper.getDeviceUdid(main);
        String other = udids[0].equals(controlled) ? udids[1] : udids[0];
        standIn("/stand-in/device/state?udid=" + other + "&online=2&playing=0");
        run(2000);
        assertEquals("(在线)", deviceStatus(main));
        standIn("/stand-in/device/state?udid=" + controlled + "&online=2&playing=0");
        runUntil(() -> deviceStatus(main).equals("(离线)"));
        assertEquals("(离线)", deviceStatus(main));
    }

    /**
     * An offline device's status icon shows the app's own toast and starts no screen.
     */
    @Test
    public void offlineDeviceShowsOfflineAndPlayerStaysClosed() throws Exception {
        String[] udid = new String[1];
        Activity main = home("13800000016", "online=2&playing=0", udid);
        assertEquals("(离线)", deviceStatus(main));
        // Clears earlier toasts so getLatestToast below can only be the one this click shows.
        ShadowToast.reset();
        main.findViewById(R.id.iv_device_status).performClick();
        run(300);
        // the app's own toast view (Toaster)
        assertEquals("设备不在线", text(ShadowToast.getLatestToast().getView(), R.id.text_result));
        assertNull(next(main));
    }

    /**
     * With no bound device, the main screen still opens. It shows the no-device toast and swaps
     * the device header for the no-bind row.
     */
    @Test
    public void withoutDeviceHomeTabSaysNoneIsBound() throws Exception {
        registerUser("13800000017", "secret1");
        Activity main = loginAndStart("13800000017");
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        runUntil(() -> "您还没有绑定设备".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您还没有绑定设备", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.rl_device_name).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_device_nobind).getVisibility());
    }

    @Test
    public void emptySectionListLeavesCategories() throws Exception {
        // Clears the sections on StandInServer before the app starts, so the first catalogue load
        // gets none. home's wait needs only an adapter, not a non-empty one, so it still returns.
        standIn("/stand-in/sections/clear");
        Activity main = home("13800000018", null, new String[1]);
        assertEquals(0, ((ListView) main.findViewById(R.id.lv_album)).getAdapter().getCount());
        assertEquals(10, ((GridView) main.findViewById(R.id.gv_category)).getAdapter().getCount());
    }
}
