package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

import cn.briroza.robot.app.czbb.logic.bean.Songlistbean;
import cn.briroza.robot.app.czbb.ui.MainActivity;
import cn.briroza.robot.app.czbb.ui.activity.PlaypushActivity;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** JOBS.md K1-K4: czbb (mode x7max) main screen and device-platform link, music push, player, picture books, mine. */
public class CzbbTest extends AppTestBase {
    static final String PHONE = "13900001313";
    static final String MID = "czbb-device-1";

    /** Registers and logs in, gives the czbb account a device (unless null), picks x7max. */
    private static MainActivity openMain(String mid) throws Exception {
        registerUser(PHONE, "secret13");
        Activity select = login(PHONE, "secret13");
        if (mid != null) {
            Context app = RuntimeEnvironment.getApplication();
            JsonObject login = JsonParser.parseString(http("/czbb/user/login", "mobile=" + PHONE + "&flushToken="
                    + SharedPreferencesUtils.getflushToken(app), null)).getAsJsonObject();
            String token = login.getAsJsonObject("data").get("token").getAsString();
            http("/czbb/equipment/add", "mid=" + mid + "&midName=robot&userType=dad", token);
        }
        select.findViewById(R.id.x7max).performClick();
        run(200);
        Activity main = next(select);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return (MainActivity) main;
    }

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
            Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Frames of this command the device platform received from the app. */
    private static int frames(int cmd) throws Exception {
        return Integer.parseInt(http("/stand-in/czbb/frames?cmd=" + cmd, null, null));
    }

    private static String online() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("czbb_share_data", 0).getString("IsOnline", "");
    }

    private static String texts(View v) {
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
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.hasOnClickListeners()) {
                    return c.performClick();
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void mainScreenLogsInOnTheLinkAndShowsMusicPushHome() throws Exception {
        MainActivity main = openMain(MID);
        runUntil(() -> "OLE_ONLINE".equals(online()));
        assertEquals("OLE_ONLINE", online());
        assertEquals(1, frames(110009));
        assertTrue(http("/stand-in/czbb/last?cmd=110009", null, null).contains("CLIENT_MOBILE_ANDROID"));
        run(500);
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("内容点播") && shown.contains("宝宝最爱") && shown.contains("儿歌"));
    }

    @Test
    public void linkLogsInAgainAfterThePlatformDropsIt() throws Exception {
        openMain(MID);
        runUntil(() -> "OLE_ONLINE".equals(online()));
        assertEquals("1", http("/stand-in/czbb/drop", null, null));
        runUntil(() -> frames(110009) == 2);
        assertEquals(2, frames(110009));
        runUntil(() -> frames(110022) == 2);
        assertEquals(2, frames(110022));
    }

    @Test
    public void deviceGoingOfflineIsFollowed() throws Exception {
        openMain(MID);
        runUntil(() -> "OLE_ONLINE".equals(online()));
        http("/stand-in/czbb/online?mid=" + MID + "&online=false", null, null);
        runUntil(() -> "OLE_OFFLINE".equals(online()));
        assertEquals("OLE_OFFLINE", online());
    }

    @Test
    public void withoutDeviceTheLinkLogsInButSyncsNothing() throws Exception {
        openMain(null);
        runUntil(() -> frames(110009) == 1);
        run(1000);
        assertEquals(1, frames(110009));
        assertEquals(0, frames(110022));
        assertFalse("OLE_ONLINE".equals(online()));
    }

    @Test
    public void playerPushesTheListAndFollowsTheDeviceStatus() throws Exception {
        MainActivity main = openMain(MID);
        runUntil(() -> "OLE_ONLINE".equals(online()));
        String songs = "[{\"id\":\"10101\",\"albumId\":\"101\",\"albumName\":\"儿歌\",\"programName\":\"小星星\",\"duration\":\"120\"},"
                + "{\"id\":\"10102\",\"albumId\":\"101\",\"albumName\":\"儿歌\",\"programName\":\"两只老虎\",\"duration\":\"90\"}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaypushActivity.class)
                .putExtra("songlist", new ArrayList<>(com.alibaba.fastjson.JSON.parseArray(songs, Songlistbean.class)))
                .putExtra("position", 0).putExtra("albumgbg", "").putExtra("songurl", songs);
        Activity player = Robolectric.buildActivity(PlaypushActivity.class, intent).setup().get();
        TextView title = player.findViewById(cn.briroza.robot.app.R.id.bbtv_title);
        runUntil(() -> "第1首".equals(title.getText().toString()));
        assertTrue(http("/stand-in/czbb/last?cmd=110019", null, null).contains("130000"));
        assertEquals("第1首", title.getText().toString());
        player.findViewById(cn.briroza.robot.app.R.id.playing_icon_next).performClick();
        runUntil(() -> "第2首".equals(title.getText().toString()));
        assertEquals("130003 ", http("/stand-in/czbb/last?cmd=110019", null, null));
        assertEquals("第2首", title.getText().toString());
        player.findViewById(cn.briroza.robot.app.R.id.image_favouritelayout).performClick();
        runUntil(() -> StandInServer.lastRequest("/czbb/favourite/addSong") != null);
        assertEquals("10102", StandInServer.lastRequest("/czbb/favourite/addSong").get("programId"));
        main.findViewById(cn.briroza.robot.app.R.id.mine).performClick();
        run(300);
        main.findViewById(cn.briroza.robot.app.R.id.playhistory).performClick();
        Activity recent = next(main);
        runUntil(() -> shown(recent).contains("小星星"));
        assertTrue(shown(recent), shown(recent).contains("小星星"));
    }

    @Test
    public void mineTabLogsOutBackToModeChoice() throws Exception {
        MainActivity main = openMain(MID);
        runUntil(() -> "OLE_ONLINE".equals(online()));
        main.findViewById(cn.briroza.robot.app.R.id.mine).performClick();
        run(300);
        main.findViewById(cn.briroza.robot.app.R.id.logout_btn).performClick();
        run(300);
        assertTrue(main.isFinishing());
        Activity select = next(main);
        assertTrue(String.valueOf(select), select instanceof cn.briroza.robot.wlxq.ui.change.SelectActivity);
        assertEquals("null", RuntimeEnvironment.getApplication().getSharedPreferences("mode_select", 0).getString("mode", ""));
    }

    @Test
    public void categoryAlbumTracksAndFavouriteAlbumInMine() throws Exception {
        MainActivity main = openMain(MID);
        runUntil(() -> shown(main).contains("儿歌"));
        main.findViewById(cn.briroza.robot.app.R.id.gridCat).performClick();
        Activity category = next(main);
        runUntil(() -> shown(category).contains("经典儿歌"));
        assertTrue(clickText(category.getWindow().getDecorView(), "经典儿歌"));
        Activity album = next(category);
        runUntil(() -> shown(album).contains("小星星"));
        assertTrue(shown(album), shown(album).contains("小星星"));
        album.findViewById(cn.briroza.robot.app.R.id.image_favourite_ly).performClick();
        runUntil(() -> StandInServer.lastRequest("/czbb/favourite/addAlbum") != null);
        main.findViewById(cn.briroza.robot.app.R.id.mine).performClick();
        run(300);
        main.findViewById(cn.briroza.robot.app.R.id.myfavour).performClick();
        Activity favourites = next(main);
        favourites.findViewById(cn.briroza.robot.app.R.id.collectionAbnum).performClick();
        runUntil(() -> shown(favourites).contains("经典儿歌"));
        assertTrue(shown(favourites), shown(favourites).contains("经典儿歌"));
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pictureBookPageAsksTheDeviceAndPushesMedia() throws Exception {
        MainActivity main = openMain(MID);
        runUntil(() -> "OLE_ONLINE".equals(online()));
        main.findViewById(cn.briroza.robot.app.R.id.huiben).performClick();
        run(300);
        BridgeWebView web = find(main.getWindow().getDecorView(), BridgeWebView.class);
        BridgeWebView.Bridge page = (BridgeWebView.Bridge) Shadows.shadowOf(web).getJavascriptInterface("_jsbridge");
        page.send("getHardwareMsg", "", "cb1");
        run(200);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().contains("czbb\\\""));
        page.send("getHardwareStatus", "", "cb2");
        run(200);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().contains("status\\\" : 0"));
        page.send("pushMedia", "{\"singleMsg\":\"{\\\"id\\\":\\\"h1\\\",\\\"name\\\":\\\"小熊绘本\\\",\\\"url\\\":\\\"u\\\",\\\"duration\\\":60}\"}", "cb3");
        runUntil(() -> http("/stand-in/czbb/last?cmd=110019", null, null).contains("130000"));
        assertTrue(http("/stand-in/czbb/last?cmd=110019", null, null).contains("小熊绘本"));
        http("/stand-in/czbb/online?mid=" + MID + "&online=false", null, null);
        runUntil(() -> "OLE_OFFLINE".equals(online()));
        page.send("getHardwareStatus", "", "cb4");
        run(200);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().contains("status\\\" : 1"));
    }

    @Test
    public void feedbackFromMineIsSentOnceAndNeverEmpty() throws Exception {
        MainActivity main = openMain(MID);
        main.findViewById(cn.briroza.robot.app.R.id.mine).performClick();
        run(300);
        main.findViewById(cn.briroza.robot.app.R.id.fankui_layout).performClick();
        Activity advice = next(main);
        View apply = advice.findViewById(cn.briroza.robot.app.R.id.apply);
        apply.performClick();
        run(300);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(cn.briroza.robot.app.R.id.edit)).setText("希望多些儿歌");
        apply.performClick();
        runUntil(() -> "已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("希望多些儿歌", StandInServer.lastRequest("/czbb/feedback/add").get("FBTitle"));
        apply.performClick();
        run(300);
        assertEquals("请勿多次提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void learningSubjectListsGradesAndTheirLessons() throws Exception {
        MainActivity main = openMain(MID);
        runUntil(() -> shown(main).contains("宝宝最爱"));
        find(main.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class).scrollToPosition(3);
        runUntil(() -> shown(main).contains("语文"));
        assertTrue(clickText(main.getWindow().getDecorView(), "语文"));
        Activity learning = next(main);
        runUntil(() -> shown(learning).contains("一年级"));
        assertTrue(shown(learning), shown(learning).contains("人教版") && shown(learning).contains("语文"));
        assertTrue(clickText(learning.getWindow().getDecorView(), "一年级"));
        Activity lessons = next(learning);
        runUntil(() -> shown(lessons).contains("第一课 天地人"));
        assertTrue(shown(lessons), shown(lessons).contains("第一课 天地人"));
    }
}
