/*
 * Binds one list row that shows a user type's description and reports clicks on the row. Callers
 * supply a presenter, a position and a ListByUserType through the setters or setVariable. Each
 * setter ORs a bit into mDirtyFlags and requests a rebind, and executeBindings later consumes
 * those bits to decide which views to touch. Only data.userType.desc is drawn; the presenter and
 * position are read only when the root view is clicked and are then passed to onItemClick.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import cn.briroza.robot.app.czbb.logic.bean.ListByUserType;
import cn.briroza.robot.app.czbb.logic.bean.UserType;
import cn.briroza.robot.wlxq.R;
import cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter;

public class ItemUserTypeBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the two views found by resource id in binding slots 2 and 3. Slot 0 (the root) and
     * slot 1 (nameTx) are matched by tag, and the constructor clears those tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.head_iv, 2);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.select_iv, 3);
    }
    // views
    public final android.widget.ImageView headIv;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView nameTx;
    public final android.widget.ImageView selectIv;
    // variables
    private BaseItemPresenter mItemP;
    private ListByUserType mData;
    private Integer mPosition;
    // listeners
    private final View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ItemUserTypeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The casts below expect a RelativeLayout at slot 0, a TextView at 1 and ImageViews at 2
        // and 3; any other tree throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.headIv = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTx = (android.widget.TextView) bindings[1];
        this.nameTx.setTag(null);
        this.selectIv = (android.widget.ImageView) bindings[3];
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the all-ones starting value with just 0x10, so the first executeBindings both
        // attaches the click listener and fills nameTx.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
     * Each id is cast to its setter's type, so a value of the wrong class throws
     * ClassCastException. Id 2 returns true but stores nothing, and unknown ids return false.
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
            setData((ListByUserType) variable);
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
            // Bit 0x1 is in no mask that executeBindings checks, so a new presenter redraws
            // nothing; it is used from the next click on.
            mDirtyFlags |= 0x1L;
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
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public Integer getPosition() {
        return mPosition;
    }
    public void setData(ListByUserType Data) {
        this.mData = Data;
        synchronized(this) {
            // Example: setData alone leaves flags at 0x8. Since 0x8 & 0x18 = 0x8, nameTx is
            // refreshed, and since 0x8 & 0x10 = 0, the listener is not attached again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public ListByUserType getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means that setters running during this pass set
            // bits for the next pass instead of losing them.
            mDirtyFlags = 0;
        }
        java.lang.String mDataDescUserType = null;
        cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter itemP = mItemP;
        java.lang.Integer position = mPosition;
        ListByUserType data = mData;
        UserType mDataUserType = null;

        if ((dirtyFlags & 0x18L) != 0) {



                // If data or its userType is null, the text stays null and nameTx is cleared
                // instead of throwing.
                if (data != null) {
                    // read data.userType
                    mDataUserType = data.getUserType();
                }

                if (mDataUserType != null) {
                    // read data.userType.desc
                    mDataDescUserType = mDataUserType.getDesc();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTx, mDataDescUserType);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // position
        java.lang.Integer position = mPosition;
        // data
        ListByUserType data = mData;
        // itemP != null
        boolean itemPJavaLangObjectNull = false;
        // itemP
        cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter itemP = mItemP;



        // The fields are read at click time, so the latest data and position are sent even while a
        // rebind is pending. Without a presenter the click is dropped; null data or position are
        // passed on as they are.
        itemPJavaLangObjectNull = (itemP) != (null);
        if (itemPJavaLangObjectNull) {






            itemP.onItemClick(data, position);
        }
    }
    public static ItemUserTypeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserTypeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemUserTypeBinding>inflate(inflater, R.layout.item_user_type, root, attachToRoot, bindingComponent);
    }
    public static ItemUserTypeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserTypeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_user_type, null, false), bindingComponent);
    }
    public static ItemUserTypeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserTypeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of item_user_type carries this tag. Any other view throws here, before the
        // constructor casts its children.
        if (!"layout/item_user_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserTypeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): itemP
        flag 2 (0x4L): position
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
}
