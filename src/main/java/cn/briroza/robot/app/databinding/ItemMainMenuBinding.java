/*
 * Binds a menu item layout made of a RelativeLayout root and the menuTx text view, without putting
 * any value into them. The variable ids for data, itemP and position are accepted but not stored,
 * and their getters return null. executeBindings only takes and clears the dirty flags. The
 * inflate factories either create the view or wrap an existing one after checking its tag.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.DeviceBean;
import cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter;

public class ItemMainMenuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.menu_tx, 1);
    }

    // views
    private final RelativeLayout mboundView0;
    public final TextView menuTx;
    // state
    private long mDirtyFlags = -1L;

    public ItemMainMenuBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, slot 0, which is the slot onFieldChange handles.
        super(bindingComponent, root, 1);
        // Two views: index 0 is the root, found by tag and then cleared; index 1 is menu_tx, found
        // through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.menuTx = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 marks a full refresh. executeBindings binds nothing, so the flag only keeps
            // hasPendingBindings true until the next pass.
            mDirtyFlags = 0x8L;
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

    // data, itemP and position are accepted but not bound in this layout
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returning true for ids 6, 10 and 3 tells callers that set these shared variables on
        // every item type that the variable was taken, although the value is dropped.
        if (6 == variableId || 10 == variableId || 3 == variableId) {
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemP(BaseItemPresenter ItemP) {
    }

    /**
     * These getters return null no matter what was passed to the matching setter.
     */
    public BaseItemPresenter getItemP() {
        return null;
    }

    public void setPosition(Integer Position) {
    }

    public Integer getPosition() {
        return null;
    }

    public void setData(DeviceBean Data) {
    }

    public DeviceBean getData() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((DeviceBean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(DeviceBean Data, int fieldId) {
        // fieldId 0 sets 0x1 and returns true, which asks for a rebind that changes no view.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are cleared so hasPendingBindings reports false once a pass has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemMainMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMainMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // This layout comes from cn.briroza.robot.app.R, while the other item bindings here use
        // cn.briroza.robot.wlxq.R.
        return (ItemMainMenuBinding) DataBindingUtil.inflate(inflater, cn.briroza.robot.app.R.layout.item_main_menu, root, attachToRoot, bindingComponent);
    }

    public static ItemMainMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMainMenuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.briroza.robot.app.R.layout.item_main_menu, null, false), bindingComponent);
    }

    public static ItemMainMenuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMainMenuBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_other_call_0"... no: only a root tagged
        // "layout/item_main_menu_0" is accepted; any other view throws a RuntimeException.
        if (!"layout/item_main_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMainMenuBinding(bindingComponent, view);
    }
}
