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

/** JOBS.md C5-C7: search, Ximalaya content, GeLing books, from the home tab of a logged-in x7 user. */
public class SearchTest extends AppTestBase {

    /** The search screen, opened from the home tab's search bar. */
    private static Activity openSearch(Activity main) throws Exception {
        main.findViewById(R.id.rl_search_bar).performClick();
        run(300);
        Activity search = next(main);
        run(1000);
        return search;
    }

    /** The texts of a view group's children (tags) or of a RecyclerView's rows, joined by commas. */
    private static String texts(Activity a, int listId, int textId) {
        View list = a.findViewById(listId);
        StringBuilder s = new StringBuilder();
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.measure(0, 0);
            rv.layout(0, 0, 320, 2000);
        }
        android.view.ViewGroup g = (android.view.ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) {
            View t = textId == 0 ? g.getChildAt(i) : g.getChildAt(i).findViewById(textId);
            if (t instanceof TextView) {
                s.append(s.length() > 0 ? "," : "").append(((TextView) t).getText());
            }
        }
        return s.toString();
    }

    /** The texts of a ListView's rows, as its adapter makes them. */
    private static String rows(Activity a, int listId, int textId) {
        ListView list = (ListView) a.findViewById(listId);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            s.append(s.length() > 0 ? "," : "").append(((TextView) row.findViewById(textId)).getText());
        }
        return s.toString();
    }

    private static void search(Activity search, String keyword) {
        EditText box = (EditText) search.findViewById(R.id.et_search_word);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1500);
    }

    /** The screen (fragment name) the app asked to start, or null. */
    private static String started(Activity from) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getStringExtra("fragmentName");
    }

    @Test
    public void searchShowsHotWordsResultsAndHistory() throws Exception {
        Activity main = loginWithDevice("13800000061", "secret1", "x7");
        Activity search = openSearch(main);
        assertEquals("儿歌,故事,国学,英语,科普,睡前", texts(search, R.id.tfl_hot_word, 0));
        assertEquals("", texts(search, R.id.rv_history_search, R.id.tv_history_word));
        search(search, "老虎");
        assertEquals("两只老虎,两只老虎（英文版）,两只老虎（伴奏）", rows(search, R.id.lv_content_list, R.id.tvItemMoreItemTwoCenterTopName));
        ListView content = (ListView) search.findViewById(R.id.lv_content_list);
        content.performItemClick(null, 1, 1);
        assertEquals("cn.briroza.robot.wlxq.ui.music.MusicPlayerFragment", started(search));
        search(search, "故事");
        search(search, "儿歌");
        ListView albums = (ListView) search.findViewById(R.id.lv_alarm_content);
        assertEquals(5, albums.getAdapter().getCount()); // 四首儿歌 and 英文儿歌
        albums.performItemClick(null, 0, 0);
        Intent detail = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals("cn.briroza.robot.wlxq.ui.content.AlbumDetailFragment", detail.getStringExtra("fragmentName"));
        assertEquals(1001L, detail.getLongExtra("albumId", 0));
        // the history: latest first, one deleted, then cleared
        Activity again = openSearch(main);
        assertEquals("儿歌,故事,老虎", texts(again, R.id.rv_history_search, R.id.tv_history_word));
        ((RecyclerView) again.findViewById(R.id.rv_history_search)).getChildAt(1)
                .findViewById(R.id.iv_delete_history).performClick();
        run(1000);
        assertEquals("故事", StandInServer.lastRequest("/v1/content/search/delete").get("keyword"));
        assertEquals("儿歌,老虎", texts(again, R.id.rv_history_search, R.id.tv_history_word));
        again.findViewById(R.id.tv_clear_history).performClick();
        run(1000);
        assertEquals("", texts(again, R.id.rv_history_search, R.id.tv_history_word));
        assertEquals("", texts(openSearch(main), R.id.rv_history_search, R.id.tv_history_word));
    }

    @Test
    public void emptyKeywordSearchesTheHintAndNoHitsShowNothing() throws Exception {
        Activity search = openSearch(loginWithDevice("13800000062", "secret1", "x7"));
        String hint = ((EditText) search.findViewById(R.id.et_search_word)).getHint().toString();
        search(search, "  ");
        assertEquals(hint, StandInServer.lastRequest("/v1/content/search").get("keyword"));
        search(search, "恐龙");
        assertEquals(0, ((ListView) search.findViewById(R.id.lv_content_list)).getAdapter().getCount());
        assertEquals(1, ((ListView) search.findViewById(R.id.lv_alarm_content)).getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_tab).getVisibility());
    }

    /** A screen as ActivityUtils starts it: AppBaseFragmentActivity holding the named fragment. */
    private static Activity screen(Class<?> fragment) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragmentActivity.class)
                .putExtra("fragmentName", fragment.getName());
        Activity a = org.robolectric.Robolectric.buildActivity(
                cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragmentActivity.class, intent).setup().get();
        run(1500);
        return a;
    }

    /** The texts of the rows a RecyclerView lays out. */
    private static String shown(View root, int listId, int textId) {
        run(1000);
        RecyclerView rv = (RecyclerView) root.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 3000, 3000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = (TextView) rv.getChildAt(i).findViewById(textId);
            s.append(s.length() > 0 ? "," : "").append(t == null ? "" : t.getText());
        }
        return s.toString();
    }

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
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    @Test
    public void ximalayaCategoriesAlbumsTracksOpenThePlayer() throws Exception {
        loginWithDevice("13800000063", "secret1", "x7");
        Activity xmly = screen(cn.briroza.robot.wlxq.ui.ximalaya.XimalayaFragment.class);
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) xmly.findViewById(R.id.ximalaya_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("故事", tabs.getTabAt(0).getText().toString());
        assertEquals("安徒生童话", shown(page(xmly, R.id.ximalaya_pager), R.id.ximalaya_recylerlist, R.id.tvXMLYContentItemTopName));
        tabs.getTabAt(1).select();
        assertEquals("经典儿歌,英文儿歌精选", shown(page(xmly, R.id.ximalaya_pager), R.id.ximalaya_recylerlist, R.id.tvXMLYContentItemTopName));
        xmly.findViewById(R.id.tvXiMaLaYaMoreNew).performClick();
        run(1500);
        assertEquals("英文儿歌精选,经典儿歌", shown(page(xmly, R.id.ximalaya_pager), R.id.ximalaya_recylerlist, R.id.tvXMLYContentItemTopName));
        assertEquals("2", StandInServer.lastRequest("/v1/content/xmly/albums").get("type"));
        ((RecyclerView) page(xmly, R.id.ximalaya_pager).findViewById(R.id.ximalaya_recylerlist)).getChildAt(1).performClick();
        run(300);
        Activity album = next(xmly);
        assertEquals("小燕子,找朋友,小兔子乖乖", shown(album.getWindow().getDecorView(), R.id.rlvXiMaLaYaAudioShowMain, R.id.tvItemMoreItemTwoCenterTopName));
        assertEquals("1", StandInServer.lastRequest("/v2/content/queryAlbumContent").get("source"));
        ((RecyclerView) album.findViewById(R.id.rlvXiMaLaYaAudioShowMain)).getChildAt(2).performClick();
        assertEquals("cn.briroza.robot.wlxq.ui.music.MusicPlayerFragment", started(album));
        // keyword search, from the hot words of the search screen
        xmly.findViewById(R.id.rlXiMaLaYaContentSearch).performClick();
        run(300);
        Activity find = next(xmly);
        run(1500);
        java.util.List<View> words = new java.util.ArrayList<>();
        collect(find.findViewById(R.id.fblXiMaLaYaHotWord), R.id.tvMeBabyFlagItem, words);
        assertEquals("丑小鸭", ((TextView) words.get(2)).getText().toString());
        EditText box = (EditText) find.findViewById(R.id.editFragmentSearchInput);
        box.setText("小");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("小燕子,小兔子乖乖,丑小鸭,卖火柴的小女孩,小锡兵,小克劳斯",
                shown(find.getWindow().getDecorView(), R.id.rlvXiMaLaYaSearchMain, R.id.tvItemMoreItemTwoCenterTopName));
        ((RecyclerView) find.findViewById(R.id.rlvXiMaLaYaSearchMain)).getChildAt(0).performClick();
        assertEquals("cn.briroza.robot.wlxq.ui.music.MusicPlayerFragment", started(find));
    }

    @Test
    public void gelingTabsBooksAudioOpenThePlayer() throws Exception {
        loginWithDevice("13800000064", "secret1", "x7");
        Activity gl = screen(cn.briroza.robot.wlxq.ui.geling.GeLingFragment.class);
        assertEquals(4, ((android.support.design.widget.TabLayout) gl.findViewById(R.id.geling_tab)).getTabCount());
        assertEquals("语文一年级上册,语文一年级下册,语文一年级上册（苏教）",
                shown(page(gl, R.id.geling_pager), R.id.geling_recylerlist, R.id.tvGelingContentItemTopName));
        ((RecyclerView) page(gl, R.id.geling_pager).findViewById(R.id.geling_recylerlist)).getChildAt(1).performClick();
        run(300);
        Activity book = next(gl);
        assertEquals("春夏秋冬,姓氏歌", shown(book.getWindow().getDecorView(), R.id.rlvXiMaLaYaAudioShowMain, R.id.tvItemMoreItemTwoCenterTopName));
        assertEquals("2", StandInServer.lastRequest("/v2/content/queryAlbumContent").get("source"));
        ((RecyclerView) book.findViewById(R.id.rlvXiMaLaYaAudioShowMain)).getChildAt(0).performClick();
        assertEquals("cn.briroza.robot.wlxq.ui.music.MusicPlayerFragment", started(book));
    }
}
