/*
 * Binds the call screen's layout: a camera preview, avatar and name views, call buttons, and head
 * and feet direction pads. Two variables drive it. An EquipmentGet supplies the icon and midName
 * that fill two avatar images and a text view, and one click listener is shared by eleven views.
 * Setters store the value, raise a dirty bit and request a rebind. executeBindings takes and
 * clears the bits under a lock and updates only the views that the set bits cover. Static inflate
 * and bind factories build the object from the layout, or from a view tagged with this layout.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.briroza.robot.app.R;

public class ActivityCallBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 13 belong to views located by binding tags, the ones whose tags the
        // constructor clears. The views found only by id fill slots 14 to 32, giving the 33 slots
        // passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 14);
        sViewsWithIds.put(R.id.recycler_view, 15);
        sViewsWithIds.put(R.id.rtt_tv, 16);
        sViewsWithIds.put(R.id.strut, 17);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.btn_layout, 18);
        sViewsWithIds.put(R.id.video_btnview, 19);
        sViewsWithIds.put(R.id.head_layout, 20);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_controll_up, 21);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_controll_left, 22);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_controll_right, 23);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_controll_down, 24);
        sViewsWithIds.put(R.id.feet_layout, 25);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_center, 26);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_up, 27);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_left, 28);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_right, 29);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_down, 30);
        sViewsWithIds.put(R.id.audio_btnview, 31);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.Call_center_loading, 32);
    }
    // views
    public final android.widget.ProgressBar CallCenterLoading;
    public final android.widget.LinearLayout accpetCall;
    public final android.widget.LinearLayout audioBtnview;
    public final android.widget.LinearLayout audioLayout;
    public final android.widget.LinearLayout btnLayout;
    /**
     * A camera decode view from the TUTK media library. Here it is bound only as a click target.
     */
    public final com.tutk.libTUTKMedia.CameraDecodePreview decodePreviewBig;
    public final android.widget.ImageView feetControllCenter;
    public final android.widget.ImageView feetControllDown;
    public final android.widget.ImageView feetControllLeft;
    public final android.widget.ImageView feetControllRight;
    public final android.widget.ImageView feetControllUp;
    public final android.widget.RelativeLayout feetLayout;
    public final android.widget.LinearLayout hangup;
    public final android.widget.TextView hangupAudio;
    /**
     * Unlike the four ImageView arrows around it, the head pad's center is a TextView, and it is
     * the only pad view that gets the shared listener. The feet pad views get none.
     */
    public final android.widget.TextView headControllCenter;
    public final android.widget.ImageView headControllDown;
    public final android.widget.ImageView headControllLeft;
    public final android.widget.ImageView headControllRight;
    public final android.widget.ImageView headControllUp;
    public final android.widget.ImageView headIv;
    public final android.widget.RelativeLayout headLayout;
    /**
     * Kept private and named by slot number. The constructor finds them by tag at slots 12 and 13,
     * and executeBindings fills them from the equipment.
     */
    private final android.widget.ImageView mboundView12;
    private final android.widget.TextView mboundView13;
    public final android.widget.TextView mianti;
    public final android.widget.TextView muteBtn;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.RelativeLayout root;
    public final android.widget.TextView rttTv;
    public final android.view.View strut;
    public final android.widget.LinearLayout swithAudiocall;
    public final android.widget.LinearLayout swithCamera;
    public final android.widget.RelativeLayout topPanel;
    public final android.widget.LinearLayout videoBtnview;
    // variables
    private cn.briroza.robot.app.czbb.logic.bean.EquipmentGet mEquipment;
    /**
     * Both variables are read only in executeBindings, and either may be null there.
     */
    private View.OnClickListener mClickListener;

    public ActivityCallBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field, slot 0, which onFieldChange receives as a DeviceBean.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.CallCenterLoading = (android.widget.ProgressBar) bindings[32];
        this.accpetCall = (android.widget.LinearLayout) bindings[5];
        this.accpetCall.setTag(null);
        this.audioBtnview = (android.widget.LinearLayout) bindings[31];
        this.audioLayout = (android.widget.LinearLayout) bindings[11];
        this.audioLayout.setTag(null);
        this.btnLayout = (android.widget.LinearLayout) bindings[18];
        this.decodePreviewBig = (com.tutk.libTUTKMedia.CameraDecodePreview) bindings[1];
        this.decodePreviewBig.setTag(null);
        this.feetControllCenter = (android.widget.ImageView) bindings[26];
        this.feetControllDown = (android.widget.ImageView) bindings[30];
        this.feetControllLeft = (android.widget.ImageView) bindings[28];
        this.feetControllRight = (android.widget.ImageView) bindings[29];
        this.feetControllUp = (android.widget.ImageView) bindings[27];
        this.feetLayout = (android.widget.RelativeLayout) bindings[25];
        this.hangup = (android.widget.LinearLayout) bindings[6];
        this.hangup.setTag(null);
        this.hangupAudio = (android.widget.TextView) bindings[9];
        this.hangupAudio.setTag(null);
        this.headControllCenter = (android.widget.TextView) bindings[3];
        this.headControllCenter.setTag(null);
        this.headControllDown = (android.widget.ImageView) bindings[24];
        this.headControllLeft = (android.widget.ImageView) bindings[22];
        this.headControllRight = (android.widget.ImageView) bindings[23];
        this.headControllUp = (android.widget.ImageView) bindings[21];
        this.headIv = (android.widget.ImageView) bindings[2];
        this.headIv.setTag(null);
        this.headLayout = (android.widget.RelativeLayout) bindings[20];
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mianti = (android.widget.TextView) bindings[10];
        this.mianti.setTag(null);
        this.muteBtn = (android.widget.TextView) bindings[8];
        this.muteBtn.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[15];
        // The root RelativeLayout is stored in a field also named root. The setRootTag call below
        // uses the constructor's View parameter, not this field.
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.rttTv = (android.widget.TextView) bindings[16];
        this.strut = (android.view.View) bindings[17];
        this.swithAudiocall = (android.widget.LinearLayout) bindings[4];
        this.swithAudiocall.setTag(null);
        this.swithCamera = (android.widget.LinearLayout) bindings[7];
        this.swithCamera.setTag(null);
        this.topPanel = (android.widget.RelativeLayout) bindings[14];
        this.videoBtnview = (android.widget.LinearLayout) bindings[19];
        setRootTag(root);
        // Replaces the all-ones start value with 0x8, so the first pass fills the equipment views
        // and the listeners even though both variables are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 on its own stands for a full rebind, because both masks in
                // executeBindings, 0xa and 0xc, include it.
                mDirtyFlags = 0x8L;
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
        // Ids 2 and 4 store the listener and the equipment. Id 3 is accepted but not stored, so
        // getData stays null. Other ids return false.
        boolean variableSet = true;
        switch(variableId) {
            case 2 : // clickListener
                setClickListener((android.view.View.OnClickListener) variable);
                return true;
            case 3 : // data, accepted but not bound
                return true;
            case 4 : // equipment
                setEquipment((cn.briroza.robot.app.czbb.logic.bean.EquipmentGet) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    // data is not used by this layout
    public void setData(cn.briroza.robot.app.czbb.logic.bean.DeviceBean Data) {
    }
    public cn.briroza.robot.app.czbb.logic.bean.DeviceBean getData() {
        return null;
    }
    public void setEquipment(cn.briroza.robot.app.czbb.logic.bean.EquipmentGet equipment) {
        mEquipment = equipment;
        synchronized(this) {
            // Bit 0x2 marks the views driven by the equipment, and executeBindings tests it
            // together with 0x8 as the mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        // Notifies with id 4, matching the equipment case in setVariable.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public cn.briroza.robot.app.czbb.logic.bean.EquipmentGet getEquipment() {
        return mEquipment;
    }
    public void setClickListener(View.OnClickListener ClickListener) {
        mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x4 marks the click listeners, and executeBindings tests it together with 0x8 as
            // the mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the DeviceBean slot. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeData((cn.briroza.robot.app.czbb.logic.bean.DeviceBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(cn.briroza.robot.app.czbb.logic.bean.DeviceBean Data, int fieldId) {
        switch (fieldId) {
            // Field id 0 raises bit 0x1 and returns true, so the base class schedules a pass.
            // Neither mask in executeBindings includes 0x1, so that pass on its own updates no
            // view.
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
        // Takes a snapshot and clears it under the setters' lock, so a bit raised during the pass
        // is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String equipmentIcon = null;
        // The fields are copied into locals once, so every view in this pass sees the same
        // equipment and the same listener.
        cn.briroza.robot.app.czbb.logic.bean.EquipmentGet equipment = mEquipment;
        java.lang.String equipmentMidName = null;
        android.view.View.OnClickListener clickListener = mClickListener;

        // The mask 0xa is the equipment bit 0x2 plus the full bit 0x8. With a null equipment, both
        // values stay null and are still passed to the views below.
        if ((dirtyFlags & 0xaL) != 0) {
                if (equipment != null) {
                    // read equipment.icon
                    equipmentIcon = equipment.getIcon();
                }
                if (equipment != null) {
                    // read equipment.midName
                    equipmentMidName = equipment.getMidName();
                }
        }
        // The mask 0xc is the listener bit 0x4 plus the full bit 0x8. For example, calling
        // setEquipment and then setClickListener before one pass gives flags 0x6. Then 0x6 & 0xc =
        // 0x4 updates the eleven listeners, and 0x6 & 0xa = 0x2 updates the avatars and the name.
        if ((dirtyFlags & 0xcL) != 0) {
            // All eleven views share one listener, which receives the clicked view and can tell
            // them apart by it. A null listener removes click handling from all of them.
            this.accpetCall.setOnClickListener(clickListener);
            this.audioLayout.setOnClickListener(clickListener);
            this.decodePreviewBig.setOnClickListener(clickListener);
            this.hangup.setOnClickListener(clickListener);
            this.hangupAudio.setOnClickListener(clickListener);
            this.headControllCenter.setOnClickListener(clickListener);
            this.mianti.setOnClickListener(clickListener);
            this.muteBtn.setOnClickListener(clickListener);
            this.root.setOnClickListener(clickListener);
            this.swithAudiocall.setOnClickListener(clickListener);
            this.swithCamera.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Both avatar views get the same icon, and displayCircleImageView gets ic_head_round
            // as the fallback drawable, resolved against each view in turn.
            cn.briroza.robot.app.czbb.utils.GlideUtills.displayCircleImageView(this.headIv, equipmentIcon, DynamicUtil.getDrawableFromResource(headIv, R.drawable.ic_head_round));
            cn.briroza.robot.app.czbb.utils.GlideUtills.displayCircleImageView(this.mboundView12, equipmentIcon, DynamicUtil.getDrawableFromResource(mboundView12, R.drawable.ic_head_round));
            // The name text view receives midName, or null when no equipment is set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, equipmentMidName);
        }
    }

    public static ActivityCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout resource comes from the cn.briroza.robot.wlxq R class, not from the imported
        // R used for most ids.
        return (ActivityCallBinding) DataBindingUtil.inflate(inflater, cn.briroza.robot.wlxq.R.layout.activity_call, root, attachToRoot, bindingComponent);
    }
    public static ActivityCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCallBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root through bind.
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.activity_call, null, false), bindingComponent);
    }
    public static ActivityCallBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCallBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root whose tag is not this layout's, a null tag included, throws with the tag in the
        // message.
        if (!"layout/activity_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCallBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
