/*
 * Binds the activity_personal layout to a LoginInfoBean and a click listener. The bean's mobile,
 * name and user-type description are shown as text, and the listener goes to the head, nickname
 * and shenfenLayout rows. setBean and setClickListener each set their own dirty bit and request a
 * rebind. executeBindings then snapshots and clears the bits under the lock and updates only the
 * views whose inputs changed. The bean and its user type may be null. Each null leaves the
 * matching strings null rather than failing.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.UserType;

public class ActivityPersonalBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // arrow, head_iv and phone are reached by id into slots 7 to 9. They are neither bound to
        // data nor given the listener.
        sViewsWithIds.put(R.id.arrow, 7);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_iv, 8);
        sViewsWithIds.put(R.id.phone, 9);
    }

    public final ImageView arrow;
    public final RelativeLayout head;
    public final ImageView headIv;
    public final RelativeLayout nickname;
    public final TextView nicknameTx;
    public final RelativeLayout phone;
    public final TextView shenfen;
    public final RelativeLayout shenfenLayout;

    private LoginInfoBean mBean;
    private View.OnClickListener mClickListener;
    /**
     * Bit 0x1 means the bean changed, 0x2 the listener, and 0x4 a full refresh. The initial -1
     * keeps every bit pending until the first pass.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    /**
     * An unnamed TextView in slot 4 that shows the bean's mobile.
     */
    private final TextView mboundView4;

    public ActivityPersonalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: 0 to 6 come from binding tags in the layout and 7 to 9 from the id table
        // above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.arrow = (ImageView) bindings[7];
        this.head = (RelativeLayout) bindings[1];
        this.head.setTag(null);
        this.headIv = (ImageView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        // Tags are cleared only on the tagged views. Slots 7 to 9 were found by id and keep
        // theirs.
        this.mboundView4.setTag(null);
        this.nickname = (RelativeLayout) bindings[2];
        this.nickname.setTag(null);
        this.nicknameTx = (TextView) bindings[3];
        this.nicknameTx.setTag(null);
        this.phone = (RelativeLayout) bindings[9];
        this.shenfen = (TextView) bindings[6];
        this.shenfen.setTag(null);
        this.shenfenLayout = (RelativeLayout) bindings[5];
        this.shenfenLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 alone satisfies both the 0x5 text test and the 0x6 listener test, so every
            // view is refreshed.
            mDirtyFlags = 4;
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
        boolean variableSet = true;
        switch (variableId) {
            // Id 1 routes to the bean and id 2 to the listener. Any other id returns false. A
            // value of the wrong type throws ClassCastException at the cast.
            case 1:
                setBean((LoginInfoBean) variable);
                break;
            case 2:
                setClickListener((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setBean(LoginInfoBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            // Marking only bit 0x1 means the next pass rewrites the three text views but does not
            // reassign listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public LoginInfoBean getBean() {
        return mBean;
    }
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // Bit 0x2 limits the next pass to the three click targets. The text views are left as
            // they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0 in the constructor), so edits made inside
        // the bean are not picked up until setBean or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and reset happen together under the lock, so a setter racing with this
            // pass sets a new bit and is not lost.
            mDirtyFlags = 0;
        }
        // The bean is read once into a local, so a setBean during this pass cannot mix values from
        // two beans.
        LoginInfoBean bean = mBean;
        java.lang.String beanName = null;
        java.lang.String beanUserTypeDesc = null;
        UserType beanUserType = null;
        java.lang.String beanMobile = null;
        final View.OnClickListener clickListener = mClickListener;

        // Example: setBean alone leaves the flags at 1, and 1 & 0x5 is nonzero, so the strings are
        // read. Then 1 & 0x6 = 0, so the listeners are skipped.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null bean leaves all three strings null, and the text views are then set to null.
            if (bean != null) {
                // read bean.name
                beanName = bean.getName();
                // read bean.userType
                beanUserType = bean.getUserType();
                // read bean.mobile
                beanMobile = bean.getMobile();
            }


            // The description is read only when a user type exists. A bean with a null user type
            // still shows its name and mobile.
            if (beanUserType != null) {
                // read bean.userType.desc
                beanUserTypeDesc = beanUserType.getDesc();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The same listener serves three rows and must distinguish them by view. A null
            // listener clears their click handling.
            this.head.setOnClickListener(clickListener);
            this.nickname.setOnClickListener(clickListener);
            this.shenfenLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The text update repeats the 0x5 test so that a listener-only change does not rewrite
            // the text.
            TextViewBindingAdapter.setText(this.mboundView4, beanMobile);
            TextViewBindingAdapter.setText(this.nicknameTx, beanName);
            TextViewBindingAdapter.setText(this.shenfen, beanUserTypeDesc);
        }
    }

    public static ActivityPersonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPersonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under the given parent and returns this binding type.
        return (ActivityPersonalBinding)DataBindingUtil.<ActivityPersonalBinding>inflate(inflater, cn.briroza.robot.wlxq.R.layout.activity_personal, root, attachToRoot, bindingComponent);
    }
    public static ActivityPersonalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPersonalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag before construction.
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.activity_personal, null, false), bindingComponent);
    }
    public static ActivityPersonalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPersonalBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other tag, or none, throws before
        // any cast in the constructor can fail.
        if (!"layout/activity_personal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalBinding(bindingComponent, view);
    }
}
