/*
 * Pages through a given list of XimalayaContentFragment: page count and items come from that list,
 * and each title is the name of the category entry at the same position.
 */
package cn.briroza.robot.wlxq.ui.ximalaya;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;

import java.util.List;

/**
 * 喜马拉雅分类的分页, 与 GelingPagerAdapter 同样按位置给出页面, 标题取自分类名称.
 */
public class XimalayaPagerAdapter extends FragmentPagerAdapter {
    private List<XimalayaContentFragment> childFragments;
    private List<XiMaLaYaCategoryInfo.ResultBean.ListBean> titles;

    public XimalayaPagerAdapter(FragmentManager fm, List<XimalayaContentFragment> childFragments,
                                List<XiMaLaYaCategoryInfo.ResultBean.ListBean> titles) {
        super(fm);
        // Both lists are kept as passed in, not copied, so later changes made by the caller
        // through the same list objects show up here.
        this.childFragments = childFragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return childFragments.get(position);
    }

    @Override
    public int getCount() {
        return childFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as childFragments, since this lookup has no
        // bounds check; e.g. five fragments with four titles throw when the title for position 4
        // is requested.
        return titles.get(position).getName();
    }
}
