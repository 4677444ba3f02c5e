/*
 * Binds the huiben_fragment layout and exposes its title text, top bar and bridge web view as
 * typed fields; it only looks views up. clickListener is accepted without effect: setVariable
 * reports id 2 as handled, the setter ignores its argument and the getter returns null. Dirty bits
 * still follow the usual cycle, so hasPendingBindings reports a pending bind until executeBindings
 * clears them. The static inflate and bind methods create instances after checking the root tag.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.briroza.robot.app.R;

public class HuibenFragmentBinding extends ViewDataBinding   {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 3 are found by id; only the root, at slot 0, comes from a tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.includeTop, 1);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.bbtv_title, 2);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.test_bridge_webView, 3);
    }
    // views
    public final android.widget.TextView bbtvTitle;
    public final android.widget.RelativeLayout includeTop;
    /**
     * Root RelativeLayout from slot 0, reachable from outside through getRoot.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final com.github.lzyzsd.jsbridge.BridgeWebView testBridgeWebView;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;
    public HuibenFragmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bbtvTitle = (android.widget.TextView) bindings[2];
        this.includeTop = (android.widget.RelativeLayout) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared here; the three views found by id are left as found.
        this.mboundView0.setTag(null);
        this.testBridgeWebView = (com.github.lzyzsd.jsbridge.BridgeWebView) bindings[3];
        // Stores this binding on the root so DataBindingUtil can return it for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit; with no bound expressions, it only makes hasPendingBindings
                // true until the next pass.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 2 :
                // Id 2 returns true at once, without casting or storing the value, so any object
                // is accepted.
                return true;
            default:
                // Unknown ids return false, telling the caller this layout has no such variable.
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Ignores its argument and marks nothing dirty.
     */
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
    }
    public android.view.View.OnClickListener getClickListener() {
        // Always null, since no listener is ever kept.
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the bits under the lock; with no views to update, the only effect is that
        // hasPendingBindings returns false afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HuibenFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HuibenFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root; attachToRoot decides whether the new view is added
        // there.
        return (HuibenFragmentBinding) DataBindingUtil.inflate(inflater, cn.briroza.robot.wlxq.R.layout.huiben_fragment, root, attachToRoot, bindingComponent);
    }
    public static HuibenFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HuibenFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root's tag through bind.
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.huiben_fragment, null, false), bindingComponent);
    }
    public static HuibenFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HuibenFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws a RuntimeException that names it; calling equals on the
        // literal avoids a NullPointerException.
        if (!"layout/huiben_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HuibenFragmentBinding(bindingComponent, view);
    }
}
