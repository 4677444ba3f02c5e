/*
 * Supplies search result pages and their titles to a ViewPager from two parallel lists, and
 * forwards a new search word to the pages. The page count comes from the fragment list, so the
 * titles list needs at least as many entries.
 */
package cn.briroza.robot.wlxq.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.briroza.robot.wlxq.ui.search.SearchAlbumResultFragment;
import cn.briroza.robot.wlxq.ui.search.SearchContentResultFragment;

import java.util.List;

/**
 * 搜索结果的分页: 标题和页面按位置一一对应.
 */
public class SearchViewPagerAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    private List<Fragment> mFragments;

    public SearchViewPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Title i belongs to fragment i; a shorter titles list throws here for the later pages.
        return mTitles.get(position);
    }

    /**
     * 把新的搜索词交给每个结果页, 各页清空旧结果后从第一页重新搜索.
     */
    public void setKeyword(String keyword) {
        for (Fragment fragment : mFragments) {
            // Only the two result fragment types get the word; any other fragment in the list is
            // skipped.
            if (fragment instanceof SearchContentResultFragment) {
                ((SearchContentResultFragment) fragment).update(keyword);
            } else if (fragment instanceof SearchAlbumResultFragment) {
                ((SearchAlbumResultFragment) fragment).update(keyword);
            }
        }
    }
}
