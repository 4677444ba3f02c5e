package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

import cn.briroza.robot.app.czbb.logic.bean.Songlistbean;
import cn.briroza.robot.app.czbb.netty.NettyClient;
import cn.briroza.robot.app.czbb.ui.MainActivity;
import cn.briroza.robot.app.czbb.ui.activity.FloatingService;
import cn.briroza.robot.app.czbb.ui.activity.PlaypushActivity;
import cn.briroza.robot.app.czbb.ui.activity.TimeclockActivity;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;

import stubs.server.StandInServer;

import static cn.briroza.robot.app.R.drawable;
import static cn.briroza.robot.app.R.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Czbb (mode x7max) main screen and device-platform link, music push, player, picture books, mine. */
public class CzbbTest extends AppTestBase {
    /**
     * The one-argument openMain registers this same number in every test that uses it.
     */
    static final String PHONE = "13900001313";
    /**
     * The device id that gets bound, and the only device that setOnline switches.
     */
    static final String MID = "czbb-device-1";

    /** Registers and logs in, gives the czbb account a device (unless null), picks x7max. */
    private static MainActivity openMain(String mid) throws Exception {
        return openMain(PHONE, mid);
    }

    /**
     * The order is required: the account must exist and be logged in before the czbb login call,
     * because that call sends the flushToken the app login stored. The device is bound with the
     * czbb token before x7max is picked. A null mid skips the binding, so the main screen opens
     * with no device.
     */
    private static MainActivity openMain(String phone, String mid) throws Exception {
        registerUser(phone, "secret13");
        Activity select = login(phone, "secret13");
        if (mid != null) {
            Context app = RuntimeEnvironment.getApplication();
            JsonObject login = JsonParser.parseString(http("/czbb/user/login", "mobile=" + phone + "&flushToken="
                    + SharedPreferencesUtils.getflushToken(app), null)).getAsJsonObject();
            String token = login.getAsJsonObject("data").get("token").getAsString();
            // The binding reply is not checked. A failed call still throws, because http reads the
            // response stream.
            http("/czbb/equipment/add", "mid=" + mid + "&midName=robot&userType=dad", token);
        }
        // R here resolves to this package's own resource class, not the statically imported app
        // R.id used elsewhere.
        select.findViewById(R.id.x7max).performClick();
        run(200);
        Activity main = next(select);
        // The message names whatever opened instead, so a wrong screen shows up in the failure.
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return (MainActivity) main;
    }

    /**
     * A null form makes a plain GET with no body and no token header, since the token is only sent
     * together with a form. An empty form "" still calls setDoOutput, which turns the request into
     * a POST with an empty body, as /czbb/user/get uses it. An error status makes getInputStream
     * throw, so a failing call fails the test.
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
            // With the "\A" delimiter the whole body is one token. An empty body has no token and
            // gives "".
            Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Frames of this command the device platform received from the app. */
    private static int frames(int cmd) throws Exception {
        return Integer.parseInt(http("/stand-in/czbb/frames?cmd=" + cmd, null, null));
    }

    private static String online() {
        // Gives "" while the app has never written the flag, so that value is neither OLE_ONLINE
        // nor OLE_OFFLINE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("czbb_share_data", Context.MODE_PRIVATE).getString("IsOnline", "");
    }

    private static String texts(View v) {
        // Depth first, in child order, each shown TextView adds its text and a '|'. Buttons and
        // edit fields are TextViews too, so assertions on the exact joined text, such as
        // "robot|在线|电量：80%|", depend on the layout's order.
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Clicks the nearest clickable view around the text shown; false if the text is not shown. */
    private static boolean clickText(View v, String text) {
        // Only a whole-text match counts. From the match it walks up the parents to the first view
        // with a click listener and returns that click's result.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            // The walk ends at the decor view, whose parent is not a View.
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.hasOnClickListeners()) {
                    return c.performClick();
                }
            }
        }
        // A matching text with no clickable ancestor falls through here, so the search goes on in
        // the remaining children.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The picture that the image view shows (a drawable id). */
    private static int picture(View window, int viewId) {
        // The cast fails if the id belongs to some view other than an ImageView.
        return Shadows.shadowOf(((ImageView) window.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static boolean click(Activity a, String text) {
        // Only the activity's own window is searched, so a dialog's text is not found here. answer
        // searches the dialog's decor view instead.
        return clickText(a.getWindow().getDecorView(), text);
    }

    /** The platform says the device went on or off line; waits until the app knows. */
    private static void setOnline(boolean on) throws Exception {
        http("/stand-in/czbb/online?mid=" + MID + "&online=" + on, null, null);
        waitOnline(on);
    }

    private static void waitOnline(boolean on) throws Exception {
        // Compares against the exact stored strings. A flag that was never set matches neither.
        runUntil(() -> (on ? "OLE_ONLINE" : "OLE_OFFLINE").equals(online()));
    }

    /**
     * The link logs in exactly once and names the Android client in that frame, and the main
     * screen shows the device with the battery it reported.
     */
    @Test
    public void mainScreenLogsInOnTheLinkShowsTheDeviceAndMusicPush() throws Exception {
        MainActivity main = openMain(MID);
        waitOnline(true);
        assertEquals("OLE_ONLINE", online());
        // Exactly one 110009 frame has arrived since the main screen opened.
        assertEquals(1, frames(110009));
        assertTrue(http("/stand-in/czbb/last?cmd=110009", null, null).contains("CLIENT_MOBILE_ANDROID"));
        // 家庭互动: the default device, its state on the platform and the battery it reports (121001)
        runUntil(() -> shown(main).contains("电量：80%"));
        // The exact joined text fixes the order name, state, battery, then the two buttons.
        assertTrue(shown(main), shown(main).contains("robot|在线|电量：80%|监控|视频通话|"));
        assertTrue(click(main, "内容点播"));
        // The content grid loads asynchronously, so the wait comes first and the assert repeats
        // the check with the screen text as its message.
        runUntil(() -> shown(main).matches(".*内容点播.*宝宝最爱.*儿歌.*"));
        assertTrue(shown(main), shown(main).matches(".*内容点播.*宝宝最爱.*儿歌.*"));
    }

    @Test
    public void linkLogsInAgainAfterThePlatformDropsIt() throws Exception {
        openMain(MID);
        waitOnline(true);
        assertEquals("1", http("/stand-in/czbb/drop", null, null));
        runUntil(() -> frames(110009) == 2);
        assertEquals(2, frames(110009));
        runUntil(() -> frames(110022) == 2);
        assertEquals(2, frames(110022));
    }

    /** Nothing went over the link for a while: its idle watch fires. */
    private static void idleLink() throws Exception {
        // The private mChannel field is read by reflection, so renaming it in NettyClient breaks
        // this helper.
        io.netty.channel.Channel link = ReflectionHelpers.getField(NettyClient.getInstance(), "mChannel");
        // Sends the writer-idle event through the pipeline as Netty's IdleStateHandler would,
        // without waiting through real idle time.
        link.pipeline().fireUserEventTriggered(io.netty.handler.timeout.IdleStateEvent.WRITER_IDLE_STATE_EVENT);
    }

    @Test
    public void idleLinkSendsHeartbeatsAndOneUnansweredFor5sDropsIt() throws Exception {
        openMain(MID);
        waitOnline(true);
        idleLink();
        runUntil(() -> frames(101) == 1);
        // 6 s after an answered heartbeat there is still a single 110009 frame, so no reconnect
        // happened.
        run(6000);
        assertEquals(1, frames(110009));
        http("/stand-in/czbb/hung?hung=true", null, null);
        idleLink();
        runUntil(() -> frames(101) == 2);
        // 4 s stays under the 5 s in the test name, so the count must still be 1. Only after that
        // wait may the second login arrive.
        run(4000);
        assertEquals(1, frames(110009));
        runUntil(() -> frames(110009) == 2);
        assertEquals(2, frames(110009));
    }

    /**
     * With no device bound, one 110009 frame is sent, no 110022 frame is sent, and the flag never
     * reads OLE_ONLINE.
     */
    @Test
    public void withoutDeviceTheLinkLogsInButSyncsNothing() throws Exception {
        openMain(null);
        runUntil(() -> frames(110009) == 1);
        // The extra second gives any late frame time to arrive before the counts are checked.
        run(1000);
        assertEquals(1, frames(110009));
        assertEquals(0, frames(110022));
        assertFalse("OLE_ONLINE".equals(online()));
    }

    /** Opens the album of "更多" > 英语儿歌 > 英语儿歌精选 from the main screen. */
    private static Activity englishAlbum(MainActivity main) throws Exception {
        // Each page loads asynchronously, so every step waits for its text before it clicks.
        assertTrue(click(main, "内容点播"));
        runUntil(() -> shown(main).contains("宝宝最爱"));
        assertFalse(shown(main).contains("英语儿歌")); // the grid shows six categories
        assertTrue(click(main, "更多"));
        Activity more = next(main);
        // The list only lays out visible rows, and texts skips hidden views. Scrolling to position
        // 6 brings the entry into view so that it can be found and clicked.
        find(more.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class).scrollToPosition(6);
        runUntil(() -> shown(more).contains("英语儿歌"));
        assertTrue(shown(more), click(more, "英语儿歌"));
        Activity category = next(more);
        runUntil(() -> shown(category).contains("英语儿歌精选"));
        assertTrue(click(category, "英语儿歌精选"));
        Activity album = next(category);
        runUntil(() -> shown(album).contains("Bingo"));
        return album;
    }

    /**
     * The list page reads top-down (返回 above the list), each row takes the list's full width and
     * shows no word of the layout's own.
     */
    private static void listPage(Activity page) {
        // Only the rows already laid out are checked. An empty list passes the width loop.
        ViewGroup list = find(page.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        int[] back = new int[2], at = new int[2];
        shown(page.getWindow().getDecorView(), "返回").getLocationInWindow(back);
        list.getLocationInWindow(at);
        // Window y coordinates: 返回 must start above the list's top. The message prints both
        // values.
        assertTrue(back[1] + " " + at[1], back[1] < at[1]);
        assertFalse(shown(page), shown(page).contains("专辑简介"));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(list.getWidth(), list.getChildAt(i).getWidth());
        }
    }

    /** Drags the bar to the value and lets go, as a finger would. */
    private static void drag(SeekBar bar, int progress) {
        // setProgress alone is not a user change. The listener's start and stop calls that follow
        // let any code that reacts when the finger lifts see the new value.
        bar.setProgress(progress);
        // Read by reflection from SeekBar's private field. A bar with no listener makes the next
        // line throw NullPointerException.
        SeekBar.OnSeekBarChangeListener l = ReflectionHelpers.getField(bar, "mOnSeekBarChangeListener");
        l.onStartTrackingTouch(bar);
        l.onStopTrackingTouch(bar);
    }

    private static <T extends View> T popup(int viewId) {
        // Searches only the most recent popup window. The generic type is inferred at each call,
        // so a wrong view type fails at the assignment.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(viewId);
    }

    private static String lastCommand() throws Exception {
        return http("/stand-in/czbb/last?cmd=110019", null, null);
    }

    /**
     * While the device is offline, tapping a track only shows the offline toast. Once it is online
     * again, the player opens, follows the device's reports and holds its time while paused.
     */
    @Test
    public void albumMoreLeadsToATrackThatPlaysOnlyOnAnOnlineDevice() throws Exception {
        MainActivity main = openMain(MID);
        waitOnline(true);
        Activity album = englishAlbum(main);
        setOnline(false);
        assertTrue(click(album, "Bingo"));
        assertEquals(album.getString(cn.briroza.robot.app.R.string.offonline_not_push), ShadowToast.getTextOfLatestToast());
        // No activity was started while the device was offline.
        assertEquals(null, next(album));
        setOnline(true);
        assertTrue(click(album, "Bingo"));
        Activity player = next(album);
        TextView title = player.findViewById(id.bbtv_title);
        runUntil(() -> "Bingo".equals(title.getText().toString()));
        assertEquals("Bingo", title.getText().toString());
        // Starting a track sends 130000 followed by a JSON array.
        assertTrue(lastCommand().startsWith("130000 [{"));
        // 15 s of play: the device reports as it plays
        fifteenSeconds();
        assertFalse(player.isFinishing());
        TextView at = player.findViewById(id.current_time);
        // mm:ss is zero-padded and always five characters long, so string order matches time
        // order. For example, "00:14" compares above "00:10".
        assertTrue(at.getText().toString(), at.getText().toString().compareTo("00:10") >= 0);
        // paused, the device still reports: 15 s later the player is open where it was paused
        assertEquals(drawable.pausebutton, picture(player.getWindow().getDecorView(), id.playing_icon_play));
        tap(player, "播放/暂停");
        runUntil(() -> lastCommand().startsWith("130002"));
        runUntil(() -> picture(player.getWindow().getDecorView(), id.playing_icon_play) == drawable.playbutton);
        assertEquals(drawable.playbutton, picture(player.getWindow().getDecorView(), id.playing_icon_play));
        // The display settles before the paused time is recorded.
        run(500);
        String paused = at.getText().toString();
        fifteenSeconds();
        assertFalse(player.isFinishing());
        // 15 s later the time has not moved, and the player did not close.
        assertEquals(paused, at.getText().toString());
    }

    /** 15 s, the app's clock in step with the device's. */
    private static void fifteenSeconds() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            run(100);
            Thread.sleep(90);
        }
    }

    /** The player as an album opens it: two songs, the first one tapped. */
    private static Intent twoSongs() {
        // Two songs of 120 s and 90 s in album 101. songurl carries the same JSON text, and
        // position 0 makes 小星星 the first one tapped.
        String songs = "[{\"id\":\"10101\",\"albumId\":\"101\",\"albumName\":\"儿歌\",\"programName\":\"小星星\",\"duration\":\"120\"},"
                + "{\"id\":\"10102\",\"albumId\":\"101\",\"albumName\":\"儿歌\",\"programName\":\"两只老虎\",\"duration\":\"90\"}]";
        return new Intent(RuntimeEnvironment.getApplication(), PlaypushActivity.class)
                .putExtra("songlist", new ArrayList<>(com.alibaba.fastjson.JSON.parseArray(songs, Songlistbean.class)))
                .putExtra("position", 0).putExtra("albumgbg", "").putExtra("songurl", songs);
    }

    /**
     * The song list screen is given the player's extras by changing only the target class.
     */
    @Test
    public void songListScreenShowsTheSongsItIsGiven() {
        // setup runs the activity through its creation and resume steps, so its views are laid out
        // before the check.
        Activity list = Robolectric.buildActivity(TimeclockActivity.class,
                twoSongs().setClass(RuntimeEnvironment.getApplication(), TimeclockActivity.class)).setup().get();
        assertNotNull(shown(list.getWindow().getDecorView(), "两只老虎"));
    }

    /**
     * Each control sends its command. Next and previous send 130003 and 130004, the playback mode
     * button 130006, seeking 130009 with the bar value, the timer 130010 with the chosen row, and
     * volume 130011 with its value. The favourite goes to the server, and the track then shows
     * under recent plays in the mine tab.
     */
    @Test
    public void playerControlsTheDeviceAndFollowsItsStatus() throws Exception {
        MainActivity main = openMain(MID);
        waitOnline(true);
        Activity player = Robolectric.buildActivity(PlaypushActivity.class, twoSongs()).setup().get();
        TextView title = player.findViewById(id.bbtv_title);
        runUntil(() -> "小星星".equals(title.getText().toString()));
        tap(player, "下一首");
        runUntil(() -> "两只老虎".equals(title.getText().toString()));
        // "130003 " has an empty argument after the space.
        assertEquals("130003 ", lastCommand());
        tap(player, "播放模式");
        runUntil(() -> lastCommand().startsWith("130006"));
        assertEquals("130006 ", lastCommand());
        TextView at = player.findViewById(id.current_time);
        drag(player.findViewById(id.seekBar), 50);
        runUntil(() -> "01:30".equals(at.getText().toString()));
        // A bar value of 50 shows 01:30 against a total of 03:00, the midpoint.
        assertEquals("130009 50 01:30 03:00", lastCommand() + " " + at.getText() + " "
                + ((TextView) player.findViewById(id.totle_time)).getText());
        tap(player, "定时");
        run(100);
        // Closing the timer popup first checks that 关闭 hides it before a row is picked.
        tap(popup(id.clock_list), "关闭");
        assertFalse(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        tap(player, "定时");
        ListView times = popup(id.clock_list);
        // Row 1 is clicked with its own view, and the command carries that index: "130010 1".
        times.performItemClick(times.getAdapter().getView(1, null, times), 1, 1);
        runUntil(() -> lastCommand().startsWith("130010"));
        assertEquals("130010 1", lastCommand());
        tap(player, "音量");
        SeekBar volume = popup(id.volume_seekbar);
        drag(volume, 30);
        runUntil(() -> lastCommand().startsWith("130011"));
        assertEquals("130011 30", lastCommand());
        tap(player, "收藏");
        runUntil(() -> StandInServer.lastRequest("/czbb/favourite/addSong") != null);
        // The favourite is the current song, 10102, because 下一首 moved to the second song.
        assertEquals("10102", StandInServer.lastRequest("/czbb/favourite/addSong").get("programId"));
        tap(player, "上一首");
        runUntil(() -> "小星星".equals(title.getText().toString()));
        // "130004 " ends with its space, so the title follows directly after it.
        assertEquals("130004 小星星", lastCommand() + title.getText());
        tap(player, "返回");
        assertTrue(player.isFinishing());
        main.findViewById(id.mine).performClick();
        run(300);
        main.findViewById(id.playhistory).performClick();
        Activity recent = next(main);
        runUntil(() -> shown(recent).contains("小星星"));
        listPage(recent);
        // The recent list is not the favourites page, whose tabs include 单曲.
        assertFalse(shown(recent), shown(recent).contains("单曲")); // the favourites' tabs
        assertTrue(click(recent, "小星星"));
        assertTrue(String.valueOf(player), next(recent) instanceof PlaypushActivity);
    }

    /** The mini player; whether the app is in the background (the device's task list) is played by the test. */
    public static class MiniPlayer extends FloatingService {
        /**
         * Static, so it survives between tests, and the mini player test resets it before
         * starting. It is volatile so that the test thread's write is seen by the thread polling
         * it.
         */
        static volatile boolean background;

        @Override
        public boolean isApplicationBroughtToBackground(Context context) {
            // Blocks the caller until the test sets the flag, then always answers true. It never
            // answers false.
            try {
                while (!background) {
                    Thread.sleep(20); // the wall clock: Robolectric's SystemClock.sleep would race the app's clock
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still reports the app as backgrounded, so the
                // wait ends.
                Thread.currentThread().interrupt();
            }
            return true;
        }
    }

    /**
     * The mini player follows the device's state and controls it, opens the player on a tap,
     * collapses and expands, and closes its window once the app goes to the background.
     */
    @Test
    public void miniPlayerFollowsTheDeviceControlsItAndLeavesWithTheApp() throws Exception {
        openMain(MID);
        waitOnline(true);
        // Without overlay permission the service could not show its window.
        ShadowSettings.setCanDrawOverlays(true);
        // frames come in time, as on the phone's display: the record's endless rotation would else
        // run the app's clock on by a whole turn (15 s) and its 10 s silence watchdog would close the player
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(PlaypushActivity.class, twoSongs()).setup();
        // The player started the real FloatingService. The test starts its MiniPlayer subclass
        // with that same intent instead.
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingService.class.getName(), start.getComponent().getClassName());
        // Reset before the service starts, because the flag is static and a previous test may have
        // set it.
        MiniPlayer.background = false;
        org.robolectric.android.controller.ServiceController<MiniPlayer> service = Robolectric.buildService(MiniPlayer.class, start);
        // startCommand passes flags 0 and start id 1.
        MiniPlayer mini = service.create().startCommand(0, 1).get();
        run(100); // its window's first frames
        // The window's root view is read from the service's private field "view".
        View window = ReflectionHelpers.getField(mini, "view");
        TextView song = window.findViewById(id.song_name);
        tap(window, "下一首");
        runUntil(() -> "两只老虎".equals(song.getText().toString()));
        assertEquals("130003 两只老虎", lastCommand() + song.getText());
        tap(window, "播放/暂停");
        runUntil(() -> lastCommand().startsWith("130002"));
        assertEquals("130002 ", lastCommand());
        runUntil(() -> picture(window, id.iv_play) == drawable.recent_icon_play); // the robot's paused state
        assertEquals(drawable.recent_icon_play, picture(window, id.iv_play));
        // a click on the window (and its new layout) waits for the window's next frame
        tap(window, "两只老虎");
        // The tap on the song name starts an activity. Its intent is then checked for the isfloat
        // extra.
        runUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra("isfloat", false));
        // the switch collapses the window to itself and expands it again
        assertEquals(drawable.recent_icon_display, picture(window, id.float_switch));
        tap(window, "收起/展开");
        // A collapsed window no longer shows 下一首, and it must have no pending layout before its
        // picture is read.
        runUntil(() -> shown(window, "下一首") == null && !window.isLayoutRequested());
        assertEquals(drawable.recent_icon_hidden, picture(window, id.float_switch));
        tap(window, "收起/展开");
        runUntil(() -> shown(window, "下一首") != null);
        assertEquals(drawable.recent_icon_display, picture(window, id.float_switch));
        MiniPlayer.background = true;
        // Once the flag is set, the background check returns and the service clears its window
        // field.
        runUntil(() -> ReflectionHelpers.getField(mini, "view") == null);
        assertEquals(null, ReflectionHelpers.getField(mini, "view"));
        service.destroy(); // it leaves the event bus: its rotation would otherwise run the next test's clock on
    }

    /**
     * 切换模式 closes the main screen, opens mode choice and stores the mode as the four-letter text
     * "null", not as an empty string. 退出登录 is fully visible and closes the mode choice screen.
     */
    @Test
    public void mineTabSwitchesModeBackToModeChoice() throws Exception {
        MainActivity main = openMain(MID);
        waitOnline(true);
        main.findViewById(id.mine).performClick();
        run(300);
        tap(main, "切换模式");
        run(300);
        assertTrue(main.isFinishing());
        Activity select = next(main);
        assertTrue(String.valueOf(select), select instanceof cn.briroza.robot.wlxq.ui.change.SelectActivity);
        // The default "" would appear only if nothing were stored.
        assertEquals("null", RuntimeEnvironment.getApplication().getSharedPreferences("mode_select", Context.MODE_PRIVATE).getString("mode", ""));
        TextView logout = shown(select.getWindow().getDecorView(), "退出登录");
        tap(logout); // below the four modes: scrolled into sight whole on a small screen
        android.graphics.Rect seen = new android.graphics.Rect();
        // The global visible rectangle must be as tall as the view, so no part of it is clipped.
        assertTrue(seen.toString(), logout.getGlobalVisibleRect(seen) && seen.height() == logout.getHeight());
        assertTrue(select.isFinishing());
    }

    /**
     * A category leads to an album that can be favourited and played in full, and the favourite
     * album then shows under the album tab of mine.
     */
    @Test
    public void categoryAlbumTracksAndFavouriteAlbumInMine() throws Exception {
        MainActivity main = openMain(MID);
        waitOnline(true);
        assertTrue(click(main, "内容点播"));
        runUntil(() -> shown(main).contains("儿歌"));
        main.findViewById(id.gridCat).performClick();
        Activity category = next(main);
        runUntil(() -> shown(category).contains("经典儿歌"));
        listPage(category);
        tap(category, "经典儿歌");
        Activity album = next(category);
        runUntil(() -> shown(album).contains("小星星"));
        tap(album, "收藏");
        runUntil(() -> StandInServer.lastRequest("/czbb/favourite/addAlbum") != null);
        // The favourite picture changes to playing_icon_like02 once the add request has reached
        // the server.
        assertEquals(drawable.playing_icon_like02, picture(album.getWindow().getDecorView(), id.image_favourite));
        run(1000); // the page reloads the favourite albums after 收藏
        tap(album, "播放全部"); // the album's songs, not the favourite albums
        Activity player = next(album);
        TextView title = player.findViewById(id.bbtv_title);
        runUntil(() -> "小星星".equals(title.getText().toString()));
        // The push carries the album's own song list, which includes 小星星.
        assertTrue(lastCommand(), lastCommand().startsWith("130000 [{") && lastCommand().contains("\"programName\":\"小星星\""));
        tap(player, "返回");
        tap(album, "返回");
        assertTrue(album.isFinishing());
        main.findViewById(id.mine).performClick();
        run(300);
        main.findViewById(id.myfavour).performClick();
        Activity favourites = next(main);
        assertNotNull(shown(favourites.getWindow().getDecorView(), "我的收藏"));
        TextView albumTab = favourites.findViewById(id.zhuanji); // shown first, so it starts picked
        // A picked tab has white text and a background.
        assertEquals(android.graphics.Color.WHITE, albumTab.getCurrentTextColor());
        assertNotNull(albumTab.getBackground());
        tap(favourites, "专辑");
        runUntil(() -> shown(favourites).contains("经典儿歌"));
        listPage(favourites);
        assertTrue(shown(favourites), shown(favourites).contains("经典儿歌"));
    }

    private static <T> T find(View v, Class<T> type) {
        // Pre-order depth first: the root itself may match, the first match found wins, and null
        // comes back if there is none.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // The instanceof test sits in the loop condition, so a plain view has no children to scan.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String lastUrl(BridgeWebView web) {
        // Replies to the page are read from the last URL loaded into the web view. Their quotes
        // appear escaped, hence the \" in the expectations.
        return Shadows.shadowOf(web).getLastLoadedUrl();
    }

    /** What the page's script calls the app through. */
    private static BridgeWebView.Bridge bridge(BridgeWebView web) {
        // The Bridge object is registered on the web view under the script name "_jsbridge".
        // Calling send on it plays the page's side of the bridge.
        return (BridgeWebView.Bridge) Shadows.shadowOf(web).getJavascriptInterface("_jsbridge");
    }

    /** Opens the picture-book tab; returns its web page. */
    private static BridgeWebView pictureBook(MainActivity main) {
        // Opening the tab takes a short run. Null comes back if no BridgeWebView is in the main
        // window.
        main.findViewById(id.huiben).performClick();
        run(300);
        return find(main.getWindow().getDecorView(), BridgeWebView.class);
    }

    /**
     * The page learns the device type and its state, 0 while online and 1 while offline. pushMedia
     * sends a 130000 command that carries the book's name.
     */
    @Test
    public void pictureBookPageAsksTheDeviceAndPushesMedia() throws Exception {
        MainActivity main = openMain(MID);
        waitOnline(true);
        BridgeWebView web = pictureBook(main);
        BridgeWebView.Bridge page = bridge(web);
        page.send("getHardwareMsg", "", "cb1");
        run(200);
        assertTrue(lastUrl(web), lastUrl(web).contains("czbb\\\""));
        page.send("getHardwareStatus", "", "cb2");
        run(200);
        assertTrue(lastUrl(web).contains("status\\\" : 0"));
        // singleMsg is itself a JSON document encoded as a string inside the outer JSON, hence the
        // double escaping.
        page.send("pushMedia", "{\"singleMsg\":\"{\\\"id\\\":\\\"h1\\\",\\\"name\\\":\\\"小熊绘本\\\",\\\"url\\\":\\\"u\\\",\\\"duration\\\":60}\"}", "cb3");
        runUntil(() -> lastCommand().contains("130000"));
        assertTrue(lastCommand().contains("小熊绘本"));
        setOnline(false);
        page.send("getHardwareStatus", "", "cb4");
        run(200);
        assertTrue(lastUrl(web).contains("status\\\" : 1"));
    }

    @Test
    public void pictureBookPageToastsScansAndRecords() throws Exception {
        MainActivity main = openMain(MID);
        BridgeWebView web = pictureBook(main);
        BridgeWebView.Bridge page = bridge(web);
        page.send("toast", "{\"message\":\"读完啦\"}", "cb1");
        run(100);
        assertEquals("读完啦", ShadowToast.getTextOfLatestToast());
        page.send("scanBarcode", "", "cb2");
        run(100);
        // The scan starts an activity for a result. The test builds the capture activity from that
        // intent, makes it read a code and hands its result back to the main screen.
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = Shadows.shadowOf(main).getNextStartedActivityForResult();
        android.support.v4.app.FragmentActivity camera = (android.support.v4.app.FragmentActivity) Robolectric
                .buildActivity(com.uuzuche.lib_zxing.activity.HBCaptureActivity.class, scan.intent).setup().get();
        ((com.uuzuche.lib_zxing.activity.CaptureFragment) camera.getSupportFragmentManager().getFragments().get(0))
                .getAnalyzeCallback().onAnalyzeSuccess(null, "9787536692930"); // the camera reads a book's code
        Shadows.shadowOf(main).receiveResult(scan.intent, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
        run(100);
        assertTrue(lastUrl(web), lastUrl(web).contains("9787536692930"));
        page.send("startRecord", "", "cb3");
        run(100);
        // Robolectric's recorder writes nothing: the test speaks into the file it records to
        java.nio.file.Files.write(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "record/abc.aac").toPath(),
                "voice".getBytes(StandardCharsets.UTF_8));
        Thread.sleep(1100); // the recorder times on the wall clock
        page.send("stopRecord", "", "cb4");
        run(100);
        // The reply must carry the fixed text the pattern expects and a length of 00:01 or 00:02,
        // the range the 1.1 s wall-clock pause can give.
        assertTrue(lastUrl(web), lastUrl(web).matches(".*dm9pY2U=.*00:0[12].*"));
    }

    @Test
    public void listeningPageOpensThePlayerWithTheBookList() throws Exception {
        MainActivity main = openMain(MID);
        waitOnline(true);
        assertTrue(click(main, "内容点播"));
        runUntil(() -> shown(main).contains("宝宝最爱"));
        // The sixth row lies below the first screen, so it is scrolled into view before its text
        // is sought.
        find(main.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class).scrollToPosition(4);
        runUntil(() -> shown(main).contains("听绘本"));
        assertTrue(click(main, "听绘本"));
        Activity listening = next(main);
        BridgeWebView web = find(listening.getWindow().getDecorView(), BridgeWebView.class);
        assertTrue(lastUrl(web), lastUrl(web).endsWith("tinggushi.html"));
        // ablumidMsg and singleMsg are each strings holding JSON. singleMsg holds a list here, not
        // the single object the picture-book test sends.
        bridge(web).send("pushMedia",
                "{\"ablumidMsg\":\"{\\\"ablumid\\\":\\\"h9\\\",\\\"albumName\\\":\\\"睡前\\\"}\","
                + "\"singleMsg\":\"[{\\\"id\\\":\\\"h91\\\",\\\"name\\\":\\\"小兔乖乖\\\",\\\"url\\\":\\\"u\\\",\\\"duration\\\":60}]\"}", "cb1");
        run(100);
        Activity player = next(listening);
        TextView title = player.findViewById(id.bbtv_title);
        runUntil(() -> "小兔乖乖".equals(title.getText().toString()));
        assertEquals("小兔乖乖", title.getText().toString());
    }

    /** Types the text into the dialog shown and confirms it. */
    private static android.app.Dialog answer(String text) {
        // Uses the most recent dialog and its first edit field. The assert fails if the dialog has
        // no 确定.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), EditText.class).setText(text);
        // The dialog is returned so the caller can check whether bad input kept it open.
        assertTrue(clickText(d.getWindow().getDecorView(), "确定"));
        return d;
    }

    /**
     * With a phone that czbb does not accept as bound, the favourites entry asks for a number
     * first. A 7-digit entry is refused and the dialog stays open. An 11-digit one is sent as
     * mobile, after which favourites opens and a new nickname shows on the main screen.
     */
    @Test
    public void mineAsksToBindAPhoneCzbbTakesAndShowsTheNewName() throws Exception {
        MainActivity main = openMain("0912341313", MID); // a number czbb does not take as bound phone
        main.findViewById(id.mine).performClick();
        run(300);
        main.findViewById(id.myfavour).performClick();
        run(100);
        assertTrue(answer("1390000").isShowing());
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        answer("13900001399");
        runUntil(() -> "修改成功.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900001399", StandInServer.lastRequest("/czbb/user/update").get("mobile"));
        main.findViewById(id.myfavour).performClick();
        assertTrue(next(main) instanceof cn.briroza.robot.app.czbb.ui.activity.FavouriteListActivity);
        main.findViewById(id.head).performClick();
        Activity personal = next(main);
        assertTrue(click(personal, "昵称"));
        run(100);
        answer("乐乐妈妈");
        // The name shows on the main screen, not only on the personal page.
        runUntil(() -> shown(main).contains("乐乐妈妈"));
        assertTrue(shown(main), shown(main).contains("乐乐妈妈"));
    }

    /**
     * An empty submit is refused, the first real submit sends the text with the logged-in user's
     * uid, and a second submit is refused.
     */
    @Test
    public void feedbackFromMineIsSentOnceAndNeverEmpty() throws Exception {
        MainActivity main = openMain(MID);
        main.findViewById(id.mine).performClick();
        run(300);
        main.findViewById(id.fankui_layout).performClick();
        Activity advice = next(main);
        tap(advice, "提交");
        run(300);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(id.edit)).setText("希望多些儿歌");
        tap(advice, "提交");
        runUntil(() -> "已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("希望多些儿歌", StandInServer.lastRequest("/czbb/feedback/add").get("FBTitle"));
        // the sender is the user logged in
        String token = cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent.getInstance().getLoginInfoBean().getToken();
        // The empty form makes this a POST that carries the app's token.
        JsonObject user = JsonParser.parseString(http("/czbb/user/get", "", token)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(user.get("uid").getAsString(), StandInServer.lastRequest("/czbb/feedback/add").get("UserId"));
        tap(advice, "提交");
        run(300);
        assertEquals("请勿多次提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void learningSubjectListsGradesAndTheirLessons() throws Exception {
        MainActivity main = openMain(MID);
        assertTrue(click(main, "内容点播"));
        runUntil(() -> shown(main).contains("宝宝最爱"));
        // The fourth row is brought into view before its subject can be found.
        find(main.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class).scrollToPosition(3);
        runUntil(() -> shown(main).contains("语文"));
        assertTrue(click(main, "语文"));
        Activity learning = next(main);
        runUntil(() -> shown(learning).contains("一年级") && shown(learning).contains("人教版"));
        assertTrue(shown(learning), shown(learning).contains("人教版") && shown(learning).contains("语文"));
        listPage(learning);
        assertEquals("语文", ((TextView) learning.findViewById(id.bbtv_title)).getText().toString());
        assertTrue(click(learning, "一年级"));
        Activity lessons = next(learning);
        runUntil(() -> shown(lessons).contains("第一课 天地人"));
        assertTrue(shown(lessons), shown(lessons).contains("第一课 天地人"));
    }
}
