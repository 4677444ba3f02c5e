/*
 * Data-binding class for the toolbar layout, which has nothing to bind: a dirty flag is set on
 * construction and cleared by the binding pass. Views become bindings only after their root tag is
 * checked, and the inflate overloads either go through DataBindingUtil or inflate detached and
 * call bind. Overloads without a component use DataBindingUtil's default one.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binds the toolbar layout. The layout has no variables, bound expressions or views with ids that code
 * reads, so the binding only holds the root view.
 */
public class ToolbarBinding extends ViewDataBinding {

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields are declared, which is why onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        // Attaches this binding to the root view as a tag, where DataBindingUtil looks it up.
        setRootTag(root);
        // Schedules the first pass; the all-ones initial flag already counted as pending before
        // this.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the same lock that hasPendingBindings and executeBindings use for the flag.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is still owed; it stays 1 from construction until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared by this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this reset hasPendingBindings returns false until invalidateAll is called
            // again.
            mDirtyFlags = 0;
        }
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ToolbarBinding) DataBindingUtil.inflate(inflater, cn.briroza.robot.app.R.layout.toolbar, root, attachToRoot, bindingComponent);
    }
    public static ToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ToolbarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false yields a detached view, then bind validates its
        // tag.
        return bind(inflater.inflate(cn.briroza.robot.app.R.layout.toolbar, null, false), bindingComponent);
    }
    public static ToolbarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ToolbarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/toolbar_0" is accepted; any other view throws.
        if (!"layout/toolbar_0".equals(view.getTag())) {
            // The message includes the tag that was found, so an untagged view shows "null".
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarBinding(bindingComponent, view);
    }
}
