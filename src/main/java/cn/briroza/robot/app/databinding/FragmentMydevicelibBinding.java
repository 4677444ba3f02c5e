/*
 * Binds the fragment_mydevicelib layout, exposing its title, list, refresh container, empty view
 * and other views as typed fields. One shared click listener goes on three views: bbrzButton, bind
 * and ivBack. The constructor maps a 10-slot array and schedules a first bind. setClickListener
 * marks dirty bit 0x1, invalidateAll uses 0x2, and executeBindings clears both under the object's
 * lock before applying the listener. The static inflate and bind methods create instances after
 * checking the root tag.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.briroza.robot.wlxq.R;

public class FragmentMydevicelibBinding extends ViewDataBinding   {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 to 9 hold the views found by id; slots 0 to 3 are found through their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bbtv_title, 4);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.tianjia, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.bind_layout, 8);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.empty_view, 9);
    }
    // views
    public final android.widget.RelativeLayout bbrzButton;
    public final android.widget.TextView bbtvTitle;
    public final android.widget.ImageView bind;
    public final android.widget.LinearLayout bindLayout;
    public final cn.briroza.robot.app.czbb.common.widgets.EmptyView emptyView;
    public final android.widget.RelativeLayout ivBack;
    /**
     * Root LinearLayout from slot 0, reachable from outside through getRoot.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    public final android.widget.TextView tianjia;
    // variables
    private android.view.View.OnClickListener mClickListener;

    /**
     * Every bit set, so a bind counts as pending until invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public FragmentMydevicelibBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Zero observable slots, so onFieldChange never has a field to react to.
        super(bindingComponent, root, 0);
        // 10 slots: 0 to 3 from tags, 4 to 9 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bbrzButton = (android.widget.RelativeLayout) bindings[2];
        // Clears the tag that mapBindings used to find this view.
        this.bbrzButton.setTag(null);
        this.bbtvTitle = (android.widget.TextView) bindings[4];
        this.bind = (android.widget.ImageView) bindings[3];
        this.bind.setTag(null);
        this.bindLayout = (android.widget.LinearLayout) bindings[8];
        this.emptyView = (cn.briroza.robot.app.czbb.common.widgets.EmptyView) bindings[9];
        this.ivBack = (android.widget.RelativeLayout) bindings[1];
        this.ivBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[7];
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6];
        this.tianjia = (android.widget.TextView) bindings[5];
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // Schedules the first pass, which sets the current listener, still null, on the three
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit; it replaces whatever was pending because it alone makes
                // every binding reapply.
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
            // Id 2 is clickListener; a value of another type fails the cast, and any other id
            // returns false.
            case 2 :
                setClickListener((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Sets the listener bit under the lock while keeping any bits already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Only schedules executeBindings, so the views change when it runs.
        super.requestRebind();
    }
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear in one locked step, so a setter that races with this pass marks a new
            // bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // clickListener
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x3 covers bits 0x1 and 0x2. For example, after setClickListener the flags are 0x1, and
        // 0x1 & 0x3 = 1, so all three views are updated; with flags 0 nothing is called.
        if ((dirtyFlags & 0x3L) != 0) {
            this.bbrzButton.setOnClickListener(clickListener);
            this.bind.setOnClickListener(clickListener);
            this.ivBack.setOnClickListener(clickListener);
        }
    }

    public static FragmentMydevicelibBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMydevicelibBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root; attachToRoot decides whether the view is added to
        // it.
        return (FragmentMydevicelibBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mydevicelib, root, attachToRoot, bindingComponent);
    }
    public static FragmentMydevicelibBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMydevicelibBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks and binds the result.
        return bind(inflater.inflate(R.layout.fragment_mydevicelib, null, false), bindingComponent);
    }
    public static FragmentMydevicelibBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMydevicelibBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws a RuntimeException that names the tag; calling equals on
        // the literal avoids a NullPointerException.
        if (!"layout/fragment_mydevicelib_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMydevicelibBinding(bindingComponent, view);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
