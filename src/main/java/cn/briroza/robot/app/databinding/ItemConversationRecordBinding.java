/*
 * Binds one conversation-record row. The ChatRecordBean's content goes into the left TextView, and
 * a click on the row layout is forwarded to a BaseItemPresenter with the bean and its position.
 * Data, presenter and position each have a dirty bit (0x1, 0x2, 0x8) beside the full-refresh bit
 * 0x10, and the bean is observed so its change notifications also set 0x1. executeBindings
 * rewrites the text on a data change or full refresh and attaches the click callback only on a
 * full refresh. The click handler reads the current fields when the click happens, so presenter
 * and position need no view update.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.ChatRecordBean;
import cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter;

public class ItemConversationRecordBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The right text view is found by id into slot 2, and this binding never writes to it.
        sViewsWithIds.put(R.id.right_text, 2);
    }
    // views
    public final android.widget.TextView leftText;
    private final android.widget.LinearLayout itemLayout;
    public final android.widget.TextView rightText;
    private cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter mItemP;
    private java.lang.Integer mPosition;
    private cn.briroza.robot.app.czbb.logic.bean.ChatRecordBean mData;
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener clickCallback;

    public ItemConversationRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.leftText = (android.widget.TextView) bindings[1];
        this.leftText.setTag(null);
        this.itemLayout = (android.widget.LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        // Located by id, so there is no binding tag to clear, unlike leftText and the layout.
        this.rightText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // listeners
        clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x10, which both rewrites the text and reattaches the
                // same listener object.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 3, 6 and 10 set data, presenter and position; id 2 is accepted but ignored, and any
        // other id returns false.
        switch (variableId) {
            case 3 :
                setData((ChatRecordBean) variable);
                break;
            case 2 :
                break;
            case 6 :
                setItemP((BaseItemPresenter)variable);
                break;
            case 10 :
                setPosition((java.lang.Integer)variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // not used, ignore
    }
    public View.OnClickListener getClickListener() {
        return null;
    }
    public void setItemP(BaseItemPresenter itemP) {
        this.mItemP = itemP;
        synchronized(this) {
            // Bit 0x2 falls outside the 0x11 and 0x10 tests in executeBindings, so no view
            // changes; the click handler picks up the new presenter when it runs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public BaseItemPresenter getItemP() {
        return mItemP;
    }
    public void setPosition(Integer position) {
        this.mPosition = position;
        synchronized(this) {
            // Like the presenter bit, 0x8 changes no view, because the position is read only at
            // click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public Integer getPosition() {
        return mPosition;
    }
    public void setData(ChatRecordBean Data) {
        // Registers the bean in observed slot 0 so its change notifications reach onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public ChatRecordBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ChatRecordBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ChatRecordBean Data, int fieldId) {
        // Field id 0 sets the data bit and returns true to request a rebind; other field ids
        // return false.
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
        // Copying and clearing under the lock keeps a change that arrives during this pass for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter itemP = mItemP;
        java.lang.Integer position = mPosition;
        cn.briroza.robot.app.czbb.logic.bean.ChatRecordBean data = mData;
        java.lang.String dataGetContent = null;

        // For example, if only setPosition ran, the flags are 0x8 and 0x8 & 0x11 = 0, so the text
        // is not rewritten.
        if ((dirtyFlags & 0x11L) != 0) {

                if (data != null) {
                    // read data.getContent()
                    dataGetContent = data.getContent();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.leftText, dataGetContent);
        }
        // The listener is attached only on a full refresh; the same object serves every later
        // click, so it never needs reattaching for data changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.itemLayout.setOnClickListener(clickCallback);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // itemP
        cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter itemP = mItemP;
        // itemP != null
        boolean itemPJavaLangObjectNull = false;
        // position
        java.lang.Integer position = mPosition;
        // data
        cn.briroza.robot.app.czbb.logic.bean.ChatRecordBean data = mData;



        // The fields are read at click time, so a click after setPosition(5) reports position 5
        // even if no rebind has run yet.
        itemPJavaLangObjectNull = (itemP) != (null);
        if (itemPJavaLangObjectNull) {




            // Runs only when a presenter is set; data and position are passed as they are, so
            // either may be null.
            itemP.onItemClick(data, position);
        }
    }
    public static ItemConversationRecordBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemConversationRecordBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemConversationRecordBinding)DataBindingUtil.<ItemConversationRecordBinding>inflate(inflater, cn.briroza.robot.wlxq.R.layout.item_conversation_record, root, attachToRoot, bindingComponent);
    }
    public static ItemConversationRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemConversationRecordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then passes the root to bind for the tag
        // check.
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.item_conversation_record, null, false), bindingComponent);
    }
    public static ItemConversationRecordBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemConversationRecordBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException with the found tag when the root does not carry this layout's
        // tag.
        if (!"layout/item_conversation_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemConversationRecordBinding(bindingComponent, view);
    }
}
