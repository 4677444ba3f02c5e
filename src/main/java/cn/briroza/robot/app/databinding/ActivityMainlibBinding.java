/*
 * Binds the activity_mainlib layout: a FrameLayout content area, a bottom LinearLayout, and four
 * ButtomBtn views that share one click listener. Views are found once in the constructor. A caller
 * supplies the listener through setClickListener or setVariable with id 2. That marks a dirty bit
 * and requests a rebind. executeBindings then pushes the listener to the four ButtomBtn views.
 * Dirty bits are guarded by the instance lock because setters and the binding pass may run on
 * different threads.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.briroza.robot.app.czbb.ui.Pushview.ButtomBtn;

import com.dl7.recycler.R;

public class ActivityMainlibBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // contentPanel and ll_bottom are found by id into slots 5 and 6. They get no listener and
        // their tags are not cleared.
        sViewsWithIds.put(R.id.contentPanel, 5);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.ll_bottom, 6);
    }

    public final FrameLayout contentPanel;
    public final ButtomBtn home;
    public final ButtomBtn huiben;
    public final LinearLayout llBottom;
    public final ButtomBtn mine;
    public final ButtomBtn yinyue;

    private View.OnClickListener mClickListener;
    /**
     * Bit 0x1 is the listener and bit 0x2 is a full refresh. The initial -1 marks all bits pending
     * until the first pass clears them.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ActivityMainlibBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the root, 1 to 4 are the tagged ButtomBtn views, and 5 and 6 are the
        // id-mapped containers.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.contentPanel = (FrameLayout) bindings[5];
        this.home = (ButtomBtn) bindings[1];
        // The lookup tag is dropped once the view has been found.
        this.home.setTag(null);
        this.huiben = (ButtomBtn) bindings[3];
        this.huiben.setTag(null);
        this.llBottom = (LinearLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mine = (ButtomBtn) bindings[4];
        this.mine.setTag(null);
        this.yinyue = (ButtomBtn) bindings[2];
        this.yinyue.setTag(null);
        setRootTag(root);
        // Requests the first binding pass right away, so the four ButtomBtn views get the current
        // listener (null at first) without waiting for a setter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh sets only bit 0x2. executeBindings tests 0x3, so this alone reapplies
            // the listener.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check runs under the lock so it sees flags set by setters on other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                // Id 2 is the only variable this layout declares. setVariable returns false for
                // all other ids so callers can detect an unknown variable.
                setClickListener((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // Setting the same listener twice still marks it dirty and reapplies it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to react to, so this always reports no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing while the lock is held means a later setter sets a fresh bit and triggers
            // another pass.
            mDirtyFlags = 0;
        }
        final View.OnClickListener clickListener = mClickListener;
        // Example: if only invalidateAll ran, the flags are 2, and 2 & 0x3 = 2, so the listener,
        // possibly null, is still applied.
        if ((dirtyFlags & 0x3L) != 0) {
            // All four ButtomBtn views receive one listener, which must branch on the clicked view
            // to tell them apart.
            this.home.setOnClickListener(clickListener);
            this.huiben.setOnClickListener(clickListener);
            this.mine.setOnClickListener(clickListener);
            this.yinyue.setOnClickListener(clickListener);
        }
    }

    public static ActivityMainlibBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainlibBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it when attachToRoot is true, and returns
        // the binding instance.
        return (ActivityMainlibBinding)DataBindingUtil.<ActivityMainlibBinding>inflate(inflater, cn.briroza.robot.wlxq.R.layout.activity_mainlib, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainlibBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainlibBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, then validates the root tag in bind.
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.activity_mainlib, null, false), bindingComponent);
    }
    public static ActivityMainlibBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainlibBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check rejects views inflated from any other layout with a RuntimeException that
        // shows the tag found.
        if (!"layout/activity_mainlib_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainlibBinding(bindingComponent, view);
    }
}
