/*
 * Binds the fragment_me layout and routes one shared click listener to eight of its rows and
 * buttons. The constructor maps a 14-slot view array, reserves one observable slot and requests an
 * initial bind. Bits in mDirtyFlags record what changed: 0x1 is a UserBean notification, 0x2 a new
 * listener and 0x4 a full invalidation. executeBindings copies and clears these bits under the
 * object's lock, and it reapplies the listener only when 0x2 or 0x4 is set. The static inflate and
 * bind methods create instances, and bind checks the root tag first.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.briroza.robot.wlxq.R;

public class FragmentMeBinding extends ViewDataBinding   {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The five views without bound expressions, keyed by id and placed in slots 9 to 13; slots 0
     * to 8 come from view tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.usr_iv, 9);
        sViewsWithIds.put(R.id.name_tx, 10);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.head_arrow, 11);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.arrow, 12);
        sViewsWithIds.put(R.id.version, 13);
    }
    // views
    public final android.widget.ImageView arrow;
    public final android.widget.RelativeLayout fankuiLayout;
    public final android.widget.RelativeLayout head;
    public final android.widget.ImageView headArrow;
    public final android.widget.RelativeLayout jiazhang;
    public final android.widget.TextView logoutBtn;
    /**
     * Root LinearLayout from slot 0; outside code reaches it through getRoot.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout myfavour;
    public final android.widget.TextView nameTx;
    public final android.widget.RelativeLayout playhistory;
    public final android.widget.RelativeLayout shebei;
    public final android.widget.ImageView usrIv;
    public final android.widget.TextView version;
    public final android.widget.RelativeLayout yaoqing;
    // variables
    private android.view.View.OnClickListener mClickListener;

    /**
     * All bits set, so the binding counts as pending until invalidateAll replaces the value with
     * 0x4.
     */
    private long mDirtyFlags = -1L;
    public FragmentMeBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The third argument reserves one observable slot, which onFieldChange receives as
        // localFieldId 0.
        super(bindingComponent, root, 1);
        // 14 slots: indices 0 to 8 come from tags, and 9 to 13 come by id through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.arrow = (android.widget.ImageView) bindings[12];
        this.fankuiLayout = (android.widget.RelativeLayout) bindings[7];
        // Clears the tag that mapBindings used to find this view; views found by id are not
        // touched.
        this.fankuiLayout.setTag(null);
        this.head = (android.widget.RelativeLayout) bindings[1];
        this.head.setTag(null);
        this.headArrow = (android.widget.ImageView) bindings[11];
        this.jiazhang = (android.widget.RelativeLayout) bindings[6];
        this.jiazhang.setTag(null);
        this.logoutBtn = (android.widget.TextView) bindings[8];
        this.logoutBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.myfavour = (android.widget.RelativeLayout) bindings[3];
        this.myfavour.setTag(null);
        this.nameTx = (android.widget.TextView) bindings[10];
        this.playhistory = (android.widget.RelativeLayout) bindings[4];
        this.playhistory.setTag(null);
        this.shebei = (android.widget.RelativeLayout) bindings[2];
        this.shebei.setTag(null);
        this.usrIv = (android.widget.ImageView) bindings[9];
        this.version = (android.widget.TextView) bindings[13];
        this.yaoqing = (android.widget.RelativeLayout) bindings[5];
        this.yaoqing.setTag(null);
        // Stores this binding on the root so DataBindingUtil can return it later for the same
        // view.
        setRootTag(root);
        // Schedules the first pass, which sets the listener (null at this point) on all eight
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit here, since 0x1 and 0x2 belong to userBean and
                // clickListener.
                mDirtyFlags = 0x4L;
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
            // Id 2 is clickListener; a value of the wrong type fails the cast with
            // ClassCastException.
            case 2 :
                setClickListener((android.view.View.OnClickListener) variable);
                break;
            // Id 11 is reported as set, but nothing is stored and no dirty bit changes;
            // setUserBean likewise ignores its argument.
            case 11 :
                break;
            default:
                // Unknown ids return false, so the caller learns that this layout has no such
                // variable.
                variableSet = false;
        }
        return variableSet;
    }

    public void setUserBean(cn.briroza.robot.app.czbb.logic.bean.UserBean UserBean) {
    }
    public cn.briroza.robot.app.czbb.logic.bean.UserBean getUserBean() {
        return null;
    }
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x2 is this listener's bit and is OR-ed in, so any bits already pending are kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        // Only schedules executeBindings; the views update when it runs.
        super.requestRebind();
    }
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot; any other localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserBean((cn.briroza.robot.app.czbb.logic.bean.UserBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserBean(cn.briroza.robot.app.czbb.logic.bean.UserBean UserBean, int fieldId) {
        // Only field id 0 sets bit 0x1 and reports the change as handled; any other field id
        // returns false and sets nothing.
        switch (fieldId) {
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
            // Copy and clear under one lock, so a setter that runs afterwards marks a fresh bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // clickListener
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x6 covers only 0x2 and 0x4. For example, a UserBean change leaves the flags at 0x1, and
        // 0x1 & 0x6 = 0, so the listeners are not touched; after setClickListener the flags hold
        // 0x2 and all eight are set again.
        if ((dirtyFlags & 0x6L) != 0) {
            this.fankuiLayout.setOnClickListener(clickListener);
            this.head.setOnClickListener(clickListener);
            this.jiazhang.setOnClickListener(clickListener);
            this.logoutBtn.setOnClickListener(clickListener);
            this.myfavour.setOnClickListener(clickListener);
            this.playhistory.setOnClickListener(clickListener);
            this.shebei.setOnClickListener(clickListener);
            this.yaoqing.setOnClickListener(clickListener);
        }
    }

    public static FragmentMeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into root through DataBindingUtil; attachToRoot decides whether the new view is
        // added to root.
        return (FragmentMeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_me, root, attachToRoot, bindingComponent);
    }
    public static FragmentMeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_me, null, false), bindingComponent);
    }
    public static FragmentMeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a null tag does not throw NullPointerException; any
        // tag other than the expected one ends in a RuntimeException that names it.
        if (!"layout/fragment_me_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMeBinding(bindingComponent, view);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): userBean
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
