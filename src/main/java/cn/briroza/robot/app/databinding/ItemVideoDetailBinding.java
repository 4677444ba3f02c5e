/*
 * Binds a two-column row from a VideoDetailBean: the type name goes to leftText and the post time,
 * formatted by DateUtil.millisToYMDHMString, goes to rightText. Only data is kept. setData sets
 * bit 0x8, invalidateAll sets bit 0x10, and executeBindings rewrites both texts when either bit is
 * pending. The presenter and position passed through setVariable or their setters are thrown away.
 */
package cn.briroza.robot.app.databinding;

import android.view.View;

import cn.briroza.robot.app.czbb.logic.bean.VideoDetailBean;
import cn.briroza.robot.wlxq.R;
import cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter;
import cn.briroza.xframework.core.common.utils.DateUtil;

public class ItemVideoDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; all three slots are matched by tag, and the constructor clears
     * those tags after capturing the views.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView leftText;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView rightText;
    // variables
    private VideoDetailBean mData;

    public ItemVideoDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.leftText = (android.widget.TextView) bindings[1];
        this.leftText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rightText = (android.widget.TextView) bindings[2];
        this.rightText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags is declared near the end of the class, but its all-ones initializer
                // runs before the constructor body, so this assignment still leaves only the
                // full-refresh bit set.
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
     * Ids 6, 10 and 2 report success but change nothing. Only id 3 is stored, and a value that is
     * not a VideoDetailBean throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
        }
        else if (10 == variableId) {
        }
        else if (3 == variableId) {
            setData((VideoDetailBean) variable);
        }
        else if (2 == variableId) {
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Drops the presenter; getItemP always returns null.
     */
    public void setItemP(BaseItemPresenter ItemP) {
    }
    public BaseItemPresenter getItemP() {
        return null;
    }
    public void setClickListener(@SuppressWarnings("unused") android.view.View.OnClickListener ClickListener) {
    }
    public android.view.View.OnClickListener getClickListener() {
        return null;
    }
    public void setPosition(Integer Position) {
    }
    public Integer getPosition() {
        return null;
    }
    public void setData(VideoDetailBean Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x8 & 0x18 is nonzero, so a data change by itself refreshes both texts.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public VideoDetailBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // setData registers no observer, so changes inside the bean are not shown until setData or
        // invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets setters that run during this pass set bits for the next
            // one.
            mDirtyFlags = 0;
        }
        long dataPosttime = 0;
        VideoDetailBean data = mData;
        java.lang.String dataTypeName = null;
        java.lang.String mDataPosttime = null;

        if ((dirtyFlags & 0x18L) != 0) {



                // With null data the post time stays 0 and the type name stays null. The 0 is
                // still formatted, so rightText shows the formatter's result for 0 while leftText
                // is cleared.
                if (data != null) {
                    // read data.posttime
                    dataPosttime = data.getPosttime();
                    // read data.typeName
                    dataTypeName = data.getTypeName();
                }


                // read DateUtil.millisToYMDHMString(data.posttime)
                mDataPosttime = DateUtil.millisToYMDHMString(dataPosttime);
        }
        // Both texts are rewritten together because neither has a dirty bit of its own.
        if ((dirtyFlags & 0x18L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.leftText, dataTypeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rightText, mDataPosttime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
    public static ItemVideoDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemVideoDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemVideoDetailBinding>inflate(inflater, R.layout.item_video_detail, root, attachToRoot, bindingComponent);
    }
    public static ItemVideoDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemVideoDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_video_detail, null, false), bindingComponent);
    }
    public static ItemVideoDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemVideoDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of item_video_detail carries this tag. Any other view fails here, before
        // the constructor casts its slots to TextView and LinearLayout.
        if (!"layout/item_video_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemVideoDetailBinding(bindingComponent, view);
    }
}
