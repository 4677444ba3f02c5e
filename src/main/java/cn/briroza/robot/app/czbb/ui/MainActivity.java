/*
 * Hosts four bottom tabs and swaps their fragments in one container. createViewBinding labels the
 * buttons, routes their clicks to onClick, shows the first tab, then creates MainLogic and starts
 * login. select is the single path for changing tabs, and it keeps one fragment shown and the rest
 * hidden.
 */
package cn.briroza.robot.app.czbb.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.basic.BasicActivity;
import cn.briroza.robot.app.czbb.logic.MainLogic;
import cn.briroza.robot.app.czbb.ui.Pushview.ButtomBtn;
import cn.briroza.robot.app.czbb.ui.activity.HuibenFragment;
import cn.briroza.robot.app.czbb.ui.fragment.Main2Fragment;
import cn.briroza.robot.app.czbb.ui.fragment.MeFragmet;
import cn.briroza.robot.app.czbb.ui.fragment.MusicPushFragment;
import cn.briroza.robot.app.databinding.ActivityMainlibBinding;

/**
 * czbb(x7max 模式)的主页: 底部四个按钮 家庭互动 / 内容点播 / 绘本 / 我的, 上面的 contentPanel 显示
 * 对应的 Fragment (家庭互动 Main2Fragment, 内容点播 MusicPushFragment). 进入时在主线程建 MainLogic
 * 并登录 czbb 服务器, 登录成功后 MainLogic 打开与设备平台的 Netty 链路.
 */
public class MainActivity extends BasicActivity<ActivityMainlibBinding> {

    /**
     * One slot per tab, in the same order as the buttons array in select: home, yinyue, huiben,
     * mine.
     */
    private final Fragment[] mFragments = new Fragment[4];
    /**
     * The fragment shown last; it is hidden on the next switch.
     */
    private Fragment mCurrent;
    private MainLogic mLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mainlib;
    }

    @Override
    protected void createViewBinding() {
        mViewDataBinding.home.setIvAndTv(R.drawable.shouye2, "家庭互动");
        mViewDataBinding.yinyue.setIvAndTv(R.drawable.yinyue2, "内容点播");
        mViewDataBinding.huiben.setIvAndTv(R.drawable.huiben, "绘本");
        mViewDataBinding.mine.setIvAndTv(R.drawable.wode2, "我的");
        mViewDataBinding.setClickListener(this);
        mViewDataBinding.executePendingBindings();
        // The home tab is shown before login starts.
        select(mViewDataBinding.home);
        mLogic = new MainLogic(this, mViewDataBinding);
        mLogic.login();
    }

    @Override
    public void onClick(View view) {
        select(view);
    }

    /**
     * 高亮按下的按钮, 显示它的 Fragment (第一次时创建, 之后 hide/show 切换).
     */
    private void select(View button) {
        ButtomBtn[] buttons = {mViewDataBinding.home, mViewDataBinding.yinyue, mViewDataBinding.huiben, mViewDataBinding.mine};
        // The pressed button's position in the array picks the fragment slot; for example, yinyue
        // gives 1 and so MusicPushFragment.
        int index = java.util.Arrays.asList(buttons).indexOf(button);
        for (ButtomBtn b : buttons) {
            b.setTvColor(getResources().getColor(b == button ? R.color.redfont : R.color.font33));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] == null) {
                // Refills empty slots from the FragmentManager by their "tab"+i tags, so fragments
                // it restored after recreation are hidden and reused rather than added a second
                // time.
                mFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (mFragments[i] != null && i != index) {
                transaction.hide(mFragments[i]);
            }
        }
        if (mCurrent != null) {
            transaction.hide(mCurrent);
        }
        if (mFragments[index] == null) {
            // The first visit to a tab creates its fragment and adds it under the tag "tab"+index;
            // later visits only show it, which keeps its state.
            mFragments[index] = index == 0 ? new Main2Fragment() : index == 1 ? new MusicPushFragment()
                    : index == 2 ? new HuibenFragment() : new MeFragmet();
            transaction.add(R.id.contentPanel, mFragments[index], "tab" + index);
        } else {
            transaction.show(mFragments[index]);
        }
        mCurrent = mFragments[index];
        // Commits even after the state has been saved, accepting that this transaction may be lost
        // on restore.
        transaction.commitAllowingStateLoss();
    }
}
