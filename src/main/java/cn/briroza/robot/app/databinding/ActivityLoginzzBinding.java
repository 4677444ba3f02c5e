/*
 * Binds the views of the activity_loginzz layout and hands one shared click listener to its four
 * clickable views. The static inflate and bind methods create an instance. The constructor locates
 * each view once and schedules a first binding pass. setClickListener stores the listener, marks
 * it dirty and asks for a rebind. executeBindings later applies the listener under a dirty-flag
 * check. The flags are read and cleared under the instance lock.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.app.R;

public class ActivityLoginzzBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached by id rather than by binding tag go to slots 5 and 6, after the tagged slots 0
     * to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.mobile, 5);
        sViewsWithIds.put(R.id.verify_code_et, 6);
    }

    public final TextView getVerifyCode;
    public final RelativeLayout login;
    public final EditText mobile;
    public final ImageView qqBtn;
    public final EditText verifyCodeEt;
    public final ImageView wechatBtn;

    private View.OnClickListener mClickListener;
    /**
     * Bit 0x1 means the listener changed and bit 0x2 asks for a full refresh. Starting at -1 sets
     * every bit, so a pass is pending from the moment the object exists.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    public ActivityLoginzzBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root and fills an array of 7 slots. The slot numbers
        // below must match the tag and id indexes used in the layout.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.getVerifyCode = (TextView) bindings[1];
        // The tag was only needed to find the view, so it is cleared and left free for other use.
        // The id-based views, mobile and verifyCodeEt, carry no such tag and are left untouched.
        this.getVerifyCode.setTag(null);
        this.login = (RelativeLayout) bindings[2];
        this.login.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobile = (EditText) bindings[5];
        this.qqBtn = (ImageView) bindings[4];
        this.qqBtn.setTag(null);
        this.verifyCodeEt = (EditText) bindings[6];
        this.wechatBtn = (ImageView) bindings[3];
        this.wechatBtn.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the listener is applied even if it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: the full-refresh bit already covers the listener bit in
            // the 0x3 test.
            mDirtyFlags = 2;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 2 is accepted. Any other id returns false. A value of the wrong type fails the
        // cast with ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 2:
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
            // The flag is set under the lock before requestRebind, so the scheduled pass is sure
            // to see it.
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
        // No observable fields are tracked (the constructor passed 0), so this never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared in one locked step. A setter call made while the
            // views are being updated then flags a fresh pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final View.OnClickListener clickListener = mClickListener;
        // For example, after the constructor and one setClickListener call, the flags are 2|1 = 3.
        // Then 3 & 0x3 is nonzero, so all four views get the listener.
        if ((dirtyFlags & 0x3L) != 0) {
            // The same listener object serves all four views and must tell them apart itself.
            // Passing null clears their click handling.
            this.getVerifyCode.setOnClickListener(clickListener);
            this.login.setOnClickListener(clickListener);
            this.qqBtn.setOnClickListener(clickListener);
            this.wechatBtn.setOnClickListener(clickListener);
        }
    }

    public static ActivityLoginzzBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginzzBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under the given parent and returns the binding it creates for
        // this layout.
        return (ActivityLoginzzBinding)DataBindingUtil.<ActivityLoginzzBinding>inflate(inflater, cn.briroza.robot.wlxq.R.layout.activity_loginzz, root, attachToRoot, bindingComponent);
    }
    public static ActivityLoginzzBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginzzBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the root tag is still checked.
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.activity_loginzz, null, false), bindingComponent);
    }
    public static ActivityLoginzzBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginzzBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. Any other view, including an untagged one,
        // throws, so views from another layout are never cast into these fields.
        if (!"layout/activity_loginzz_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginzzBinding(bindingComponent, view);
    }
}
