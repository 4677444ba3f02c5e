/*
 * Binds the fragment_baobao_rz layout, whose root is a LinearLayout holding a RecyclerView that
 * callers reach through the public recyclerView field. The constructor has mapBindings walk the
 * root once, using sViewsWithIds to place the recycler view by id, then casts each slot to its
 * view type. No variable or observed field exists, so the binding's only ongoing state is
 * mDirtyFlags, set by invalidateAll and cleared by executeBindings under the instance lock.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.briroza.robot.wlxq.R;

/**
 * Binds the fragment_baobao_rz layout. It has no bound expressions; the list is exposed as a field
 * only.
 */
public class FragmentBaobaoRzBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The recycler view is found by id in slot 1. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.recyclerView, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;

    /**
     * mDirtyFlags is declared at the bottom of the class, but its initializer still runs right
     * after super returns and before mapBindings. invalidateAll then sets it to 0x1.
     */
    public FragmentBaobaoRzBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 2 must exceed the largest slot in sViewsWithIds, which is 1, so that the array
        // has a place for the recycler view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that bind checked, after mapBindings has read it. A later bind on
        // this same root then sees null and throws.
        this.mboundView0.setTag(null);
        // Throws ClassCastException if the view with id recyclerView is not a support
        // RecyclerView.
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }

    public static FragmentBaobaoRzBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBaobaoRzBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentBaobaoRzBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_baobao_rz, root, attachToRoot, bindingComponent);
    }
    public static FragmentBaobaoRzBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBaobaoRzBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_baobao_rz, null, false), bindingComponent);
    }
    public static FragmentBaobaoRzBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a root whose plain tag still matches gets through; the constructor then clears that
     * tag.
     */
    public static FragmentBaobaoRzBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/fragment_baobao_rz_0" is accepted; any other view throws.
        if (!"layout/fragment_baobao_rz_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBaobaoRzBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
