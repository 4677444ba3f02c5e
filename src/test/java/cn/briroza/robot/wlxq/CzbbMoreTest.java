package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.playActivity.BadgeIntentService;
import cn.briroza.robot.app.czbb.playActivity.DeviceWaitActivity;
import cn.briroza.robot.app.czbb.ui.MainActivity;
import cn.briroza.robot.app.czbb.ui.activity.CallActivity;
import cn.briroza.robot.app.czbb.ui.activity.AddDeviceActivity;
import cn.briroza.robot.app.czbb.ui.activity.MyDeviceActivity;
import cn.briroza.robot.app.czbb.ui.activity.ParentcontrolActivity;
import cn.briroza.robot.app.czbb.ui.activity.RobotmindActivity;
import cn.briroza.robot.app.czbb.ui.activity.RzhiActivity;
import cn.briroza.robot.app.czbb.ui.activity.ShareActivity;
import cn.briroza.robot.app.czbb.ui.activity.SmallParentTipActivity;
import cn.briroza.robot.app.czbb.ui.activity.WaitCallActivity;
import cn.briroza.robot.app.czbb.ui.activity.WifiActivity;
import cn.briroza.robot.app.czbb.ui.activity.mychatActivity;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;

import stubs.server.StandInServer;

import static cn.briroza.robot.app.R.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Czbb (mode x7max) parent control, usage, devices, calls and monitor, family chat. */
public class CzbbMoreTest extends AppTestBase {
    /**
     * Mobile number and password used for both registration and login; the share screen is
     * expected to list this number as a family member.
     */
    static final String PHONE = "13900001414";
    /**
     * Id of the device that most tests bind first, which makes it the default one; openMain turns
     * it into the display name robot1.
     */
    static final String MID = "czbb-device-1";

    /**
     * Registers and logs in, gives the czbb account these devices (the first is default), picks x7max;
     * with devices it waits for the link and opens 我的, without it stays on 家庭互动.
     */
    private static MainActivity openMain(String... mids) throws Exception {
        // NettyManager keeps the context of its first caller: a new app (this test's) gets a new one
        java.lang.reflect.Field instance = cn.briroza.robot.app.czbb.netty.NettyManager.class.getDeclaredField("mInstance");
        // Reflection clears the static singleton so that the next getInstance call builds a fresh
        // instance bound to this test's application. It must happen before login, because login is
        // what starts the link.
        instance.setAccessible(true);
        instance.set(null, null);
        registerUser(PHONE, "secret14");
        Activity select = login(PHONE, "secret14");
        Context app = RuntimeEnvironment.getApplication();
        // A second login over HTTP sends the flushToken the app already stored, and only the token
        // from the response is used, as the token header for equipment/add.
        JsonObject login = JsonParser.parseString(http("/czbb/user/login", "mobile=" + PHONE + "&flushToken="
                + SharedPreferencesUtils.getflushToken(app), null)).getAsJsonObject();
        String token = login.getAsJsonObject("data").get("token").getAsString();
        for (String mid : mids) {
            // The display name comes from the id, for example czbb-device-1 becomes robot1 and
            // czbb-device-2 becomes robot2. The list assertions elsewhere depend on these names.
            http("/czbb/equipment/add", "mid=" + mid + "&midName=" + mid.replace("czbb-device-", "robot") + "&userType=dad", token);
        }
        select.findViewById(R.id.x7max).performClick();
        // The tap on the x7max mode needs time to settle before next() is asked for the started
        // MainActivity.
        run(200);
        MainActivity main = (MainActivity) next(select);
        // With no device there is nothing to link to, so the method returns before the online
        // wait, which could not succeed. It also stays on the home tab instead of opening mine.
        if (mids.length == 0) {
            return main;
        }
        // OLE_ONLINE in the IsOnline preference is taken as the sign that the device link is up.
        // Control and call features are expected only after that.
        runUntil(() -> "OLE_ONLINE".equals(online()));
        main.findViewById(id.mine).performClick();
        run(300);
        return main;
    }

    /**
     * A null form makes this a plain GET, and the token header is then never sent, since it is
     * only set inside the POST branch. A non-2xx answer makes getInputStream throw, which fails
     * the test.
     */
    private static String http(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes the whole body a single token. An empty body has no token, so
            // "" is returned instead of next() throwing.
            Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        }
    }

    private static String get(String path) throws Exception {
        return http(path, null, null);
    }

    /**
     * Returns the payload of the last frame the device received for that command number. The tests
     * compare against it with equals or a prefix.
     */
    private static String last(int cmd) throws Exception {
        return get("/stand-in/czbb/last?cmd=" + cmd);
    }

    /** The device goes on or off line; waits until the app knows. */
    private static void setOnline(boolean on) throws Exception {
        get("/stand-in/czbb/online?mid=" + MID + "&online=" + on);
        // The expected preference value follows the flag, so the wait works both ways: true waits
        // for OLE_ONLINE and false for OLE_OFFLINE.
        runUntil(() -> (on ? "OLE_ONLINE" : "OLE_OFFLINE").equals(online()));
    }

    private static java.util.Map<String, String> lastRequest(String path) {
        // Returns the form fields of the latest request to the path, or null if none has arrived
        // yet; the tests rely on that null.
        return StandInServer.lastRequest(path);
    }

    private static String online() {
        // Reads the link state straight from the app's own preferences file and gives "" while
        // nothing has been written.
        return RuntimeEnvironment.getApplication().getSharedPreferences("czbb_share_data", Context.MODE_PRIVATE).getString("IsOnline", "");
    }

    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Visits the tree depth first and appends each visible TextView's text followed by '|'.
     * Buttons, switches and edit fields count as TextViews, so a check such as "robot1|在线|电量"
     * asserts that the three texts are adjacent in tree order.
     */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            b.append(((TextView) v).getText()).append('|');
        }
        // The instanceof test in the loop condition stops leaf views at zero iterations.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The nearest clickable view around the text shown, or null. */
    private static View clickable(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            // Climbs from the matched text through its parents up to the first view that has a
            // click listener. The climb ends when a parent is no longer a View, such as the root's
            // ViewParent, in which case the search goes on in the children below.
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.hasOnClickListeners()) {
                    return c;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects the switches in depth-first layout order, so index 0 and index 1 are the first and
     * second switches on the screen.
     */
    private static void switches(View v, List<Switch> out) {
        if (v instanceof Switch) {
            out.add((Switch) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            switches(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Opens 我的设备 from the mine tab and waits for the list. */
    private static Activity devices(MainActivity main, String name) throws Exception {
        main.findViewById(id.shebei).performClick();
        Activity devices = next(main);
        runUntil(() -> shown(devices).contains(name));
        return devices;
    }

    /** Taps the device (details and default) and opens 家长控制 with the app list loaded. */
    private static Activity parentControl(MainActivity main) throws Exception {
        Activity devices = devices(main, "robot1");
        // Tapping the device row selects it and closes the list, which the following wait depends
        // on.
        clickable(devices.getWindow().getDecorView(), "robot1").performClick();
        runUntil(devices::isFinishing);
        assertTrue(devices.isFinishing());
        main.findViewById(id.jiazhang).performClick();
        Activity parent = next(main);
        // The activity is passed as the message, so a failure names which screen opened instead.
        assertTrue(String.valueOf(parent), parent instanceof ParentcontrolActivity);
        // Waits for the app list entry 小游戏 to appear, meaning the list has loaded from the server.
        runUntil(() -> shown(parent).contains("小游戏"));
        return parent;
    }

    private static List<Switch> switches(Activity a) {
        List<Switch> out = new ArrayList<>();
        switches(a.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void parentControlSwitchReachesTheDeviceOnlyWhileOnline() throws Exception {
        MainActivity main = openMain(MID);
        Activity parent = parentControl(main);
        // Content must be loaded and the empty placeholder absent before switches are counted by
        // index.
        assertTrue(shown(parent), shown(parent).contains("看动画") && !shown(parent).contains("暂无数据"));
        // The second switch belongs to the game app and starts off, so one click turns it on.
        Switch game = switches(parent).get(1);
        assertFalse(game.isChecked());
        game.performClick();
        // The toggle reaches the device as a 110019 frame naming the app's package.
        runUntil(() -> last(110019).contains("com.example.game"));
        assertTrue(last(110019), last(110019).startsWith("140000"));
        // A freshly built screen has to reload the state from the server, which proves the change
        // was saved and not just shown.
        Activity again = Robolectric.buildActivity(ParentcontrolActivity.class).setup().get();
        runUntil(() -> switches(again).size() == 2 && switches(again).get(1).isChecked());
        assertTrue(switches(again).get(1).isChecked());
        setOnline(false);
        // The frame count is captured as a string so it can be compared with the count after the
        // click; equal values mean no frame went out.
        String before = get("/stand-in/czbb/frames?cmd=110019");
        switches(again).get(0).performClick();
        run(300);
        assertEquals("设备不在线,不可控制", ShadowToast.getTextOfLatestToast());
        // While offline the switch is expected to stay as it was even though it was clicked.
        assertTrue(switches(again).get(0).isChecked());
        assertEquals(before, get("/stand-in/czbb/frames?cmd=110019"));
    }

    @Test
    public void usageTipOfTheDeviceLeadsToParentControl() throws Exception {
        MainActivity main = openMain(MID);
        parentControl(main).finish();
        // A time of 5400 s is 5400 / 3600 = 1.5 h, which is the 1.5小时 the tip below must show.
        assertEquals("1", get("/stand-in/czbb/usage?mid=" + MID + "&package=com.example.game&time=5400"));
        // A one-element array lets the lambda in runUntil store the activity it found, because
        // locals captured by lambdas must be effectively final.
        final Activity[] tip = new Activity[1];
        runUntil(() -> (tip[0] = next(main)) != null);
        assertTrue(String.valueOf(tip[0]), tip[0] instanceof SmallParentTipActivity);
        assertTrue(shown(tip[0]), shown(tip[0]).contains("<小游戏>已使用1.5小时"));
        tap(tip[0], "是");
        assertTrue(tip[0].isFinishing());
        // Answering 是 both closes the tip and opens parent control.
        assertTrue(String.valueOf(tip[0]), next(tip[0]) instanceof ParentcontrolActivity);
        get("/stand-in/czbb/usage?mid=" + MID + "&package=com.example.game&time=5400");
        runUntil(() -> (tip[0] = next(main)) != null);
        tap(tip[0], "否");
        assertTrue(tip[0].isFinishing());
        assertNull(next(tip[0]));
        // a report about another device shows nothing
        get("/stand-in/czbb/usage?mid=other&package=x&time=60");
        // After a fixed wait, instead of a condition, no screen may have opened for the unknown
        // device.
        run(500);
        assertNull(next(main));
    }

    @Test
    public void myDevicesDeleteOneAndAddByQrCode() throws Exception {
        MainActivity main = openMain(MID, "czbb-device-2");
        tap(main, "家庭互动");
        // The header shows the default device with its name, online state and battery as adjacent
        // texts.
        runUntil(() -> shown(main).contains("robot1|在线|电量"));
        // 邀请码: the default device's code, which a family member scans in 我的设备
        tap(main, "邀请码");
        Activity share = next(main);
        assertTrue(String.valueOf(share), share instanceof ShareActivity);
        // The QR image is decoded from its pixels, so the test checks what a scanner would
        // actually read.
        String invitation = qrCode(share.findViewById(id.share_qr));
        assertEquals("czbb:" + MID, invitation);
        runUntil(() -> shown(share).contains(PHONE));
        // a second member of the family scans the code with his phone and adds the device
        registerUser("13900001515", "secret15");
        String other = JsonParser.parseString(http("/czbb/user/login", "mobile=13900001515&flushToken=phone2", null))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        // Stripping the czbb: prefix, which is 5 characters, leaves the raw device id, the one the
        // other account adds.
        http("/czbb/equipment/add", "mid=" + invitation.substring("czbb:".length()) + "&midName=robot&userType=mother", other);
        tap(share, "返回");
        assertTrue(share.isFinishing());
        tap(main, "邀请码");
        Activity shared = next(main);
        runUntil(() -> shown(shared).contains("13900001515"));
        // Members are listed after the 邀请码 label in the order they joined, the owner first.
        assertTrue(shown(shared), shown(shared).contains("邀请码|" + PHONE + "|13900001515|"));
        tap(shared, "返回");
        tap(main, "我的设备");
        Activity devices = next(main);
        runUntil(() -> shown(devices).contains("robot2"));
        // Both devices are listed and the empty placeholder is absent before one is deleted.
        assertTrue(shown(devices), shown(devices).contains("robot1") && !shown(devices).contains("暂无数据"));
        delete(devices, "robot2");
        runUntil(() -> !shown(devices).contains("robot2"));
        assertTrue(shown(devices), shown(devices).contains("robot1") && !shown(devices).contains("robot2"));
        // the default one: the tab's header shows no device
        delete(devices, "robot1");
        // The check is made on the main screen, not the list, since deleting the default device
        // must clear the header there.
        runUntil(() -> !shown(main).contains("robot1"));
        assertFalse(shown(main), shown(main).contains("robot1") || shown(main).contains("在线") || shown(main).contains("电量"));
        devices.findViewById(id.bind).performClick();
        Intent capture = Shadows.shadowOf(devices).getNextStartedActivity();
        // The scanner's result is delivered as if the capture screen had returned it; Robolectric
        // does not run the started scanner.
        Shadows.shadowOf(devices).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "hello"));
        // Text without the czbb: prefix is rejected with a toast and starts nothing.
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(devices).getNextStartedActivity());
        devices.findViewById(id.bind).performClick();
        capture = Shadows.shadowOf(devices).getNextStartedActivity();
        Shadows.shadowOf(devices).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", invitation));
        Activity add = next(devices);
        assertTrue(String.valueOf(add), add instanceof AddDeviceActivity);
        // A valid code opens the add screen with the id taken from the code.
        assertEquals(MID, add.getIntent().getStringExtra(Const.EXTRA_MID));
    }

    /** Long-presses the device in the list and confirms its deletion. */
    private static void delete(Activity devices, String name) {
        // Deletion starts from a long press on the device's row, which is found through its name.
        clickable(devices.getWindow().getDecorView(), name).performLongClick();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button confirms the deletion; the dialog is assumed to be the latest
        // one shown.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The text of the QR code the image shows, read as a camera would. */
    private static String qrCode(ImageView image) throws Exception {
        // Expects a BitmapDrawable; any other drawable makes the cast throw.
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The ARGB pixels are turned into luminance and binarized, then decoded. If no QR code is
        // found, the decode throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
    }

    private static int frames(int cmd) throws Exception {
        // The server answers with the bare count of frames sent for that command; any other text
        // makes parseInt throw.
        return Integer.parseInt(get("/stand-in/czbb/frames?cmd=" + cmd));
    }

    /** Opens the 家庭互动 tab and taps the button (监控 or 视频通话): the calling screen. */
    private static Activity callFromHome(MainActivity main, String button) throws Exception {
        tap(main, "家庭互动");
        // Switching tabs needs a short run before the tab's buttons can be found by their text.
        run(300);
        tap(main, button);
        return next(main);
    }

    /** 监控 from the 家庭互动 tab, accepted by the robot: the monitor screen it opens. */
    private static ActivityController<RobotmindActivity> monitor(MainActivity main) throws Exception {
        Activity calling = callFromHome(main, "监控");
        // The calling screen closes itself once the call has been placed, and only then does the
        // waiting screen appear.
        runUntil(calling::isFinishing);
        Activity waiting = next(main);
        assertTrue(shown(waiting), shown(waiting).contains("等待对方接听..."));
        // The server makes the robot accept the call with command 120006 and answers "1".
        assertEquals("1", get("/stand-in/czbb/video?mid=" + MID + "&cmd=120006"));
        runUntil(waiting::isFinishing);
        // Robolectric only records the intent that starts the monitor, so the screen is built from
        // that intent by hand. The controller is returned so the caller can destroy it later.
        Intent open = Shadows.shadowOf(waiting).getNextStartedActivity();
        assertEquals(RobotmindActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(RobotmindActivity.class, open).setup();
    }

    @Test
    public void monitorChatGoesOutOnlyOnlineOrWhenResent() throws Exception {
        // a new user without a device, 我的 never opened: 使用记录 on 家庭互动 leads to my devices
        MainActivity main = openMain();
        tap(main, "使用记录");
        Activity devices = next(main);
        assertTrue(String.valueOf(devices), devices instanceof MyDeviceActivity);
        // the robot's code is scanned, the device added and made the default
        tap(devices.findViewById(id.bind));
        Intent capture = Shadows.shadowOf(devices).getNextStartedActivity();
        Shadows.shadowOf(devices).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "czbb:" + MID));
        // peek leaves the intent queued, unlike getNext. The intent is kept so the add screen's
        // result can be delivered back to the list later.
        Intent toAdd = Shadows.shadowOf(devices).peekNextStartedActivity();
        Activity add = next(devices);
        // The relation list is a RecyclerView that only creates its rows after a layout pass, so
        // it is laid out before its text is read.
        runUntil(() -> texts(laidOut(add.findViewById(id.recyclerView))).contains("妈妈"));
        clickable(add.getWindow().getDecorView(), "妈妈").performClick();
        ((EditText) add.findViewById(id.midName)).setText("robot1");
        clickable(add.getWindow().getDecorView(), "添加").performClick();
        runUntil(add::isFinishing);
        // The add screen's result code is passed to the list by hand, which makes it refresh and
        // show robot1.
        Shadows.shadowOf(devices).receiveResult(toAdd, Shadows.shadowOf(add).getResultCode(), null);
        runUntil(() -> shown(devices).contains("robot1"));
        clickable(devices.getWindow().getDecorView(), "robot1").performClick();
        runUntil(() -> shown(main).contains("robot1|在线"));
        Activity mind = monitor(main).get();
        run(300);
        // the device is not reached over TUTK: the monitor shows its not-connected cover
        assertEquals(View.VISIBLE, mind.findViewById(id.nocontrol).getVisibility());
        EditText input = mind.findViewById(id.input_text);
        input.setText("宝宝好");
        tap(mind, "发送");
        runUntil(() -> "宝宝好".equals(last(110017)));
        assertEquals("宝宝好", last(110017));
        setOnline(false);
        input.setText("再见");
        mind.findViewById(id.send).performClick();
        run(300);
        // shown locally (both messages), sent only while online
        assertEquals(2, chatLines(mind));
        assertEquals(1, frames(110017));
        // the line that did not go out carries a resend mark, which sends it once the device is back
        View resend = ((ViewGroup) laidOut(mind.findViewById(id.msg_recycle_view))).getChildAt(1).findViewById(id.usr_status);
        assertEquals("宝宝不在线,发送失败", ShadowToast.getTextOfLatestToast());
        resend.performClick();
        // A resend while the device is still offline gets its own toast and sends nothing.
        assertEquals("宝宝不在线,重新发送失败", ShadowToast.getTextOfLatestToast());
        setOnline(true);
        resend.performClick();
        runUntil(() -> frames(110017) == 2);
        assertEquals("再见", last(110017));
        // A successful resend sends exactly one more frame and hides the mark.
        assertEquals(View.GONE, resend.getVisibility());
        // video would be decoded by TUTKMedia: its licence check refuses this app
        Error refused = null;
        try {
            // Only the fact that an Error is thrown is checked, not its kind.
            com.tutk.libTUTKMedia.TUTKMedia.TK_getInstance();
        } catch (Error e) {
            refused = e;
        }
        assertTrue(String.valueOf(refused), refused != null);
    }

    private static View laidOut(View v) {
        // Exact 1080×1920 specs followed by layout force a full pass, so that RecyclerViews bind
        // their rows and views get real sizes and positions.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    private static void robotSays(String text) throws Exception {
        get("/stand-in/czbb/robotSays?mid=" + MID + "&text=" + URLEncoder.encode(text, "UTF-8"));
    }

    private static int chatLines(Activity mind) {
        // Counts the adapter's items, which include rows that are not laid out.
        return ((android.support.v7.widget.RecyclerView) mind.findViewById(id.msg_recycle_view)).getAdapter().getItemCount();
    }

    @Test
    public void familyChatPullsTheLinesOfTheDeviceAndItsReminderOpensTheChat() throws Exception {
        MainActivity main = openMain(MID);
        Activity first = monitor(main).get();
        run(300);
        // A new chat starts empty, so the two-line count that follows comes only from this
        // exchange.
        assertEquals(0, chatLines(first));
        ((EditText) first.findViewById(id.input_text)).setText("宝宝好");
        first.findViewById(id.send).performClick();
        runUntil(() -> frames(110017) == 1);
        robotSays("爸爸好");
        // the platform tells of the new line (150001): the open chat pulls it
        runUntil(() -> chatLines(first) == 2);
        first.findViewById(id.iv_back).performClick();
        Activity again = monitor(main).get();
        // A reopened monitor must pull the same two lines again from the server.
        runUntil(() -> chatLines(again) == 2);
        assertEquals(2, chatLines(again));
        String lines = texts(laidOut(again.findViewById(id.msg_recycle_view)));
        assertTrue(lines, lines.contains("宝宝好") && lines.contains("爸爸好"));
        // a later line is reminded (on phones showing the badge by a notification); the reminder opens the chat
        ShadowBuild.setManufacturer("Xiaomi");
        robotSays("吃饭了");
        runUntil(() -> Shadows.shadowOf(again.getApplication()).peekNextStartedService() != null);
        // The started service intent is replayed through a service built by hand; handleIntent
        // runs it synchronously.
        Robolectric.buildIntentService(BadgeIntentService.class, Shadows.shadowOf(again.getApplication()).getNextStartedService())
                .create().handleIntent();
        NotificationManager bar = (NotificationManager) again.getSystemService(Context.NOTIFICATION_SERVICE);
        // The intent saved in the notification's PendingIntent is what a tap on the notification
        // would open.
        Intent tap = Shadows.shadowOf(Shadows.shadowOf(bar).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Activity chat = Robolectric.buildActivity(mychatActivity.class, tap).setup().get();
        runUntil(() -> chatLines(chat) == 3);
        assertTrue(texts(laidOut(chat.findViewById(id.msg_recycle_view))).contains("吃饭了"));
        // Opening the chat must clear the reminder notification.
        assertEquals(0, Shadows.shadowOf(bar).getAllNotifications().size());
    }

    @Test
    public void videoCallFromTheHomeTabWaitsAndHangsUpOfflineAndBusyAreTold() throws Exception {
        MainActivity main = openMain(MID);
        Activity calling = callFromHome(main, "视频通话");
        assertTrue(shown(calling), shown(calling).contains("正在呼叫..."));
        runUntil(calling::isFinishing);
        // Placing the call sends one 110010 frame.
        assertEquals(1, frames(110010));
        Activity waiting = next(main);
        assertTrue(String.valueOf(waiting), waiting instanceof WaitCallActivity);
        assertTrue(shown(waiting), shown(waiting).contains("等待对方接听..."));
        waiting.findViewById(id.wait_hangup).performClick();
        // Hanging up while waiting sends one 110013 frame and closes the waiting screen.
        runUntil(() -> frames(110013) == 1);
        assertEquals(1, frames(110013));
        assertTrue(waiting.isFinishing());
        get("/stand-in/czbb/busy?mid=" + MID + "&busy=true");
        callFromHome(main, "视频通话");
        runUntil(() -> "对方正在通话中".equals(ShadowToast.getTextOfLatestToast()));
        // A busy device refuses the call, and the attempt is saved as a call record with status 5.
        runUntil(() -> lastRequest("/czbb/callRecord/save") != null);
        assertEquals("5", lastRequest("/czbb/callRecord/save").get("status"));
        setOnline(false);
        callFromHome(main, "视频通话");
        runUntil(() -> "对方不在线".equals(ShadowToast.getTextOfLatestToast()));
        // The wait is for status 4 specifically, because until the new record arrives, lastRequest
        // still holds the busy attempt's status 5.
        runUntil(() -> "4".equals(lastRequest("/czbb/callRecord/save").get("status")));
        assertEquals("4", lastRequest("/czbb/callRecord/save").get("status"));
    }

    /** A finger goes down on (or lifts from) the word shown on the screen, at its place. */
    private static void press(Activity screen, String word, int action) {
        // The overload that returns the View showing the word comes from the base class.
        View v = shown(screen.getWindow().getDecorView(), word);
        assertTrue("not shown: " + word, v != null);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The event goes to the root view at the centre of the word's view, so normal touch
        // dispatch delivers it. For a view at (100, 200) of size 80×40, the point is (140, 220).
        // The action decides between press and release.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
    }

    @Test
    public void monitorFromTheHomeTabPadsSendTheirCommandsAndItEndsWithItsRecord() throws Exception {
        MainActivity main = openMain(MID);
        get("/stand-in/czbb/busy?mid=" + MID + "&busy=true");
        callFromHome(main, "监控");
        runUntil(() -> lastRequest("/czbb/monitorRecord/save") != null);
        // A busy monitor attempt is saved as a monitor record with status 3, never as a call
        // record.
        assertEquals("3", lastRequest("/czbb/monitorRecord/save").get("status"));
        assertNull(lastRequest("/czbb/callRecord/save"));
        get("/stand-in/czbb/busy?mid=" + MID + "&busy=false");
        ActivityController<RobotmindActivity> monitor = monitor(main);
        Activity mind = monitor.get();
        tap(mind, "监控");
        press(mind, "前进", MotionEvent.ACTION_DOWN);
        runUntil(() -> last(110019).startsWith("2312"));
        // Each pad press and release sends its own 110019 payload; the exact strings, including
        // the trailing space, are compared.
        assertEquals("2312 ", last(110019));
        press(mind, "前进", MotionEvent.ACTION_UP);
        runUntil(() -> last(110019).startsWith("2320"));
        assertEquals("2320 ", last(110019));
        tap(mind, "回正");
        runUntil(() -> last(110019).startsWith("2327"));
        assertEquals("2327 ", last(110019));
        // full screen: its own pads, and 返回 to the small view
        tap(mind, "全屏");
        // The full-screen layout needs a moment before its pads can be found by text.
        run(100);
        press(mind, "上", MotionEvent.ACTION_DOWN);
        runUntil(() -> last(110019).startsWith("2323"));
        assertEquals("2323 ", last(110019));
        press(mind, "上", MotionEvent.ACTION_UP);
        runUntil(() -> last(110019).startsWith("2325"));
        assertEquals("2325 ", last(110019));
        tap(mind, "返回");
        // The first 返回 in full screen only brings back the small view; a second 返回 ends the
        // monitor.
        assertEquals(View.VISIBLE, mind.findViewById(id.robotmind).getVisibility());
        // The hang-up count is taken before leaving, so the wait can tell that a new 110013 frame
        // went out.
        int hangUps = frames(110013);
        tap(mind, "返回");
        runUntil(() -> frames(110013) > hangUps && last(110019).startsWith("120008"));
        assertEquals("120008 ", last(110019));
        // The monitor record with status 1 is saved only once the screen is destroyed, which the
        // test does through the controller.
        monitor.destroy();
        runUntil(() -> "1".equals(lastRequest("/czbb/monitorRecord/save").get("status")));
        assertEquals(MID, lastRequest("/czbb/monitorRecord/save").get("toId"));
    }

    @Test
    public void wifiCodeReadByTheDeviceLeadsToAddingIt() throws Exception {
        MainActivity main = openMain(MID);
        // the phone is on the network "home"
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID("home");
        WifiManager phone = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The phone's connection reports the SSID home and an empty scan list, which the Wi-Fi
        // screen uses to fill in the name.
        Shadows.shadowOf(phone).setConnectionInfo(info);
        Shadows.shadowOf(phone).setScanResults(new ArrayList<>());
        Activity devices = devices(main, "robot1");
        devices.findViewById(id.bbrz_button).performClick();
        // The menu opened by bbrz_button is a PopupWindow, so its wifi item is reached through the
        // application's latest popup.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id.wifi).performClick();
        Activity wifi = next(devices);
        assertTrue(String.valueOf(wifi), wifi instanceof WifiActivity);
        assertEquals("home", ((EditText) wifi.findViewById(id.name)).getText().toString());
        ((EditText) wifi.findViewById(id.password)).setText("1234567");
        wifi.findViewById(id.button).performClick();
        // Seven characters are refused; the password must have at least 8.
        assertEquals("密码长度小于8位", ShadowToast.getTextOfLatestToast());
        ((EditText) wifi.findViewById(id.password)).setText("secret123");
        wifi.findViewById(id.button).performClick();
        // A valid password hides the form, and the QR code image takes its place.
        assertEquals(View.GONE, wifi.findViewById(id.wifi).getVisibility());
        // the robot's camera reads the code on the screen
        String code = qrCode(wifi.findViewById(id.erweima));
        // The code is the SSID, the password and a number, separated by semicolons.
        assertTrue(code, code.matches("home;secret123;\\d+"));
        // A new device, czbb-device-9, reports the code it read; the app is then expected to open
        // the add screen by itself.
        assertEquals("1", get("/stand-in/czbb/wifi?mid=czbb-device-9&code=" + URLEncoder.encode(code, "UTF-8")));
        runUntil(() -> Shadows.shadowOf(wifi).peekNextStartedActivity() != null);
        Intent toAdd = Shadows.shadowOf(wifi).peekNextStartedActivity();
        Activity add = next(wifi);
        assertEquals("czbb-device-9", add.getIntent().getStringExtra(Const.EXTRA_MID));
        // The wait is for 外婆 so that the relation list is fully filled before 妈妈 is chosen.
        runUntil(() -> texts(laidOut(add.findViewById(id.recyclerView))).contains("外婆"));
        clickable(add.getWindow().getDecorView(), "妈妈").performClick();
        ((EditText) add.findViewById(id.midName)).setText("robot9");
        clickable(add.getWindow().getDecorView(), "添加").performClick();
        runUntil(add::isFinishing);
        // Choosing 妈妈 is sent as userType mother along with the id that was read from the code.
        assertEquals("czbb-device-9 mother", lastRequest("/czbb/equipment/add").get("mid") + " "
                + lastRequest("/czbb/equipment/add").get("userType"));
        Shadows.shadowOf(wifi).receiveResult(toAdd, Shadows.shadowOf(add).getResultCode(), null);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Once the add screen's result is delivered, the Wi-Fi screen confirms with a toast and
        // returns to MainActivity.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(wifi).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ringUpFromTheRobotIsAnsweredAndHungUp() throws Exception {
        MainActivity main = openMain(MID);
        assertEquals("1", get("/stand-in/czbb/ring?mid=" + MID));
        // The ring from the robot shows up as one 110011 frame before the ringing screen opens.
        runUntil(() -> frames(110011) == 1);
        assertEquals(1, frames(110011));
        final Activity[] ringing = new Activity[1];
        runUntil(() -> (ringing[0] = next(main)) != null);
        assertTrue(String.valueOf(ringing[0]), ringing[0] instanceof DeviceWaitActivity);
        assertTrue(shown(ringing[0]), shown(ringing[0]).contains("邀请您视频通话"));
        ringing[0].findViewById(id.wait_accept).performClick();
        // Accepting sends 120006, the same payload the robot used to accept the monitor call.
        runUntil(() -> last(110019).startsWith("120006"));
        Activity call = next(ringing[0]);
        assertTrue(String.valueOf(call), call instanceof CallActivity);
        press(call, "上", MotionEvent.ACTION_DOWN);
        runUntil(() -> last(110019).startsWith("2323"));
        assertEquals("2323 ", last(110019));
        press(call, "上", MotionEvent.ACTION_UP);
        runUntil(() -> last(110019).startsWith("2325"));
        assertEquals("2325 ", last(110019));
        tap(call, "切到语音");
        // The 回正 pad still works after switching to voice.
        tap(call, "回正");
        runUntil(() -> last(110019).startsWith("2327"));
        assertEquals("2327 ", last(110019));
        tap(call, "挂断");
        runUntil(() -> frames(110013) == 1 && lastRequest("/czbb/callRecord/save") != null);
        // Hanging up sends 110013 and a 120005 payload, and saves a call record with status 1.
        assertTrue(last(110019), last(110019).startsWith("120005"));
        assertEquals("1", lastRequest("/czbb/callRecord/save").get("status"));
        assertTrue(call.isFinishing());
    }

    @Test
    public void appUsageByDayWeekAndMonth() throws Exception {
        MainActivity main = openMain(MID);
        get("/stand-in/czbb/usage?mid=" + MID + "&package=com.example.cartoon&time=600");
        get("/stand-in/czbb/usage?mid=" + MID + "&package=com.example.game&time=5400");
        get("/stand-in/czbb/usage?mid=" + MID + "&package=com.example.game&time=60");
        // The usage reports are sent before the screens open, so the list is loaded with all
        // three.
        Activity parent = parentControl(main);
        tap(parent, "使用记录");
        Activity usage = next(parent);
        assertTrue(String.valueOf(usage), usage instanceof RzhiActivity);
        runUntil(() -> shown(usage).contains("小游戏"));
        String shown = shown(usage);
        // the longest used app first: 5460 s in two openings, 90% of the day's 6060 s
        assertTrue(shown, shown.contains("小游戏|01小时31分钟|2次|90%") && !shown.contains("暂无数据"));
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // The day view is selected at first: its marker is VISIBLE and the week marker is
        // INVISIBLE, compared as one string.
        assertEquals(View.VISIBLE + " " + View.INVISIBLE, usage.findViewById(id.day_iv).getVisibility() + " " + usage.findViewById(id.week_iv).getVisibility());
        tap(usage, "一周");
        runUntil(() -> lastRequest("/czbb/behavior/list") != null
                && day.format(new java.util.Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000))
                .equals(lastRequest("/czbb/behavior/list").get("startTime")));
        tap(usage, "一个月");
        runUntil(() -> day.format(new java.util.Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000))
                .equals(lastRequest("/czbb/behavior/list").get("startTime")));
        assertEquals(day.format(new java.util.Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000)),
                lastRequest("/czbb/behavior/list").get("startTime"));
        // The month list is expected to show the same leading row as the day view.
        runUntil(() -> shown(usage).contains("小游戏|01小时31分钟|2次|90%"));
        assertTrue(shown(usage), shown(usage).contains("小游戏|01小时31分钟|2次|90%"));
        // Exactly one period marker is shown, the month's.
        assertTrue(usage.findViewById(id.mounth_iv).isShown() && !usage.findViewById(id.day_iv).isShown() && !usage.findViewById(id.week_iv).isShown());
        tap(usage, "返回");
        // 返回 closes the usage screen.
        assertTrue(usage.isFinishing());
    }
}
