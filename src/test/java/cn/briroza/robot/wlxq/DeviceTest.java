/*
 * Drives the app's device screens under Robolectric from login to result: adding a device over
 * Wi-Fi with a sound-wave transfer and a bind code, the device manager and detail pages, bound
 * users and alarms. Each test checks both what the screens show and what the server at
 * StandInServer.BASE_URL recorded. Screens open in two ways. open hosts a fragment in
 * AppBaseFragmentActivity with no parent. go replays an intent that an open screen started and
 * records the child, its parent and the request code in the started map, so back can later hand
 * the child's result to the parent. The get helper sets up and reads server state directly, and
 * eventually or runUntil wait for asynchronous answers where the outcome matters.
 */
package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import cn.briroza.robot.wlxq.ui.alarm.AlarmClockEditerFragment;
import cn.briroza.robot.wlxq.ui.alarm.AlarmClockEditerRingFragment;
import cn.briroza.robot.wlxq.ui.alarm.AlarmMainFragment;
import cn.briroza.robot.wlxq.ui.alarm.AlarmTagFragment;
import cn.briroza.robot.wlxq.ui.device.AddDeviceFragment;
import cn.briroza.robot.wlxq.ui.device.ConfigNetMainFragment;
import cn.briroza.robot.wlxq.ui.device.DeviceBindFragment;
import cn.briroza.robot.wlxq.ui.device.DeviceDetailInfoFragment;
import cn.briroza.robot.wlxq.ui.device.DeviceStartFragment;
import cn.briroza.robot.wlxq.ui.device.NetworkModeFragment;
import cn.briroza.robot.wlxq.ui.device.SoundWaveFragment;
import cn.briroza.robot.wlxq.ui.device.mgr.DeviceMgrFragment;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragmentActivity;
import cn.briroza.robot.wlxq.ui.home.MainActivity;
import cn.briroza.robot.wlxq.ui.me.BindUserMgrFragment;
import cn.briroza.robot.wlxq.util.player.MusicPlayService;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;
import com.example.pcmcodedemo.WordsHandle;

import stubs.server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add device, bind, device manager and detail, bound users, alarms. */
public class DeviceTest extends AppTestBase {
    static final String PHONE = "13900000071";
    static final String PWD = "secret7";

    /** Screen -> {screen that started it, request code}, to hand results back as the system does. */
    private final Map<Activity, Object[]> started = new HashMap<>();

    /** Every sound the app plays (prompts, ring previews) lasts a second on this host. */
    @Before
    public void sounds() {
        // Every data source reports a 1000 ms duration, so players finish after one second of
        // scheduler time; as a @Before it applies again ahead of each test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the screen (activity or fragment) that the given one asked for and remembers the request. */
    private Activity go(Activity from, Class<?> screen) throws Exception {
        // the queue is the whole app's: take the latest start of that screen
        ShadowActivity.IntentForResult r = null;
        // Drains the queue completely, keeping the last matching start. Older starts of other
        // screens are consumed too, so a later go from the same screen sees only starts made after
        // this call.
        for (ShadowActivity.IntentForResult n; (n = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            // Activities match by component class. Fragments run inside AppBaseFragmentActivity
            // and match by the fragmentName extra, e.g. DeviceBindFragment arrives as an
            // AppBaseFragmentActivity intent whose fragmentName is DeviceBindFragment's full class
            // name.
            if (screen.getName().equals(n.intent.getComponent().getClassName())
                    || screen.getName().equals(n.intent.getStringExtra("fragmentName"))) {
                r = n;
            }
        }
        assertNotNull(screen + " not started from " + from, r);
        // Builds whatever activity the intent names, so a fragment screen becomes a fresh
        // AppBaseFragmentActivity carrying the same extras.
        Class<? extends Activity> cls = Class.forName(r.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, r.intent).setup().get();
        // The request code kept here is the one the parent used, so the parent's onActivityResult
        // can tell which of its requests came back.
        started.put(a, new Object[] {from, r.requestCode});
        // Lets the new screen's startup work and first server answers run before the caller
        // touches its views.
        run(300);
        return a;
    }

    /** The finished screen's result goes back to the screen that started it; returns that one. */
    private Activity back(Activity child) {
        // Only a screen that called finish has a result to return; a child that is still open
        // fails here instead of sending back an empty result.
        assertTrue(child + " still open", child.isFinishing());
        Object[] s = started.get(child);
        Activity parent = (Activity) s[0];
        // Delivers the child's result code and intent to the parent with the original request
        // code, so the parent's result handling runs as it would on a device.
        shadowOf(parent).callOnActivityResult((Integer) s[1], shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The parent usually reacts by reloading or finishing itself, so time is given for that
        // before the caller checks it or calls back again.
        run(300);
        return parent;
    }

    /**
     * Opens a fragment page directly, as if from nowhere; the returned activity is not in started,
     * but go can still read the screens it starts.
     */
    private static Activity open(Class<?> fragment) {
        Intent i = new Intent(app(), AppBaseFragmentActivity.class)
                .putExtra("fragmentName", fragment.getName());
        Activity a = Robolectric.buildActivity(AppBaseFragmentActivity.class, i).setup().get();
        // The longer wait covers the page's first loads from the server.
        run(500);
        return a;
    }

    /** Lets the app run until the value is the expected one (its calls answer meanwhile), then checks it. */
    private static <T> void eventually(T expected, Callable<T> actual) throws Exception {
        // Waits until the callable yields the expected value. If that never happens, the second
        // call below puts the last actual value into the failure message.
        runUntil(() -> expected.equals(actual.call()));
        assertEquals(expected, actual.call());
    }

    private static void click(Activity a, int id) {
        // The click is synchronous, but handlers often post work or start requests, hence the run
        // that follows.
        a.findViewById(id).performClick();
        run(300);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    private static String toast() {
        // Toasts built with a custom view keep their text in its R.id.text_result TextView, which
        // getTextOfLatestToast would not see; toasts without a view fall back to ShadowToast's
        // text.
        Toast t = ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) t.getView().findViewById(R.id.text_result)).getText().toString();
    }

    /** GET, or POST of the form when one is given, to the stand-in; the answer's text. */
    private static String get(String path, String... form) throws Exception {
        // The path is appended to the base URL as given, so callers must URL-encode query values
        // themselves, as the tests do for JSON targets.
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + path).openConnection();
        // Only form[0] is sent. Enabling output and writing a body turns HttpURLConnection's
        // default GET into a POST.
        if (form.length > 0) {
            c.setDoOutput(true);
            c.getOutputStream().write(form[0].getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes the whole body one token; an empty body has no token and
            // yields an empty string.
            Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        }
    }

    /** The phone is on the Wi-Fi "home" (WPA, the given frequency) and sees "home" and "office". */
    private static void wifi(int frequency) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks Wi-Fi as the active, connected network, the state in which the app offers Wi-Fi
        // setup.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        // Frequency is in MHz: 2437 keeps the phone on a 2.4 GHz channel, while 5180 puts it on 5
        // GHz, which the setup page warns about.
        shadowOf(info).setFrequency(frequency);
        shadowOf(wm).setConnectionInfo(info);
        WifiConfiguration c = new WifiConfiguration();
        // Configured networks store the SSID inside double quotes, unlike WifiInfo and scan
        // results.
        c.SSID = "\"home\"";
        wm.addNetwork(c);
        // Two scan results, one WPA2 and one WEP, are why the expanded Wi-Fi list in the first
        // test must hold exactly 2 rows.
        shadowOf(wm).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP]", -40, frequency),
                ShadowScanResult.newInstance("office", "00:00:00:00:00:02", "[WEP]", -60, 2437)));
        // Android returns scan results and SSIDs only with location permission, so it is granted
        // alongside the Wi-Fi state.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
        // Text watchers on the field may move focus or enable buttons through posted work; the
        // short run lets that happen before the next step.
        run(100);
    }

    /**
     * Types the four-digit bind code as a user does: taps the field shown first (top, then left), then
     * types a digit at a time into the field that has the focus.
     */
    private static void bindCode(Activity bind, String code) {
        // The four digit fields; which one is tapped first depends on where they are laid out, not
        // on their order here.
        int[] ids = {R.id.et_number_first, R.id.et_number_second, R.id.et_number_third, R.id.et_number_fourth};
        EditText first = null;
        int[] at = new int[2], firstAt = new int[2];
        for (int id : ids) {
            EditText field = bind.findViewById(id);
            field.getLocationOnScreen(at);
            // A field wins when it sits higher, or on the same row further left. E.g. fields at
            // (10,200), (60,200), (110,200) and (160,200) all tie on y, so the one at x=10 becomes
            // first.
            if (first == null || at[1] < firstAt[1] || at[1] == firstAt[1] && at[0] < firstAt[0]) {
                first = field;
                // The winner's position is copied into firstAt, because at is overwritten for
                // every field.
                first.getLocationOnScreen(firstAt);
            }
        }
        first.requestFocus();
        // Each digit goes into whichever field holds focus, so the app's own focus moves decide
        // the order. The code must have at least four characters or substring throws, and a digit
        // is dropped if no field has focus.
        for (int i = 0; i < 4; i++) {
            for (int id : ids) {
                if (bind.findViewById(id).isFocused()) {
                    type(bind, id, code.substring(i, i + 1));
                    break;
                }
            }
        }
        // Pressing bind is part of typing the code, so every caller checks the toast that follows.
        click(bind, R.id.btn_bind_device);
    }

    @Test
    public void newUserAddsDeviceThroughWifiSoundWaveAndBindCode() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // the user's finger: new windows open in touch mode
        // 2.4 GHz, so no 5 GHz warning dialog appears on the setup page.
        wifi(2437);
        registerUser(PHONE, PWD);
        Activity select = login(PHONE, PWD);
        run(300);
        // The view x7 on the screen returned by login must lead to AddDeviceFragment, which go
        // checks.
        click(select, R.id.x7);
        Activity add = go(select, AddDeviceFragment.class);
        click(add, R.id.rl_fragment_add_device);
        Activity start = go(add, DeviceStartFragment.class);
        click(start, R.id.btn_device_started);
        Activity config = go(start, ConfigNetMainFragment.class);
        // Prefilled from the connection info that wifi set.
        assertEquals("home", text(config, R.id.et_wifi_name));
        tap(config, "配网帮助");
        PopupWindow help = popup();
        tap(help.getContentView(), "关闭");
        // Closing the help popup hides it rather than leaving it showing behind the page.
        assertTrue(!help.isShowing());
        ListView list = config.findViewById(R.id.lv_wifi_list);
        for (int i = 0; i < 2; i++) { // first on the page, and again after 收起
            shadowOf(config).setCurrentFocus(config.getWindow().getDecorView().findFocus()); // what the window has
            tap(config, "展开");
            run(300);
            // Expanding lists both scan results and hides the password field while the list is
            // open.
            assertEquals(2, list.getAdapter().getCount());
            assertTrue(!config.findViewById(R.id.et_password).isShown());
            tap(config, "收起");
        }
        type(config, R.id.et_password, "pw123456");
        tap(config, "显示密码");
        // Showing the password switches the field to a transformation that leaves the text
        // readable.
        assertTrue(((TextView) config.findViewById(R.id.et_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(config, R.id.btn_configure_next);
        Activity mode = go(config, NetworkModeFragment.class);
        click(mode, R.id.btn_network_mode_next);
        Activity wave = go(mode, SoundWaveFragment.class);
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Collects every PCM byte written to any AudioTrack, so the comparison below covers
        // everything the page played.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
        tap(wave, "开始配网");
        // The bind button is waited for rather than a fixed time, since playback length depends on
        // the encoded data.
        runUntil(() -> wave.findViewById(R.id.btn_to_bind_device).getVisibility() == View.VISIBLE);
        WordsHandle encoder = new WordsHandle(wave);
        // The expected sound is rebuilt from the SSID and password joined by #!#, the same joining
        // the hotspot test finds in the ssidAndPassword extra.
        encoder.encodeWords("home#!#pw123456", 0, 16000);
        // Byte equality proves the app played exactly this encoding and nothing else.
        assertArrayEquals(encoder.getPCMData(), played.toByteArray());

        // The server creates a new unbound device and returns the text the test then types as its
        // bind code.
        String code = get("/stand-in/device/new");
        click(wave, R.id.btn_to_bind_device);
        Activity bind = go(wave, DeviceBindFragment.class);
        bindCode(bind, code);
        eventually("绑定设备成功", DeviceTest::toast);
        // Five hops: bind to wave, to mode, to config, to start, to add; each parent must have
        // finished in turn for back to accept it.
        Activity main = back(back(back(back(back(bind)))));
        assertEquals(add, main);
        // After the chain, the add screen goes on to MainActivity, which must show the new
        // device's name.
        Activity home = go(add, MainActivity.class);
        eventually(name(udid()), () -> text(home, R.id.tv_device_name));
    }

    // ---------------------------------------------------------------- logged-in x7 user with a device

    /** "小企<n>": the name the stand-in's plain device KAR<n> carries. */
    private static String name(String udid) {
        // Drops the first three characters and parses the rest as a number, e.g. KAR12 gives 小企12.
        // Leading zeros vanish (KAR007 gives 小企7), and a tail that is not numeric throws
        // NumberFormatException.
        return "小企" + Integer.parseInt(udid.substring(3));
    }

    private static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** Does the action and waits for the popup it opens, the one holding the given view. */
    private static PopupWindow popupOf(int id, Runnable action) throws Exception {
        action.run();
        // A page may hold an older popup, so the wait also requires that the showing popup
        // contains the given view.
        runUntil(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(id) != null);
        return popup();
    }

    private static void popupClick(int id) {
        popup().getContentView().findViewById(id).performClick();
        // Popup buttons often send a request and close the popup, hence the long wait.
        run(1000);
    }

    private static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        run(1500);
    }

    /** The row's view as its list shows it; the app's row listeners sit on the row's own views. */
    private static View row(android.widget.AbsListView list, int position) {
        // Passing no convertView builds a fresh row with the adapter's listeners attached. The
        // view is not the one on screen, so clicks on it run the same code but its own state does
        // not show in the list.
        return list.getAdapter().getView(position, null, list);
    }

    /** The device sets an alarm by itself (e.g. by voice), as the app's add request does. */
    private static String deviceAlarm(String udid) throws Exception {
        // Posts the form the app itself sends to add an alarm, with a fixed future expiry, Monday
        // repeat and label; each call adds one more alarm for the udid.
        return get("/v1/alarmClock/add", "reportJsonStr=" + URLEncoder.encode("{\"data\":{\"deviceId\":\"" + udid
                + "\",\"expireTime\":\"2030-01-07 07:30:00\",\"weekList\":[1],\"ringAudioId\":1,"
                + "\"repeatTimes\":0,\"label\":\"起床\",\"isOpen\":1}}", "UTF-8"));
    }

    private static String udid() {
        // The device the app currently treats as selected; switching devices in the manager
        // changes it.
        return SharedPreferencesHelper.getDeviceUdid(app());
    }

    @Test
    public void deviceManagerShowsSwitchesAndSetsShutdownLockAndSleep() throws Exception {
        loginWithDevice(PHONE, PWD, "x7");
        String first = udid();
        // The second device is bound on the server only; the stored udid stays the first until the
        // user switches.
        String second = bindDevice(PHONE);
        Activity mgr = open(DeviceMgrFragment.class);
        eventually(name(first), () -> text(mgr, R.id.tv_device_name));
        // The shutdown row is shown only after the device's state has loaded, so waiting for it
        // means the page is ready.
        eventually(View.VISIBLE, () -> mgr.findViewById(R.id.rl_shutdown).getVisibility());

        GridView devices = popupOf(R.id.lv_device, () -> tap(mgr, "切换设备")).getContentView().findViewById(R.id.lv_device);
        assertEquals(2, devices.getAdapter().getCount());
        // Item clicks pass position and id 1, the second device in the switch popup.
        devices.performItemClick(row(devices, 1), 1, 1);
        eventually(name(second), () -> text(mgr, R.id.tv_guard_title));
        // Switching also stores the new udid, and later updates target it.
        assertEquals(second, udid());

        popupOf(R.id.rl_30, () -> tap(mgr, "定时关机"));
        popupClick(R.id.rl_30);
        popupClick(R.id.tv_sure);
        eventually("30分钟", () -> text(mgr, R.id.tv_shutdown));
        // The last update request names the second device, proving the switch reached the server
        // calls.
        assertEquals(second, StandInServer.lastRequest("/v1/device/update").get("udid"));

        popupOf(R.id.iv_device_head, () -> tap(mgr, "童锁"));
        popupClick(R.id.iv_device_head);
        popupClick(R.id.tv_sure);
        eventually("已开启童锁", DeviceTest::toast);
        // Turning on the child lock sends status 0 in featurePara.
        assertEquals("{\"status\":0}", StandInServer.lastRequest("/v1/device/update").get("featurePara"));

        tap(mgr, "休眠时间");
        run(300);
        ListView times = popup().getContentView().findViewById(R.id.lv_time);
        // The third row of the sleep list is chosen by clicking its rl_info view, where the
        // adapter attaches the listener.
        row(times, 2).findViewById(R.id.rl_info).performClick();
        popupClick(R.id.tv_sure);
        eventually("30分钟", () -> text(mgr, R.id.tv_device_sleep_time));
        tap(mgr, "休眠时间");
        run(300);
        // Reopening the list shows the chosen value again in row 2.
        assertTrue(((TextView) row(popup().getContentView().findViewById(R.id.lv_time), 2)
                .findViewById(R.id.tv_time)).getText().toString().contains("30"));
        tap(mgr, "修改网络");
        run(300);
        // Only checks that DeviceStartFragment was started; the opened screen is not used further.
        go(mgr, DeviceStartFragment.class);
        tap(mgr, "设备详情");
        run(300);
        Activity detail = go(mgr, DeviceDetailInfoFragment.class);
        tap(detail, "返回");
        // The detail page's back button finishes it without a result being checked.
        assertTrue(detail.isFinishing());
        tap(mgr, "添加设备");
        boolean add = false;
        // Add device is started without a result request, so the plain start queue is drained
        // here; the |= keeps a match found earlier in the queue.
        for (Intent n; (n = shadowOf(mgr).getNextStartedActivity()) != null; ) {
            add |= AddDeviceFragment.class.getName().equals(n.getStringExtra("fragmentName"));
        }
        assertTrue(add);
        tap(mgr, "返回");
        assertTrue(mgr.isFinishing());
    }

    @Test
    public void deviceDetailShowsInfoChangesAvatarAndNameAndUnbinds() throws Exception {
        loginWithDevice(PHONE, PWD, "x7");
        String udid = udid();
        Activity mgr = open(DeviceMgrFragment.class);
        tap(mgr, "设备详情");
        run(300);
        Activity detail = go(mgr, DeviceDetailInfoFragment.class);
        assertEquals(name(udid), text(detail, R.id.tv_device_name));
        assertEquals(udid, text(detail, R.id.tv_device));

        tap(detail, "编辑");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_group_rename)).setText("小蓝");
        dialogClick(R.id.tv_group_rename_confirm);
        assertEquals("小蓝", text(detail, R.id.tv_device_name));
        // The getdi query takes a URL-encoded JSON list of udids, and its answer must carry the
        // new nickname.
        String target = URLEncoder.encode("[{\"udid\":\"" + udid + "\"}]", "UTF-8");
        eventually(true, () -> get("/v1/user/login/getdi?target=" + target).contains("\"nickName\":\"小蓝\""));

        // The avatar menu asks for camera and storage access; granting them first lets it go
        // straight to the picker.
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(detail, "更换头像");
        run(300);
        popupClick(R.id.tv_from_album);
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        // Choosing the album starts a pick intent for a result, which is answered by hand below.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(detail.getCacheDir(), "picked.png");
        // A tiny file that starts like a PNG, written in the app's cache so its file URI is
        // readable.
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(detail).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The server must list an avatar path named after the udid once the upload is done.
        eventually(true, () -> get("/v1/user/login/getdi?target=" + target).contains("/img/avatar-" + udid));

        click(detail, R.id.tv_unbind_device);
        // The same confirm button id serves the unbind dialog.
        dialogClick(R.id.tv_group_rename_confirm);
        runUntil(detail::isFinishing);
        // Passing the detail page's result back makes the manager finish too, since it has no
        // device left.
        back(detail);
        assertTrue(mgr.isFinishing());
        // The user's bound set must be empty after unbinding.
        assertTrue(get("/user/qbind?karAccount=" + SharedPreferencesHelper.getLastKarAccount(app())).contains("\"set\":[]"));
    }

    @Test
    public void boundUsersListsUsersAndRemovesOne() throws Exception {
        loginWithDevice(PHONE, PWD, "x7");
        registerUser("13900000072", "other7");
        get("/stand-in/device/share?udid=" + udid() + "&phone=13900000072");
        registerUser("13900000073", "third7");
        get("/stand-in/device/share?udid=" + udid() + "&phone=13900000073");
        Activity mgr = open(DeviceMgrFragment.class);
        tap(mgr, "绑定用户管理");
        run(300);
        Activity users = go(mgr, BindUserMgrFragment.class);
        ListView list = users.findViewById(R.id.lv_mgr_user);
        eventually(3, () -> list.getAdapter().getCount());
        tap(users, "编辑");
        run(300);
        assertTrue(users.findViewById(R.id.tv_add_count).isShown());
        assertEquals("移除", text(users, R.id.tv_add_count));
        // Remove mode stays on after each removal, so the second pass ticks and removes the next
        // member without tapping edit again.
        for (int left = 2; left >= 1; left--) { // the page stays in remove mode: a second member goes alone
            // The second visible row, i.e. a shared member, never the first row.
            tap(list.getChildAt(1));
            run(300);
            assertEquals("移除(1)", text(users, R.id.tv_add_count));
            tap(users, "移除(1)");
            run(300);
            dialogClick(R.id.tv_group_rename_confirm);
            eventually(left, () -> list.getAdapter().getCount());
            assertTrue(!users.findViewById(R.id.tv_add_count).isShown()); // nothing ticked
            // Relies on the shared users' kar accounts following the logged-in user's number: if
            // that is 100, the first pass checks 101 and the second 102.
            assertTrue(get("/user/qbind?karAccount=" + (Integer.parseInt(SharedPreferencesHelper.getLastKarAccount(app())) + 3 - left))
                    .contains("\"set\":[]"));
        }
        tap(users, "返回");
        assertTrue(users.isFinishing());
    }

    @Test
    public void alarmsAddWithTimeDaysTagAndRingThenSwitchEditAndDelete() throws Exception {
        loginWithDevice(PHONE, PWD, "x7");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every MediaPlayer the app creates, so the ring preview's data
        // source can be read.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MusicPlayService service = Robolectric.buildService(MusicPlayService.class).create().get();
        // Binding to MusicPlayService now returns this live instance's binder, so the ring page
        // plays through a real service.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), MusicPlayService.class), service.onBind(null));
        Activity mgr = open(DeviceMgrFragment.class);
        tap(mgr, "闹钟管理");
        run(300);
        Activity alarms = go(mgr, AlarmMainFragment.class);
        // With no alarms, the page shows its empty view.
        eventually(View.VISIBLE, () -> alarms.findViewById(R.id.ll_alarm_no_data).getVisibility());

        tap(alarms, "添加");
        run(300);
        Activity editor = go(alarms, AlarmClockEditerFragment.class);
        TimePicker time = editor.findViewById(R.id.tp_alarm_clock_edit);
        time.setHour(7);
        time.setMinute(30);
        tap(editor, "重复");
        ListView days = popup().getContentView().findViewById(R.id.lv_alarm_content_edit);
        for (String day : new String[] {"周一", "周二", "周三", "周四", "周五"}) {
            tap(days, day);
        }
        popupClick(R.id.btn_alarm_edit_confirm);
        // Ticking Monday through Friday makes the repeat text read 工作日.
        assertEquals("工作日", text(editor, R.id.tv_alarm_clock_edite_time));
        tap(editor, "标签");
        Activity tag = go(editor, AlarmTagFragment.class);
        type(tag, R.id.et_tag_name, "上");
        tap(tag, "删除");
        // The delete control clears the tag field entirely.
        assertEquals("", text(tag, R.id.et_tag_name));
        type(tag, R.id.et_tag_name, "上学");
        click(tag, R.id.tv_complete);
        back(tag);
        tap(editor, "铃声");
        Activity rings = go(editor, AlarmClockEditerRingFragment.class);
        ListView ringList = rings.findViewById(R.id.lv_alarm_music_edit);
        // The ring list loads three rings from the server.
        eventually(3, () -> ringList.getAdapter().getCount());
        tap(rings, "欢快小号");
        run(500);
        // Tapping a ring previews it; the newest player must stream ring/2.wav from the server.
        assertEquals(DataSource.toDataSource(StandInServer.BASE_URL + "/ring/2.wav"), players.get(players.size() - 1).getDataSource());
        tap(rings, "确定");
        back(rings);
        assertEquals("欢快小号", text(editor, R.id.tv_alarm_clock_edite_bell_name));
        tap(editor, "确定");
        runUntil(editor::isFinishing);
        back(editor);
        ListView list = alarms.findViewById(R.id.lv_alarm_content);
        eventually(1, () -> list.getAdapter().getCount());
        assertEquals("07:30", field(list, R.id.tv_alarm_time));
        assertEquals("上学", field(list, R.id.tv_alarm_function));

        // The switch is on the row's own view, so the row built by row() carries its listener.
        row(list, 0).findViewById(R.id.iv_alarm_switch).performClick();
        eventually("未开启", () -> field(list, R.id.tv_alarm_time_do));

        tap(alarms, "编辑");
        run(300);
        // In edit mode, an item click opens the editor for that alarm.
        list.performItemClick(row(list, 0), 0, 0);
        editor = go(alarms, AlarmClockEditerFragment.class);
        ((TextView) editor.findViewById(R.id.et_alarm_clock_edite_maker)).setText("早饭");
        tap(editor, "重复");
        days = popup().getContentView().findViewById(R.id.lv_alarm_content_edit);
        // Monday through Friday are still ticked, so tapping Tuesday to Friday unticks them and
        // Sunday ticks it, leaving Monday and Sunday: 周一、周日.
        for (String day : new String[] {"周二", "周三", "周四", "周五", "周日"}) {
            tap(days, day);
        }
        popupClick(R.id.btn_alarm_edit_confirm);
        assertEquals("周一、周日", text(editor, R.id.tv_alarm_clock_edite_time));
        click(editor, R.id.text_right);
        runUntil(editor::isFinishing);
        back(editor);
        eventually("早饭", () -> field(list, R.id.tv_alarm_function));
        // the next ring sent is the first 07:30 still ahead on a Sunday or Monday
        Calendar ring = Calendar.getInstance();
        ring.set(Calendar.HOUR_OF_DAY, 7);
        ring.set(Calendar.MINUTE, 30);
        ring.set(Calendar.SECOND, 0);
        // Calendar numbers Sunday 1 and Monday 2, so only those days pass. E.g. on a Wednesday at
        // 10:00 today is skipped, then Thursday to Saturday, ending on Sunday 07:30.
        while (!ring.after(Calendar.getInstance()) || ring.get(Calendar.DAY_OF_WEEK) > Calendar.MONDAY) {
            ring.add(Calendar.DATE, 1);
        }
        String query = "reportJsonStr=" + URLEncoder.encode("{\"data\":{\"deviceId\":\"" + udid() + "\"}}", "UTF-8");
        // The regex keeps the 16 characters after expireTime, yyyy-MM-dd HH:mm; with the greedy
        // prefix it takes the last expireTime in the answer.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(ring.getTime()),
                get("/v1/alarmClock/query", query).replaceAll(".*\"expireTime\":\"(.{16}).*", "$1"));
        run(2000); // the device's change report (1009) reloads the list once more

        tap(alarms, "编辑");
        run(300);
        // The row delete control only marks the alarm; pressing complete sends the deletion.
        tap(list.getChildAt(0).findViewById(R.id.ll_delete));
        click(alarms, R.id.tv_complete);
        eventually(true, () -> get("/v1/alarmClock/query", query).contains("\"alarmClockList\":[]"));
        // The server list and the page list must both become empty.
        eventually(0, () -> list.getAdapter().getCount());
        tap(alarms, "返回");
        assertTrue(alarms.isFinishing());
    }

    /** A text of the first row of a list. */
    private static String field(ListView list, int id) {
        // Reads from a freshly built first row, which shows the adapter's current data.
        return ((TextView) row(list, 0).findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- branches

    @Test
    public void wrongCodeFailsAndCodeOfBoundDeviceCountsAsBound() throws Exception {
        loginWithDevice(PHONE, PWD, "x7");
        String udid = udid();
        Activity bind = open(DeviceBindFragment.class);
        // Picks a code certain to be wrong: 0000, unless the real code is 0000, then 9999.
        bindCode(bind, "0000".equals(get("/stand-in/device/code?udid=" + udid)) ? "9999" : "0000");
        eventually("绑定码错误", DeviceTest::toast);
        assertTrue(!bind.isFinishing());
        // Clears the fields last to first, as backspacing would.
        for (int id : new int[] {R.id.et_number_fourth, R.id.et_number_third, R.id.et_number_second, R.id.et_number_first}) {
            type(bind, id, "");
        }
        // With all fields empty, the bind button is disabled.
        assertTrue(!bind.findViewById(R.id.btn_bind_device).isEnabled());
        bindCode(bind, get("/stand-in/device/code?udid=" + udid));
        eventually("绑定设备成功", DeviceTest::toast);
        // Binding a device the user already has still counts as a success and sets result code
        // 666.
        assertEquals(666, shadowOf(bind).getResultCode());
        String set = get("/user/qbind?karAccount=" + SharedPreferencesHelper.getLastKarAccount(app()));
        // The device's udid occurs no more than once in the bound set, so binding again added no
        // second entry.
        assertEquals(set.indexOf(udid), set.lastIndexOf(udid));
    }

    @Test
    public void wifiPageWarnsOn5GhzAndNeedsPasswordApPageUsesTheHotspot() throws Exception {
        // 5 GHz, which opens a warning dialog on the setup page.
        wifi(5180);
        WifiConfiguration hotspot = new WifiConfiguration();
        hotspot.SSID = "myphone";
        hotspot.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        // Called by reflection because setWifiApConfiguration is not part of the public SDK; the
        // hotspot named myphone is then offered in AP mode.
        WifiManager.class.getMethod("setWifiApConfiguration", WifiConfiguration.class)
                .invoke(app().getSystemService(Context.WIFI_SERVICE), hotspot);
        loginWithDevice(PHONE, PWD, "x7");
        Activity config = open(ConfigNetMainFragment.class);
        // Drains starts made while loading, so the null check below sees only starts from the next
        // click.
        while (shadowOf(config).getNextStartedActivityForResult() != null) { }
        assertEquals("不支持5G网络", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        click(config, R.id.btn_configure_next);
        // Next without a password stays on the page and starts nothing.
        assertEquals("请输入Wi-Fi名称和密码", toast());
        assertEquals(null, shadowOf(config).getNextStartedActivityForResult());

        click(config, R.id.rb_use_ap);
        // The AP form is the second child of the frame and has its own name, password and next
        // views.
        View ap = ((ViewGroup) config.findViewById(R.id.fl_config_net)).getChildAt(1);
        tap(ap, "显示密码");
        assertEquals("myphone", ((TextView) ap.findViewById(R.id.et_wifi_name)).getText().toString());
        ((EditText) ap.findViewById(R.id.et_password)).setText("pw123456");
        assertTrue(((TextView) ap.findViewById(R.id.et_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        ap.findViewById(R.id.btn_configure_next).performClick();
        run(300);
        // The hotspot's name and password reach the network mode page joined by #!#.
        assertEquals("myphone#!#pw123456", go(config, NetworkModeFragment.class).getIntent().getStringExtra("ssidAndPassword"));
    }

    @Test
    public void alarmLimitAndDeviceWithoutAlarmSetting() throws Exception {
        loginWithDevice(PHONE, PWD, "x7");
        String udid = udid();
        // Seven alarms added by the device before the page opens.
        for (int i = 0; i < 7; i++) {
            deviceAlarm(udid);
        }
        Activity mgr = open(DeviceMgrFragment.class);
        click(mgr, R.id.rl_alarm_clock_mg);
        Activity alarms = go(mgr, AlarmMainFragment.class);
        ListView list = alarms.findViewById(R.id.lv_alarm_content);
        runUntil(() -> list.getAdapter().getCount() == 7);
        // An eighth added while the list is open must show up without any user action.
        deviceAlarm(udid); // the device reports the change (1009) and the list reloads
        eventually(8, () -> list.getAdapter().getCount());
        click(alarms, R.id.fb_create_new_alarm);
        Activity editor = go(alarms, AlarmClockEditerFragment.class);
        click(editor, R.id.text_right);
        // At eight alarms, saving a new one is refused with this toast.
        eventually("当前版本的设备仅可以添加8个闹钟", DeviceTest::toast);

        get("/stand-in/device/reminder?udid=" + udid + "&command=iot.command.app.skill.reminder.simplesetting");
        mgr = open(DeviceMgrFragment.class);
        // Opening the manager stores that command under cache_reminder.
        eventually("iot.command.app.skill.reminder.simplesetting", () -> UnisCacheUtils.getResult("cache_reminder"));
        click(mgr, R.id.rl_alarm_clock_mg);
        Activity simple = go(mgr, AlarmMainFragment.class);
        eventually(8, () -> ((ListView) simple.findViewById(R.id.lv_alarm_content)).getAdapter().getCount());
        // With this setting, the existing eight alarms are still listed but the create button is
        // hidden.
        assertEquals(View.GONE, simple.findViewById(R.id.fb_create_new_alarm).getVisibility());
    }
}
