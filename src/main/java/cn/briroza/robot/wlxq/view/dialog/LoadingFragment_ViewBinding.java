/*
 * Binds and unbinds the loading image of a LoadingFragment. The constructor looks up the required
 * ImageView by id in the given view and stores it on the fragment, and unbind clears both
 * references.
 */
package cn.briroza.robot.wlxq.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class LoadingFragment_ViewBinding implements Unbinder {
    private LoadingFragment target;

    @UiThread
    public LoadingFragment_ViewBinding(LoadingFragment target, View source) {
        this.target = target;

        target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadingFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLoading = null;
    }
}
