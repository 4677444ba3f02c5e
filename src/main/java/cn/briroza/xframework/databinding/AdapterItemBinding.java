/*
 * Data-binding class that tracks only whether a rebind is pending. The constructor marks it dirty
 * and requests a rebind. executeBindings only clears the flag. bind() checks the root view's tag
 * before wrapping it.
 */
package cn.briroza.xframework.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binds the adapter_item layout. The layout has no variables or bound expressions, so the binding
 * only holds the root view.
 */
public class AdapterItemBinding extends ViewDataBinding {

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to bit 0. Nonzero
     * means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public AdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        // Marks the binding dirty so that the first pending-bindings pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag because there are no variables to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static AdapterItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws instead of binding the wrong layout.
        if (!"layout/adapter_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterItemBinding(bindingComponent, view);
    }
}
