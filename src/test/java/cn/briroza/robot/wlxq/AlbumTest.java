/*
 * Exercises the content and player screens against StandInServer. Each test logs in a user with a
 * bound robot through home(), then walks from the home catalogue into categories, album lists and
 * album details. Tracks are played either on the robot or on the phone, and the robot's sleep,
 * shutdown, kid-lock, volume and device choice are set from player popups. Rows are read by asking
 * each list's adapter for a fresh view rather than from laid-out children. Actions are checked
 * through the requests StandInServer records and the texts and drawables the screens show. Each
 * test logs in with its own phone number.
 */
package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.briroza.robot.wlxq.view.music.setting.PopupWindowSetDeviceKidLock;
import cn.briroza.robot.wlxq.view.music.setting.PopupWindowSetDeviceShutdownTiming;
import cn.briroza.robot.wlxq.view.music.setting.VolumeControllerPopupWindow;
import cn.briroza.robot.wlxq.view.popup.PopupWindowSelecteDevice;
import com.altemex.kar.util.SharedPreferencesHelper;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** Albums, the player and its device settings, play on phone, the banner web page. */
public class AlbumTest extends AppTestBase {

    /** Logs in a new x7 user with a bound device; returns the main screen once the home tab shows the catalogue. */
    private static Activity home(String phone) throws Exception {
        // Logs in with mode x7, waits for lv_album to get an adapter, then allows another 500 ms
        // for its rows to fill.
        Activity main = loginWithDevice(phone, "secret1", "x7");
        runUntil(() -> ((ListView) main.findViewById(R.id.lv_album)).getAdapter() != null);
        run(500);
        return main;
    }

    /** Clicks a view inside a row the list's adapter makes, then starts the screen the app asked for. */
    private static Activity clickRow(Activity a, int listId, int position, int viewId) throws Exception {
        // Builds the row afresh with getView(position, null, list) and clicks a view inside it, so
        // the row need not be laid out. The 300 ms run lets the start request land before next().
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        list.getAdapter().getView(position, null, list).findViewById(viewId).performClick();
        run(300);
        return next(a);
    }

    /** The texts (view id) of the rows of a list, once it has the given number of rows. */
    private static String rows(Activity a, int listId, int textId, int count) throws Exception {
        ListView list = (ListView) a.findViewById(listId);
        // Waits for exactly count rows, then joins their texts with commas. For example, rows 儿歌,
        // 故事 and 国学 give "儿歌,故事,国学".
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
        // the third section lists categories
        Activity collection = clickRow(home("13800000051"), R.id.lv_album, 2, R.id.rl_album_title);
        // The left list holds the categories. The right list shows the first category's albums
        // with their track counts: 3 for the first, 0 for the other three.
        assertEquals("儿歌,故事,国学", rows(collection, R.id.lv_album, android.R.id.text1, 3));
        assertEquals("两只老虎,小星星,数鸭子,拔萝卜", rows(collection, R.id.lv_album_content, R.id.tvName, 4));
        assertEquals("3首,0首,0首,0首", rows(collection, R.id.lv_album_content, R.id.tv_num, 4));
        ListView left = (ListView) collection.findViewById(R.id.lv_album);
        // Clicking the second category refills the right list. The last tag query carries that
        // category and the type subCategory.
        left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
        assertEquals("小红帽,三只小猪,龟兔赛跑", rows(collection, R.id.lv_album_content, R.id.tvName, 3));
        Map<String, String> last = StandInServer.lastRequest("/v2/content/queryTagList");
        assertEquals("故事", last.get("category"));
        assertEquals("subCategory", last.get("type"));
    }

    /** Clicks a tile of a home-page section; returns the screen it opens. */
    private static Activity tile(Activity main, int section, int position) throws Exception {
        ListView sections = (ListView) main.findViewById(R.id.lv_album);
        // section selects the home row, and position selects the tile within that row's grid.
        View row = sections.getAdapter().getView(section, null, sections);
        AdapterView<?> grid = (AdapterView<?>) row.findViewById(R.id.gv_album);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.rl_info).performClick();
        run(300);
        return next(main);
    }

    /** The detail of the first album of the categories section's first category (两只老虎, three tracks). */
    private static Activity firstAlbum(Activity main) throws Exception {
        Activity collection = clickRow(main, R.id.lv_album, 2, R.id.rl_album_title);
        // Waits for all four albums before clicking the first one's groups view, then waits for
        // the detail's three tracks.
        rows(collection, R.id.lv_album_content, R.id.tvName, 4);
        Activity detail = clickRow(collection, R.id.lv_album_content, 0, R.id.groups);
        rows(detail, R.id.lv_album_content, R.id.tvItemMoreItemTwoCenterTopName, 3);
        return detail;
    }

    private static String title(Activity player) {
        return ((TextView) player.findViewById(R.id.tv_music_title)).getText().toString();
    }

    /** Taps a player button with a finger; returns the command the stand-in's robot got. */
    private static String press(Activity player, int id) throws Exception {
        // Uses tap rather than performClick. Once any player request exists the wait returns at
        // once, so the fixed 500 ms is what lets this press's command replace an earlier one.
        tap(player.findViewById(id));
        runUntil(() -> StandInServer.lastRequest("/inter/player") != null);
        run(500);
        return StandInServer.lastRequest("/inter/player").get("command");
    }

    @Test
    public void trackPlaysOnRobotAndPlayerFollowsItsState() throws Exception {
        Activity player = player("13800000054");
        // Playing the first track sends /v2/tb/cp with track id 100101.
        assertEquals("100101", StandInServer.lastRequest("/v2/tb/cp").get("fid"));
        // the robot's list type (1008) is the one the play list is asked for
        assertEquals(StandInServer.lastRequest("/v2/tb/cp").get("plType"),
                StandInServer.lastRequest("/v2/tb/playlist/qcpl").get("plType"));
        // The mode button sends a device update with featureID 4.
        player.findViewById(R.id.iv_mode).performClick();
        run(300);
        runUntil(() -> StandInServer.lastRequest("/v1/device/update") != null);
        assertEquals("4", StandInServer.lastRequest("/v1/device/update").get("featureID"));
        // Next sends command 1, and the title moves to the second track.
        assertEquals("1", press(player, R.id.iv_next));
        runUntil(() -> title(player).equals("两只老虎（英文版）"));
        assertEquals("两只老虎（英文版）", title(player));
        // Pause sends 6 and shows the play button; play sends 5 and shows the pause button again.
        assertEquals("6", press(player, R.id.iv_pause));
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_play).getVisibility());
        assertEquals("5", press(player, R.id.iv_play));
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_pause).getVisibility());
        // the play list jumps to its last track; past it the robot stays there
        player.findViewById(R.id.iv_list).performClick();
        run(300);
        PopupWindow list = latestPopup();
        ((ListView) list.getContentView().findViewById(R.id.lv_music)).performItemClick(null, 2, 2);
        runUntil(() -> StandInServer.lastRequest("/v2/tb/playlist/jumpTo") != null);
        assertEquals("2", StandInServer.lastRequest("/v2/tb/playlist/jumpTo").get("index"));
        list.dismiss();
        runUntil(() -> title(player).equals("两只老虎（伴奏）"));
        // Next on the last track still sends command 1, but a second later the title is unchanged.
        // Previous then sends 2 and goes back one track.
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

    /** The favourite word the player shows (one of its two favourite buttons, never both). */
    private static String favouriteWord(Activity player) {
        View collected = player.findViewById(R.id.tv_music_player_collection);
        View uncollected = player.findViewById(R.id.tv_music_player_uncollect);
        // Compares the two visibilities with !=, so the check fails if both buttons show or
        // neither does.
        assertEquals("one favourite button shows", true,
                (collected.getVisibility() == View.VISIBLE) != (uncollected.getVisibility() == View.VISIBLE));
        return ((TextView) (collected.getVisibility() == View.VISIBLE ? collected : uncollected)).getText().toString();
    }

    /** Clicks a favourite button; returns the word the player shows then. */
    private static String favourite(Activity player, int clicked) throws Exception {
        // Records the word and the toast count before the click, then waits for either to change.
        // This lets both an accepted and a refused favourite end the wait.
        String before = favouriteWord(player);
        int toasts = ShadowToast.shownToastCount();
        player.findViewById(clicked).performClick();
        runUntil(() -> !favouriteWord(player).equals(before) || ShadowToast.shownToastCount() > toasts);
        return favouriteWord(player);
    }

    @Test
    public void favouriteIsKeptByServerAndRefusedTrackStaysUncollected() throws Exception {
        Activity player = player("13800000056");
        assertEquals("收藏", favouriteWord(player));
        assertEquals("取消收藏", favourite(player, R.id.tv_music_player_uncollect));
        // favo/add sends a JSON string. The regex keeps the digits after "fID":, so
        // ..."fID":100101,... yields 100101.
        assertEquals("100101", StandInServer.lastRequest("/v1/favo/add").get("favoInfo").replaceAll(".*\"fID\":(\\d+).*", "$1"));
        assertEquals("收藏", favourite(player, R.id.tv_music_player_collection));
        assertEquals("100101", StandInServer.lastRequest("/v1/favo/delete").get("fID"));
        // The second track's favourite is refused: the word stays 收藏 and a toast explains why.
        press(player, R.id.iv_next);
        runUntil(() -> title(player).equals("两只老虎（英文版）"));
        assertEquals("收藏", favourite(player, R.id.tv_music_player_uncollect));
        assertEquals("暂时无法收藏", toast());
    }

    @Test
    public void trackPlaysOnPhoneWithNotificationControls() throws Exception {
        // The login is needed only for its side effects; the player here is built by hand.
        home("13800000057");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String url = StandInServer.BASE_URL + "/audio/100101.wav";
        // Registers a 62000 ms track with no preparation delay, so ShadowMediaPlayer can prepare
        // the URL.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(62000, 0));
        // Creates the service and registers its binder for the app, so the player binds to this
        // instance and the test can read its mediaPlayer.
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
        Activity player = org.robolectric.Robolectric.buildActivity(cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragmentActivity.class, intent).setup().get();
        // Playback on the phone starts by itself after the screen is set up.
        runUntil(() -> service.mediaPlayer != null && service.mediaPlayer.isPlaying());
        assertEquals("收藏", favouriteWord(player));
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(url),
                org.robolectric.Shadows.shadowOf(service.mediaPlayer).getDataSource());
        // The report sent to getAudioById names track 100101 as data.resourceId.
        assertEquals("100101", new com.google.gson.JsonParser().parse(StandInServer.lastRequest("/v2/audio/getAudioById")
                .get("reportJsonStr")).getAsJsonObject().getAsJsonObject("data").get("resourceId").getAsString());
        // a finger on a button's word acts as the button
        tap(player, "播放/暂停");
        assertEquals(false, service.mediaPlayer.isPlaying());
        tap(player, "播放/暂停");
        assertEquals(true, service.mediaPlayer.isPlaying());
        for (String word : new String[] {"下一首", "上一首"}) {   // the one track starts again
            // Each word is pressed from the paused state, and playback must start again.
            tap(player, "播放/暂停");
            assertEquals(false, service.mediaPlayer.isPlaying());
            tap(player, word);
            runUntil(() -> service.mediaPlayer.isPlaying());
            assertEquals(word, true, service.mediaPlayer.isPlaying());
        }
        // The mode control switches the mode icon to the loop drawable.
        tap(player, "模式");
        assertEquals(R.drawable.icon_music_mode_loop, Shadows.shadowOf(((android.widget.ImageView)
                player.findViewById(R.id.iv_mode)).getDrawable()).getCreatedFromResId());
        tap(player, "列表");
        assertEquals(true, latestPopup().isShowing());
        latestPopup().dismiss();
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The notification's pause action toggles playback, and the one notification stays posted
        // while paused.
        app.sendBroadcast(new android.content.Intent("pause_click_action"));
        run(300);
        assertEquals(false, service.mediaPlayer.isPlaying());
        assertEquals(1, org.robolectric.Shadows.shadowOf(nm).size());
        app.sendBroadcast(new android.content.Intent("pause_click_action"));
        run(300);
        assertEquals(true, service.mediaPlayer.isPlaying());
        // The cancel action releases the player, leaving the service's mediaPlayer null.
        app.sendBroadcast(new android.content.Intent("cancle_click_action"));
        run(300);
        assertEquals(null, service.mediaPlayer);
    }

    @Test
    public void sleepTimeChosenInPlayerReachesRobot() throws Exception {
        Activity player = player("13800000058");
        View popup = popup(player, R.id.tv_music_player_sleeping, cn.briroza.robot.wlxq.view.music.setting.PopupWindowSetDeviceSleepTime.class);
        run(300);
        // The chosen 60 minutes reaches setSleepIdleTime as data.sleepIdleTime inside
        // reportJsonStr.
        tap(popup, "休眠60分钟");
        popup.findViewById(R.id.tv_sure).performClick();
        runUntil(() -> StandInServer.lastRequest("/v1/deviceMgr/setSleepIdleTime") != null);
        assertEquals("60", new com.google.gson.JsonParser().parse(StandInServer.lastRequest("/v1/deviceMgr/setSleepIdleTime")
                .get("reportJsonStr")).getAsJsonObject().getAsJsonObject("data").get("sleepIdleTime").getAsString());
    }

    @Test
    public void offlineRobotGetsNoTrack() throws Exception {
        Activity main = home("13800000055");
        String udid = com.altemex.kar.util.SharedPreferencesHelper.getDeviceUdid(main);
        // Sets the robot's state through a StandInServer endpoint. online=2 makes the home show it
        // as offline.
        new java.net.URL(StandInServer.BASE_URL + "/stand-in/device/state?udid=" + udid + "&online=2&playing=0")
                .openStream().close();
        runUntil(() -> ((TextView) main.findViewById(R.id.tv_device_status)).getText().toString().equals("(离线)"));
        Activity detail = firstAlbum(main);
        // Clears the recorded toasts before the click.
        org.robolectric.shadows.ShadowToast.reset();
        ((ListView) detail.findViewById(R.id.lv_album_content)).performItemClick(null, 0, 0);
        run(300);
        // No player screen is asked for, and no play request is sent.
        assertEquals(null, next(detail));
        assertEquals(null, StandInServer.lastRequest("/v2/tb/cp"));
    }

    @Test
    public void sectionTileOpensItsAlbumAndTitleTheSectionsAlbums() throws Exception {
        Activity main = home("13800000052");
        // Tapping the section title text opens the list of that section's three albums.
        tap(main, "热门推荐");
        run(300);
        Activity list = next(main);
        assertEquals("两只老虎,小红帽,三字经", rows(list, R.id.lv_album_list, R.id.tvItemMoreContentItemCenterTop, 3));
        // The first tile of the first section opens album 1001. Its content query asks for page
        // index 1.
        Activity detail = tile(main, 0, 0);
        assertEquals("两只老虎", ((TextView) detail.findViewById(R.id.tv_album_name)).getText().toString());
        assertEquals("两只老虎,两只老虎（英文版）,两只老虎（伴奏）",
                rows(detail, R.id.lv_album_content, R.id.tvItemMoreItemTwoCenterTopName, 3));
        Map<String, String> last = StandInServer.lastRequest("/v2/content/queryAlbumContent");
        assertEquals("1001", last.get("albumId"));
        assertEquals("1", last.get("pageIndex"));
    }

    @Test
    public void categoryGridOpensAlbumListAndAnEmptyAlbum() throws Exception {
        // The category grid's first tile opens a list of four albums.
        Activity list = clickRow(home("13800000053"), R.id.gv_category, 0, R.id.rl_info);
        assertEquals("两只老虎,小星星,数鸭子,拔萝卜", rows(list, R.id.lv_album_list, R.id.tvItemMoreContentItemCenterTop, 4));
        ListView albums = (ListView) list.findViewById(R.id.lv_album_list);
        albums.performItemClick(null, 1, 1);
        run(300);
        // The second album, 1002, has no tracks, so its detail list has zero rows.
        Activity detail = next(list);
        assertEquals("小星星", ((TextView) detail.findViewById(R.id.tv_album_name)).getText().toString());
        runUntil(() -> StandInServer.lastRequest("/v2/content/queryAlbumContent") != null);
        run(500);
        assertEquals("1002", StandInServer.lastRequest("/v2/content/queryAlbumContent").get("albumId"));
        assertEquals(0, ((ListView) detail.findViewById(R.id.lv_album_content)).getAdapter().getCount());
    }

    private static PopupWindow latestPopup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks a player button; returns the content of the popup of the given class it opens. */
    private static View popup(Activity player, int id, Class<?> type) throws Exception {
        player.findViewById(id).performClick();
        // Waits until the latest popup is of the given class and showing, then returns its content
        // view.
        runUntil(() -> type.isInstance(latestPopup()) && latestPopup().isShowing());
        return latestPopup().getContentView();
    }

    private static String toast() {
        // Reads only the text_result view of the app's custom toast view, with no fallback to
        // plain toast text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_result)).getText().toString();
    }

    /** The feature values the app last sent to the robot (featureID of /v1/device/update), once sent. */
    private static String updated(String featureId) throws Exception {
        // Waits for an update with the matching featureID, so an earlier update for another
        // feature does not count. Returns its featurePara, e.g. {"timeToLive":30} for feature 1.
        runUntil(() -> StandInServer.lastRequest("/v1/device/update") != null
                && featureId.equals(StandInServer.lastRequest("/v1/device/update").get("featureID")));
        return StandInServer.lastRequest("/v1/device/update").get("featurePara");
    }

    private static void standIn(String pathAndQuery) throws Exception {
        // Opening and closing the stream is enough to send the GET request.
        new java.net.URL(StandInServer.BASE_URL + pathAndQuery).openStream().close();
    }

    @Test
    public void shutdownTimingAndKidLockChosenInPlayerAreKeptByRobot() throws Exception {
        Activity player = player("13800000059");
        View timing = popup(player, R.id.tv_music_player_timing, PopupWindowSetDeviceShutdownTiming.class);
        // Choosing 30 minutes and confirming sends feature 1. Reopening the popup shows iv_30 with
        // its selected drawable.
        tap(timing, "30分钟");
        tap(timing, "确定");
        assertEquals("{\"timeToLive\":30}", updated("1"));
        run(500);
        assertEquals(player.getString(R.string.device_shutdown), toast());
        timing = popup(player, R.id.tv_music_player_timing, PopupWindowSetDeviceShutdownTiming.class);
        assertEquals(R.drawable.music_shutdown_select, Shadows.shadowOf(((android.widget.ImageView)
                timing.findViewById(R.id.iv_30)).getDrawable()).getCreatedFromResId());
        latestPopup().dismiss();

        View lock = popup(player, R.id.tv_music_player_lock, PopupWindowSetDeviceKidLock.class);
        // The open-lock tips show first. Clicking the head, then sure, sends feature 2 with status
        // 0, and the tips change afterwards.
        assertEquals(player.getString(R.string.music_set_kid_lock_tips_open), ((TextView) lock.findViewById(R.id.tv_tips)).getText().toString());
        lock.findViewById(R.id.iv_device_head).performClick();
        lock.findViewById(R.id.tv_sure).performClick();
        assertEquals("{\"status\":0}", updated("2"));
        run(500);
        assertEquals(player.getString(R.string.device_lock), toast());
        lock = popup(player, R.id.tv_music_player_lock, PopupWindowSetDeviceKidLock.class);
        assertEquals(player.getString(R.string.music_set_kid_lock_tips), ((TextView) lock.findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void volumeActsOnRobotAndItsProgressIsShown() throws Exception {
        Activity player = player("13800000060");
        View volume = popup(player, R.id.tv_music_player_volume, VolumeControllerPopupWindow.class);
        SeekBar bar = (SeekBar) volume.findViewById(R.id.seekbar_music_player_volume);
        // Volume starts at 50. The plus button sends command 3, and the popup then closes itself
        // within the 2500 ms run.
        assertEquals(50, bar.getProgress());
        assertEquals(true, bar.isEnabled()); // the robot lets the app set its volume
        tap(volume, "音量+");
        runUntil(() -> StandInServer.lastRequest("/inter/player") != null);
        assertEquals("3", StandInServer.lastRequest("/inter/player").get("command"));
        run(2500); // the popup closes itself after a step
        assertEquals(false, latestPopup().isShowing());
        volume = popup(player, R.id.tv_music_player_volume, VolumeControllerPopupWindow.class);
        bar = (SeekBar) volume.findViewById(R.id.seekbar_music_player_volume);
        // The reopened popup shows 51. The minus button sends command 4 and moves the bar back to
        // 50.
        assertEquals(51, bar.getProgress());
        tap(volume, "音量-");
        runUntil(() -> "4".equals(StandInServer.lastRequest("/inter/player").get("command")));
        assertEquals(50, bar.getProgress());
        // Calls the listener as a user drag to 80, which sends feature 3 with volume 80. Reopening
        // the popup then shows 80.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 80, true);
        assertEquals("{\"volume\":80}", updated("3"));
        latestPopup().dismiss();
        volume = popup(player, R.id.tv_music_player_volume, VolumeControllerPopupWindow.class);
        assertEquals(80, ((SeekBar) volume.findViewById(R.id.seekbar_music_player_volume)).getProgress());
        latestPopup().dismiss();
        // the robot is half way through the 62 s track
        standIn("/stand-in/device/progress?udid=" + SharedPreferencesHelper.getDeviceUdid(player) + "&progress=50");
        // Progress 50 on a 62 s track leaves 31 s, shown as 00:31, and the total shows as 01:02.
        runUntil(() -> ((TextView) player.findViewById(R.id.tv_surplus_time)).getText().toString().equals("00:31"));
        assertEquals("00:31", ((TextView) player.findViewById(R.id.tv_surplus_time)).getText().toString());
        assertEquals("01:02", ((TextView) player.findViewById(R.id.tv_all_time)).getText().toString());
    }

    @Test
    public void selectedDeviceTakesOverPlayerAndOfflineOneIsRefused() throws Exception {
        Activity player = player("13800000061");
        String first = SharedPreferencesHelper.getDeviceUdid(player);
        // Binds a second robot, then has StandInServer make it play track 100501 of album 1005.
        String second = bindDevice("13800000061");
        // another phone of the family has the second robot play a story
        standIn("/v2/tb/cp?udid=" + second + "&fid=100501&albumId=1005&plType=1");
        standIn("/stand-in/device/state?udid=" + second + "&online=2&playing=0");
        ListView devices = (ListView) popup(player, R.id.rl_select_device, PopupWindowSelecteDevice.class).findViewById(R.id.lv_music);
        // Picking the second robot while it is offline (online=2) shows the offline toast and
        // leaves the stored udid unchanged.
        devices.performItemClick(null, 1, 1);
        assertEquals(player.getString(R.string.device_off_line), toast());
        assertEquals(first, SharedPreferencesHelper.getDeviceUdid(player));
        latestPopup().dismiss();
        standIn("/stand-in/device/state?udid=" + second + "&online=1&playing=1");
        devices = (ListView) popup(player, R.id.rl_select_device, PopupWindowSelecteDevice.class).findViewById(R.id.lv_music);
        // Once the robot is online (online=1), picking it switches the stored udid. The title
        // follows its track, and pause is sent to its udid.
        devices.performItemClick(null, 1, 1);
        assertEquals(second, SharedPreferencesHelper.getDeviceUdid(player));
        // the player shows what the chosen robot plays, and its commands go there
        runUntil(() -> title(player).equals("小红帽（上）"));
        assertEquals("小红帽（上）", title(player));
        assertEquals("6", press(player, R.id.iv_pause));
        assertEquals(second, StandInServer.lastRequest("/inter/player").get("udid"));
    }

    @Test
    public void bannerWithWebLinkOpensItsPage() throws Exception {
        Activity main = home("13800000062");
        android.support.v4.view.ViewPager banners = (android.support.v4.view.ViewPager)
                ((android.view.ViewGroup) main.findViewById(R.id.mz_banner)).getChildAt(0);
        // The banner's ViewPager is mz_banner's first child, and the test waits until it has five
        // items.
        runUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 5);
        ((View) banners.getAdapter().instantiateItem(banners, 2)).performClick(); // 亲子课堂, depth 3
        run(300);
        Activity page = next(main);
        // getView gives the platform WebView, whose shadow records the last loaded URL. The page
        // is then fetched again to check its heading.
        android.webkit.WebView web = ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView();
        runUntil(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertEquals(StandInServer.BASE_URL + "/page/parents.html", url);
        java.util.Scanner body = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A");
        assertEquals(true, body.next().contains("<h1>亲子课堂</h1>"));
    }

    @Test
    public void allCategoriesScreenOpensACategorysAlbums() throws Exception {
        Activity main = home("13800000063");
        android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.gv_category);
        // Waits for the grid's ten tiles before clicking one.
        runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        // the grid's tenth tile ("watch more") opens every category
        Activity categories = clickRow(main, R.id.gv_category, 9, R.id.rl_info);
        // The all-categories screen lists 12 categories. Its second one opens a list of three
        // albums.
        assertEquals(12, ((AdapterView<?>) categories.findViewById(R.id.gv_all_category)).getAdapter().getCount());
        Activity list = clickRow(categories, R.id.gv_all_category, 1, R.id.rl_info);
        assertEquals("小红帽,三只小猪,龟兔赛跑", rows(list, R.id.lv_album_list, R.id.tvItemMoreContentItemCenterTop, 3));
    }
}
