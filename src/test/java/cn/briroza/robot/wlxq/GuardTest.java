package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.kar.device.bean.DeviceInteractInfo;
import com.altemex.view.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import cn.briroza.robot.wlxq.adapter.InteractMessagesAdapter;
import cn.briroza.robot.wlxq.ui.SplashActivity;
import cn.briroza.robot.wlxq.ui.device.AddDeviceFragment;
import cn.briroza.robot.wlxq.ui.home.fragment.GuardFragment;
import cn.briroza.robot.wlxq.view.popup.PopupWindowManageGuard;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The guard tab's interaction history, its messages and the use analysis page. */
public class GuardTest extends AppTestBase {
    /**
     * Milliseconds in one day, 86,400,000; the tests subtract it to place a turn on the previous
     * day.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Returns the whole response body of a StandInServer GET. The "\A" delimiter makes next()
     * return everything up to the end of the stream, and an empty body gives "". The stream is
     * closed by the try block.
     */
    private static String standIn(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(StandInServer.BASE_URL + pathAndQuery).openStream()) {
            Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        }
    }

    /** The device records a turn (asked, answered) at the given time; returns its session id. */
    private static String turn(String udid, String request, long time) throws Exception {
        // The request and the derived response ("答" followed by the request) are URL-encoded
        // because they are Chinese text. time is in epoch milliseconds and decides which day the
        // turn counts for.
        return standIn("/stand-in/turn?udid=" + udid + "&request=" + URLEncoder.encode(request, "UTF-8")
                + "&response=" + URLEncoder.encode("答" + request, "UTF-8") + "&time=" + time);
    }

    /** Logs the registered user in (mode x7) and opens the guard tab of the main screen. */
    private static Activity guard(String phone) throws Exception {
        // Mode x7 is stored in the mode_select preferences before login, so the main screen that
        // login returns runs in that mode.
        RuntimeEnvironment.getApplication().getSharedPreferences("mode_select", Context.MODE_PRIVATE).edit().putString("mode", "x7").commit();
        Activity main = login(phone, "secret1");
        // After the tab click, the badge appearing is the sign that the tab has loaded. The extra
        // 500 ms lets the history request settle too.
        main.findViewById(R.id.tv_tab_guard).performClick();
        runUntil(() -> badge(main) != null);
        run(500);
        return main;
    }

    /**
     * Assumes the list already has its InteractMessagesAdapter; the casts fail if another adapter
     * is set.
     */
    private static List<DeviceInteractInfo> rows(Activity main) {
        return ((InteractMessagesAdapter) ((RecyclerView) main.findViewById(R.id.rv_interact_list)).getAdapter()).getData();
    }

    /** The newest unread badge on the messages icon, or null. */
    private static String badge(Activity main) {
        // Scans the siblings of the messages icon rather than the icon itself. The loop overwrites
        // text on each match, so with several BadgeViews the last child wins, and with none it
        // stays null, which is what guard's wait polls for.
        ViewGroup parent = (ViewGroup) main.findViewById(R.id.iv_messages).getParent();
        String text = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof BadgeView) {
                text = ((TextView) parent.getChildAt(i)).getText().toString();
            }
        }
        return text;
    }

    /** Pulls the history down past the refresh threshold and lets go. */
    private static void pullDown(Activity main) {
        // Sends a synthetic gesture to the refresh view: down at y=100, a move to y=500 50 ms
        // later (a 400 px pull), and up at 100 ms. All three events share the down time t. The
        // one-second run gives the reload time to finish.
        View v = main.findViewById(R.id.xrv_refresh);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500, 0));
        run(1000);
    }

    /** The system pauses the main screen for another one and resumes it when that one ends. */
    private static void backTo(Activity main) {
        // Calls onPause and onResume directly on the same activity without starting any other
        // screen. Whatever the app does on resume, such as asking the server for the unread count
        // again, then runs during the following second.
        Instrumentation in = new Instrumentation();
        in.callActivityOnPause(main);
        in.callActivityOnResume(main);
        run(1000);
    }

    /**
     * Twelve turns over two days: five today plus 问题1, and six the day before. This gives two
     * report messages, a first page of ten and a second page of two, with the newest turn's
     * session id kept for the playback check.
     */
    @Test
    public void guardTabPagesHistoryRefreshesPlaysATurnAndShowsUnread() throws Exception {
        registerUser("13800000081", "secret1");
        String udid = bindDevice("13800000081");
        long now = System.currentTimeMillis();
        String newest = turn(udid, "问题1", now - 1000);
        // For i up to 6 the turn is i seconds ago (i=3 gives now-3000). Above 6 it lands on the
        // previous day, i minutes earlier (i=8 gives now-86,400,000-480,000). Question 10 is
        // therefore the oldest of the newest ten.
        for (int i = 2; i <= 12; i++) {
            turn(udid, "问题" + i, i <= 6 ? now - i * 1000 : now - DAY - i * 60000);
        }
        Activity main = guard("13800000081");
        assertEquals("2", badge(main)); // one report message per day with turns
        runUntil(() -> rows(main).size() == 10);
        assertEquals("问题10", rows(main).get(0).getRequest()); // oldest of the newest ten on top
        assertEquals("问题1", rows(main).get(9).getRequest());
        // The first page is asked for from offset 0. The pull below asks from 10, the count
        // already held, and puts the two older rows above the others.
        assertEquals("0", StandInServer.lastRequest("/v1/user/query/moment").get("offset"));

        pullDown(main);
        assertEquals(12, rows(main).size());
        assertEquals("问题12", rows(main).get(0).getRequest());
        assertEquals("10", StandInServer.lastRequest("/v1/user/query/moment").get("offset"));

        // Registers the audio URL with ShadowMediaPlayer (500 ms long, no preparation delay), so
        // the shadow player accepts this source and can reach PLAYBACK_COMPLETED.
        String url = StandInServer.BASE_URL + "/stand-in/audio?sid=" + newest;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(500, 0));
        RecyclerView list = main.findViewById(R.id.rv_interact_list);
        // Position 11 is the newest turn, at the bottom after the older page was prepended. The
        // list is scrolled first because findViewHolderForAdapterPosition gives null for rows that
        // are not laid out.
        list.scrollToPosition(11);
        run(200);
        list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.rl_request_container).performClick();
        runUntil(() -> StandInServer.lastRequest("/v1/user/request/audio/query") != null);
        assertEquals(newest, StandInServer.lastRequest("/v1/user/request/audio/query").get("sid"));
        // Checks that the audio endpoint itself serves a RIFF container before the player is
        // checked.
        assertTrue(standIn("/stand-in/audio?sid=" + newest).startsWith("RIFF"));
        // Waits both for the fragment to create its player and for the shadow player to finish the
        // 500 ms clip.
        runUntil(() -> player(main) != null
                && Shadows.shadowOf(player(main)).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        ShadowMediaPlayer player = Shadows.shadowOf(player(main));
        assertEquals(DataSource.toDataSource(url), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.getState()); // played through
    }

    /**
     * Finds the GuardFragment among the support fragments (the last match wins) and reads its
     * private mMediaPlayer field by reflection. The field is null until a turn has been played.
     */
    private static MediaPlayer player(Activity main) throws Exception {
        GuardFragment guard = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            guard = f instanceof GuardFragment ? (GuardFragment) f : guard;
        }
        Field f = GuardFragment.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(guard);
    }

    /**
     * The first bound device is shown at first with its single turn. Choosing grid item 1 in the
     * device popup must swap in the second device's two turns in time order.
     */
    @Test
    public void deviceSwitcherShowsTheOtherDevicesHistory() throws Exception {
        registerUser("13800000082", "secret1");
        String first = bindDevice("13800000082");
        String second = bindDevice("13800000082");
        long now = System.currentTimeMillis();
        turn(first, "第一台", now - 5000);
        turn(second, "第二台甲", now - 4000);
        turn(second, "第二台乙", now - 3000);
        Activity main = guard("13800000082");
        runUntil(() -> rows(main).size() == 1);
        assertEquals("第一台", rows(main).get(0).getRequest());

        main.findViewById(R.id.rl_devices_list).performClick();
        runUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof PopupWindowManageGuard);
        GridView devices = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_device);
        // Clicks position 1, which the assertions below expect to be the second bound device.
        devices.performItemClick(null, 1, 1);
        runUntil(() -> rows(main).size() == 2);
        // The extra second, followed by the repeated size check, shows that the rows of the first
        // device are replaced, not appended to.
        run(1000);
        assertEquals(2, rows(main).size());
        assertEquals("第二台甲", rows(main).get(0).getRequest());
        assertEquals("第二台乙", rows(main).get(1).getRequest());
    }

    /** The page renderer: a web page loads and has content; "javascript:" runs in the page. */
    @Implements(android.webkit.WebView.class)
    public static class ShadowRenderedWebView extends ShadowWebView {
        /**
         * Every URL passed to loadUrl, in order. Tests read it to see both the page load and the
         * later javascript: call. getContentHeight below reports 0 until it holds anything and 600
         * after that, so the app sees a page with content.
         */
        final List<String> loaded = new java.util.ArrayList<>();

        /**
         * An http URL fires the shadow's successful page-load client callbacks, so the app's
         * page-finished handling runs. Other URLs, such as javascript:, fire none. super then
         * records the URL as ShadowWebView does.
         */
        @Implementation
        protected void loadUrl(String url) {
            loaded.add(url);
            if (url.startsWith("http")) {
                performSuccessfulPageLoadClientCallbacks();
            } else {
                performNoPageLoadClientCallbacks();
            }
            super.loadUrl(url);
        }

        @Implementation
        protected int getContentHeight() {
            return loaded.isEmpty() ? 0 : 600;
        }
    }

    /**
     * Nine days with one turn each, plus a second turn today, give nine unread report messages
     * with today's first at two turns. Opening it marks it read, loads the stats page and passes
     * the report as JSON, and the badge drops to 8 on resume.
     */
    @Test
    @Config(shadows = ShadowRenderedWebView.class)
    public void messageTapMarksItReadAndOpensUseAnalysisWithTheReport() throws Exception {
        registerUser("13800000083", "secret1");
        String udid = bindDevice("13800000083");
        long now = System.currentTimeMillis();
        // day 0 is today (now-1000); day 8 is eight days back. Each day gets exactly one turn
        // here.
        for (int day = 0; day < 9; day++) {
            turn(udid, "第" + day + "天", now - day * DAY - 1000);
        }
        turn(udid, "今天又问", now - 2000);
        Activity main = guard("13800000083");
        assertEquals("9", badge(main));

        tap(main, "消息");
        Activity messages = next(main);
        ListView list = messages.findViewById(R.id.ll_message_list);
        // Only eight of the nine messages arrive on the first page. The short run that follows
        // lets the ListView lay out its children before getChildAt(0) is used.
        runUntil(() -> list.getAdapter().getCount() == 8); // first page of eight, newest first
        run(300);
        View first = list.getChildAt(0);
        assertEquals("宝宝这天和我互动了2次", ((TextView) first.findViewById(R.id.tv_message_summary)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_point).getVisibility());
        first.performClick();
        Activity analysis = next(messages);
        runUntil(() -> StandInServer.lastRequest("/v1/notifications/read/set") != null);

        // The page uses the Tencent X5 WebView. getView() returns the Android WebView it wraps,
        // and Shadow.extract yields the ShadowRenderedWebView installed by @Config.
        ShadowRenderedWebView web = org.robolectric.shadow.api.Shadow.extract(
                ((com.tencent.smtt.sdk.WebView) analysis.findViewById(R.id.webView)).getView());
        // Two loads: first the stats page over http, then the javascript: call made once the page
        // has loaded.
        runUntil(() -> web.loaded.size() == 2);
        assertEquals(StandInServer.BASE_URL + "/page/user/stats/userStats.html", web.loaded.get(0));
        // Confirms the served page defines getDataByAndroid(report), the function the app's
        // javascript: call invokes with total 2 for today.
        assertTrue(standIn("/page/user/stats/userStats.html").contains("function getDataByAndroid(report)"));
        String js = web.loaded.get(1);
        assertTrue(js, js.startsWith("javascript:getDataByAndroid({") && js.contains("\"total\":2"));

        backTo(main);
        runUntil(() -> "8".equals(badge(main))); // the resume asks the server again
        assertEquals("8", badge(main));
    }

    @Test
    public void noDeviceThenNoHistoryThenLastPageAndAllRead() throws Exception {
        // The user logs in before any robot is bound, so the guard tab shows its no-device view.
        // After binding and seeding three turns, a pull finds nothing older, and reading the only
        // message takes the badge to 0.
        registerUser("13800000084", "secret1");
        RuntimeEnvironment.getApplication().getSharedPreferences("mode_select", Context.MODE_PRIVATE).edit().putString("mode", "x7").commit();
        login("13800000084", "secret1"); // no robot yet: the app, opened again, starts on the main screen
        // With the first-come-in flag false, the splash goes on to its next screen, which the wait
        // below captures.
        RuntimeEnvironment.getApplication().getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE).edit()
                .putBoolean(SplashActivity.SHARED_IS_FIRST_COME_IN, false).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array, because the lambda passed to runUntil cannot assign a local
        // variable.
        Activity[] first = new Activity[1];
        runUntil(() -> (first[0] = next(splash)) != null);
        tap(first[0], "守护");
        runUntil(() -> first[0].findViewById(R.id.ll_no_device).isShown());
        tap(first[0], "添加设备");
        // Add device opens the app's fragment host, and its fragmentName extra names
        // AddDeviceFragment.
        assertEquals(AddDeviceFragment.class.getName(), Shadows.shadowOf(first[0]).getNextStartedActivity().getStringExtra("fragmentName"));

        String udid = bindDevice("13800000084");
        Activity main = guard("13800000084");
        // With a bound device but no turns, the badge reads "0", the empty-history view shows, and
        // the refresh list is gone.
        assertEquals("0", badge(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_interact).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.xrv_refresh).getVisibility());

        long now = System.currentTimeMillis();
        for (int i = 1; i <= 3; i++) {
            turn(udid, "问" + i, now - i * 1000);
        }
        // The turns were added after the tab loaded, so the test leaves the tab and comes back to
        // make it load again.
        main.findViewById(R.id.tv_tab_home).performClick();
        run(300);
        main.findViewById(R.id.tv_tab_guard).performClick();
        runUntil(() -> rows(main).size() == 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.xrv_refresh).getVisibility());
        pullDown(main); // nothing older: the rows stay
        // The pull asks from offset 3, the number of rows already held; no older turns exist, so
        // the list stays at three.
        assertEquals("3", StandInServer.lastRequest("/v1/user/query/moment").get("offset"));
        assertEquals(3, rows(main).size());

        tap(main, "消息");
        Activity messages = next(main);
        ListView list = messages.findViewById(R.id.ll_message_list);
        runUntil(() -> list.getAdapter().getCount() == 1);
        run(300);
        list.getChildAt(0).performClick();
        next(messages);
        runUntil(() -> StandInServer.lastRequest("/v1/notifications/read/set") != null);
        backTo(main);
        runUntil(() -> "0".equals(badge(main)));
        assertEquals("0", badge(main));
    }
}
