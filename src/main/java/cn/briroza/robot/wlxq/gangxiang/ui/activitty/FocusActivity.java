/*
 * Hosts two FocusFragment instances in a FragmentFrameLayout and switches between them with two
 * tabs in the layout's own top bar. init builds each fragment with a "type" argument,
 * "WoUserFollow" or "ToMeUserFollow", and hands the list to the layout. onClick selects a fragment
 * by index and toggles view1 and view2 as the tab marker. The screen sends no requests, so
 * requestCallBack does nothing.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseActivity;
import cn.briroza.robot.wlxq.gangxiang.base.BaseFragment;
import cn.briroza.robot.wlxq.gangxiang.ui.fragment.FocusFragment;
import cn.briroza.robot.wlxq.gangxiang.widght.FragmentFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class FocusActivity extends BaseActivity {
    @BindView(R.id.fragmentFrameLayout)
    FragmentFrameLayout mFragmentFrameLayout;
    /**
     * Order sets the indices: index 0 holds the WoUserFollow fragment and index 1 the
     * ToMeUserFollow one.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    @Override
    public int attachLayoutRes() {
        return R.layout.activity_focus;
    }

    @Override
    public void init() {
        FocusFragment myFocusFragment = new FocusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type","WoUserFollow");
        myFocusFragment.setArguments(bundle);
        mFragmentList.add(myFocusFragment);

        FocusFragment focusMeFragment = new FocusFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type","ToMeUserFollow");
        focusMeFragment.setArguments(bundle1);
        mFragmentList.add(focusMeFragment);


        // The index passed to selectBaseFragment in onClick refers to positions in this list.
        mFragmentFrameLayout.initBaseFragmentList(mFragmentList,getSupportFragmentManager(),R.id.fragmentFrameLayout);
    }



    @Override
    public boolean isHaveTitleBar() {
        // No base title bar is used; rl_back in this layout provides the back action.
        return false;
    }

    @OnClick({R.id.rl_back,R.id.rl_wdgz,R.id.rl_gzwd})
    void onClick(View view){
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_wdgz:
                // After either tab click, exactly one of view1 and view2 is visible and marks the
                // selected tab.
                mFragmentFrameLayout.selectBaseFragment(0);
                f(R.id.view1).setVisibility(View.VISIBLE);
                f(R.id.view2).setVisibility(View.GONE);
                break;
            case R.id.rl_gzwd:
                mFragmentFrameLayout.selectBaseFragment(1);
                f(R.id.view1).setVisibility(View.GONE);
                f(R.id.view2).setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void requestCallBack(String response, int id) {

    }
}
