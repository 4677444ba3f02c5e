/*
 * Binds one chat row whose content goes into the public messageTx view, with the head image left
 * for callers to fill. setData registers the ChatBean in observed slot 0, so both a replaced bean
 * and a change notification from the current one set dirty bit 0x1, and invalidateAll sets 0x10.
 * executeBindings takes and clears these bits and writes the text when either is set. The static
 * inflate and bind methods create or wrap the view tree after checking its root tag.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import cn.briroza.robot.app.czbb.logic.bean.ChatBean;
import cn.briroza.robot.wlxq.R;
import cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter;

public class ItemChat1Binding extends ViewDataBinding  {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The head image is located by id into slot 2 rather than by a binding tag.
        sViewsWithIds.put(R.id.head_iv, 2);
    }
    // views
    public final android.widget.ImageView headIv;
    private final android.widget.RelativeLayout itemLayout;
    public final android.widget.TextView messageTx;
    private ChatBean mData;
    /**
     * Bit 0x1 tracks the data bean and bit 0x10 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public ItemChat1Binding(DataBindingComponent bindingComponent, View root) {
        // One observed-object slot is reserved; setData uses index 0.
        super(bindingComponent, root, 1);
        // Tags give slot 0 (layout) and slot 1 (message text); the id map fills slot 2, hence the
        // size 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.headIv = (android.widget.ImageView) bindings[2];
        this.itemLayout = (android.widget.RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.messageTx = (android.widget.TextView) bindings[1];
        this.messageTx.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with the full-refresh bit, which executeBindings
                // treats like a data change.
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
        // Id 3 sets the bean; ids 2, 6 and 10 are accepted with no effect, and any other id
        // returns false.
        switch (variableId) {
            case 3 :
                setData((ChatBean) variable);
                break;
            case 2 :
            case 6 :
            case 10 :
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setItemP(BaseItemPresenter itemP) {
        // not used, ignore
    }
    public BaseItemPresenter getItemP() {
        return null;
    }
    public void setClickListener(View.OnClickListener clickListener) {
        // not used, ignore
    }
    public View.OnClickListener getClickListener() {
        return null;
    }
    public void setPosition(Integer position) {
        // not used, ignore
    }
    public Integer getPosition() {
        return null;
    }
    public void setData(ChatBean Data) {
        // Switches observation to the new bean before storing it, so only the current bean's
        // notifications reach onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public ChatBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the data bean, is observed; anything else returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeData((ChatBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ChatBean Data, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true so a rebind follows; any other field id leaves
        // the text alone.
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
        // Taking and zeroing the flags under the lock means a setData during this pass raises new
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.briroza.robot.app.czbb.logic.bean.ChatBean data = mData;
        java.lang.String dataGetContent = null;

        // 0x11 passes for a new bean (0x1) or a full refresh (0x10); e.g. after setData, 0x1 &
        // 0x11 = 0x1, so the content is read again.
        if ((dirtyFlags & 0x11L) != 0) {

                if (data != null) {
                    // read data.getContent()
                    dataGetContent = data.getContent();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageTx, dataGetContent);
        }
    }
    public static ItemChat1Binding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemChat1Binding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemChat1Binding)DataBindingUtil.<ItemChat1Binding>inflate(inflater, R.layout.item_chat_1, root, attachToRoot, bindingComponent);
    }
    public static ItemChat1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemChat1Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then checks and wraps the root through bind.
        return bind(inflater.inflate(R.layout.item_chat_1, null, false), bindingComponent);
    }
    public static ItemChat1Binding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemChat1Binding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root tag from another layout causes a RuntimeException that reports the tag found.
        if (!"layout/item_chat_1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChat1Binding(bindingComponent, view);
    }
}
