/*
 * Runs the story-recording screen: a ScrollerViewPager with one TTSStoryRecordFragment page per
 * resource item, under a numeric progress bar. initViewPager builds the adapter around the shared
 * mFragmentList. initData then asks the presenter for the resource text, and onGetTTSResource
 * fills that list and refreshes the adapter. Page changes update mPosition and the progress bar,
 * and the public onRecordDone advances to the next page. The back key and the toolbar back button
 * both ask for confirmation before leaving.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.model.tts.TTSResourceContent;
import cn.briroza.robot.wlxq.ui.easeui.utils.UiUtils;
import cn.briroza.robot.wlxq.ui.tts.tts.adapter.TTSStoryRecordAdapter;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.storydubbbing.StoryDubbingContract;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.storydubbbing.StoryDubbingPresenterImpl;
import cn.briroza.robot.wlxq.view.NumberProgressBar;
import cn.briroza.robot.wlxq.view.ScrollerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制故事的页面
 */
public class TTSRecordStoryFragment extends BaseTTSFragment<StoryDubbingContract.StoryDubbingView, StoryDubbingContract.IStoryDubbingPresenter> implements StoryDubbingContract.StoryDubbingView {


    @BindView(R.id.svp_story)
    ScrollerViewPager mSvpStory;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    @BindView(R.id.npb_top_indicator)
    NumberProgressBar mNpbTopIndicator;
    private static final String TAG = "TTSRecordStoryFragment";

    private TTSStoryRecordAdapter mTTSStoryRecordAdapter;
    private List<TTSResourceContent> mResourceContentList;
    private int mPosition = -1;

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        initViewPager();
        initView();
    }

    private void initView() {
        // The bar counts 20 steps and starts at 1 for the first page; onPageSelected then sets
        // position + 1, so page 0 shows 1 and page 4 shows 5.
        mNpbTopIndicator.setMax(20);
        mNpbTopIndicator.setProgress(1);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The result comes back through onGetTTSResource or onGetTTSResourceFailed, not as a
        // return value.
        mPresenter.queryResourceText();
    }

    /**
     * The adapter holds this same list object, so pages appended by initFragments become visible
     * after notifyDataSetChanged.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();


    /**
     * Each page receives the whole content list plus its own index; three items give pages with
     * indices 0, 1 and 2.
     */
    private void initFragments() {
        for (int i = 0; i < mResourceContentList.size(); i++) {
            mFragmentList.add(TTSStoryRecordFragment.newInstance(mResourceContentList, i));
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_tts_story_record;
    }

    @Override
    public StoryDubbingContract.IStoryDubbingPresenter initPresenter() {
        // The presenter is given the handler from getMainHandler.
        return new StoryDubbingPresenterImpl(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_story_dubbing_title);
    }

    public void initViewPager() {
        // Child fragment manager, because the pages are nested inside this fragment.
        mTTSStoryRecordAdapter = new TTSStoryRecordAdapter(getChildFragmentManager());
        mSvpStory.fixScrollSpeed();
        mTTSStoryRecordAdapter.setFragmentList(mFragmentList);
        mTTSStoryRecordAdapter.setTTSResourceContentList(mResourceContentList);
        mSvpStory.setAdapter(mTTSStoryRecordAdapter);
        mTTSStoryRecordAdapter.notifyDataSetChanged();
        // Starts from the pager's current item, 0 for a fresh pager, so onRecordDone works before
        // any swipe.
        mPosition = mSvpStory.getCurrentItem();
        mSvpStory.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                Log.d(TAG, "onPageSelected:" + position);
                mNpbTopIndicator.setProgress(position + 1);
                if (position == 19) {
                    Log.d(TAG, "onPageSelected1:" + position);
                    mNpbTopIndicator.setProgress(20);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onUploadSuccess(int position) {

    }

    @Override
    public void onUploadFailed(String message) {

    }

    @Override
    public void onGetTTSResource(List<TTSResourceContent> contentList) {
        mResourceContentList = contentList;

        // The adapter exists only after initViewPager has run, and a null list would fail in the
        // loop of initFragments, so both checks guard page creation.
        if (mTTSStoryRecordAdapter != null && mResourceContentList != null) {
            initFragments();
            mTTSStoryRecordAdapter.setFragmentList(mFragmentList);
            mTTSStoryRecordAdapter.setTTSResourceContentList(mResourceContentList);
            mTTSStoryRecordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetTTSResourceFailed(String message) {

    }

    public void onRecordDone() {
        Log.d(TAG, "onRecordDone:" + mPosition);
        try {
            // With mPosition 3, the pager moves to item 4; any exception from the pager is printed
            // and the current page stays.
            if (mPosition < 20) {
                mSvpStory.setCurrentItem(mPosition + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onKeyBack() {
        super.onKeyBack();
        // Shows the same give-up confirmation as the toolbar back button, after the base handling.
        showExitDialog("差一点就录完了，确定要放弃吗", false);
    }




    @Override
    protected void showBackBtn(Toolbar toolBar) {
        // The back image is created only once; later calls just make it visible again, and its
        // click opens the exit confirmation instead of leaving at once.
        if (mBtnBack == null) {
            mBtnBack = UiUtils.addImage2Toolbar(toolBar, R.drawable.icon_back, 3);
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitDialog("差一点就录完了，确定要放弃吗", false);
                }
            });
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }
}
