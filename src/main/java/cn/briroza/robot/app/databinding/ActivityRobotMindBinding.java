/*
 * Holds typed references to the views of the activity_robot_mind layout and attaches one shared
 * click listener to the seventeen clickable views in it. The constructor resolves the whole view
 * tree once, through mapBindings, into a 54-slot array and casts each slot into a field, then
 * marks the binding dirty. setClickListener, or setVariable with id 2, stores the listener, sets a
 * dirty bit and requests a rebind. executeBindings then clears the flags under the object lock
 * and, when a bit in 0x3 is set, pushes the current listener onto every clickable view.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.xframework.core.weiget.TitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tutk.libTUTKMedia.CameraDecodePreview;

public class ActivityRobotMindBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 means the listener changed and bit 0x2 means a full invalidation. The value starts
     * with all bits set (-1) and the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1;

    public final RelativeLayout bbBottom;

    public final RelativeLayout bbLayout;

    public final ImageView bbLine;

    public final TextView bbText;

    public final RelativeLayout btnLayout;

    public final CameraDecodePreview decodePreview;

    public final CameraDecodePreview decodePreview2;

    public final ImageView feetControllCenter1;

    public final ImageView feetControllDown;

    public final ImageView feetControllDown1;

    public final ImageView feetControllLeft;

    public final ImageView feetControllLeft1;

    public final ImageView feetControllRight;

    public final ImageView feetControllRight1;

    public final ImageView feetControllUp;

    public final ImageView feetControllUp1;

    public final RelativeLayout feetLayout;

    public final RelativeLayout feetLayout1;

    public final TextView headControllCenter;

    public final TextView headControllCenter1;

    public final ImageView headControllDown;

    public final ImageView headControllDown1;

    public final ImageView headControllLeft;

    public final ImageView headControllLeft1;

    public final ImageView headControllRight;

    public final ImageView headControllRight1;

    public final ImageView headControllUp;

    public final ImageView headControllUp1;

    public final RelativeLayout headLayout;

    public final RelativeLayout headLayout1;

    public final EditText inputText;

    public final ImageView ivBack;

    public final ImageView ivBack1;

    /**
     * Slot 0 is the layout root; it is kept private and is the only tagged view that receives no
     * click listener.
     */
    private final RelativeLayout mboundView0;

    public final TextView monText;

    public final LinearLayout monitor;

    public final RelativeLayout monitorLayout;

    public final ImageView monitorLine;

    public final RecyclerView msgRecycleView;

    public final RelativeLayout nocontrol;

    public final ImageView nocontrolIv;

    public final LinearLayout recordTimeLayout;

    public final TextView recordTimeTx;

    public final ImageView recordVideoIv;

    public final SmartRefreshLayout refreshLayout;

    public final RelativeLayout rlRtcVideos;

    public final LinearLayout rlRtcVideos1;

    public final LinearLayout robotmind;

    public final RelativeLayout robotmonitor;

    public final Button send;

    public final ImageView sizeUp;

    public final LinearLayout status;

    public final ImageView takePhoto;

    public final TitleBar titleBar;

    @Nullable
    private View.OnClickListener mClickListener;

    static {
        // Each slot number must be unique and below the 54 passed to mapBindings, or the
        // constructor's casts would read the wrong view or fail.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.briroza.robot.app.R.id.robotmind, 18);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.rl_rtc_videos, 19);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.decode_preview, 20);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.status, 21);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.bb_text, 22);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.bb_line, 23);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.mon_text, 24);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.monitor_line, 25);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.monitor, 26);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.head_layout, 27);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.feet_layout, 28);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.nocontrol, 29);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.nocontrol_iv, 30);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.refreshLayout, 31);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.msg_recycle_view, 32);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.bb_bottom, 33);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.input_text, 34);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.send, 35);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.robotmonitor, 36);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.rl_rtc_videos1, 37);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.decode_preview2, 38);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.btn_layout, 39);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.head_layout1, 40);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_controll_up1, 41);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_controll_left1, 42);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_controll_right1, 43);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_controll_down1, 44);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.feet_layout1, 45);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_center1, 46);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_up1, 47);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_left1, 48);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_right1, 49);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_down1, 50);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.record_time_layout, 51);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.record_time_tx, 52);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.title_bar, 53);
    }

    public ActivityRobotMindBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single walk of the tree fills 54 slots. Slots 0 to 17 are views located by their
        // binding tags, and slots 18 to 53 are located through sViewsWithIds. Each cast below must
        // match the view's real class in the layout, or a ClassCastException ends construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds);
        this.bbBottom = (RelativeLayout) bindings[33];
        this.bbLayout = (RelativeLayout) bindings[3];
        // Clears the tag that let mapBindings find this view; only the tagged slots 0 to 17 get
        // this call.
        this.bbLayout.setTag(null);
        this.bbLine = (ImageView) bindings[23];
        this.bbText = (TextView) bindings[22];
        this.btnLayout = (RelativeLayout) bindings[39];
        this.decodePreview = (CameraDecodePreview) bindings[20];
        this.decodePreview2 = (CameraDecodePreview) bindings[38];
        this.feetControllCenter1 = (ImageView) bindings[46];
        this.feetControllDown = (ImageView) bindings[13];
        this.feetControllDown.setTag(null);
        this.feetControllDown1 = (ImageView) bindings[50];
        this.feetControllLeft = (ImageView) bindings[11];
        this.feetControllLeft.setTag(null);
        this.feetControllLeft1 = (ImageView) bindings[48];
        this.feetControllRight = (ImageView) bindings[12];
        this.feetControllRight.setTag(null);
        this.feetControllRight1 = (ImageView) bindings[49];
        this.feetControllUp = (ImageView) bindings[10];
        this.feetControllUp.setTag(null);
        this.feetControllUp1 = (ImageView) bindings[47];
        this.feetLayout = (RelativeLayout) bindings[28];
        this.feetLayout1 = (RelativeLayout) bindings[45];
        this.headControllCenter = (TextView) bindings[5];
        this.headControllCenter.setTag(null);
        this.headControllCenter1 = (TextView) bindings[16];
        this.headControllCenter1.setTag(null);
        this.headControllDown = (ImageView) bindings[9];
        this.headControllDown.setTag(null);
        this.headControllDown1 = (ImageView) bindings[44];
        this.headControllLeft = (ImageView) bindings[7];
        this.headControllLeft.setTag(null);
        this.headControllLeft1 = (ImageView) bindings[42];
        this.headControllRight = (ImageView) bindings[8];
        this.headControllRight.setTag(null);
        this.headControllRight1 = (ImageView) bindings[43];
        this.headControllUp = (ImageView) bindings[6];
        this.headControllUp.setTag(null);
        this.headControllUp1 = (ImageView) bindings[41];
        this.headLayout = (RelativeLayout) bindings[27];
        this.headLayout1 = (RelativeLayout) bindings[40];
        this.inputText = (EditText) bindings[34];
        this.ivBack = (ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.ivBack1 = (ImageView) bindings[17];
        this.ivBack1.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.monText = (TextView) bindings[24];
        this.monitor = (LinearLayout) bindings[26];
        this.monitorLayout = (RelativeLayout) bindings[4];
        this.monitorLayout.setTag(null);
        this.monitorLine = (ImageView) bindings[25];
        this.msgRecycleView = (RecyclerView) bindings[32];
        this.nocontrol = (RelativeLayout) bindings[29];
        this.nocontrolIv = (ImageView) bindings[30];
        this.recordTimeLayout = (LinearLayout) bindings[51];
        this.recordTimeTx = (TextView) bindings[52];
        this.recordVideoIv = (ImageView) bindings[14];
        this.recordVideoIv.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[31];
        this.rlRtcVideos = (RelativeLayout) bindings[19];
        this.rlRtcVideos1 = (LinearLayout) bindings[37];
        this.robotmind = (LinearLayout) bindings[18];
        this.robotmonitor = (RelativeLayout) bindings[36];
        this.send = (Button) bindings[35];
        this.sizeUp = (ImageView) bindings[2];
        this.sizeUp.setTag(null);
        this.status = (LinearLayout) bindings[21];
        this.takePhoto = (ImageView) bindings[15];
        this.takePhoto.setTag(null);
        this.titleBar = (TitleBar) bindings[53];
        // Stores this binding on the root view so it can later be looked up from the view itself.
        setRootTag(root);
        // Sets the flags to 2 and requests a rebind, so the first executeBindings applies the
        // listener, which is still null at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending 0x1 is overwritten. That
                // loses nothing, because 2 alone already passes the 0x3 test in executeBindings.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the writers use. For example, after
            // setClickListener the value is 1, so this returns true until executeBindings resets
            // it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 2 is the only variable accepted. A non-listener value fails the cast with
            // ClassCastException, while null passes through. Any other id returns false and
            // changes nothing.
            case 2 :
                setClickListener((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // The field is written outside the lock. executeBindings reads it only after its own
        // locked section, so whichever listener is stored when the bind runs is the one applied.
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property id 2, the same id setVariable uses, before the rebind is
        // queued.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever marks this binding dirty; only
        // the setters and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing in one locked step means a setClickListener that arrives
        // mid-bind sets a fresh bit and causes another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Examples of the 0x3 test: right after construction the flags are 2, 2 & 3 = 2, so the
        // listener is applied. After setClickListener they are 1, so it is applied. When they are
        // 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
                // The same instance goes to all seventeen views, so the listener has to tell the
                // clicked view apart, for example by its id.
                this.bbLayout.setOnClickListener(clickListener);
                this.feetControllDown.setOnClickListener(clickListener);
                this.feetControllLeft.setOnClickListener(clickListener);
                this.feetControllRight.setOnClickListener(clickListener);
                this.feetControllUp.setOnClickListener(clickListener);
                this.headControllCenter.setOnClickListener(clickListener);
                this.headControllCenter1.setOnClickListener(clickListener);
                this.headControllDown.setOnClickListener(clickListener);
                this.headControllLeft.setOnClickListener(clickListener);
                this.headControllRight.setOnClickListener(clickListener);
                this.headControllUp.setOnClickListener(clickListener);
                this.ivBack.setOnClickListener(clickListener);
                this.ivBack1.setOnClickListener(clickListener);
                this.monitorLayout.setOnClickListener(clickListener);
                this.recordVideoIv.setOnClickListener(clickListener);
                this.sizeUp.setOnClickListener(clickListener);
                this.takePhoto.setOnClickListener(clickListener);
        }
    }
    @NonNull
    public static ActivityRobotMindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRobotMindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot through, so with true the inflated tree is added to root.
        // The result is cast to this binding class.
        return (ActivityRobotMindBinding)DataBindingUtil.<ActivityRobotMindBinding>inflate(inflater, cn.briroza.robot.wlxq.R.layout.activity_robot_mind, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRobotMindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRobotMindBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then relies on bind to check the root tag
        // before building the binding.
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.activity_robot_mind, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRobotMindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRobotMindBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_robot_mind_0". A view from another layout,
        // or one whose tag was replaced, throws a RuntimeException that shows the tag actually
        // found.
        if (!"layout/activity_robot_mind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor clears the root tag and the other binding tags it used, so calling bind
        // a second time on the same view fails this check.
        return new ActivityRobotMindBinding(bindingComponent, view);
    }
}
