/*
 * Shows a loading dialog whose icon spins for as long as its view exists. onCreateView inflates
 * the layout, binds mIvLoading with Butter Knife and starts an endless rotation on it.
 * onDestroyView stops the animation and releases the bindings before the base class tears down the
 * view.
 */
package cn.briroza.robot.wlxq.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.briroza.robot.wlxq.R;

/**
 * 加载中对话框: 中间的图标不停旋转, 直到 dismiss.
 */
public class LoadingFragment extends BaseDialogFragment {
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_loading, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        // The pivot is half of the icon's own width and height, so it turns about its centre. It
        // makes one full turn every 1000 ms, repeats forever, and keeps a constant speed because
        // of the linear interpolator.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        mIvLoading.startAnimation(rotate);
        return v;
    }

    @Override
    public void onDestroyView() {
        if (mIvLoading != null) {
            mIvLoading.clearAnimation();
        }
        // mUnbinder is set to null after unbinding because a second unbind call throws
        // IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
