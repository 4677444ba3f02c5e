/*
 * Binds a device list item: the text view shows the bound DeviceBean's midName, and clicks and
 * long clicks on the root view go to a BaseItemPresenter along with the current data and position.
 * Each setter ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the object lock and updates only the views whose bits are set. The
 * DeviceBean is observed in slot 0, so its own property changes also mark the text dirty. The
 * static inflate and bind factories create instances, and bind checks the root view's tag first.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnLongClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.DeviceBean;
import cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ItemDeviceBinding extends ViewDataBinding implements OnLongClickListener.Listener, OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their indices in the array that mapBindings returns. Indices 0 and 1, the
     * root and the text view, are not listed here and have their tags cleared after mapping.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.device_iv, 2);
        // This id is taken from cn.briroza.robot.wlxq.R, while the id above comes from
        // cn.briroza.robot.app.R.
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.swith_btn, 3);
    }

    public final ImageView deviceIv;
    public final TextView deviceTx;
    public final RelativeLayout itemView;
    public final QMUIRoundButton swithBtn;
    // variables
    private DeviceBean mData;
    private BaseItemPresenter mItemP;
    private Integer mPosition;
    // listeners
    private final View.OnLongClickListener mCallback3;
    private final View.OnClickListener mCallback2;
    // state
    private long mDirtyFlags = -1L;

    public ItemDeviceBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots; slot 0 is the one setData registers the
        // DeviceBean into.
        super(bindingComponent, root, 1);
        // The 4 is the view count: index 0 root, 1 text, 2 image, 3 switch button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.deviceIv = (ImageView) bindings[2];
        this.deviceTx = (TextView) bindings[1];
        this.deviceTx.setTag(null);
        this.itemView = (RelativeLayout) bindings[0];
        this.itemView.setTag(null);
        this.swithBtn = (QMUIRoundButton) bindings[3];
        setRootTag(root);
        // listeners
        mCallback3 = new OnLongClickListener(this, 2);
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit; both masks in executeBindings contain it, so one pass
            // sets the text and attaches the listeners.
            mDirtyFlags = 0x10L;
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
        // Variable ids 6, 10 and 3 go to their setters; any other id returns false, telling the
        // caller this layout does not use it.
        if (6 == variableId) {
            setItemP((BaseItemPresenter) variable);
        } else if (10 == variableId) {
            setPosition((Integer) variable);
        } else if (3 == variableId) {
            setData((DeviceBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemP(BaseItemPresenter ItemP) {
        this.mItemP = ItemP;
        synchronized (this) {
            // No mask in executeBindings contains 0x2 or 0x4, so a new presenter or position
            // changes no view; the click callbacks read these fields when they fire.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public BaseItemPresenter getItemP() {
        return mItemP;
    }

    public void setPosition(Integer Position) {
        this.mPosition = Position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public Integer getPosition() {
        return mPosition;
    }

    public void setData(DeviceBean Data) {
        // Registering before the field is assigned moves observation from the old bean to the new
        // one, so the new bean's changes reach onFieldChange as slot 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public DeviceBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((DeviceBean) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 (whole object) sets 0x1 and fieldId 7 sets 0x8; both fall in the 0x19 text mask.
     * Any other id returns false and triggers no rebind.
     */
    private boolean onChangeData(DeviceBean Data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a setter that runs during
            // this pass sets its bit for the next pass instead of having it erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseItemPresenter itemP = mItemP;
        java.lang.Integer position = mPosition;
        cn.briroza.robot.app.czbb.logic.bean.DeviceBean data = mData;
        java.lang.String androidDataMidName = null;

        // 0x19 is 0x10 | 0x8 | 0x1. After setData alone, 0x1 & 0x19 = 0x1, so the text is
        // refreshed; after setPosition alone, 0x4 & 0x19 = 0, so it is skipped.
        if ((dirtyFlags & 0x19L) != 0) {
            // With null data, androidDataMidName stays null and the text view is set with null.
            if (data != null) {
                // read data.midName
                androidDataMidName = data.getMidName();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.deviceTx, androidDataMidName);
        }
        // The listeners are final and never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            this.itemView.setOnClickListener(mCallback2);
            this.itemView.setOnLongClickListener(mCallback3);
        }
    }

    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        java.lang.Integer position = mPosition;
        // data
        cn.briroza.robot.app.czbb.logic.bean.DeviceBean data = mData;
        // itemP
        BaseItemPresenter itemP = mItemP;
        // itemP != null
        boolean itemPJavaLangObjectNull = false;
        // itemP.onItemLongClick(data, position)
        boolean itemPOnItemLongClickDataPosition = false;

        // Without a presenter this returns false, so the long click is not reported as consumed.
        itemPJavaLangObjectNull = (itemP) != (null);
        if (itemPJavaLangObjectNull) {
            itemPOnItemLongClickDataPosition = itemP.onItemLongClick(data, position);
        }
        return itemPOnItemLongClickDataPosition;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        java.lang.Integer position = mPosition;
        // data
        cn.briroza.robot.app.czbb.logic.bean.DeviceBean data = mData;
        // itemP
        BaseItemPresenter itemP = mItemP;
        // itemP != null
        boolean itemPJavaLangObjectNull = false;

        itemPJavaLangObjectNull = (itemP) != (null);
        // With no presenter a click does nothing; data and position are passed as they stand, even
        // if null.
        if (itemPJavaLangObjectNull) {
            itemP.onItemClick(data, position);
        }
    }

    public static ItemDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout resource comes from cn.briroza.robot.wlxq.R.
        return (ItemDeviceBinding) DataBindingUtil.inflate(inflater, cn.briroza.robot.wlxq.R.layout.item_device, root, attachToRoot, bindingComponent);
    }

    public static ItemDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemDeviceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.item_device, null, false), bindingComponent);
    }

    public static ItemDeviceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemDeviceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_device_0" is accepted; any other view throws a
        // RuntimeException that includes the tag it found.
        if (!"layout/item_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDeviceBinding(bindingComponent, view);
    }
}
