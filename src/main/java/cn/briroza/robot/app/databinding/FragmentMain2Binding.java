/*
 * Binds the fragment_main2 layout to typed view fields and puts one shared click listener on eight
 * of its views. The constructor maps the inflated tree into a 19-slot array, keeps the references,
 * clears the per-view tags and schedules a first bind through invalidateAll. setClickListener, or
 * setVariable with id 2, stores the listener and sets a dirty bit. executeBindings later reads and
 * clears the dirty bits under the object's lock and applies the listener. The static inflate and
 * bind methods create instances, and bind rejects a root whose tag does not name this layout.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.briroza.robot.app.R;

public class FragmentMain2Binding extends ViewDataBinding   {

    /**
     * No included sub-layouts, so mapBindings receives null here and finds every view in this one
     * tree.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 9 to 18 of the array that mapBindings returns. These views hold no
     * bound expressions, so they are found by id, while slots 0 to 8 are found through the tags
     * their views carry.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bananer, 9);
        sViewsWithIds.put(R.id.batterylayout, 10);
        sViewsWithIds.put(R.id.batterytv, 11);
        sViewsWithIds.put(R.id.text_online, 12);
        sViewsWithIds.put(R.id.new_list, 13);
        sViewsWithIds.put(R.id.today, 14);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.no_data, 15);
        sViewsWithIds.put(R.id.no_data_iv, 16);
        sViewsWithIds.put(R.id.swp, 17);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.recyclerView, 18);
    }
    // views
    public final android.widget.RelativeLayout bananer;
    public final android.widget.ImageView baobao;
    public final android.widget.LinearLayout batterylayout;
    public final android.widget.TextView batterytv;
    public final android.widget.ImageView deviceMgr;
    public final android.widget.ImageView headIv;
    public final android.widget.TextView loademore;
    /**
     * Root LinearLayout from slot 0; outside code can reach it only through getRoot.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView monitor;
    public final android.widget.TextView nameTx;
    public final android.widget.LinearLayout newList;
    public final android.widget.RelativeLayout noData;
    public final android.widget.ImageView noDataIv;
    public final android.widget.ListView recyclerView;
    public final android.support.v4.widget.SwipeRefreshLayout swp;
    public final android.widget.TextView textOnline;
    public final android.widget.LinearLayout today;
    public final android.widget.ImageView videocall;
    public final android.widget.ImageView yaoqingma;
    // variables
    private android.view.View.OnClickListener mClickListener;

    /**
     * Starts with every bit set, so the binding counts as pending before the constructor finishes;
     * invalidateAll then narrows it to the single full-rebind bit 0x2.
     */
    private long mDirtyFlags = -1L;
    public FragmentMain2Binding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 19 slots, one for each tracked view: indices 0 to 8 come from tags, and 9 to 18 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.bananer = (android.widget.RelativeLayout) bindings[9];
        this.baobao = (android.widget.ImageView) bindings[3];
        // Clears the tag that mapBindings used to find this view; views found by id are left as
        // they are.
        this.baobao.setTag(null);
        this.batterylayout = (android.widget.LinearLayout) bindings[10];
        this.batterytv = (android.widget.TextView) bindings[11];
        this.deviceMgr = (android.widget.ImageView) bindings[6];
        this.deviceMgr.setTag(null);
        this.headIv = (android.widget.ImageView) bindings[1];
        this.headIv.setTag(null);
        this.loademore = (android.widget.TextView) bindings[8];
        this.loademore.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.monitor = (android.widget.ImageView) bindings[5];
        this.monitor.setTag(null);
        this.nameTx = (android.widget.TextView) bindings[2];
        this.nameTx.setTag(null);
        this.newList = (android.widget.LinearLayout) bindings[13];
        this.noData = (android.widget.RelativeLayout) bindings[15];
        this.noDataIv = (android.widget.ImageView) bindings[16];
        this.recyclerView = (android.widget.ListView) bindings[18];
        this.swp = (android.support.v4.widget.SwipeRefreshLayout) bindings[17];
        this.textOnline = (android.widget.TextView) bindings[12];
        this.today = (android.widget.LinearLayout) bindings[14];
        this.videocall = (android.widget.ImageView) bindings[4];
        this.videocall.setTag(null);
        this.yaoqingma = (android.widget.ImageView) bindings[7];
        this.yaoqingma.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can return it later for the
        // same view.
        setRootTag(root);
        // Schedules the first executeBindings, so the eight views get the current listener (still
        // null here) even if setClickListener is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because the full-rebind bit alone makes
                // executeBindings reapply everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do; the read uses the same
            // lock that the writers use.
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
            // Variable id 2 is clickListener, and a value of another type fails the cast with
            // ClassCastException. Any other id returns false, which tells the caller that this
            // layout declares no such variable.
            case 2 :
                setClickListener((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        // The field is written outside the lock; only the dirty bit is set inside it.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies the property-change callbacks registered on this binding, under id 2, before
        // the views themselves are updated.
        notifyPropertyChanged(2);
        // Only schedules a rebind. The views receive the listener when executeBindings runs, or at
        // once if executePendingBindings is called.
        super.requestRebind();
    }
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so no field change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear in one locked step: a setClickListener that runs after this point
            // sets its bit again and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // clickListener
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x3 covers the listener bit and the full-rebind bit. For example, after construction the
        // flags are 0x2, and 0x2 & 0x3 = 0x2, so the listeners are set. After setClickListener
        // alone the flags are 0x1, which also applies. A pass with flags 0 skips all eight calls.
        if ((dirtyFlags & 0x3L) != 0) {
            this.baobao.setOnClickListener(clickListener);
            this.deviceMgr.setOnClickListener(clickListener);
            this.headIv.setOnClickListener(clickListener);
            this.loademore.setOnClickListener(clickListener);
            this.monitor.setOnClickListener(clickListener);
            this.nameTx.setOnClickListener(clickListener);
            this.videocall.setOnClickListener(clickListener);
            this.yaoqingma.setOnClickListener(clickListener);
        }
    }

    public static FragmentMain2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMain2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and returns the binding tied to the new
        // root view; attachToRoot decides whether that view is added to root.
        return (FragmentMain2Binding) DataBindingUtil.inflate(inflater, cn.briroza.robot.wlxq.R.layout.fragment_main2, root, attachToRoot, bindingComponent);
    }
    public static FragmentMain2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMain2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the resulting root and binds it
        // through bind.
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.fragment_main2, null, false), bindingComponent);
    }
    public static FragmentMain2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMain2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal keeps a null tag from throwing NullPointerException. A
        // missing or foreign tag ends in a RuntimeException that names the tag it found.
        if (!"layout/fragment_main2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMain2Binding(bindingComponent, view);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
