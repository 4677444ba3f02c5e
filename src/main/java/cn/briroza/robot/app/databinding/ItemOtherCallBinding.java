/*
 * Wraps a call item layout: a LinearLayout root holding a CameraEncodePreview and a name TextView.
 * Both children are public fields for other code to drive directly, because the binding puts no
 * values into them. The clickListener variable (id 2) is accepted and dropped, and executeBindings
 * only clears the dirty flags. As in the other bindings, the inflate and bind factories build an
 * instance, with bind checking the root view's tag.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.briroza.robot.app.R;

import com.tutk.libTUTKMedia.CameraEncodePreview;

public class ItemOtherCallBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.encode_preview, 1);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.name_tx, 2);
    }

    public final CameraEncodePreview encodePreview;
    public final TextView nameTx;
    private final LinearLayout mboundView0;
    // state
    private long mDirtyFlags = -1L;

    public ItemOtherCallBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Three views: index 0 is the root, 1 the preview, 2 the name text; ids 1 and 2 are taken
        // from two different R classes.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.encodePreview = (CameraEncodePreview) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTx = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; nothing reads it except hasPendingBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // clickListener is accepted but not bound in this layout
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 returns true without storing anything; every other id returns false.
        if (2 == variableId) {
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Drops the listener; getClickListener returns null whatever is passed here.
     */
    public void setClickListener(View.OnClickListener ClickListener) {
    }

    public View.OnClickListener getClickListener() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags after the pass makes hasPendingBindings report false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemOtherCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOtherCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout resource comes from cn.briroza.robot.wlxq.R.
        return (ItemOtherCallBinding) DataBindingUtil.inflate(inflater, cn.briroza.robot.wlxq.R.layout.item_other_call, root, attachToRoot, bindingComponent);
    }

    public static ItemOtherCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOtherCallBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.item_other_call, null, false), bindingComponent);
    }

    public static ItemOtherCallBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOtherCallBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_other_call_0" is accepted; any other view throws a
        // RuntimeException that includes the tag it found.
        if (!"layout/item_other_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOtherCallBinding(bindingComponent, view);
    }
}
