/*
 * Pages through a fragment list supplied by the caller: page count and items come only from that
 * list, while titles come from a separate content list matched by position.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.briroza.robot.wlxq.model.tts.TTSResourceContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制故事的分页: 每段故事文字一页 (TTSStoryRecordFragment).
 */
public class TTSStoryRecordAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<TTSResourceContent> mContentList;

    public TTSStoryRecordAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing;
        // neither setter calls notifyDataSetChanged, so a caller changing lists under a live
        // ViewPager must do that itself.
        mFragmentList = fragmentList == null ? new ArrayList<Fragment>() : fragmentList;
    }

    public void setTTSResourceContentList(List<TTSResourceContent> contentList) {
        mContentList = contentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The content list may be unset or shorter than the fragment list; such pages get a null
        // title instead of an index error, e.g. three fragments and two contents leave position 2
        // untitled.
        if (mContentList != null && position < mContentList.size()) {
            return mContentList.get(position).getNumber();
        }
        return null;
    }
}
