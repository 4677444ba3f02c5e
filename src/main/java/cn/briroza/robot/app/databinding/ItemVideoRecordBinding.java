/*
 * Binds one row that shows a VideoRecordBean's content in leftText and forwards clicks on the root
 * to a presenter. Unlike the other setters, setData also registers the bean as observed field 0.
 * Changes the bean reports then reach onFieldChange, set bit 0x1 and trigger a rebind without
 * another setData call. executeBindings redraws leftText on bit 0x1 or 0x10 and attaches the click
 * listener only on 0x10. The presenter and position are read only when a click arrives.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import cn.briroza.robot.app.czbb.logic.bean.VideoRecordBean;
import cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter;

public class ItemVideoRecordBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only rightText is found by id, at slot 2; the root and leftText are matched by tag.
        // executeBindings never writes rightText, so nothing in this class sets its text.
        sViewsWithIds.put(cn.briroza.robot.app.R.id.right_text, 2);
    }
    // views
    public final android.widget.TextView leftText;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView rightText;
    // variables
    private BaseItemPresenter mItemP;
    private VideoRecordBean mData;
    private Integer mPosition;
    // listeners
    private final View.OnClickListener mCallback4;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ItemVideoRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, which setData fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.leftText = (android.widget.TextView) bindings[1];
        this.leftText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rightText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x10, which passes both the 0x11 text mask and the 0x10 listener
                // check, so the first pass does all the work.
                mDirtyFlags = 0x10L;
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

    /**
     * Ids 6, 10 and 3 are cast to their setter's type, and a mismatch throws ClassCastException.
     * Id 2 returns true with no effect, and any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setItemP((BaseItemPresenter) variable);
        }
        else if (10 == variableId) {
            setPosition((Integer) variable);
        }
        else if (3 == variableId) {
            setData((VideoRecordBean) variable);
        }
        else if (2 == variableId) {
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemP(BaseItemPresenter ItemP) {
        this.mItemP = ItemP;
        synchronized(this) {
            // Bits 0x2 and 0x8 (set in setPosition) are in neither mask. A new presenter or
            // position therefore redraws nothing and is read on the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public BaseItemPresenter getItemP() {
        return mItemP;
    }
    public void setClickListener(@SuppressWarnings("unused") android.view.View.OnClickListener ClickListener) {
    }
    public android.view.View.OnClickListener getClickListener() {
        return null;
    }
    public void setPosition(Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public Integer getPosition() {
        return mPosition;
    }
    public void setData(VideoRecordBean Data) {
        // Moves the observer from the bean registered before to this one; with null, observing
        // simply stops.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public VideoRecordBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one, so any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeData((VideoRecordBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(VideoRecordBean Data, int fieldId) {
        // A change reported with field id 0 marks data dirty and returns true, which makes the
        // base class request a rebind. Other field ids are ignored and leave leftText as it is.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter itemP = mItemP;
        java.lang.Integer position = mPosition;
        VideoRecordBean data = mData;
        java.lang.String mDataContent = null;

        // Example: a bean change reported with id 0 leaves flags at 0x1. Then 0x1 & 0x11 = 0x1
        // reads the content again into leftText, and 0x1 & 0x10 = 0 keeps the current click
        // listener.
        if ((dirtyFlags & 0x11L) != 0) {



                // Null data leaves the content null, which clears leftText.
                if (data != null) {
                    // read data.content
                    mDataContent = data.getContent();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.leftText, mDataContent);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // position
        java.lang.Integer position = mPosition;
        // data
        VideoRecordBean data = mData;
        // itemP != null
        boolean itemPJavaLangObjectNull = false;
        // itemP
        cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter itemP = mItemP;



        // The values are taken at click time, so the latest data and position are reported even
        // while a rebind is pending. Without a presenter the click is ignored.
        itemPJavaLangObjectNull = (itemP) != (null);
        if (itemPJavaLangObjectNull) {






            itemP.onItemClick(data, position);
        }
    }
    public static ItemVideoRecordBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemVideoRecordBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemVideoRecordBinding>inflate(inflater, cn.briroza.robot.wlxq.R.layout.item_video_record, root, attachToRoot, bindingComponent);
    }
    public static ItemVideoRecordBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemVideoRecordBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.item_video_record, null, false), bindingComponent);
    }
    public static ItemVideoRecordBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemVideoRecordBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of item_video_record carries this tag. Any other view is rejected before
        // its children are cast to the widgets this class expects.
        if (!"layout/item_video_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemVideoRecordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): itemP
        flag 3 (0x8L): position
        flag 4 (0x10L): null
    flag mapping end*/
}
