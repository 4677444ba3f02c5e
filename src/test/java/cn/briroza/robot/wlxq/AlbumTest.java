package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Map;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** JOBS.md C1, C2: album collection, album detail, album list from the home tab. */
public class AlbumTest extends AppTestBase {

    /** Logs in a new x7 user with a bound device; returns the main screen once the home tab shows the catalogue. */
    private static Activity home(String phone) throws Exception {
        Activity main = loginWithDevice(phone, "secret1", "x7");
        runUntil(() -> ((ListView) main.findViewById(R.id.lv_album)).getAdapter() != null);
        run(500);
        return main;
    }

    /** Clicks a view inside a row the list's adapter makes, then starts the screen the app asked for. */
    private static Activity clickRow(Activity a, int listId, int position, int viewId) throws Exception {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        list.getAdapter().getView(position, null, list).findViewById(viewId).performClick();
        run(300);
        return next(a);
    }

    /** The texts (view id) of the rows of a list, once it has the given number of rows. */
    private static String rows(Activity a, int listId, int textId, int count) throws Exception {
        ListView list = (ListView) a.findViewById(listId);
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            s.append(s.length() > 0 ? "," : "").append(((TextView) row.findViewById(textId)).getText());
        }
        return s.toString();
    }

    @Test
    public void sectionTitleOpensCategoriesAndTheirAlbums() throws Exception {
        Activity collection = clickRow(home("13800000051"), R.id.lv_album, 0, R.id.rl_album_title);
        assertEquals("儿歌,故事,国学", rows(collection, R.id.lv_album, android.R.id.text1, 3));
        assertEquals("两只老虎,小星星,数鸭子,拔萝卜", rows(collection, R.id.lv_album_content, R.id.tvName, 4));
        ListView left = (ListView) collection.findViewById(R.id.lv_album);
        left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
        assertEquals("小红帽,三只小猪,龟兔赛跑", rows(collection, R.id.lv_album_content, R.id.tvName, 3));
        Map<String, String> last = StandInServer.lastRequest("/v2/content/queryTagList");
        assertEquals("故事", last.get("category"));
        assertEquals("subCategory", last.get("type"));
    }

    /** The detail of the first album of the first section's first category (两只老虎, three tracks). */
    private static Activity firstAlbum(Activity main) throws Exception {
        Activity collection = clickRow(main, R.id.lv_album, 0, R.id.rl_album_title);
        rows(collection, R.id.lv_album_content, R.id.tvName, 4);
        Activity detail = clickRow(collection, R.id.lv_album_content, 0, R.id.groups);
        rows(detail, R.id.lv_album_content, R.id.tvItemMoreItemTwoCenterTopName, 3);
        return detail;
    }

    private static String title(Activity player) {
        return ((TextView) player.findViewById(R.id.tv_music_title)).getText().toString();
    }

    /** Clicks a player button; returns the command the stand-in's robot got. */
    private static String press(Activity player, int id) throws Exception {
        player.findViewById(id).performClick();
        runUntil(() -> StandInServer.lastRequest("/inter/player") != null);
        run(500);
        return StandInServer.lastRequest("/inter/player").get("command");
    }

    @Test
    public void trackPlaysOnRobotAndPlayerFollowsItsState() throws Exception {
        Activity player = player("13800000054");
        assertEquals("100101", StandInServer.lastRequest("/v2/tb/cp").get("fid"));
        // the robot's list type (1008) is the one the play list is asked for
        assertEquals(StandInServer.lastRequest("/v2/tb/cp").get("plType"),
                StandInServer.lastRequest("/v2/tb/playlist/qcpl").get("plType"));
        player.findViewById(R.id.iv_mode).performClick();
        run(300);
        runUntil(() -> StandInServer.lastRequest("/v1/device/update") != null);
        assertEquals("4", StandInServer.lastRequest("/v1/device/update").get("featureID"));
        assertEquals("1", press(player, R.id.iv_next));
        runUntil(() -> title(player).equals("两只老虎（英文版）"));
        assertEquals("两只老虎（英文版）", title(player));
        assertEquals("6", press(player, R.id.iv_pause));
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_play).getVisibility());
        assertEquals("5", press(player, R.id.iv_play));
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_pause).getVisibility());
        // the play list jumps to its last track; past it the robot stays there
        player.findViewById(R.id.iv_list).performClick();
        run(300);
        android.widget.PopupWindow list = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment
                .getApplication()).getLatestPopupWindow();
        ((ListView) list.getContentView().findViewById(R.id.lv_music)).performItemClick(null, 2, 2);
        runUntil(() -> StandInServer.lastRequest("/v2/tb/playlist/jumpTo") != null);
        assertEquals("2", StandInServer.lastRequest("/v2/tb/playlist/jumpTo").get("index"));
        list.dismiss();
        runUntil(() -> title(player).equals("两只老虎（伴奏）"));
        assertEquals("1", press(player, R.id.iv_next));
        run(1000);
        assertEquals("两只老虎（伴奏）", title(player));
        assertEquals("2", press(player, R.id.iv_pre));
        runUntil(() -> title(player).equals("两只老虎（英文版）"));
        assertEquals("两只老虎（英文版）", title(player));
    }

    /** Plays the first album's first track on the robot; returns the player once it shows the track. */
    private static Activity player(String phone) throws Exception {
        Activity detail = firstAlbum(home(phone));
        ((ListView) detail.findViewById(R.id.lv_album_content)).performItemClick(null, 0, 0);
        run(300);
        Activity player = next(detail);
        runUntil(() -> title(player).equals("两只老虎") && StandInServer.lastRequest("/v2/tb/playlist/qcpl") != null);
        run(500);
        return player;
    }

    private static boolean favourite(Activity player, int clicked) {
        player.findViewById(clicked).performClick();
        run(1000);
        return player.findViewById(R.id.tv_music_player_collection).getVisibility() == View.VISIBLE;
    }

    @Test
    public void favouriteIsKeptByServerAndRefusedTrackStaysUncollected() throws Exception {
        Activity player = player("13800000056");
        assertEquals(true, favourite(player, R.id.tv_music_player_uncollect));
        assertEquals("100101", StandInServer.lastRequest("/v1/favo/add").get("favoInfo").replaceAll(".*\"fID\":(\\d+).*", "$1"));
        assertEquals(false, favourite(player, R.id.tv_music_player_collection));
        assertEquals("100101", StandInServer.lastRequest("/v1/favo/delete").get("fID"));
        press(player, R.id.iv_next);
        runUntil(() -> title(player).equals("两只老虎（英文版）"));
        assertEquals(false, favourite(player, R.id.tv_music_player_uncollect));
        assertEquals("暂时无法收藏", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(R.id.text_result)).getText().toString());
    }

    @Test
    public void trackPlaysOnPhoneWithNotificationControls() throws Exception {
        home("13800000057");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String url = StandInServer.BASE_URL + "/audio/100101.wav";
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(62000, 0));
        cn.briroza.robot.wlxq.util.player.MusicPlayService service = org.robolectric.Robolectric
                .buildService(cn.briroza.robot.wlxq.util.player.MusicPlayService.class).create().get();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(
                app, cn.briroza.robot.wlxq.util.player.MusicPlayService.class), service.onBind(null));
        com.altemex.kar.audio.bean.Audio audio = new com.altemex.kar.audio.bean.Audio();
        audio.setAudioId(100101);
        audio.setTitle("两只老虎");
        // as PopupWindowMusicFromBottom opens the player (ActivityJumpUtils.toMusicPlayer)
        android.content.Intent intent = new android.content.Intent(app, cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragmentActivity.class)
                .putExtra("audio", audio).putExtra("playOnMobile", true)
                .putExtra("fragmentName", cn.briroza.robot.wlxq.ui.music.MusicPlayerFragment.class.getName());
        org.robolectric.Robolectric.buildActivity(cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragmentActivity.class, intent).setup();
        runUntil(() -> service.mediaPlayer != null && service.mediaPlayer.isPlaying());
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(url),
                org.robolectric.Shadows.shadowOf(service.mediaPlayer).getDataSource());
        assertEquals("100101", new com.google.gson.JsonParser().parse(StandInServer.lastRequest("/v2/audio/getAudioById")
                .get("reportJsonStr")).getAsJsonObject().getAsJsonObject("data").get("resourceId").getAsString());
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(new android.content.Intent("pause_click_action"));
        run(300);
        assertEquals(false, service.mediaPlayer.isPlaying());
        assertEquals(1, org.robolectric.Shadows.shadowOf(nm).size());
        app.sendBroadcast(new android.content.Intent("pause_click_action"));
        run(300);
        assertEquals(true, service.mediaPlayer.isPlaying());
        app.sendBroadcast(new android.content.Intent("cancle_click_action"));
        run(300);
        assertEquals(null, service.mediaPlayer);
    }

    @Test
    public void sleepTimeChosenInPlayerReachesRobot() throws Exception {
        Activity player = player("13800000058");
        player.findViewById(R.id.tv_music_player_sleeping).performClick();
        runUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow() instanceof cn.briroza.robot.wlxq.view.music.setting.PopupWindowSetDeviceSleepTime);
        View popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        ListView times = (ListView) popup.findViewById(R.id.lv_time);
        times.getAdapter().getView(3, null, times).findViewById(R.id.rl_info).performClick();
        popup.findViewById(R.id.tv_sure).performClick();
        runUntil(() -> StandInServer.lastRequest("/v1/deviceMgr/setSleepIdleTime") != null);
        assertEquals("60", new com.google.gson.JsonParser().parse(StandInServer.lastRequest("/v1/deviceMgr/setSleepIdleTime")
                .get("reportJsonStr")).getAsJsonObject().getAsJsonObject("data").get("sleepIdleTime").getAsString());
    }

    @Test
    public void offlineRobotGetsNoTrack() throws Exception {
        Activity main = home("13800000055");
        String udid = com.altemex.kar.util.SharedPreferencesHelper.getDeviceUdid(main);
        new java.net.URL(StandInServer.BASE_URL + "/stand-in/device/state?udid=" + udid + "&online=2&playing=0")
                .openStream().close();
        runUntil(() -> ((TextView) main.findViewById(R.id.tv_device_status)).getText().toString().equals("(离线)"));
        Activity detail = firstAlbum(main);
        org.robolectric.shadows.ShadowToast.reset();
        ((ListView) detail.findViewById(R.id.lv_album_content)).performItemClick(null, 0, 0);
        run(300);
        assertEquals(null, next(detail));
        assertEquals(null, StandInServer.lastRequest("/v2/tb/cp"));
    }

    @Test
    public void albumOpensItsTracks() throws Exception {
        Activity collection = clickRow(home("13800000052"), R.id.lv_album, 0, R.id.rl_album_title);
        rows(collection, R.id.lv_album_content, R.id.tvName, 4);
        assertEquals("3首,0首,0首,0首", rows(collection, R.id.lv_album_content, R.id.tv_num, 4));
        Activity detail = clickRow(collection, R.id.lv_album_content, 0, R.id.groups);
        assertEquals("两只老虎", ((TextView) detail.findViewById(R.id.tv_album_name)).getText().toString());
        assertEquals("两只老虎,两只老虎（英文版）,两只老虎（伴奏）",
                rows(detail, R.id.lv_album_content, R.id.tvItemMoreItemTwoCenterTopName, 3));
        Map<String, String> last = StandInServer.lastRequest("/v2/content/queryAlbumContent");
        assertEquals("1001", last.get("albumId"));
        assertEquals("1", last.get("pageIndex"));
    }

    @Test
    public void categoryGridOpensAlbumListAndAnEmptyAlbum() throws Exception {
        Activity list = clickRow(home("13800000053"), R.id.gv_category, 0, R.id.rl_info);
        assertEquals("两只老虎,小星星,数鸭子,拔萝卜", rows(list, R.id.lv_album_list, R.id.tvItemMoreContentItemCenterTop, 4));
        ListView albums = (ListView) list.findViewById(R.id.lv_album_list);
        albums.performItemClick(null, 1, 1);
        run(300);
        Activity detail = next(list);
        assertEquals("小星星", ((TextView) detail.findViewById(R.id.tv_album_name)).getText().toString());
        runUntil(() -> StandInServer.lastRequest("/v2/content/queryAlbumContent") != null);
        run(500);
        assertEquals("1002", StandInServer.lastRequest("/v2/content/queryAlbumContent").get("albumId"));
        assertEquals(0, ((ListView) detail.findViewById(R.id.lv_album_content)).getAdapter().getCount());
    }
}
