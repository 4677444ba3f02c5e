/*
 * Supplies a view pager with a fixed list of child fragments, one page per list entry, and titles
 * each page from a four-entry string resource array. The titles depend on position alone, so the
 * fragment list must line up with the tabs order.
 */
package cn.briroza.robot.wlxq.ui.geling;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.briroza.robot.wlxq.R;

import java.util.List;

public class GelingPagerAdapter extends FragmentPagerAdapter {
    private List<GeLingChildFragment> childFragments;
    private Context context;
    /**
     * Indexed by page position; a list of more than four fragments would make getPageTitle throw
     * for the extra pages.
     */
    private int[] tabs = {R.string.geling_class1, R.string.geling_class2, R.string.geling_class3, R.string.geling_class4};

    public GelingPagerAdapter(FragmentManager fm, List<GeLingChildFragment> childFragments, Context context) {
        super(fm);
        this.childFragments = childFragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment at this position as given; no new fragment is created.
        return childFragments.get(position);
    }

    @Override
    public int getCount() {
        return childFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabs[position]);
    }
}
