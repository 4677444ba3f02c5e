/*
 * Binds the mic button, countdown, poem texts, tips, wave view and reminder layout of
 * TTSReadingPoemFragment, and routes mic clicks to onViewClicked. Each lookup throws if the id is
 * missing or has another type. unbind nulls every field, detaches the click listener from the kept
 * mic view and can run only once; a second call throws IllegalStateException.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.CountTimeView;
import cn.briroza.robot.wlxq.view.MicView;
import cn.briroza.robot.wlxq.view.loadview.AVLoadingIndicatorView;

public class TTSReadingPoemFragment_ViewBinding implements Unbinder {
    private TTSReadingPoemFragment target;

    /**
     * Kept so unbind can remove the mic click listener after the fragment's mIvStartTest field is
     * nulled.
     */
    private View view2131756235;

    @UiThread
    public TTSReadingPoemFragment_ViewBinding(final TTSReadingPoemFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_start_test, "field 'mIvStartTest' and method 'onViewClicked'");
        target.mIvStartTest = Utils.castView(view, R.id.iv_start_test, "field 'mIvStartTest'", MicView.class);
        view2131756235 = view;
        // The debouncing listener ignores further clicks until a reset it posts to the main thread
        // has run, so a quick double tap toggles recording once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // These views have no click handlers, so they are looked up and cast in a single call
        // each.
        target.mTvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tv_count_down_time, "field 'mTvCountDownTime'", CountTimeView.class);
        target.mTvPoemContentFirst = Utils.findRequiredViewAsType(source, R.id.tv_poem_content_first, "field 'mTvPoemContentFirst'", TextView.class);
        target.mTvPoemContentTwo = Utils.findRequiredViewAsType(source, R.id.tv_poem_content_two, "field 'mTvPoemContentTwo'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mAlvWave = Utils.findRequiredViewAsType(source, R.id.alv_wave, "field 'mAlvWave'", AVLoadingIndicatorView.class);
        target.mLlWarmReminder = Utils.findRequiredViewAsType(source, R.id.ll_warm_reminder, "field 'mLlWarmReminder'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TTSReadingPoemFragment target = this.target;
        // A null target means bindings were already cleared, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvStartTest = null;
        target.mTvCountDownTime = null;
        target.mTvPoemContentFirst = null;
        target.mTvPoemContentTwo = null;
        target.mTvTips = null;
        target.mAlvWave = null;
        target.mLlWarmReminder = null;

        // Detaching the listener drops the reference the view holds to target through the
        // anonymous listener.
        view2131756235.setOnClickListener(null);
        view2131756235 = null;
    }
}
