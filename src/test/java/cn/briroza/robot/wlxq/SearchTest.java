/*
 * Robolectric tests that drive the content-search screen, the Ximalaya screen and the GeLing
 * screen of a logged-in x7 user. They interact with views through the test base's tap, run, next
 * and runUntil helpers. They read results back as comma-joined row texts, and check what the app
 * sent through the parameters StandInServer recorded for each endpoint. Many readers lay lists out
 * oversized so that every row exists, so relayout must run before any tap that locates a view on
 * screen. Started screens are checked through the intents the activity's shadow records.
 */
package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;


import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search, Ximalaya content, GeLing books, from the home tab of a logged-in x7 user. */
public class SearchTest extends AppTestBase {

    /** The search screen, opened by a finger on the home tab's search bar (on its hint). */
    private static Activity openSearch(Activity main) throws Exception {
        // The tap lands on the home tab's bar, and next(main) then picks up the activity that tap
        // started.
        tap(main.findViewById(R.id.et_search));
        run(300);
        Activity search = next(main);
        run(1000);
        return search;
    }

    /** The texts of a view group's children (tags) or of a RecyclerView's rows, joined by commas. */
    private static String texts(Activity a, int listId, int textId) {
        // The list id may name either a plain view group (the hot-word tags) or a RecyclerView
        // (the history rows).
        View list = a.findViewById(listId);
        StringBuilder s = new StringBuilder();
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            // A RecyclerView only has child rows after a layout pass. Measuring with spec 0
            // (UNSPECIFIED) and laying out in a 320×2000 box creates the rows, which are then left
            // at these oversized bounds until relayout runs.
            rv.measure(0, 0);
            rv.layout(0, 0, 320, 2000);
        }
        android.view.ViewGroup g = (android.view.ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) {
            // A textId of 0 treats each child itself as the text view, as the tag layout does.
            // Otherwise the row's view with that id is read, and rows without a TextView there are
            // skipped.
            View t = textId == 0 ? g.getChildAt(i) : g.getChildAt(i).findViewById(textId);
            if (t instanceof TextView) {
                // The comma goes in only when something was already appended, so an empty list
                // gives "", and three rows give "a,b,c".
                s.append(s.length() > 0 ? "," : "").append(((TextView) t).getText());
            }
        }
        return s.toString();
    }

    /** The texts of a ListView's rows, as its adapter makes them. */
    private static String rows(Activity a, int listId, int textId) {
        ListView list = (ListView) a.findViewById(listId);
        StringBuilder s = new StringBuilder();
        // Each row is built directly from the adapter with a null convertView, so the result
        // includes rows the ListView never laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The cast assumes every row has a TextView with textId; a row without one throws
            // instead of being skipped.
            s.append(s.length() > 0 ? "," : "").append(((TextView) row.findViewById(textId)).getText());
        }
        return s.toString();
    }

    /**
     * Lays the screen's lists out again where the screen shows them (texts() and shown() lay them
     * out large to read them), so that a finger finds the rows and buttons in their places.
     */
    private static void relayout(Activity screen) {
        // Starting from the decor view covers every list in the window, including those inside
        // pager fragments.
        relayout(screen.getWindow().getDecorView());
        run(100);
    }

    /**
     * Walks the view tree depth-first. Only RecyclerViews request a layout, because those are the
     * views texts() and shown() lay out at oversized bounds.
     */
    private static void relayout(View v) {
        if (v instanceof RecyclerView) {
            v.requestLayout();
        }
        // The instanceof test in the loop condition stops the recursion at leaf views without a
        // separate branch.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            relayout(((android.view.ViewGroup) v).getChildAt(i));
        }
    }

    /** Leaves the screen by a finger on its 返回. */
    private static void back(Activity screen) {
        // The relayout comes first, so the 返回 view is found at its real position rather than at a
        // position left by an oversized read.
        relayout(screen);
        tap(screen, "返回");
        // A finishing activity shows that the tap was handled as leaving the screen.
        assertTrue(screen.isFinishing());
    }

    /** Types the keyword and presses the keyboard's action key, which sends what the box's layout asks for. */
    private static void search(Activity search, String keyword) {
        EditText box = (EditText) search.findViewById(R.id.et_search_word);
        box.setText(keyword);
        // The mask keeps only the action bits of the layout's imeOptions. For example,
        // actionSearch combined with flag bits yields IME_ACTION_SEARCH (3), which reaches the
        // box's editor-action listener just as a keyboard press would.
        box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        run(1500);
    }

    /** The screen (fragment name) the app asked to start, or null. */
    private static String started(Activity from) {
        // getNextStartedActivity takes the next recorded intent off the shadow's queue, so
        // consecutive calls see successive starts. It returns null once nothing more was started.
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getStringExtra("fragmentName");
    }

    @Test
    public void searchShowsHotWordsResultsAndHistory() throws Exception {
        // Each test logs in with its own phone number, so the server-side history of one test does
        // not leak into another.
        Activity main = loginWithDevice("13800000061", "secret1", "x7");
        Activity search = openSearch(main);
        // Hot words are tags read from the view group's children (textId 0), in their order from
        // the server.
        assertEquals("儿歌,故事,国学,英语,科普,睡前,动画,古诗,数学,音乐", texts(search, R.id.tfl_hot_word, 0));
        // A fresh user starts with no search history.
        assertEquals("", texts(search, R.id.rv_history_search, R.id.tv_history_word));
        search(search, "老虎");
        assertEquals("两只老虎,两只老虎（英文版）,两只老虎（伴奏）", rows(search, R.id.lv_content_list, R.id.tvItemMoreItemTwoCenterTopName));
        ListView content = (ListView) search.findViewById(R.id.lv_content_list);
        // Position 1 is the second row, "两只老虎（英文版）". Clicking it should open the music player.
        content.performItemClick(null, 1, 1);
        assertEquals("cn.briroza.robot.wlxq.ui.music.MusicPlayerFragment", started(search));
        search(search, "故事");
        search(search, "儿歌");
        // The album list is a separate ListView that fills on the same search. Its five rows
        // belong to the last keyword, 儿歌.
        ListView albums = (ListView) search.findViewById(R.id.lv_alarm_content);
        assertEquals(5, albums.getAdapter().getCount()); // 四首儿歌 and 英文儿歌
        albums.performItemClick(null, 0, 0);
        Intent detail = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals("cn.briroza.robot.wlxq.ui.content.AlbumDetailFragment", detail.getStringExtra("fragmentName"));
        // The first album row carries id 1001, and 0 is the default if the extra is missing.
        assertEquals(1001L, detail.getLongExtra("albumId", 0));
        // the history: latest first, one deleted, then cleared
        Activity again = openSearch(main);
        // Three searches, 老虎 then 故事 then 儿歌, come back newest first as "儿歌,故事,老虎".
        assertEquals("儿歌,故事,老虎", texts(again, R.id.rv_history_search, R.id.tv_history_word));
        // texts() left the rows at 320×2000, so they are laid out again before the delete icon is
        // tapped.
        relayout(again);
        // Child 1 is the middle entry, 故事. Its delete icon removes only that word.
        tap(((RecyclerView) again.findViewById(R.id.rv_history_search)).getChildAt(1)
                .findViewById(R.id.iv_delete_history));
        runUntil(() -> "儿歌,老虎".equals(texts(again, R.id.rv_history_search, R.id.tv_history_word)));
        // The delete request names the removed word, which shows the removal was sent to the
        // server and not only dropped from the list.
        assertEquals("故事", StandInServer.lastRequest("/v1/content/search/delete").get("keyword"));
        assertEquals("儿歌,老虎", texts(again, R.id.rv_history_search, R.id.tv_history_word));
        again.findViewById(R.id.tv_clear_history).performClick();
        runUntil(() -> "".equals(texts(again, R.id.rv_history_search, R.id.tv_history_word)));
        assertEquals("", texts(again, R.id.rv_history_search, R.id.tv_history_word));
        // A newly opened search screen reloads history, and after the clear it must still be
        // empty.
        assertEquals("", texts(openSearch(main), R.id.rv_history_search, R.id.tv_history_word));
    }

    @Test
    public void emptyKeywordSearchesTheHintAndNoHitsShowNothing() throws Exception {
        Activity main = loginWithDevice("13800000062", "secret1", "x7");
        EditText bar = (EditText) main.findViewById(R.id.et_search);
        // The home bar's hint arrives asynchronously, so the test waits for it before opening
        // search to compare hints.
        runUntil(() -> "小猪佩奇".equals(String.valueOf(bar.getHint())));
        Activity search = openSearch(main);
        String hint = ((EditText) search.findViewById(R.id.et_search_word)).getHint().toString();
        assertEquals("小猪佩奇", hint);
        // A keyword of only spaces counts as empty, so the screen searches its hint instead, and
        // the request carries "小猪佩奇".
        search(search, "  ");
        assertEquals(hint, StandInServer.lastRequest("/v1/content/search").get("keyword"));
        search(search, "恐龙");
        // 恐龙 matches no content rows.
        assertEquals(0, ((ListView) search.findViewById(R.id.lv_content_list)).getAdapter().getCount());
        assertEquals(1, ((ListView) search.findViewById(R.id.lv_alarm_content)).getAdapter().getCount());
        // Even with no content hits, the tab strip above the results stays visible.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_tab).getVisibility());
    }

    /** Taps the home tab's banner page at the given index; returns the screen it opens. */
    private static Activity banner(Activity main, int index) throws Exception {
        // The banner's first child is taken to be its ViewPager.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                ((android.view.ViewGroup) main.findViewById(R.id.mz_banner)).getChildAt(0);
        // The pager waits until all five banner pages are loaded, so that the index refers to a
        // real page.
        runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        ((View) pager.getAdapter().instantiateItem(pager, index)).performClick();
        run(300);
        // Index 4 opens the Ximalaya screen and index 3 opens GeLing, as the tests below use them.
        Activity a = next(main);
        run(1500);
        return a;
    }

    /** Scrolls a list to its last row, as a finger would, and lets the next page come in. */
    private static void scrollToEnd(RecyclerView rv) {
        // For a list of 10 rows this scrolls toward position 9. Reaching the end should trigger
        // the next page load, which run(2000) lets arrive.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        run(2000);
    }

    /** The audio the player was asked to start with. */
    private static String played(Activity from) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        // Every row tap is expected to start the music player; any other screen fails here.
        assertEquals("cn.briroza.robot.wlxq.ui.music.MusicPlayerFragment", i.getStringExtra("fragmentName"));
        com.altemex.kar.audio.bean.Audio audio = (com.altemex.kar.audio.bean.Audio) i.getSerializableExtra("audio");
        // The result joins title and index, as in "小兔子乖乖#2". An index of -1 means the intent
        // carried no audio_index.
        return audio.getTitle() + "#" + i.getIntExtra("audio_index", -1);
    }

    /** The texts of the rows a RecyclerView lays out. */
    private static String shown(View root, int listId, int textId) {
        run(1000);
        RecyclerView rv = (RecyclerView) root.findViewById(listId);
        // EXACTLY 3000×3000 is large enough that every row of these short lists is created, so the
        // text reflects the full list rather than a visible window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 3000, 3000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = (TextView) rv.getChildAt(i).findViewById(textId);
            // A row without the text view adds an empty entry, so the comma count still matches
            // the number of rows.
            s.append(s.length() > 0 ? "," : "").append(t == null ? "" : t.getText());
        }
        return s.toString();
    }

    /**
     * Pre-order search that adds the root itself and every descendant with the id, in tree order,
     * so index 2 is the third match.
     */
    private static void collect(View v, int id, java.util.List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            collect(((android.view.ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** The view of a pager's current page (a FragmentPagerAdapter's fragment). */
    private static View page(Activity a, int pagerId) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(pagerId);
        // Reads the view of the fragment at the current position via getItem. The lists of a
        // pager's tab live inside that view, not directly under the activity.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    @Test
    public void ximalayaFromTheBannerCategoriesAlbumsTracksSearch() throws Exception {
        Activity xmly = banner(loginWithDevice("13800000063", "secret1", "x7"), 4);
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) xmly.findViewById(R.id.ximalaya_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("故事", tabs.getTabAt(0).getText().toString());
        assertEquals("安徒生童话", shown(page(xmly, R.id.ximalaya_pager), R.id.ximalaya_recylerlist, R.id.tvXMLYContentItemTopName));
        // Selecting tab 1 switches the pager, and its page lists the second category's albums.
        tabs.getTabAt(1).select();
        assertEquals("经典儿歌,英文儿歌精选", shown(page(xmly, R.id.ximalaya_pager), R.id.ximalaya_recylerlist, R.id.tvXMLYContentItemTopName));
        xmly.findViewById(R.id.tvXiMaLaYaMoreNew).performClick();
        // The "more new" control reorders the albums and asks the server with type "2". The list
        // updates asynchronously, so the test waits for the new order.
        runUntil(() -> "英文儿歌精选,经典儿歌".equals(shown(page(xmly, R.id.ximalaya_pager), R.id.ximalaya_recylerlist, R.id.tvXMLYContentItemTopName)));
        assertEquals("英文儿歌精选,经典儿歌", shown(page(xmly, R.id.ximalaya_pager), R.id.ximalaya_recylerlist, R.id.tvXMLYContentItemTopName));
        assertEquals("2", StandInServer.lastRequest("/v1/content/xmly/albums").get("type"));
        ((RecyclerView) page(xmly, R.id.ximalaya_pager).findViewById(R.id.ximalaya_recylerlist)).getChildAt(1).performClick();
        run(300);
        // After the reorder, child 1 is 经典儿歌, whose tracks are checked next.
        Activity album = next(xmly);
        assertEquals("小燕子,找朋友,小兔子乖乖", shown(album.getWindow().getDecorView(), R.id.rlvXiMaLaYaAudioShowMain, R.id.tvItemMoreItemTwoCenterTopName));
        // Ximalaya albums query the shared album-content endpoint with source "1", while GeLing
        // books use "2".
        assertEquals("1", StandInServer.lastRequest("/v2/content/queryAlbumContent").get("source"));
        ((RecyclerView) album.findViewById(R.id.rlvXiMaLaYaAudioShowMain)).getChildAt(2).performClick();
        assertEquals("小兔子乖乖#2", played(album));
        // Back from the album returns to the Ximalaya screen, where the search entry is tapped.
        back(album);
        // keyword search, from the hot words of the search screen
        tap(xmly, "搜索");
        run(300);
        Activity find = next(xmly);
        run(1500);
        java.util.List<View> words = new java.util.ArrayList<>();
        collect(find.findViewById(R.id.fblXiMaLaYaHotWord), R.id.tvMeBabyFlagItem, words);
        // The third hot-word tag, found by its view id, must read 丑小鸭.
        assertEquals("丑小鸭", ((TextView) words.get(2)).getText().toString());
        // Tapping a hot word runs a search for it directly.
        tap(find, "小燕子");
        assertEquals("小燕子", shown(find.getWindow().getDecorView(), R.id.rlvXiMaLaYaSearchMain, R.id.tvItemMoreItemTwoCenterTopName));
        EditText box = (EditText) find.findViewById(R.id.editFragmentSearchInput);
        box.setText("小");
        // shown() left the result list oversized, so the layout is reset before tapping the search
        // button.
        relayout(find);
        tap(find, "搜索");
        assertEquals("小燕子,小兔子乖乖,丑小鸭,卖火柴的小女孩,小锡兵,小克劳斯",
                shown(find.getWindow().getDecorView(), R.id.rlvXiMaLaYaSearchMain, R.id.tvItemMoreItemTwoCenterTopName));
        ((RecyclerView) find.findViewById(R.id.rlvXiMaLaYaSearchMain)).getChildAt(0).performClick();
        // Index 0 is the first row of the six results of "小".
        assertEquals("小燕子#0", played(find));
        back(find);
        back(xmly);
    }

    @Test
    public void ximalayaAlbumPagesToItsEndAndEveryRowPlaysItsTrack() throws Exception {
        Activity xmly = banner(loginWithDevice("13800000065", "secret1", "x7"), 4);
        ((RecyclerView) page(xmly, R.id.ximalaya_pager).findViewById(R.id.ximalaya_recylerlist)).getChildAt(0).performClick();
        run(300);
        Activity album = next(xmly);
        run(1500);
        RecyclerView tracks = (RecyclerView) album.findViewById(R.id.rlvXiMaLaYaAudioShowMain);
        // The first page holds 10 tracks.
        assertEquals(10, tracks.getAdapter().getItemCount());
        // a full first page shows all ten rows, the 10th (雪人) too
        assertEquals("丑小鸭,海的女儿,卖火柴的小女孩,皇帝的新装,小锡兵,野天鹅,拇指姑娘,豌豆公主,夜莺,雪人",
                shown(album.getWindow().getDecorView(), R.id.rlvXiMaLaYaAudioShowMain, R.id.tvItemMoreItemTwoCenterTopName));
        // The list must be at its real size before scrolling, so the scroll reaches the last row
        // and triggers paging.
        relayout(album);
        scrollToEnd(tracks);
        // The second page adds 2 rows, giving 12.
        assertEquals(12, tracks.getAdapter().getItemCount());
        scrollToEnd(tracks);
        // A further scroll to the end adds nothing. The last request still asks for pageIndex 3,
        // one past the two pages loaded.
        assertEquals(12, tracks.getAdapter().getItemCount());
        assertEquals("3", StandInServer.lastRequest("/v2/content/queryAlbumContent").get("pageIndex"));
        assertTrue(shown(album.getWindow().getDecorView(), R.id.rlvXiMaLaYaAudioShowMain, R.id.tvItemMoreItemTwoCenterTopName).endsWith("飞箱,小克劳斯"));
        // Child 11 is the 12th row, which shown() has just laid out, so the index passed to the
        // player is 11.
        tracks.getChildAt(11).performClick();
        assertEquals("小克劳斯#11", played(album));
    }

    /** The book names the GeLing screen's current tab shows. */
    private static String books(Activity gl) {
        // Reads the book list inside the fragment of the current GeLing tab.
        return shown(page(gl, R.id.geling_pager), R.id.geling_recylerlist, R.id.tvGelingContentItemTopName);
    }

    @Test
    public void gelingFromTheBannerTabsBooksAudio() throws Exception {
        Activity gl = banner(loginWithDevice("13800000064", "secret1", "x7"), 3);
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) gl.findViewById(R.id.geling_tab);
        // GeLing offers four tabs, each a phase and subject.
        assertEquals(4, tabs.getTabCount());
        assertEquals("语文一年级上册,语文一年级下册,语文一年级上册（苏教）", books(gl));
        ((RecyclerView) page(gl, R.id.geling_pager).findViewById(R.id.geling_recylerlist)).getChildAt(1).performClick();
        run(300);
        Activity book = next(gl);
        assertEquals("春夏秋冬,姓氏歌", shown(book.getWindow().getDecorView(), R.id.rlvXiMaLaYaAudioShowMain, R.id.tvItemMoreItemTwoCenterTopName));
        // Book content comes from the album-content endpoint with source "2".
        assertEquals("2", StandInServer.lastRequest("/v2/content/queryAlbumContent").get("source"));
        ((RecyclerView) book.findViewById(R.id.rlvXiMaLaYaAudioShowMain)).getChildAt(1).performClick();
        assertEquals("姓氏歌#1", played(book));
        back(book);
        // each tab its phase and subject: 小学英语, 初中语文 (grade 7), 初中英语 (none)
        assertEquals("初中语文", tabs.getTabAt(2).getText().toString());
        String[] shownBooks = {"英语一年级上册,英语一年级下册（苏教）", "语文七年级上册", ""};
        // Tabs 1 to 3 map to shownBooks[0..2]. The tab's own text labels a failing assert.
        for (int i = 1; i < 4; i++) {
            tabs.getTabAt(i).select();
            assertEquals(tabs.getTabAt(i).getText().toString(), shownBooks[i - 1], books(gl));
        }
        // Only the last tab checked, 初中英语, has no books, so its page shows the empty-content view.
        assertEquals(View.VISIBLE, page(gl, R.id.geling_pager).findViewById(R.id.tv_empty_content).getVisibility());
        // the middle-school tabs filter by the grades after the first six
        gl.findViewById(R.id.llGLPull).performClick();
        run(300);
        // With a middle-school tab selected, the grade list starts at 七年级.
        assertEquals("七年级,八年级,九年级", shown(gl.getWindow().getDecorView(), R.id.rlvClassificationGrade, R.id.tvItemGlTitle));
        back(gl);
    }

    /** Taps the given entry of one of the GeLing filter's lists (grade, version, semester). */
    private static void pick(Activity gl, int listId, String name) {
        RecyclerView list = (RecyclerView) gl.findViewById(listId);
        // The name must be one of the shown entries. Otherwise indexOf gives -1, getChildAt(-1)
        // returns null, and performClick throws.
        String[] names = shown(gl.getWindow().getDecorView(), listId, R.id.tvItemGlTitle).split(",");
        list.getChildAt(java.util.Arrays.asList(names).indexOf(name)).performClick();
        run(1500);
    }

    /** The view shows below the open filter lists, which push the books down instead of covering them. */
    private static void clearOfFilter(Activity gl, View v) {
        View filter = gl.findViewById(R.id.llGLClassification);
        int[] at = new int[2];
        int[] lists = new int[2];
        v.getLocationInWindow(at);
        filter.getLocationInWindow(lists);
        // The view's top must lie at or below the bottom of the filter panel. For a panel at y=100
        // and 400 high, the view must start at y≥500.
        assertTrue(v.isShown() && filter.isShown() && at[1] >= lists[1] + filter.getHeight());
    }

    @Test
    public void gelingFilterByGradeVersionSemesterAndNoBooks() throws Exception {
        Activity gl = banner(loginWithDevice("13800000066", "secret1", "x7"), 3);
        gl.findViewById(R.id.llGLPull).performClick();
        run(300);
        assertEquals(View.VISIBLE, gl.findViewById(R.id.llGLClassification).getVisibility());
        // The default, a primary tab, lists grades one to six, each of the three filter lists in
        // server order.
        assertEquals("一年级,二年级,三年级,四年级,五年级,六年级", shown(gl.getWindow().getDecorView(), R.id.rlvClassificationGrade, R.id.tvItemGlTitle));
        assertEquals("人教版,苏教版", shown(gl.getWindow().getDecorView(), R.id.rlvClassificationVersion, R.id.tvItemGlTitle));
        assertEquals("上册,下册", shown(gl.getWindow().getDecorView(), R.id.rlvClassificationTerm, R.id.tvItemGlTitle));
        pick(gl, R.id.rlvClassificationGrade, "二年级");
        // Picking the second grade sends gradeId "2", and that grade has no books.
        assertEquals("2", StandInServer.lastRequest("/v1/content/gl/books").get("gradeId"));
        View tab = page(gl, R.id.geling_pager);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_empty_content).getVisibility());
        clearOfFilter(gl, tab.findViewById(R.id.tv_empty_content));
        // a grade with books again: its first version and semester, a finger reaches them under the open filter
        pick(gl, R.id.rlvClassificationGrade, "一年级");
        // Grade one has books again, so the empty view is gone.
        assertEquals(View.GONE, tab.findViewById(R.id.tv_empty_content).getVisibility());
        assertEquals("语文一年级上册", books(gl));
        // The filter lists were just laid out oversized by pick(), so a relayout keeps the book
        // row where a tap can reach it.
        relayout(gl);
        tap(gl, "语文一年级上册");
        run(300);
        // The tapped book opens a screen, and leaving it returns to the filter.
        back(next(gl));
        pick(gl, R.id.rlvClassificationVersion, "苏教版");
        assertEquals("语文一年级上册（苏教）", books(gl));
        // 苏教版 and 下册 together send versionId "2" and semesterId "2", and that combination has no
        // books.
        pick(gl, R.id.rlvClassificationTerm, "下册");
        assertEquals("2", StandInServer.lastRequest("/v1/content/gl/books").get("versionId"));
        assertEquals("2", StandInServer.lastRequest("/v1/content/gl/books").get("semesterId"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_empty_content).getVisibility());
    }
}
