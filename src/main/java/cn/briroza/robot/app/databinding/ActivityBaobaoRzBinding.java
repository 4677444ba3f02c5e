/*
 * Binds a screen layout made of an included toolbar, a segmented group of three radio buttons and
 * a list. It binds no values to its own views and mostly forwards work to the nested
 * ToolbarBinding. invalidateAll, hasPendingBindings and executeBindings each handle this binding's
 * own dirty bits and then pass through to the toolbar binding. A change the toolbar reports marks
 * this binding dirty through onFieldChange. Static inflate and bind factories build it from the
 * layout, or from a view whose tag names this layout.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.briroza.robot.app.R;

public class ActivityBaobaoRzBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots. The toolbar layout is included under slot 0, the root, and its
        // binding lands in slot 1, which is where the constructor reads it.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {cn.briroza.robot.app.R.layout.toolbar});
        // The views found only by id take slots 2 to 6, after the root and the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.briroza.robot.app.R.id.segmented, 2);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.oneday, 3);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.oneweek, 4);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.onmouth, 5);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.recyclerView, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * The three radio buttons sit inside the segmented group, and this binding sets no value on
     * any of them.
     */
    public final android.widget.RadioButton oneday;
    public final android.widget.RadioButton oneweek;
    public final android.widget.RadioButton onmouth;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final info.hoang8f.android.segmented.SegmentedGroup segmented;
    public final cn.briroza.robot.app.databinding.ToolbarBinding toolbarLayout;

    public ActivityBaobaoRzBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field, the toolbar binding, which onFieldChange receives as local
        // field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root had a binding tag to clear. The radio buttons, the group and the list are
        // found by id.
        this.mboundView0.setTag(null);
        this.oneday = (android.widget.RadioButton) bindings[3];
        this.oneweek = (android.widget.RadioButton) bindings[4];
        this.onmouth = (android.widget.RadioButton) bindings[5];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
        this.segmented = (info.hoang8f.android.segmented.SegmentedGroup) bindings[2];
        this.toolbarLayout = (cn.briroza.robot.app.databinding.ToolbarBinding) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the toolbar as well, so a full rebind also covers the included layout.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here, even when this binding's
        // own flags are clear.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 is accepted but not stored, so getClickListener stays null. Every other id returns
        // false.
        switch(variableId) {
            case 2 : // clickListener, accepted but not bound
                return true;
        }
        return false;
    }

    // clickListener is not used by this layout
    public void setClickListener(View.OnClickListener ClickListener) {
    }
    public View.OnClickListener getClickListener() {
        return null;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding. No other local field exists, so any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((cn.briroza.robot.app.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(cn.briroza.robot.app.databinding.ToolbarBinding ToolbarLayout, int fieldId) {
        switch (fieldId) {
            // Only field id 0 raises bit 0x1 and returns true, which tells the base class a rebind
            // is needed. Other field ids return false and change nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared, but no view of this layout depends on them. The only work in
            // the pass is the toolbar's, below.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included toolbar's pending bindings inside this pass, so both layouts update
        // together.
        toolbarLayout.executePendingBindings();
    }

    public static ActivityBaobaoRzBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBaobaoRzBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBaobaoRzBinding) DataBindingUtil.inflate(inflater, R.layout.activity_baobao_rz, root, attachToRoot, bindingComponent);
    }
    public static ActivityBaobaoRzBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBaobaoRzBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_baobao_rz, null, false), bindingComponent);
    }
    public static ActivityBaobaoRzBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBaobaoRzBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any root whose tag is not this layout's, a null tag included.
        if (!"layout/activity_baobao_rz_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaobaoRzBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
