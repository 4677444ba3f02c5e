/*
 * Binds the add-device screen's layout to a binding object whose only bound state is a click
 * listener on the addDevice view. The constructor takes the views that mapBindings finds and
 * stores them in typed fields. Setting the listener raises a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under a lock and applies the listener. Static
 * inflate and bind factories build the object from the layout, or from an inflated view whose root
 * tag names this layout.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.briroza.robot.app.czbb.logic.bean.EquipmentGet;
import cn.briroza.robot.wlxq.R;

public class ActivityAddDeviceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view found only by id to its slot in the array that mapBindings returns. Slots 0
     * and 1 go to the views located by binding tags, the root and addDevice, so there are six
     * slots, 0 to 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_iv, 2);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.midName, 3);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.recyclerView, 4);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.mid, 5);
    }
    // views
    public final android.widget.TextView addDevice;
    public final android.widget.ImageView headIv;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView mid;
    public final android.widget.EditText midName;
    public final android.support.v7.widget.RecyclerView recyclerView;
    // variables
    private View.OnClickListener mClickListener;

    public ActivityAddDeviceBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that this binding observes no local fields, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addDevice = (android.widget.TextView) bindings[1];
        // Clears the tag that located this view during mapBindings. headIv, midName, mid and
        // recyclerView are found by id and keep their tags.
        this.addDevice.setTag(null);
        this.headIv = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mid = (android.widget.TextView) bindings[5];
        this.midName = (android.widget.EditText) bindings[3];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x4, so the first pass sets the
        // listener, which is still null until setClickListener runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x4 on its own stands for everything, and
                // the mask 0x5 in executeBindings includes it.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 stores the listener. Id 3 reports success without storing anything, so getData
        // stays null. Any other id returns false, telling the caller this layout has no such
        // variable.
        boolean variableSet = true;
        switch(variableId) {
            case 2 : // clickListener
                setClickListener((android.view.View.OnClickListener) variable);
                return true;
            case 3 : // data, accepted but not bound
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    // data is not used by this layout
    public void setData(EquipmentGet Data) {
    }
    public EquipmentGet getData() {
        return null;
    }
    public void setClickListener(View.OnClickListener ClickListener) {
        // The field is written before the dirty bit is raised, so a pass triggered by
        // requestRebind reads the new listener.
        mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with id 2, the same id that setVariable maps to clickListener.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the same lock the setters use, so a bit set during
        // this pass survives for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // The mask 0x5 is the listener bit 0x1 plus the full-invalidate bit 0x4. For example,
        // after only setClickListener the flags are 0x1, and 0x1 & 0x5 = 0x1, so the listener is
        // applied. A null listener is applied the same way.
        if ((dirtyFlags & 0x5L) != 0) {
            this.addDevice.setOnClickListener(clickListener);
        }
    }

    public static ActivityAddDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAddDeviceBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add_device, root, attachToRoot, bindingComponent);
    }
    public static ActivityAddDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddDeviceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_add_device, null, false), bindingComponent);
    }
    public static ActivityAddDeviceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddDeviceBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one with a null
        // tag, throws with the tag shown in the message.
        if (!"layout/activity_add_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddDeviceBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
