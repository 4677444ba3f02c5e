/*
 * Shows the 内容点播 screen: once the view binding is ready it sets the title, creates a
 * MusicPushLogic that holds this fragment and the binding, and calls initRv, getbanner and
 * pullHomePage on it in that order.
 */
package cn.briroza.robot.app.czbb.ui.fragment;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.basic.BasicFragment;
import cn.briroza.robot.app.czbb.logic.MusicPushLogic;
import cn.briroza.robot.app.databinding.MusicPushFragmentBinding;

/**
 * 内容点播: banner, category menu and label lists of MusicPushLogic; pull to reload.
 */
public class MusicPushFragment extends BasicFragment<MusicPushFragmentBinding> {

    /**
     * Created anew on every createViewBinding call, replacing any earlier instance.
     */
    private MusicPushLogic mLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.music_push_fragment;
    }

    @Override
    protected void createViewBinding() {
        mViewDataBinding.bbtvTitle.setText("内容点播");
        mLogic = new MusicPushLogic(this, mViewDataBinding);
        mLogic.initRv();
        mLogic.getbanner();
        mLogic.pullHomePage();
    }
}
