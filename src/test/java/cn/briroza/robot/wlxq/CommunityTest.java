/*
 * Robolectric tests that log a fresh user in, enter the community hub or the shop from the
 * mode-choice screen, and then drive the screens through clicks, taps and typed text. Each test
 * checks what the views show and what StandInServer recorded or now returns. Some tests set up
 * that server's state first by calling its HTTP endpoints through post and get. The settle helpers
 * alternate app-time runs with short real sleeps so that answers coming from outside the main
 * looper can land. View lookups go through texts, row and textView, which walk the view tree depth
 * first, and after every test the MessageManager handler list is cleared.
 */
package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import cn.briroza.robot.wlxq.gangxiang.base.MessageManager;
import cn.briroza.robot.wlxq.gangxiang.config.Configs;
import cn.briroza.robot.wlxq.gangxiang.config.WebUrl;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.*;
import cn.briroza.robot.wlxq.gangxiang.ui.fragment.*;
import cn.briroza.robot.wlxq.gangxiang.util.SharedUtils;
import cn.briroza.robot.wlxq.ui.change.huibenActivity;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

/** The community (mode x7zhijia) and the picture-book shop (mode x7huiben). */
public class CommunityTest extends AppTestBase {

    /** The hub with its banner, five tabs and the agreement dialog counting down; a banner's web page. */
    @Test
    public void hubShowsBannerTabsAndAgreementCountdown() throws Exception {
        Activity select = openHub("13800001201");
        String shown = texts(select.getWindow().getDecorView());
        for (String tab : new String[] {"小Q圈", "小Q看点", "最新活动", "玩转小Q", "素材库"}) {
            assertTrue(shown, shown.contains(tab));
        }
        // The advert request must have asked for type 71, and the pager and its dot row must both
        // hold one entry per banner, which is two here.
        assertEquals("71", StandInServer.lastRequest("/gx/api/GetSysAdvert").get("TypeId"));
        assertEquals(2, ((ViewGroup) select.findViewById(R.id.pageguide)).getChildCount());
        assertEquals(2, ((ViewPager) select.findViewById(R.id.autoGallery)).getAdapter().getCount());
        Dialog agreement = dialog(R.id.tv2);
        TextView agree = agreement.findViewById(R.id.tv2);
        // While the countdown runs, the agree label carries a bracketed suffix and is disabled.
        // run(11000) goes past the countdown, and the plain label and the enabled state are then
        // checked.
        assertTrue(agree.getText().toString(), agree.getText().toString().startsWith("同意("));
        assertFalse(agree.isEnabled());
        run(11000);
        assertEquals("同意", agree.getText().toString());
        assertTrue(agree.isEnabled());
        // the second banner links to an activity's page
        ViewPager gallery = select.findViewById(R.id.autoGallery);
        // instantiateItem with position 1 returns the second banner's page view, which is then
        // clicked like a user tap.
        click((View) gallery.getAdapter().instantiateItem(gallery, 1));
        Activity page = next(select);
        assertTrue(String.valueOf(page), page instanceof WebviewActivity);
        // The new screen's own view tree must not contain the agree label.
        assertFalse(texts(page.getWindow().getDecorView()).contains("同意"));
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(StandInServer.BASE_URL + "/gx/web/activity?id=11", url);
        // Fetching the loaded path from the server shows that the web view points at a page the
        // server actually serves, not only at a well-formed address.
        assertTrue(get(url.substring(StandInServer.BASE_URL.length())).contains("和孩子一起朗读一本绘本"));
    }

    /** The shop page opens in the web view, from the stand-in. */
    @Test
    public void shopPageOpensInWebView() throws Exception {
        registerUser("13800001209", "secret1");
        Activity select = login("13800001209", "secret1");
        click(select.findViewById(R.id.x7huiben));
        Activity shop = next(select);
        assertTrue(String.valueOf(shop), shop instanceof huibenActivity);
        String url = Shadows.shadowOf((WebView) shop.findViewById(R.id.webhuiben)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandInServer.BASE_URL));
        // The shop address is checked the same way: it must start with the server base, and the
        // body at that path must carry the shop title.
        assertTrue(get(url.substring(StandInServer.BASE_URL.length())).contains("绘本商城"));
    }

    /** Agreeing on the agreement page closes the dialog for good. */
    @Test
    public void agreementNotYetAcceptedUntilAgreed() throws Exception {
        Activity select = openHub("13800001202");
        Dialog agreement = dialog(R.id.tv2);
        // Waits out the countdown before pressing agree, so the button is in its enabled state.
        run(11000);
        click(agreement.findViewById(R.id.tv2));
        assertFalse(agreement.isShowing());
        Activity page = next(select);
        assertTrue(String.valueOf(page), page instanceof XiaoQiAggreeActivity);
        assertEquals(WebUrl.agreement, Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(page, "同意");
        assertTrue(page.isFinishing());
        select.onBackPressed();
        run(300);
        // The count of dialogs shown so far is taken after returning to the mode choice, and
        // entering the hub again must not add to it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(select.findViewById(R.id.x7zhijia));
        assertEquals("no second agreement dialog", dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** Refusing, on the agreement page or in the dialog, closes it until the next visit. */
    @Test
    public void refusedAgreementIsAskedAgain() throws Exception {
        Activity select = openHub("13800001211");
        Dialog agreement = dialog(R.id.tv2);
        // Tapping the dialog's content view opens the agreement page without waiting for the
        // countdown.
        click(agreement.findViewById(R.id.content));
        Activity page = next(select);
        tap(page, "不同意");
        assertTrue(page.isFinishing());
        // Refusing on the page also dismisses the dialog on the hub screen.
        assertFalse(agreement.isShowing());
        select.onBackPressed();
        run(300);
        click(select.findViewById(R.id.x7zhijia));
        // Re-entering the hub shows the same dialog object again because nothing was accepted. Its
        // tv1 button then closes it from the dialog itself.
        assertTrue(agreement.isShowing());
        click(agreement.findViewById(R.id.tv1));
        assertFalse(agreement.isShowing());
    }

    /** Feed with the pinned post; publish with a photo, like, follow, post detail with a reply, delete. */
    @Test
    public void circlePublishLikeFollowReplyAndDelete() throws Exception {
        Activity select = openHub("13800001203");
        View circle = fragment(select, XiaoQiCircleFragnment.class).getView();
        assertTrue(texts(circle).contains("欢迎来到小企之家"));
        // Rows are looked up again after each action, since the list may rebind or replace its row
        // views when it refreshes.
        click(row(circle, "欢迎来到小企之家").findViewById(R.id.gz));
        settle();
        assertEquals(select.getString(R.string.ygz), ((TextView) row(circle, "欢迎来到小企之家").findViewById(R.id.gz)).getText());
        click(circle.findViewById(R.id.rl_top));
        Activity publish = next(select);
        ((EditText) publish.findViewById(R.id.et_nr)).setText("今天和小企读了绘本");
        // The first grid cell starts a picker for a result. receiveResult hands back a PHOTOS list
        // holding one file path, the shape the publish screen reads.
        click(((ViewGroup) publish.findViewById(R.id.staticGridView)).getChildAt(0));
        Intent gallery = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("PHOTOS", new ArrayList<>(Arrays.asList(photo()))));
        // Gives the app a second of app time to take in the picture before the submit button is
        // pressed.
        run(1000);
        click(publish.findViewById(R.id.tv_other));
        assertTrue(publish.isFinishing());
        // An OneImg value starting with upload/ shows the picture went to the server before the
        // post request, which carries the server path rather than the local file.
        assertTrue(StandInServer.lastRequest("/gx/api/AddFriendCircle").get("OneImg").startsWith("upload/"));
        run(1000);
        View mine = row(circle, "今天和小企读了绘本");
        // the post's photo (uploaded as a JPEG) opens full screen from the feed, and a tap closes it
        tap(((ViewGroup) mine.findViewById(R.id.recyclerViewItem)).getChildAt(0));
        Activity photo = next(select);
        settle();
        // The photo screen's img extra is the full address: Configs.IMG followed by the OneImg
        // path the post was sent with.
        assertEquals(Configs.IMG + StandInServer.lastRequest("/gx/api/AddFriendCircle").get("OneImg"),
                photo.getIntent().getStringArrayExtra("img")[0]);
        tap(((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(photo.isFinishing());
        click(mine.findViewById(R.id.dz));
        assertEquals("1", ((TextView) row(circle, "今天和小企读了绘本").findViewById(R.id.tv_dzsl)).getText().toString());

        // a finger on the row's middle (its picture grid's empty part) or on the post's text opens the post
        tap(row(circle, "今天和小企读了绘本"));
        // getNextStartedActivity removes this intent from the queue, so the following next(select)
        // sees the screen started by the tap on the post's text.
        assertEquals(DynamicDetailActivity.class.getName(), Shadows.shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        tap(select, "今天和小企读了绘本");
        Activity detail = next(select);
        assertTrue(String.valueOf(detail), detail instanceof DynamicDetailActivity);
        // the screen's own lookup of its like bar (rl_dd, shown while no keyboard is up) finds the bottom bar
        assertSame(detail.findViewById(R.id.fl_bottom).findViewById(R.id.rl_dd), detail.findViewById(R.id.rl_dd));
        tap(detail, "赞");
        settle();
        // A second like from the detail screen is refused with a toast, and the count stays at 1.
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) detail.findViewById(R.id.num)).getText().toString());
        click(detail.findViewById(R.id.fs));
        // Sending with an empty box only shows the empty-content toast.
        assertEquals(detail.getString(R.string.nrbkwek), ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_pl)).setText("写得真好");
        click(detail.findViewById(R.id.fs));
        settle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("写得真好"));
        settle();
        // Back on the feed, the reply count for the post reads 1.
        assertEquals("1", ((TextView) row(circle, "今天和小企读了绘本").findViewById(R.id.tv_plsl)).getText().toString());
        click(row(circle, "今天和小企读了绘本").findViewById(R.id.scdt));
        settle();
        assertFalse(texts(circle).contains("今天和小企读了绘本"));
    }

    /** Replies from others to my posts show as unread, open the list, and are then marked read. */
    @Test
    public void unreadRepliesShowAndAreMarkedRead() throws Exception {
        registerUser("13800001204", "secret1");
        Activity select = login("13800001204", "secret1");
        String me = SharedUtils.getMemberId();
        post("/gx/api/AddFriendCircle", "UserId=" + me + "&FCTitle=first&OneImg=&TwoImg=&ThreeImg=");
        // (?s) lets .* cross line breaks, and the greedy leading .* makes the last "Id":"digits"
        // pair in the body win. For example, {"data":[{"Id":"42"}]} yields 42. With no match, the
        // whole body comes back unchanged.
        String postId = get("/gx/api/GetOtherFriendCircle?UserId=" + me + "&Page=0").replaceAll("(?s).*\"Id\":\"(\\d+)\".*", "$1");
        // The reply comes from user 1, so it is a reply by someone else to this member's post.
        post("/gx/api/AddFCReply", "UserId=1&FCId=" + postId + "&ReplyTitle=欢迎新朋友");
        click(select.findViewById(R.id.x7zhijia));
        run(1500);
        View circle = fragment(select, XiaoQiCircleFragnment.class).getView();
        View unread = circle.findViewById(R.id.rl_wdxx);
        assertTrue(unread.isShown());
        assertTrue(texts(unread).contains("1"));
        click(unread);
        Activity list = next(select);
        settle();
        assertTrue(texts(list.getWindow().getDecorView()).contains("欢迎新朋友"));
        assertFalse(unread.isShown());
        // The pattern reduces the body to [] only when data is an empty array. Any other body
        // comes back whole and fails the comparison, so the server must hold no unread replies for
        // this member.
        assertEquals("[]", get("/gx/api/GetWeiFCReply?UserId=" + me).replaceAll("(?s).*\"data\":(\\[\\]).*", "$1"));
    }

    /** A muted user may not publish. */
    @Test
    public void mutedUserMayNotPublish() throws Exception {
        registerUser("13800001205", "secret1");
        Activity select = login("13800001205", "secret1");
        get("/stand-in/gx/mute?UserId=" + SharedUtils.getMemberId());
        click(select.findViewById(R.id.x7zhijia));
        run(1500);
        click(fragment(select, XiaoQiCircleFragnment.class).getView().findViewById(R.id.rl_top));
        assertEquals(select.getString(R.string.ggnbjr), ShadowToast.getTextOfLatestToast());
        // A null next activity means the publish screen was never started.
        assertEquals(null, Shadows.shadowOf(select).getNextStartedActivity());
    }

    /** Article list, detail page with comments (add, delete own), WeChat share. */
    @Test
    public void articleDetailCommentsAndShare() throws Exception {
        Activity select = openHub("13800001206");
        View news = fragment(select, XiaoQiNewFragment.class).getView();
        // the list shows the article's picture, which Fresco keeps in its disk cache
        Uri picture = Uri.parse(Configs.IMG + "img/new-101.png");
        // Waits for up to 20 settles and does not fail by itself if the picture never reaches the
        // disk cache.
        settleUntil(() -> Fresco.getImagePipeline().isInDiskCacheSync(picture));
        click(row(news, "陪孩子读绘本的五个小方法"));
        Activity detail = next(select);
        // The detail address is WebUrl.xiaoqi_new with the article id 101 appended.
        assertEquals(WebUrl.xiaoqi_new + "101", Shadows.shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        ((EditText) detail.findViewById(R.id.et_pl)).setText("学到了");
        click(detail.findViewById(R.id.fs));
        settle();
        View comment = row(detail.getWindow().getDecorView(), "学到了");
        click(comment.findViewById(R.id.scpl));
        settle();
        assertFalse(texts(detail.getWindow().getDecorView()).contains("学到了"));
        // WeChat share: the card's thumbnail is that cached picture; the real SDK takes the request
        // and refuses it, finding no WeChat app to check.
        click(detail.findViewById(R.id.iv_other));
        click(dialog(R.id.wx).findViewById(R.id.wx));
        // String.valueOf renders the logged items for that tag as one string, so contains can
        // search them, and the same string serves as the failure message.
        String sdk = String.valueOf(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10"));
        assertTrue(sdk, sdk.contains("sendReq failed for wechat app signature check failed"));
    }

    /** Activity list, detail page, sign up, my sign-ups. */
    @Test
    public void activitySignUpAndMySignUps() throws Exception {
        Activity select = openHub("13800001207");
        // textView matches the exact label, here the third tab, which opens the activity list.
        click(textView(select.getWindow().getDecorView(), "最新活动"));
        run(1000);
        View list = fragment(select, MostNewAtivityFragment.class).getView();
        click(row(list, "亲子绘本朗读比赛"));
        Activity detail = next(select);
        // The activity id 11 is appended to WebUrl.zxhd; the hub banner's page used the same id.
        assertEquals(WebUrl.zxhd + "11", Shadows.shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        click(detail.findViewById(R.id.bm));
        Activity form = next(detail);
        // All nine fields get the same value, so any of them can be read back later; et_xm is the
        // one checked.
        int[] ids = {R.id.et_gx, R.id.et_sjh, R.id.et_wxh, R.id.et_dz, R.id.et_xm, R.id.et_xb, R.id.et_nj, R.id.et_nl, R.id.et_ah};
        for (int id : ids) {
            ((EditText) form.findViewById(id)).setText("小明");
        }
        click(form.findViewById(R.id.tv_other));
        // tv_other opens a confirm dialog, and its tj button sends the form.
        click(dialog(R.id.tj).findViewById(R.id.tj));
        settle();
        assertTrue(form.isFinishing());
        assertTrue(detail.isFinishing());
        // Submitting closes the form and the detail screen behind it, and the list row's text must
        // then contain a 1.
        assertTrue(texts(row(list, "亲子绘本朗读比赛")).contains("1"));

        // The my-sign-ups screen is built directly rather than reached by navigation; setup takes
        // it through create, start and resume.
        Activity mine = Robolectric.buildActivity(MostNewAtivityActivity.class).setup().get();
        settle();
        click(row(mine.getWindow().getDecorView(), "亲子绘本朗读比赛"));
        Activity myDetail = next(mine);
        click(myDetail.findViewById(R.id.bm));
        Activity myForm = next(myDetail);
        settle();
        // Opening the form again from my sign-ups shows it filled with the saved values.
        assertEquals("小明", ((EditText) myForm.findViewById(R.id.et_xm)).getText().toString());
    }

    /** Material list, full-screen pager, copy the text and offer to open WeChat. */
    @Test
    public void materialImagesCopyTextAndOpenWeChat() throws Exception {
        Activity select = openHub("13800001208");
        // While the pipeline is paused, Fresco delivers no pictures, so the list and the save
        // screen have none yet.
        Fresco.getImagePipeline().pause(); // a slow line: the pictures have not come yet
        click(textView(select.getWindow().getDecorView(), "素材库"));
        run(1000);
        ((ViewPager) select.findViewById(R.id.view_pager)).computeScroll(); // the frame that ends its slide (Robolectric draws none)
        View list = fragment(select, ShuCaiImageFragment.class).getView();
        View item = row(list, "今天和小企一起读了");
        click(item.findViewById(R.id.iv_sc));
        Activity pager = next(select);
        assertTrue(String.valueOf(pager), pager instanceof SavePictureActivity);
        // a quick user saves before the picture is in Fresco's cache: the screen stays
        tap(pager, "保存图片");
        assertFalse(pager.isFinishing());
        // Resuming lets pictures load again before the row's download label is used.
        Fresco.getImagePipeline().resume();
        tap(textView(item, "下载图片"));
        ClipboardManager cm = (ClipboardManager) select.getSystemService(Context.CLIPBOARD_SERVICE);
        // The download label copies the post's full text into the clipboard.
        assertEquals("今天和小企一起读了《猜猜我有多爱你》", cm.getText().toString());
        click(dialog(R.id.dkwx).findViewById(R.id.dkwx));
        // The intent is read from the application's queue of started activities, and its package
        // is the one asserted.
        Intent wechat = Shadows.shadowOf(select.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
    }

    /** User detail (follow), my follows (unfollow), notices (detail, marked read), feedback. */
    @Test
    public void meTabFollowsNoticesAndFeedback() throws Exception {
        registerUser("13800001210", "secret1");
        login("13800001210", "secret1");
        // The extras name user 1 and the friend-circle request type that the screen loads from.
        Activity user = Robolectric.buildActivity(UserDetailActivity.class, new Intent()
                .putExtra("userId", "1").putExtra("FriendCircle_type", "GetOtherFriendCircle")).setup().get();
        TextView name = user.findViewById(R.id.name);
        // Waits up to 20 settles for the profile name, and the assertion after it fails if the
        // name never arrives.
        settleUntil(() -> "小企官方".contentEquals(name.getText()));
        assertEquals("小企官方", name.getText().toString());
        click(user.findViewById(R.id.gz));
        settleUntil(() -> user.getString(R.string.ygz).contentEquals(((TextView) user.findViewById(R.id.gz)).getText()));
        assertEquals(user.getString(R.string.ygz), ((TextView) user.findViewById(R.id.gz)).getText());

        Activity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        settle();
        View followed = row(focus.getWindow().getDecorView(), "小企官方");
        // In the follow list the same button offers to unfollow, and pressing it removes the row.
        assertEquals("取消关注", ((TextView) followed.findViewById(R.id.gz)).getText().toString());
        click(followed.findViewById(R.id.gz));
        settle();
        assertFalse(texts(focus.getWindow().getDecorView()).contains("小企官方"));

        Activity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        settle();
        click(row(notices.getWindow().getDecorView(), "报名成功通知"));
        Activity notice = next(notices);
        assertTrue(texts(notice.getWindow().getDecorView()).contains("您报名的活动已审核通过。"));
        settle();
        // Opening one notice hides only its own unread mark; the other notice keeps its mark.
        assertFalse(row(notices.getWindow().getDecorView(), "报名成功通知").findViewById(R.id.is_unread).isShown());
        assertTrue(row(notices.getWindow().getDecorView(), "社区公约更新").findViewById(R.id.is_unread).isShown());

        Activity feedback = Robolectric.buildActivity(SuggestionFeedbackActivity.class).setup().get();
        click(feedback.findViewById(R.id.tv_other));
        assertEquals(feedback.getString(R.string.nrbkwek), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_yj)).setText("希望多一些绘本");
        click(feedback.findViewById(R.id.tv_other));
        // dialog fails unless a shown dialog holds qd, so this checks that sending brings up its
        // confirm dialog; the returned dialog is not used.
        dialog(R.id.qd);
        click(feedback.findViewById(R.id.tv_wdfk));
        Activity mine = next(feedback);
        settle();
        // The feedback just sent appears in the my-feedback list.
        assertTrue(texts(mine.getWindow().getDecorView()).contains("希望多一些绘本"));
    }

    // ---------------------------------------------------------------- helpers

    /** Screens of one test stay registered with the app's MessageManager; forget them. */
    @After
    public void forgetScreens() throws Exception {
        // getDeclaredField throws if mHandlers is renamed, which fails the teardown of every test.
        java.lang.reflect.Field f = MessageManager.class.getDeclaredField("mHandlers");
        // setAccessible lets the reflective read go through whatever the field's access level is.
        // The list belongs to the getInstance singleton, which outlives each test's activities.
        f.setAccessible(true);
        ((java.util.List<?>) f.get(MessageManager.getInstance())).clear();
    }

    /** The shown dialog holding the view. */
    private static Dialog dialog(int id) {
        // getShownDialogs also keeps dialogs that were shown earlier and later dismissed, so
        // isShowing narrows the search to open ones. The first match in that list wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        throw new AssertionError("no dialog shown with view " + id);
    }

    /** Registers and logs in, then opens the community from the mode choice. */
    private static Activity openHub(String phone) throws Exception {
        registerUser(phone, "secret1");
        Activity select = login(phone, "secret1");
        click(select.findViewById(R.id.x7zhijia));
        // Gives the hub 1.5 s of app time to add its fragment and load. The assertion fails early
        // if no fragment is registered under the tag.
        run(1500);
        assertNotNull(hub(select));
        return select;
    }

    private static XiaoQiHomeFragment hub(Activity select) {
        // findFragmentByTag returns null when no fragment carries that tag.
        return (XiaoQiHomeFragment) ((FragmentActivity) select).getSupportFragmentManager()
                .findFragmentByTag("XiaoQiHomeFragment");
    }

    private static void click(View v) {
        // performClick returns true only when a click listener ran, so the assertion also fails on
        // a view that has none. settle then lets the follow-up work finish.
        assertTrue(v.performClick());
        settle();
    }

    /** Lets the app and the stand-in answer a short chain of requests (1 s of app time, ~0.5 s real). */
    private static void settle() {
        // Each pass runs 100 ms of app time and then sleeps 40 ms of real time. Ten passes give 1
        // s of app time and 400 ms of sleep, which leaves other threads real time to answer
        // between runs.
        for (int i = 0; i < 10; i++) {
            run(100);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it, and the loop then carries
                // on.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Settles until the condition holds (at most 20 s of app time, ~10 s real, for a busy host). */
    private static void settleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The condition is checked before each settle, so a condition that already holds costs no
        // settle. After 20 settles the loop stops even if the condition is still false, and the
        // caller's assertion reports the failure.
        for (int i = 0; i < 20 && !condition.call(); i++) {
            settle();
        }
    }

    /** The texts of the shown text views under root, joined by "|". */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree adds
        // nothing.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            // EditTexts and buttons are TextViews too, so typed text and button labels are
            // included. Each text ends with a bar, so two views give a|b|.
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static Fragment fragment(Activity select, Class<? extends Fragment> cls) {
        for (Fragment f : hub(select).getChildFragmentManager().getFragments()) {
            // getFragments can hold fragments with no view yet; only the first one of the class
            // whose view exists is returned, in the manager's order.
            if (cls.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The list row (a direct child of a RecyclerView under root) showing the text. */
    private static View row(View root, String text) {
        View found = findRow(root, text);
        assertNotNull("no row with " + text + " in " + texts(root), found);
        return found;
    }

    private static View findRow(View v, String text) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                // A child counts as a row only when its parent is a RecyclerView. The check comes
                // before descending, so an outer list's row wins over rows of any list nested
                // inside it. Because texts skips hidden views, text that is hidden never matches,
                // while an empty search text matches the first row.
                if (v instanceof RecyclerView && texts(c).contains(text)) {
                    return c;
                }
                View found = findRow(c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View textView(View v, String text) {
        // Unlike texts and row, this match is exact and ignores visibility. It returns the first
        // hit in depth-first order.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = textView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A picture file as the gallery hands it back. */
    private static String photo() throws Exception {
        // The name is fixed, so each call overwrites the same file in the app's cache directory.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The bitmap is a blank 40 by 40 ARGB image. PNG is lossless, so the quality value of
            // 100 has no effect.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + path).openConnection();
        // setDoOutput makes the connection send a body, which turns the request into a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // getInputStream sends the request and waits for the reply, and it throws on an error
        // status, so a refused call fails the test. The body is closed unread.
        c.getInputStream().close();
    }

    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + path).openConnection();
        // The \A delimiter makes the whole body a single token. An empty body has no token, so the
        // empty string is returned.
        try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
