/*
 * Robolectric tests of the me tab and the screens it opens: profile, child info, favourites,
 * history, help and about. meTab registers PHONE and binds a robot, optionally offline, then logs
 * in and hosts MeFragment in AppBaseFragmentActivity, keeping its controller in tab. Screens
 * started by clicks are fetched with started, which records request codes for screens started for
 * a result. returnResult later hands a finished screen's result to its opener. Server effects are
 * checked through StandInServer.lastRequest, the getui read-back and posts made with post.
 */
package cn.briroza.robot.wlxq;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Date;
import java.util.Map;

import cn.briroza.robot.wlxq.ui.change.SelectActivity;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragmentActivity;
import cn.briroza.robot.wlxq.ui.home.fragment.MeFragment;
import cn.briroza.robot.wlxq.ui.user.ResetPasswordFragment;
import cn.briroza.robot.wlxq.util.UnikarTimeUtils;
import cn.briroza.robot.wlxq.util.Utils;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The me tab of a logged-in x7 user. */
public class MeTest extends AppTestBase {
    /**
     * Every test registers and logs in this same number; the tab shows it masked as 138*****111
     * and as the default name.
     */
    private static final String PHONE = "13800001111";

    /**
     * Set by meTab to the robot bound for the current test; tests use it to post the robot's state
     * and play history.
     */
    private String udid;

    private Activity meTab() throws Exception {
        return meTab(true);
    }

    /**
     * When the robot should be offline, its state is posted before login, so the app finds it
     * offline from its first status read. The wait ends once the tab shows the phone number as the
     * user's name, meaning the profile has loaded.
     */
    private Activity meTab(boolean robotOnline) throws Exception {
        registerUser(PHONE, "abc123");                        // a user with a robot, logged in
        udid = bindDevice(PHONE);
        if (!robotOnline) {
            post("/stand-in/device/state", "udid=" + udid + "&online=0&playing=0");
        }
        login(PHONE, "abc123");
        RuntimeEnvironment.getApplication().getSharedPreferences("mode_select", Context.MODE_PRIVATE).edit().putString("mode", "x7").commit();
        Activity me = open(MeFragment.class);                 // the x7 main screen's me tab
        runUntil(() -> PHONE.equals(text(me, R.id.tv_me_name)));
        return me;
    }

    /**
     * The controller of the host opened last by open. It is replaced on each call and used to
     * pause and resume the me tab.
     */
    private org.robolectric.android.controller.ActivityController<AppBaseFragmentActivity> tab;

    /** Opens a fragment in the app's host activity, as ActivityUtils.startActivity does. */
    private Activity open(Class<?> fragment) {
        // Builds the same host intent the app uses, naming the fragment in the fragmentName extra.
        // setup() takes the activity through create, start and resume.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppBaseFragmentActivity.class)
                .putExtra("fragmentName", fragment.getName());
        tab = Robolectric.buildActivity(AppBaseFragmentActivity.class, i).setup();
        return tab.get();
    }

    /** Clicks a view, lets the app run, and starts the screen it asked for (or null). */
    private static Activity clickTo(Activity a, int id) throws Exception {
        // click waits 300 ms for the app to react; started then waits for the next screen.
        click(a.findViewById(id));
        return started(a);
    }

    /** Request codes of the screens started for a result (the host intents differ only in extras). */
    private static final Map<Activity, Integer> requestCodes = new java.util.HashMap<>();

    /**
     * Waits until next(a) yields a screen, then takes the shadow's next for-result start. A plain
     * startActivity leaves that null, and nothing is recorded for that screen.
     */
    private static Activity started(Activity a) throws Exception {
        Activity[] next = new Activity[1];
        runUntil(() -> (next[0] = next(a)) != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult r = Shadows.shadowOf(a).getNextStartedActivityForResult();
        if (r != null) {
            requestCodes.put(next[0], r.requestCode);
        }
        return next[0];
    }

    private static void click(View v) {
        v.performClick();
        run(300);
    }

    /** The text of the latest toast (the app's Toaster shows it in its own view). */
    private static String toast() {
        // Prefers the text_result view of the app's own toast layout. If there is no toast, no
        // custom view, or no text_result in it, it falls back to the shadow's recorded toast text.
        android.widget.Toast t = ShadowToast.getLatestToast();
        View v = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.text_result);
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View dialogView(Activity a, int id) {
        // The app shows its rename and confirm dialogs as a DialogFragment tagged "df". The cast
        // and getView() fail if none is shown.
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("df");
        return d.getView().findViewById(id);
    }

    /** Types a name into the app's rename dialog (opened by its row) and confirms it. */
    private static void rename(Activity a, String name) {
        ((EditText) dialogView(a, R.id.et_group_rename)).setText(name);
        // The new text is set on the rename field before this confirm click. An empty name is
        // passed the same way, and the app decides whether to take it.
        click(dialogView(a, R.id.tv_group_rename_confirm));
    }

    /** Picks today in the birthday picker (opened by its row). */
    private static void pickToday() {
        // The newest dialog is taken to be the birthday picker. tv_finish accepts its preselected
        // date, which the tests expect to be today.
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.findViewById(R.id.tv_finish));
    }

    /** Chooses a picture from the gallery through the app's picture popup, which the given press opens. */
    private static void pickPicture(Activity a, Runnable button) throws Exception {
        // Storage permissions are granted first, so the app goes straight to its picture popup.
        // The album entry starts a pick for a result. The test writes a small face.png to the
        // cache dir and returns it as that pick's RESULT_OK data; the second of running covers the
        // upload.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        button.run();
        run(300);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_from_album));
        Intent pick = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        File png = new File(a.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        run(1000);
    }

    private static String getui(String karAccount) throws Exception {
        // Reads back the profile StandInServer holds. It reuses the tk from the app's last getui
        // login request, URL-encoded because it may contain reserved characters, and returns the
        // whole body.
        Map<String, String> login = StandInServer.lastRequest("/user/login/getui");
        try (java.util.Scanner s = new java.util.Scanner(new URL(StandInServer.BASE_URL + "/user/login/getui?karAccount="
                + karAccount + "&tk=" + java.net.URLEncoder.encode(login.get("tk"), "UTF-8")).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Back from the profile editor finishes it. An empty nickname leaves the name unchanged. The
     * new nickname, gender and today's birthday are shown, saved on confirm, read back from
     * StandInServer, and shown on the tab after a pause and resume.
     */
    @Test
    public void profileShowsAndEditsAreSavedOnTheServer() throws Exception {
        Activity me = meTab();
        assertEquals("账号：138*****111", text(me, R.id.tv_me_account));
        Activity left = clickTo(me, R.id.rl_user_info);
        tap(left, "返回");
        assertTrue(left.isFinishing());
        Activity edit = clickTo(me, R.id.rl_user_info);
        runUntil(() -> PHONE.equals(text(edit, R.id.tv_user_name)));
        tap(edit, "昵称");
        rename(edit, "");                             // an empty nickname is not taken
        assertEquals(PHONE, text(edit, R.id.tv_user_name));
        tap(edit, "昵称");
        rename(edit, "小明爸爸");
        tap(edit, "女孩");
        tap(edit, "生日");
        pickToday();
        String today = UnikarTimeUtils.getTime(new Date());
        assertEquals(today, text(edit, R.id.tv_birthday));
        click(edit.findViewById(R.id.tv_confirm));
        runUntil(edit::isFinishing);
        assertTrue(edit.isFinishing());
        String karAccount = StandInServer.lastRequest("/user/login/getui").get("karAccount");
        String info = getui(karAccount);
        assertTrue(info, info.contains("\"nickName\":\"小明爸爸\"") && info.contains("\"gender\":\"女\"")
                && info.contains("\"birthday\":\"" + today + "\""));
        // Pausing and resuming the host's controller stands in for coming back from the editor;
        // the tab reloads the name on resume.
        tab.pause().resume();                                  // back on the tab
        runUntil(() -> "小明爸爸".equals(text(me, R.id.tv_me_name)));
        assertEquals("小明爸爸", text(me, R.id.tv_me_name));
    }

    /**
     * Picking a picture uploads it and shows the success toast, and the saved profile then holds a
     * /img/me/user- avatar path. Change password opens ResetPasswordFragment. Confirming logout
     * starts SelectActivity and leaves the text "null" stored as the mode.
     */
    @Test
    public void avatarIsUploadedAndLogoutGoesToModeChoice() throws Exception {
        Activity edit = clickTo(meTab(), R.id.rl_user_info);
        pickPicture(edit, () -> tap(edit, "更换头像"));
        runUntil(() -> "修改用户信息成功".equals(toast()));
        assertEquals("修改用户信息成功", toast());
        String info = getui(StandInServer.lastRequest("/user/login/getui").get("karAccount"));
        assertTrue(info, info.contains("/img/me/user-"));
        tap(edit, "修改密码");
        assertEquals(ResetPasswordFragment.class.getName(), Shadows.shadowOf(edit).getNextStartedActivity().getStringExtra("fragmentName"));
        tap(edit, "退出登录");
        // The logout confirmation uses the same "df" dialog layout, so its confirm button has the
        // rename dialog's id.
        click(dialogView(edit, R.id.tv_group_rename_confirm));
        Intent next = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("null", edit.getSharedPreferences("mode_select", Context.MODE_PRIVATE).getString("mode", ""));
    }

    /**
     * Covers a child's whole life cycle. Confirming an empty form is refused. A child with name,
     * gender, birthday and a tag is added and listed. It is then opened, renamed and given a
     * picture, and finally deleted in edit mode.
     */
    @Test
    public void babyInfoIsAddedWithTagEditedAndDeleted() throws Exception {
        Activity list = clickTo(meTab(), R.id.rl_me_baby);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        runUntil(() -> rv.getAdapter() != null);
        assertEquals(0, rv.getAdapter().getItemCount());      // no children yet
        assertFalse(list.findViewById(R.id.imgMeBabyTitleEdit).isEnabled());

        assertEquals(View.GONE, list.findViewById(R.id.tv_confirm).getVisibility());   // not in edit mode
        Activity add = clickTo(list, R.id.tvMeBabyAdd);
        // The form is still empty, so the app refuses it with the incomplete-info toast instead of
        // finishing.
        tap(add.findViewById(R.id.tv_confirm));                // nothing filled in yet
        assertEquals("宝宝信息未填写完整", toast());
        tap(add, "名字");
        rename(add, "豆豆");
        tap(add, "男孩");
        tap(add, "生日");
        pickToday();
        tap(add, "兴趣标签");
        Activity flags = started(add);
        View grid = flags.findViewById(R.id.fblMeBabyChooseFlag);
        runUntil(() -> ((android.view.ViewGroup) grid).getChildCount() > 0);
        // Chooses the tag item at index 1 of the flex grid; the assertion below expects it to be
        // 爱画画.
        click(((android.view.ViewGroup) grid).getChildAt(1).findViewById(R.id.llMeBabyFlagItem));
        click(flags.findViewById(R.id.tv_confirm));
        // The tag screen was started for a result, so its result is handed back to the form by
        // hand.
        returnResult(flags, add);
        assertEquals("爱画画", text(add, R.id.tvMeBabyFlag));
        tap(add.findViewById(R.id.tv_confirm));
        runUntil(add::isFinishing);
        assertTrue(add.isFinishing());
        returnResult(add, list);
        runUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("豆豆", rowText(rv, R.id.tvMeBabyInfoName));
        assertEquals("小王子", rowText(rv, R.id.tvMeBabyItemName));
        assertEquals("爱画画", rowText(rv, R.id.tvMeBabyItemTag));

        tap(row(rv).findViewById(R.id.swipe_layout));         // a finger on the row opens that baby
        Activity edit = started(list);
        assertEquals("豆豆", text(edit, R.id.tvMeBabyName));
        // Before the delete step, no child delete request has reached StandInServer.
        assertNull(StandInServer.lastRequest("/v1/child/delete"));
        tap(edit, "名字");
        rename(edit, "豆豆龙");
        tap(edit, "兴趣标签");
        Activity tags = started(edit);
        // Leaving the tag screen with back, without confirming, keeps the earlier tag.
        tap(tags, "返回");                                     // leaves the tags as they were
        assertTrue(tags.isFinishing());
        pickPicture(edit, () -> tap(edit, "头像"));
        // The child's picture goes to the same avatar endpoint as the user's.
        assertNotNull(StandInServer.lastRequest("/v1/user/login/avatar"));   // the child's picture
        tap(edit.findViewById(R.id.tv_confirm));
        runUntil(edit::isFinishing);
        returnResult(edit, list);
        runUntil(() -> "豆豆龙".equals(rowText(rv, R.id.tvMeBabyInfoName)));
        assertEquals("豆豆龙", rowText(rv, R.id.tvMeBabyInfoName));

        tap(list, "编辑");                                     // delete
        tap(list, "删除");
        runUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, rv.getAdapter().getItemCount());
        // The deleted child is sent as childID "1", the id StandInServer gave the only child.
        assertEquals("1", StandInServer.lastRequest("/v1/child/delete").get("childID"));
        tap(list, "确定");                                     // edit mode ends
        assertEquals(View.VISIBLE, list.findViewById(R.id.imgMeBabyTitleEdit).getVisibility());
        tap(list, "返回");
        assertTrue(list.isFinishing());
    }

    private static View row(RecyclerView rv) {
        // The 200 ms run lets the list lay out before the lookup. Position 0 gives null when the
        // list is empty or not yet laid out, and rowText then returns null, so the equality checks
        // used with runUntil keep waiting.
        run(200);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        return h == null ? null : h.itemView;
    }

    private static String rowText(RecyclerView rv, int id) {
        View row = row(rv);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        // Calls onActivityResult on the opener with the recorded request code and the finished
        // screen's result code and intent. from must have been opened through started with a
        // for-result start, or it has no recorded code.
        Shadows.shadowOf(to).callOnActivityResult(requestCodes.get(from), Shadows.shadowOf(from).getResultCode(),
                Shadows.shadowOf(from).getResultIntent());
        run(1000);
    }

    /**
     * The empty view shows until a favourite exists. One added the way the player adds it is then
     * listed, plays on the online robot, is removed from the bottom menu and added back from it.
     */
    @Test
    public void favouritesAreListedPlayedAndTakenOffInTheBottomMenu() throws Exception {
        Activity me = meTab();
        Activity empty = clickTo(me, R.id.rl_me_collect);
        runUntil(() -> empty.findViewById(R.id.tv_empty_content).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty_content).getVisibility());   // none yet

        // Posts a favourite as the player's favourite button would, with song id 100101 and the
        // bound robot's udid as uid.
        post("/v1/favo/add", "dAppkey=k&favoInfo=" + java.net.URLEncoder.encode("{\"name\":\"两只老虎\",\"type\":\"tb\",\"fID\":100101,"
                + "\"rp\":\"\",\"userType\":1,\"uid\":\"" + udid + "\"}", "UTF-8"));   // as the player's favourite button
        Activity list = clickTo(me, R.id.rl_me_collect);
        RecyclerView rv = list.findViewById(R.id.rlvMeCollectMain);
        runUntil(() -> "两只老虎".equals(rowText(rv, R.id.tvItemMoreItemTwoCenterTopName)));
        assertEquals("两只老虎", rowText(rv, R.id.tvItemMoreItemTwoCenterTopName));
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty_content).getVisibility());

        tap(list, "两只老虎");                                  // the robot is online: it plays
        Activity player = started(list);
        assertEquals(cn.briroza.robot.wlxq.ui.music.MusicPlayerFragment.class.getName(), player.getIntent().getStringExtra("fragmentName"));
        assertEquals("两只老虎", robotPlays(list));

        tap(list, "更多");                                      // bottom menu: favourite off
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View off = menu.getContentView().findViewById(R.id.tvDialogMusicDelCollect);
        runUntil(() -> off.getVisibility() == View.VISIBLE);
        click(off);
        runUntil(() -> StandInServer.lastRequest("/v1/favo/delete") != null);
        assertEquals("100101", StandInServer.lastRequest("/v1/favo/delete").get("fID"));
        // Keeps the add request that the test itself posted; a different map from lastRequest then
        // proves the menu sent a new one.
        java.util.Map<String, String> posted = StandInServer.lastRequest("/v1/favo/add"); // the test's own, above
        click(menu.getContentView().findViewById(R.id.tvDialogMusicCollect));
        runUntil(() -> !posted.equals(StandInServer.lastRequest("/v1/favo/add")));
        assertTrue(StandInServer.lastRequest("/v1/favo/add").get("favoInfo").contains("100101"));
        menu.dismiss();
        tap(list, "返回");
        assertTrue(list.isFinishing());
    }

    /**
     * The robot starts offline, and two plays are posted for it, the later one listed first. Taps
     * on a row or on the player button show the offline toast and start nothing. Once the robot is
     * back online, a row plays on it.
     */
    @Test
    public void historyListsWhatTheRobotPlayedAndAnOfflineRobotDoesNotPlay() throws Exception {
        Activity me = meTab(false);
        post("/stand-in/device/played", "udid=" + udid + "&id=100101&name=" + java.net.URLEncoder.encode("两只老虎", "UTF-8"));
        post("/stand-in/device/played", "udid=" + udid + "&id=100501&name=" + java.net.URLEncoder.encode("小红帽（上）", "UTF-8"));
        Activity recent = clickTo(me, R.id.rl_me_recent);
        RecyclerView rv = recent.findViewById(R.id.rlvMeCollectMain);
        runUntil(() -> "小红帽（上）".equals(rowText(rv, R.id.tvItemMoreItemTwoCenterTopName)));
        assertEquals("小红帽（上）", rowText(rv, R.id.tvItemMoreItemTwoCenterTopName));   // the latest first
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, recent.findViewById(R.id.tv_empty_content).getVisibility());
        tap(recent, "小红帽（上）");
        run(300);
        assertEquals(recent.getString(R.string.device_off_line), toast());
        assertNull(Shadows.shadowOf(recent).getNextStartedActivity());
        ShadowToast.reset();
        tap(recent, "设备状态");                                // the robot's player: offline too
        assertEquals(recent.getString(R.string.device_off_line), toast());
        tap(recent, "更多");                                    // the latest one's bottom menu
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals("小红帽（上）", ((TextView) menu.getContentView().findViewById(R.id.tv_title)).getText().toString());
        menu.dismiss();
        post("/stand-in/device/state", "udid=" + udid + "&online=1&playing=0");   // back online: a row plays on the robot
        // Waits until the app's own record of the robot's status shows it online, so the next tap
        // is not refused.
        runUntil(() -> cn.briroza.robot.wlxq.util.DeviceMgrUtils.getOnlineStatus() == 1);
        tap(recent, "两只老虎");
        started(recent);
        assertEquals("两只老虎", robotPlays(recent));
        // The play request made from the history list carries plType "4".
        assertEquals("4", StandInServer.lastRequest("/v2/tb/cp").get("plType"));
        tap(recent, "返回");
        assertTrue(recent.isFinishing());
    }

    /** What the robot itself reports playing: the title of its player, opened by 设备状态. */
    private static String robotPlays(Activity list) throws Exception {
        // Opens the robot's player from the list's 设备状态 button and waits until it shows a title.
        tap(list, "设备状态");
        TextView title = started(list).findViewById(R.id.tv_music_title);
        runUntil(() -> title.getText().length() > 0);
        return title.getText().toString();
    }

    private static void post(String path, String form) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST with the form as its body. Opening the
        // input stream waits for the reply, and it is closed straight away.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(StandInServer.BASE_URL + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        c.getInputStream().close();
    }

    /**
     * The help page loads the function list. Calling the page's versionWeb bridge with tag "1", as
     * the page would, makes the app load a javascript: call that renders that function's detail.
     */
    @Test
    public void helpShowsTheFunctionListAndADetail() throws Exception {
        Activity help = clickTo(meTab(), R.id.rl_me_help);
        android.webkit.WebView web = ((com.tencent.smtt.sdk.WebView) help.findViewById(R.id.webView)).getView();
        runUntil(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(StandInServer.BASE_URL + "/page/user/about/#/all_func", Shadows.shadowOf(web).getLastLoadedUrl());
        Object page = Shadows.shadowOf(web).getJavascriptInterface("versionWeb");
        // The bridge object's class may not be public, so the method is made accessible before it
        // is invoked.
        Method tag = page.getClass().getMethod("onClickHelpTag", String.class);
        tag.setAccessible(true);
        tag.invoke(page, "1");
        runUntil(() -> Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:$RenderSkillIntroduce"));
        String call = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.contains("我要听故事") && call.contains("/img/func-1.png"));
    }

    /**
     * With no newer version on StandInServer, checking shows "newest". After publishing a version
     * one code higher, the check offers it with its notes, and accepting downloads a 64 KiB
     * (65,536-byte) file named after the new version. The version notes page loads and asks for
     * the full version list.
     */
    @Test
    public void aboutChecksForUpdatesAndShowsVersionNotes() throws Exception {
        Activity about = clickTo(meTab(), R.id.rl_me_about);
        assertEquals(Utils.getVersionName(about), text(about, R.id.tv_version));
        assertFalse(about.findViewById(R.id.tv_newest).isShown() || about.findViewById(R.id.tv_new_version).isShown());
        click(about.findViewById(R.id.rl_check_update));          // nothing newer on the server
        runUntil(() -> about.findViewById(R.id.tv_newest).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_newest).getVisibility());
        assertFalse(about.findViewById(R.id.tv_new_version).isShown());

        stubs.server.MeApi.publishAppVersion(Utils.getVersion(about) + 1, "9.9", "更快更稳");
        click(about.findViewById(R.id.rl_check_update));
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_promote2) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("更快更稳", ((TextView) offer.findViewById(R.id.dialog_promote2)).getText().toString());
        click(offer.findViewById(R.id.ok));
        // The download lands in the app's external files dir as "<version name>-KAR.apk", here
        // "9.9-KAR.apk".
        File apk = new File(about.getExternalFilesDir(null), "9.9-KAR.apk");
        runUntil(apk::exists);
        assertEquals(64 * 1024, apk.length());

        Activity notes = clickTo(about, R.id.rl_version_introduction);
        android.webkit.WebView web = ((com.tencent.smtt.sdk.WebView) notes.findViewById(R.id.webView)).getView();
        runUntil(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(StandInServer.BASE_URL + "/page/user/about/#/update", Shadows.shadowOf(web).getLastLoadedUrl());
        assertNotNull(StandInServer.lastRequest("/v1/app/version/query/all"));
        tap(about, "返回");
        assertTrue(about.isFinishing());
    }

    @Test
    public void clearCache() throws Exception {
        // Clearing the cache needs no server call; the success toast must already be shown after
        // click's 300 ms run.
        Activity me = meTab();
        click(me.findViewById(R.id.rl_clear));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }
}
