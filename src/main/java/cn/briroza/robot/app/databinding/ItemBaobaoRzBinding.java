/*
 * Binds one usage-record row. A UsageBean's app name, formatted total time and launch count go
 * into three TextViews, and the icon view is only exposed for callers to fill. Setters record
 * which inputs changed as bits in mDirtyFlags and ask the base ViewDataBinding to rebind.
 * executeBindings later takes and clears those bits and updates the views. The static inflate and
 * bind methods create the view tree or wrap an existing one, and the constructor schedules a first
 * full binding.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import cn.briroza.robot.app.czbb.logic.bean.UsageBean;
import cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter;
import cn.briroza.xframework.core.common.utils.DateUtil;

import com.chad.library.R;

public class ItemBaobaoRzBinding extends ViewDataBinding  {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that are located by id rather than by binding tag; the icon lands in slot 4 of
     * the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 4);
    }
    // views
    public final android.widget.TextView appName;
    public final android.widget.ImageView icon;
    private final android.widget.LinearLayout itemLayout;
    private final android.widget.TextView usageTimeTx;
    private final android.widget.TextView launchCountTx;
    private UsageBean mData;
    /**
     * Bit 0x8 marks a new data object and bit 0x10 a full refresh; the constructor's call to
     * invalidateAll replaces the -1 start value.
     */
    private long mDirtyFlags = -1L;

    public ItemBaobaoRzBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 3 are found through binding tags (root layout, name, time, count) and slot 4
        // by the icon id, so the size 5 must cover every index read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.appName = (android.widget.TextView) bindings[1];
        // Tags only serve to locate views during mapping, so each tagged view has its tag cleared;
        // the icon, found by id, keeps its own tag.
        this.appName.setTag(null);
        this.icon = (android.widget.ImageView) bindings[4];
        this.itemLayout = (android.widget.LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.usageTimeTx = (android.widget.TextView) bindings[2];
        this.usageTimeTx.setTag(null);
        this.launchCountTx = (android.widget.TextView) bindings[3];
        this.launchCountTx.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it later for the same
        // view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by the full-refresh
                // bit, which still passes the 0x18 test in executeBindings.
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
        // Only variable id 3 stores a value; ids 2, 6 and 10 return true without storing anything,
        // and any other id returns false.
        switch (variableId) {
            case 3 :
                setData((UsageBean) variable);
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
    /**
     * The bean is not registered for change notifications, so later edits inside the same
     * UsageBean reach the views only after another setData or invalidateAll.
     */
    public void setData(UsageBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public UsageBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataGetLaunchCountJavaLangObjectNullDataJavaLangString = null;
        java.lang.String dataGetAppName = null;
        cn.briroza.robot.app.czbb.logic.bean.UsageBean data = mData;
        long dataGetTotalTime = 0;
        int dataGetLaunchCount = 0;
        java.lang.String usageDateJavaLangObjectNullUsageDateJavaLangString = null;

        // The mask 0x18 covers the data bit 0x8 and the full bit 0x10; after setData, 0x8 & 0x18 =
        // 0x8, so the texts are recomputed.
        if ((dirtyFlags & 0x18L) != 0) {
                // With null data the name stays null, the count text becomes "0" and the time text
                // is built from 0.
                if (data != null) {
                    // read data.getLaunchCount()
                    dataGetLaunchCount = data.getLaunchCount();
                    // read data.getAppName()
                    dataGetAppName = data.getAppName();
                    // read data.getTotalTime()
                    dataGetTotalTime = data.getTotalTime();
                }
            // Concatenation turns the int into text, e.g. a count of 12 becomes "12"; the total
            // time goes to DateUtil.getDiffTime with two fixed strings.
            dataGetLaunchCountJavaLangObjectNullDataJavaLangString = ("" + dataGetLaunchCount);
            // read DateUtil.getDiffTime(data.getTotalTime(), "时", "分")
            usageDateJavaLangObjectNullUsageDateJavaLangString = DateUtil.getDiffTime(dataGetTotalTime, "时", "分");
        }
        // Uses the same bits as the reads above, so views are written only when their values were
        // just recomputed.
        if ((dirtyFlags & 0x18L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.appName, dataGetAppName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.usageTimeTx, usageDateJavaLangObjectNullUsageDateJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.launchCountTx, dataGetLaunchCountJavaLangObjectNullDataJavaLangString);
        }
    }
    public static ItemBaobaoRzBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the row layout through DataBindingUtil, which builds this binding for the inflated
     * root.
     */
    public static ItemBaobaoRzBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemBaobaoRzBinding)DataBindingUtil.<ItemBaobaoRzBinding>inflate(inflater, cn.briroza.robot.wlxq.R.layout.item_baobao_rz, root, attachToRoot, bindingComponent);
    }
    public static ItemBaobaoRzBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBaobaoRzBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then wraps the result through bind.
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.item_baobao_rz, null, false), bindingComponent);
    }
    public static ItemBaobaoRzBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBaobaoRzBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view whose root tag names another layout, such as a chat row, is rejected with a
        // RuntimeException that shows the tag found.
        if (!"layout/item_baobao_rz_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBaobaoRzBinding(bindingComponent, view);
    }
}
