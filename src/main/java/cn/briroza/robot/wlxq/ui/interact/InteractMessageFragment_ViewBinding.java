/*
 * Binds and releases the message list view of InteractMessageFragment. The constructor finds the
 * required view by id and casts it to ListView, and unbind clears both the field and the stored
 * target.
 */
package cn.briroza.robot.wlxq.ui.interact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class InteractMessageFragment_ViewBinding implements Unbinder {
    private InteractMessageFragment target;

    @UiThread
    public InteractMessageFragment_ViewBinding(InteractMessageFragment target, View source) {
        this.target = target;
        target.mLlMessageList = Utils.findRequiredViewAsType(source, R.id.ll_message_list, "field 'mLlMessageList'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InteractMessageFragment target = this.target;
        // A second unbind call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLlMessageList = null;
    }
}
