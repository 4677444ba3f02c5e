/*
 * Binds a shared-person list item: the UserBean's mobile is shown in the unnamed text view at
 * index 1. The head image and delete icon are public fields for callers to set up. setData
 * observes the bean in slot 0 and marks it dirty; executeBindings then takes and clears the flags
 * and rereads mobile when any bit in its mask is set. The variable ids for itemP, clickListener
 * and position are accepted, but their values are dropped.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.app.czbb.logic.bean.UserBean;
import cn.briroza.robot.wlxq.R;
import cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter;

public class ItemSharePeopleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R here is cn.briroza.robot.wlxq.R, while delete is looked up in cn.briroza.robot.app.R.
        sViewsWithIds.put(R.id.head_iv, 2);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.delete, 3);
    }

    public final ImageView delete;
    public final ImageView headIv;
    private final RelativeLayout mboundView0;
    private final TextView mboundView1;
    // variables
    private UserBean mData;
    // state
    private long mDirtyFlags = -1L;

    public ItemSharePeopleBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves observable slot 0 for the UserBean set through setData.
        super(bindingComponent, root, 1);
        // Four views: indices 0 and 1, the root and the mobile text, are found by tag and then
        // cleared; indices 2 and 3 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.delete = (ImageView) bindings[3];
        this.headIv = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 marks a full refresh and is part of the 0x31 mask, so the first pass always
            // writes the mobile text.
            mDirtyFlags = 0x20L;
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

    // itemP, clickListener and position are accepted but not bound in this layout
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 6, 2 and 10 return true without storing the value; id 3 is the only one that is
        // kept.
        if (6 == variableId || 2 == variableId || 10 == variableId) {
            variableSet = true;
        } else if (3 == variableId) {
            setData((UserBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemP(BaseItemPresenter ItemP) {
    }

    public BaseItemPresenter getItemP() {
        return null;
    }

    public void setClickListener(View.OnClickListener ClickListener) {
    }

    public View.OnClickListener getClickListener() {
        return null;
    }

    public void setPosition(Integer Position) {
    }

    public Integer getPosition() {
        return null;
    }

    public void setData(UserBean Data) {
        // Registering before the field is assigned moves observation from the old bean to the new
        // one, so the new bean's property changes arrive as slot 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public UserBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((UserBean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(UserBean Data, int fieldId) {
        // fieldId 0 (whole object) sets 0x1 and fieldId 8 sets 0x10; both fall in the 0x31 mask.
        // Other ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step keeps a concurrent setData bit for
            // the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.briroza.robot.app.czbb.logic.bean.UserBean data = mData;
        java.lang.String dataMobile = null;

        // 0x31 is 0x20 | 0x10 | 0x1. When property 8 changes, 0x10 & 0x31 = 0x10, so mobile is
        // read again; with no bits set, the text is left alone.
        if ((dirtyFlags & 0x31L) != 0) {
            // With null data, dataMobile stays null and the text view is set with null.
            if (data != null) {
                // read data.mobile
                dataMobile = data.getMobile();
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dataMobile);
        }
    }

    public static ItemSharePeopleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSharePeopleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // R is cn.briroza.robot.wlxq.R, taken from this file's import.
        return (ItemSharePeopleBinding) DataBindingUtil.inflate(inflater, R.layout.item_share_people, root, attachToRoot, bindingComponent);
    }

    public static ItemSharePeopleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSharePeopleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_share_people, null, false), bindingComponent);
    }

    public static ItemSharePeopleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSharePeopleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_share_people_0" is accepted; any other view throws a
        // RuntimeException that includes the tag it found.
        if (!"layout/item_share_people_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSharePeopleBinding(bindingComponent, view);
    }
}
