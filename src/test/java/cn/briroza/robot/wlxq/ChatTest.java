package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StandInServer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import cn.briroza.robot.wlxq.dao.chat.InviteMessgeDao;
import cn.briroza.robot.wlxq.ui.chat.ChatCreateGroupFragment;
import cn.briroza.robot.wlxq.ui.chat.ChatGroupNewMessageMangerFragment;
import cn.briroza.robot.wlxq.ui.chat.ChatListFragment;
import cn.briroza.robot.wlxq.ui.chat.ChatScanQrCodeFragment;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragmentActivity;
import cn.briroza.robot.wlxq.ui.home.fragment.ChatFragment;
import cn.briroza.robot.wlxq.util.EasemobHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

/** Conversations, group chat, groups and invitations, two accounts on one phone. */
public class ChatTest extends AppTestBase {
    /**
     * The two phone numbers that every test registers with the password pass12; each signIn
     * switches the one emulated phone between them.
     */
    static final String A = "13900000001", B = "13900000002";

    /** The Easemob stand-in's service lives in this JVM: each test starts it empty, as the server. */
    @Before
    public void emptyChatService() throws Exception {
        // Clears each Map field declared directly on the client, its group manager and its chat
        // manager, so groups, conversations and accounts from an earlier test do not carry over;
        // only fields declared on each runtime class are visited, not inherited ones.
        EMClient c = EMClient.getInstance();
        for (Object o : new Object[] {c, c.groupManager(), c.chatManager()}) {
            for (Field f : o.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (Map.class.isAssignableFrom(f.getType())) {
                    ((Map<?, ?>) f.get(o)).clear();
                }
            }
        }
        // With no current user left, signIn's wait on getCurrentUser can only end once the new
        // login has gone through.
        c.logout(true);
        // the app's chat helper is a per-process singleton: keep the group listener this test's
        // application registered, and give the helper this application
        Field listeners = c.groupManager().getClass().getDeclaredField("listeners");
        listeners.setAccessible(true);
        List<?> l = (List<?>) listeners.get(c.groupManager());
        // Removes every listener but the last one added; for example, with three listeners left by
        // three test applications, entries 0 and 1 go and entry 2 stays.
        l.subList(0, l.size() - 1).clear();
        Field users = EasemobHelper.class.getDeclaredField("mKarUserManager");
        users.setAccessible(true);
        // Replaces the helper's user manager with one built on this test's application, so the
        // helper's user lookups use the current context.
        users.set(EasemobHelper.getInstance(), new KarUserManager(RuntimeEnvironment.getApplication()));
        registerUser(A, "pass12");
        registerUser(B, "pass12");
    }

    /** Logs in on the login screen and waits for the chat login; returns the chat user name. */
    static String signIn(String phone) throws Exception {
        // getNextStartedActivity removes each pending intent as it returns it, so draining the
        // queue here means next(login) finds only the screen this login starts and not one left by
        // an earlier step.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens asked for before this login are left behind
        }
        login(phone, "pass12");
        // The account the app saved at this login is the chat user name to expect; runUntil gives
        // up after 10 s of app time, and the assertion then reports the mismatch.
        String account = SharedPreferencesHelper.getLastKarAccount(RuntimeEnvironment.getApplication());
        runUntil(() -> account.equals(EMClient.getInstance().getCurrentUser()));
        assertEquals(account, EMClient.getInstance().getCurrentUser());
        return account;
    }

    /**
     * Returns only the activity, for tests that need no lifecycle control; controller keeps the
     * ActivityController for pause and resume.
     */
    static Activity open(Class<?> fragment, Object... kv) {
        return controller(fragment, kv).get();
    }

    static ActivityController<AppBaseFragmentActivity> controller(Class<?> fragment, Object... kv) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppBaseFragmentActivity.class)
                .putExtra("fragmentName", fragment.getName());
        // kv holds alternating keys and values and must have an even length; Integer values become
        // int extras and any other value is cast to String, so ("userId", groupId, "chatType", 2)
        // puts a String and an int.
        for (int k = 0; k < kv.length; k += 2) {
            if (kv[k + 1] instanceof Integer) {
                i.putExtra((String) kv[k], (Integer) kv[k + 1]);
            } else {
                i.putExtra((String) kv[k], (String) kv[k + 1]);
            }
        }
        ActivityController<AppBaseFragmentActivity> c = Robolectric.buildActivity(AppBaseFragmentActivity.class, i).setup();
        run(500);
        return c;
    }

    static void click(View v) {
        // performClick skips touch dispatch, unlike tap, so it also reaches views that are not
        // laid out or not on screen; run(300) then lets the click's work finish.
        v.performClick();
        run(300);
    }

    /** The texts of a list's rows, one line each. */
    static String rows(Activity a, int listId) {
        // Each row is built fresh by the adapter with no view to reuse, so rows off screen are
        // read too; for example, a row whose three visible TextViews hold 家庭群 and two empty texts
        // reads "家庭群|||\n".
        ListView list = a.findViewById(listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    static void texts(View v, StringBuilder sb) {
        // Hidden views (INVISIBLE or GONE) are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Empty texts still add a '|', so the position of each field stays readable in the
            // joined string; subclasses such as EditText, Button and CheckBox count as TextViews
            // here.
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    static String toast() {
        StringBuilder sb = new StringBuilder();
        // A toast with a custom view is read through its TextViews, joined with '|'; otherwise the
        // toast's plain text is used.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            texts(ShadowToast.getLatestToast().getView(), sb);
        } else {
            sb.append(ShadowToast.getTextOfLatestToast());
        }
        return sb.toString();
    }

    /** Creates a group from the chat tab's menu; returns the chat tab. */
    static ActivityController<?> createGroup(String name) throws Exception {
        // Opens the chat tab, taps 添加 to show its popup menu, takes the popup the application
        // showed last, and picks the create item, which starts the create screen that next builds.
        ActivityController<?> tab = controller(ChatFragment.class);
        Activity chat = (Activity) tab.get();
        tap(chat, "添加");
        run(300);
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(menu.findViewById(R.id.rl_create));
        Activity create = next(chat);
        ((EditText) create.findViewById(R.id.et_group_name)).setText(name);
        click(create.findViewById(R.id.btn_create));
        // The create screen finishes once the group exists; the last toast is the assertion
        // message, so a failure shows the app's reason. The tab's controller is returned so
        // callers can pause and resume it.
        runUntil(create::isFinishing);
        assertTrue(toast(), create.isFinishing());
        return tab;
    }

    /** Clicks the tile at the position of a grid (BaseQuickAdapter item click). */
    static void tile(Activity a, int gridId, int position) {
        RecyclerView rv = a.findViewById(gridId);
        // A MeasureSpec of plain 1000 has mode UNSPECIFIED and size 1000; measuring and laying the
        // list out at 1000 by 1000 creates view holders for the positions that fit, so
        // findViewHolderForAdapterPosition finds them.
        rv.measure(1000, 1000);
        rv.layout(0, 0, 1000, 1000);
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    static String tiles(Activity a, int gridId) {
        RecyclerView rv = a.findViewById(gridId);
        rv.measure(1000, 1000);
        rv.layout(0, 0, 1000, 1000);
        StringBuilder sb = new StringBuilder();
        texts(rv, sb);
        return sb.toString();
    }

    static EMGroup onlyGroup() {
        // Tests call this only while the account holds exactly one group; with none, get(0)
        // throws.
        return EMClient.getInstance().groupManager().getAllGroups().get(0);
    }

    /** From the group chat to the group's detail screen. */
    static Activity detail(String groupId) throws Exception {
        // Opens the group conversation, whose 群成员 entry starts the detail screen; tv_group_count
        // gets its text once the group's members are loaded, which marks the screen as ready.
        Activity chat = open(ChatListFragment.class, "userId", groupId, "chatType", 2);
        tap(chat, "群成员");
        Activity d = next(chat);
        TextView count = d.findViewById(R.id.tv_group_count);
        runUntil(() -> count.getText().length() > 0);
        return d;
    }

    @Test
    public void conversationsListShowsGroupsDeletesAndOffersCreateAndScan() throws Exception {
        signIn(A);
        ActivityController<?> tab = createGroup("家庭群");
        assertEquals(onlyGroup().getGroupId(), StandInServer.lastRequest("/rest/v1/group/create_group").get("groupId"));
        // Pausing and resuming the tab makes the conversation list show the new group before rows
        // reads it.
        tab.pause().resume();
        run(300);
        Activity chat = (Activity) tab.get();
        // The first row should start with the group name followed by the creation notice as its
        // last message.
        assertTrue(rows(chat, R.id.conversation_list), rows(chat, R.id.conversation_list).startsWith("家庭群|创建群组成功|"));
        ListView list = chat.findViewById(R.id.conversation_list);
        // Calls the long-click listener directly at position 0 with a freshly built row view,
        // which opens the popup that holds the delete item.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.findViewById(R.id.tv_delete));
        // Deleting clears the conversation's messages, but the group's row stays, with empty
        // texts.
        assertEquals("家庭群|||\n", rows(chat, R.id.conversation_list));
        tap(chat, "添加");
        run(300);
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(menu.findViewById(R.id.rl_scan));
        assertEquals(ChatScanQrCodeFragment.class.getName(),
                Shadows.shadowOf(chat).getNextStartedActivity().getStringExtra("fragmentName"));
    }

    @Test
    public void secondAccountAcceptsChatsAndLeaves() throws Exception {
        // A creates a group and invites B; B finds the invitation, accepts it, sends text and
        // voice, and leaves as the last member; A then sees three unread messages and plays the
        // voice message.
        signIn(A);
        createGroup("家庭群");
        String groupId = onlyGroup().getGroupId();
        invite(groupId, B);

        String b = signIn(B);
        runUntil(() -> !new InviteMessgeDao(RuntimeEnvironment.getApplication()).getMessagesList().isEmpty());
        Activity tab = open(ChatFragment.class);
        // "|1|" is the unread count of one beside the conversation.
        assertTrue(rows(tab, R.id.conversation_list), rows(tab, R.id.conversation_list).contains("|1|"));
        Activity news = open(ChatGroupNewMessageMangerFragment.class);
        assertTrue(rows(news, R.id.list), rows(news, R.id.list).contains("邀请你加入群组：家庭群"));
        ListView list = news.findViewById(R.id.list);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.btn_new_msg_agree));
        assertTrue(onlyGroup().getMembers().contains(b));
        Activity chat = open(ChatListFragment.class, "userId", groupId, "chatType", 2);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好");
        click(chat.findViewById(R.id.btn_send));
        assertTrue(rows(chat, R.id.message_list), rows(chat, R.id.message_list).contains("你好"));
        click(chat.findViewById(R.id.btn_set_mode_voice));
        View speak = chat.findViewById(R.id.btn_press_to_speak);
        // Press and release on the speak button, with event times of 0 and 2500 ms; the message
        // list must then show the duration label 1''.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1500); // the recorder times the recording by the wall clock
        run(300);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 2500, MotionEvent.ACTION_UP, 10, 10, 0));
        run(300);
        assertTrue(rows(chat, R.id.message_list), rows(chat, R.id.message_list).contains("1''"));
        tap(chat, "返回");
        assertTrue(chat.isFinishing());

        Activity detail = detail(groupId); // the last member leaves
        // The action button opens the confirm dialog (tag "df") whose confirm view makes the
        // member leave; the detail screen finishes once the leave is done.
        click(detail.findViewById(R.id.tv_chat_group_action));
        click(dialog(detail).findViewById(R.id.tv_group_rename_confirm));
        runUntil(detail::isFinishing);
        assertTrue(EMClient.getInstance().groupManager().getAllGroups().isEmpty());

        signIn(A);
        tab = open(ChatFragment.class);
        // three unread: the text, the voice message and the leave notice
        assertTrue(rows(tab, R.id.conversation_list), rows(tab, R.id.conversation_list).startsWith("家庭群|3|"));
        chat = open(ChatListFragment.class, "userId", groupId, "chatType", 2);
        assertTrue(rows(chat, R.id.message_list), rows(chat, R.id.message_list).contains(B + "|你好|\n" + B + "|1''"));
        // Robolectric's listener collects the audio data written to each AudioTrack; the
        // synchronized list holds data added from whichever thread writes the track, while
        // runUntil reads it.
        List<byte[]> played = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(data));
        tap(chat, "1''");
        runUntil(() -> !played.isEmpty());
        assertFalse(played.isEmpty()); // the voice message plays
        assertTrue(onlyGroup().getMembers().isEmpty());
        // After B has left, the group's detail shows no robots.
        assertEquals("(0台)", ((TextView) detail(groupId).findViewById(R.id.tv_group_device_count)).getText().toString());
    }

    static Fragment fragment(Activity a) {
        // The fragment that AppBaseFragmentActivity put into R.id.fragmentFrameLayout, the one
        // named by the fragmentName extra.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragmentFrameLayout);
    }

    /** The dialog fragment the screen showed (tag "df"), its view. */
    static View dialog(Activity a) {
        // Looks up the dialog in the fragment manager that the hosted fragment was added to; the
        // view is that of the dialog fragment tagged "df".
        return fragment(a).getFragmentManager().findFragmentByTag("df").getView();
    }

    /** Reads the QR code the screen shows, as the scanner would, and hands it to the scan screen. */
    static void scan(Activity qr, Activity scanner) throws Exception {
        // Reads the code image's pixels and decodes them with ZXing's QRCodeReader, which throws
        // when it finds no code; the camera path is skipped, and the decoded text goes straight
        // into the scan fragment's private analyzeCallback.
        Bitmap bmp = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_chat_group_show_code)).getDrawable()).getBitmap();
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
        Field f = ChatScanQrCodeFragment.class.getDeclaredField("analyzeCallback");
        f.setAccessible(true);
        ((CodeUtils.AnalyzeCallback) f.get(fragment(scanner))).onAnalyzeSuccess(bmp, text);
        run(300);
    }

    @Test
    public void ownerRenamesShowsQrCodeAcceptsApplicationAndDissolves() throws Exception {
        // Covers the create screen's checks on the name field, renaming through a dialog, B
        // applying to join by scanning the group's QR code, A accepting, and A dissolving the
        // group.
        String a = signIn(A);
        Activity create = open(ChatCreateGroupFragment.class);
        assertFalse(create.findViewById(R.id.btn_create).isEnabled()); // no name yet
        assertEquals(View.GONE, create.findViewById(R.id.iv_delete).getVisibility());
        EditText name = create.findViewById(R.id.et_group_name);
        name.setText("12345678901234567890"); // over 16: the field keeps 16
        assertEquals("1234567890123456", name.getText().toString());
        run(100); // the mark shows at the next frame
        // Clearing the name disables creation again, and the clear mark hides at the next frame.
        tap(create, "清除");
        assertEquals("", name.getText().toString());
        run(100);
        assertEquals(View.GONE, create.findViewById(R.id.iv_delete).getVisibility());
        assertEquals(0, shown(create.getWindow().getDecorView(), "清除").getWidth()); // its word goes with it
        createGroup("家庭群");
        String groupId = onlyGroup().getGroupId();
        Activity detail = detail(groupId);
        assertEquals("(1人)", ((TextView) detail.findViewById(R.id.tv_group_count)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_person_more).getVisibility()); // under 8: all shown
        assertEquals(View.GONE, detail.findViewById(R.id.ll_device_more).getVisibility());
        // The member grid starts with A's phone, shown for the one member the new group has.
        assertTrue(tiles(detail, R.id.rv_group_person), tiles(detail, R.id.rv_group_person).startsWith(A));
        click(detail.findViewById(R.id.rl_group_name));
        ((EditText) dialog(detail).findViewById(R.id.et_group_rename)).setText("新家");
        click(dialog(detail).findViewById(R.id.tv_group_rename_confirm));
        runUntil(() -> "新家".equals(onlyGroup().getGroupName()));
        assertEquals("新家", onlyGroup().getGroupName());
        click(detail.findViewById(R.id.rl_group_qrcode));
        // The QR screen stays built while B signs in, so scan can still read its bitmap
        // afterwards.
        Activity qr = next(detail);
        run(500);

        String b = signIn(B);
        Activity scanner = open(ChatScanQrCodeFragment.class);
        scan(qr, scanner);
        assertEquals("新家", ((TextView) scanner.findViewById(R.id.iv_group_name)).getText().toString());
        click(scanner.findViewById(R.id.btn_create));
        // The scan screen finishes once the application has been sent; the toast explains a
        // failure.
        assertTrue(toast(), scanner.isFinishing());

        signIn(A);
        runUntil(() -> !new InviteMessgeDao(RuntimeEnvironment.getApplication()).getMessagesList().isEmpty());
        Activity news = open(ChatGroupNewMessageMangerFragment.class);
        assertTrue(rows(news, R.id.list), rows(news, R.id.list).contains("申请加入群组：新家"));
        ListView list = news.findViewById(R.id.list);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.btn_new_msg_agree));
        assertTrue(onlyGroup().getMembers().contains(b));
        detail = detail(groupId);
        click(detail.findViewById(R.id.tv_chat_group_action));
        click(dialog(detail).findViewById(R.id.tv_group_rename_confirm));
        runUntil(detail::isFinishing);
        assertTrue(EMClient.getInstance().groupManager().getAllGroups().isEmpty());
        assertEquals(groupId, StandInServer.lastRequest("/rest/v1/group/del_group").get("groupId"));
        signIn(B);
        assertTrue(EMClient.getInstance().groupManager().getAllGroups().isEmpty());
    }

    /** The row at the position of a manage list (add or remove devices, remove persons), in sight. */
    static View row(Activity m, int position) throws Exception {
        // scrollToPosition lays the list out later on the main looper, so the loop waits until a
        // holder exists for the position; every manage screen here uses the list id rv_add_device.
        RecyclerView rv = m.findViewById(R.id.rv_add_device);
        rv.scrollToPosition(position);
        runUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the middle of a row with a finger; returns whether its box shows the pick. */
    static boolean pick(Activity m, int position) throws Exception {
        // The tap goes through the window as a touch at the row's middle; the row is fetched again
        // afterwards, so the check box is read from the row as it is bound now.
        tap(row(m, position));
        run(300);
        return ((CheckBox) row(m, position).findViewById(R.id.cb_device_check_state)).isChecked();
    }

    /** Picks the first row of a manage list by a finger and taps the word that submits. */
    static Activity pickFirst(Activity from, String submit) throws Exception {
        // Records the first row's position in the window before and after the pick; the submit
        // count text must stay hidden until something is picked.
        Activity m = next(from);
        int[] at = new int[2], now = new int[2];
        row(m, 0).getLocationInWindow(at);
        assertFalse(m.findViewById(R.id.tv_add_count).isShown()); // nothing to submit before a pick
        assertTrue(pick(m, 0));
        row(m, 0).getLocationInWindow(now);
        assertArrayEquals(at, now); // the word that submits moves no row
        tap(m, submit);
        return m;
    }

    @Test
    public void ownerManagesPersonsAndDevicesAndMemberLeaves() throws Exception {
        // The device is bound before sign-in, so it belongs to A when the add-device screen lists
        // A's robots.
        String udid = bindDevice(A);
        signIn(A);
        createGroup("家庭群");
        String groupId = onlyGroup().getGroupId();
        Activity detail = detail(groupId);
        tap(detail, "添加设备"); // the one tile of a group without robots
        Activity leave = next(detail); // 返回 on the add and remove pages closes them
        tap(leave, "返回");
        assertTrue(leave.isFinishing());
        tap(detail, "添加设备");
        Activity add = pickFirst(detail, "添加(1)");
        runUntil(add::isFinishing);
        // The add_device request must carry exactly the one udid that bindDevice returned.
        assertEquals(udid, StandInServer.lastRequest("/rest/v1/group/add_device").get("deviceUdids"));
        detail = detail(groupId);
        assertEquals("(1台)", ((TextView) detail.findViewById(R.id.tv_group_device_count)).getText().toString());
        tap(detail, "移除设备"); // add, remove after the robot
        leave = next(detail);
        tap(leave, "返回");
        assertTrue(leave.isFinishing());
        tap(detail, "移除设备");
        Activity remove = pickFirst(detail, "移除(1)");
        click(dialog(remove).findViewById(R.id.tv_group_rename_confirm));
        runUntil(remove::isFinishing);
        assertEquals(udid, StandInServer.lastRequest("/rest/v1/group/del_device").get("deviceUdids"));

        tap(detail, "添加成员");
        add = next(detail);
        tap(add, "清除"); // on screen and under a finger (the screen does nothing with it)
        ((EditText) add.findViewById(R.id.et_person_num)).setText("13900000009");
        tap(add, "邀请");
        // 13900000009 is never registered, so the search fails and the app shows a failure toast.
        runUntil(() -> toast().contains("查找用户失败"));
        assertTrue(toast(), toast().contains("查找用户失败"));

        // 8 robots and 9 members: the grids hold 7 of each, and 查看全部 opens all of them
        for (int k = 0; k < 7; k++) {
            // Together with the robot bound first, which was added and then removed from the group
            // but is still bound to A, this gives the 8 robots that the add screen must list.
            bindDevice(A);
        }
        detail = detail(groupId);
        // Position 0 of the device grid is the add tile.
        tile(detail, R.id.rv_group_device, 0); // the add tile
        Activity robots = next(detail);
        runUntil(() -> ((RecyclerView) robots.findViewById(R.id.rv_add_device)).getAdapter().getItemCount() == 8);
        assertTrue(pick(robots, 0));
        assertFalse(pick(robots, 0)); // a second tap on the same spot takes the pick back, it does not add
        assertFalse(robots.isFinishing());
        assertNull(shown(robots.getWindow().getDecorView(), "添加(1)"));
        // The second tap cleared the pick on row 0, so all 8 are picked here and the submit word
        // reads 添加(8).
        for (int k = 0; k < 8; k++) {
            assertTrue(pick(robots, k));
        }
        tap(robots, "添加(8)");
        runUntil(robots::isFinishing);
        EMClient c = EMClient.getInstance();
        String[] others = new String[8];
        for (int k = 0; k < others.length; k++) {
            registerUser("1390000002" + k, "pass12");
            others[k] = new KarUserManager(RuntimeEnvironment.getApplication())
                    .searchUserInfoByPhoneNumber("1390000002" + k).get(0).getKarAccount();
            c.createAccount(others[k], "p");
        }
        // A's client sends the invitations; each user then logs in and accepts, which leaves the
        // client logged in as the last of them until signIn(A) switches back.
        c.groupManager().asyncInviteUser(groupId, others, "", new EMCallBackAdapter());
        for (String user : others) { // each accepts on their own phone
            c.logout(true);
            c.login(user, "p", new EMCallBackAdapter());
            c.groupManager().acceptInvitation(groupId, "");
        }
        signIn(A);
        Activity full = detail(groupId);
        assertEquals("(9人)", ((TextView) full.findViewById(R.id.tv_group_count)).getText().toString());
        runUntil(() -> full.findViewById(R.id.ll_person_more).isShown());
        tap(full, "查看全部成员");
        Activity persons = next(full);
        assertEquals("(9人)", ((TextView) persons.findViewById(R.id.tv_group_count)).getText().toString());
        String names = tiles(persons, R.id.rv_group_person);
        assertTrue(names, names.contains(A));
        for (int k = 0; k < 8; k++) {
            assertTrue(names, names.contains("1390000002" + k));
        }
        tap(full, "查看全部设备");
        Activity devices = next(full);
        runUntil(() -> ((TextView) devices.findViewById(R.id.tv_group_device_count)).getText().length() > 0);
        assertEquals("(8台)", ((TextView) devices.findViewById(R.id.tv_group_device_count)).getText().toString());
        // The assertion expects the adapter to hold the 8 robots plus two more items.
        assertEquals(8 + 2, ((RecyclerView) devices.findViewById(R.id.rv_group_device)).getAdapter().getItemCount());
    }

    /** Invites the person with this phone number from the group's detail screen. */
    static void invite(String groupId, String phone) throws Exception {
        // Invites from the add-member screen and waits until it finishes, which marks a sent
        // invitation; the toast explains a failure.
        Activity detail = detail(groupId);
        tap(detail, "添加成员");
        Activity add = next(detail);
        ((EditText) add.findViewById(R.id.et_person_num)).setText(phone);
        tap(add, "邀请");
        runUntil(add::isFinishing);
        assertTrue(toast(), add.isFinishing());
    }

    /** Answers the newest invitation or application in the new-message screen. */
    static void answer(int button) throws Exception {
        // Waits for the invitation or application to arrive, then clicks the given button (agree
        // or refuse) in the first row of the new-message screen.
        runUntil(() -> !new InviteMessgeDao(RuntimeEnvironment.getApplication()).getMessagesList().isEmpty());
        Activity news = open(ChatGroupNewMessageMangerFragment.class);
        ListView list = news.findViewById(R.id.list);
        click(list.getAdapter().getView(0, null, list).findViewById(button));
    }

    @Test
    public void invitationRefusedThenAcceptedAndOwnerRemovesThePerson() throws Exception {
        // B first refuses A's invitation, which leaves B in no group and empties the invitation
        // table; then B accepts a second invitation, and A removes B again.
        signIn(A);
        createGroup("家庭群");
        String groupId = onlyGroup().getGroupId();
        invite(groupId, B);
        String b = signIn(B);
        answer(R.id.btn_new_msg_refuse);
        assertTrue(EMClient.getInstance().groupManager().getAllGroups().isEmpty());
        assertTrue(new InviteMessgeDao(RuntimeEnvironment.getApplication()).getMessagesList().isEmpty());

        signIn(A);
        invite(groupId, B);
        signIn(B);
        answer(R.id.btn_new_msg_agree);
        signIn(A);
        Activity detail = detail(groupId);
        assertEquals("(2人)", ((TextView) detail.findViewById(R.id.tv_group_count)).getText().toString());
        tap(detail, "移除成员");
        // The person remove screen's submit word is 移除, with no count attached.
        Activity remove = pickFirst(detail, "移除");
        click(dialog(remove).findViewById(R.id.tv_group_rename_confirm));
        runUntil(remove::isFinishing);
        assertTrue(onlyGroup().getMembers().isEmpty());
        signIn(B);
        assertTrue(EMClient.getInstance().groupManager().getAllGroups().isEmpty());
    }

    @Test
    public void fullGroupRefusesTheInvitee() throws Exception {
        // The group is filled to capacity while B's invitation is still pending, so B's accept
        // must fail with a 同意失败 toast.
        signIn(A);
        createGroup("家庭群");
        String groupId = onlyGroup().getGroupId();
        invite(groupId, B);
        // 99 other phones' users fill the 100 places the app creates groups with
        EMClient c = EMClient.getInstance();
        String[] others = new String[99];
        for (int k = 0; k < others.length; k++) {
            others[k] = "other" + k;
            c.createAccount(others[k], "p");
        }
        c.groupManager().asyncInviteUser(groupId, others, "", new EMCallBackAdapter());
        for (String user : others) {
            c.logout(true);
            c.login(user, "p", new EMCallBackAdapter());
            c.groupManager().acceptInvitation(groupId, "");
        }
        // Logging out first lets signIn(B) wait for a fresh chat login.
        c.logout(true);
        signIn(B);
        answer(R.id.btn_new_msg_agree);
        assertTrue(toast(), toast().startsWith("同意失败"));
        // A failed accept leaves B in no group at all.
        assertTrue(c.groupManager().getAllGroups().isEmpty());
    }

    /**
     * Callbacks that ignore every result, for async chat calls whose effects the tests check
     * through the group state instead.
     */
    static class EMCallBackAdapter implements EMCallBack {
        public void onSuccess() {
        }

        public void onError(int code, String error) {
        }

        public void onProgress(int progress, String status) {
        }
    }
}
