/*
 * Binds the finish button and the two tip text views of TTSOverPersonFragment, and routes button
 * clicks to its onViewClicked. The button view is kept so unbind can detach its listener after
 * nulling the fragment's fields. A second unbind throws IllegalStateException.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class TTSOverPersonFragment_ViewBinding implements Unbinder {
    private TTSOverPersonFragment target;

    /**
     * Holds the finish button itself, so unbind can remove the click listener even after the
     * fragment's typed field is nulled.
     */
    private View view2131756260;

    @UiThread
    public TTSOverPersonFragment_ViewBinding(final TTSOverPersonFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClicked'");
        target.mBtnFinish = Utils.castView(view, R.id.btn_finish, "field 'mBtnFinish'", Button.class);
        view2131756260 = view;
        // The debouncing listener ignores further clicks until a reset it posts to the main thread
        // has run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvCttsTips = Utils.findRequiredViewAsType(source, R.id.tv_ctts_tips, "field 'mTvCttsTips'", TextView.class);
        target.mTvDetailTips = Utils.findRequiredViewAsType(source, R.id.tv_detail_tips, "field 'mTvDetailTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TTSOverPersonFragment target = this.target;
        // A null target means unbind already ran, so a repeated call fails here before touching
        // any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnFinish = null;
        target.mTvCttsTips = null;
        target.mTvDetailTips = null;

        view2131756260.setOnClickListener(null);
        view2131756260 = null;
    }
}
