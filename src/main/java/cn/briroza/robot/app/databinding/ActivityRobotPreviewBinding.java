/*
 * Holds typed references to the views of the activity_robot_preview layout and attaches one shared
 * click listener to its four clickable views. The constructor maps 24 slots through mapBindings,
 * casts each one into a field and marks the binding dirty. setClickListener, or setVariable with
 * id 2, stores the listener, sets bit 0x1 and requests a rebind. executeBindings then clears the
 * flags under the object lock and, if a bit in 0x3 was set, assigns the listener to those four
 * views.
 */
package cn.briroza.robot.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.xframework.core.weiget.TitleBar;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tutk.libTUTKMedia.CameraDecodePreview;

public class ActivityRobotPreviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 means the listener changed and bit 0x2 means a full invalidation. The initial -1 is
     * replaced by 2 in the constructor.
     */
    private long mDirtyFlags = -1;

    public final ImageView audioCall;

    public final RelativeLayout btnLayout;

    public final CameraDecodePreview decodePreview;

    public final ImageView feetControllCenter;

    public final ImageView feetControllDown;

    public final ImageView feetControllLeft;

    public final ImageView feetControllRight;

    public final ImageView feetControllUp;

    public final RelativeLayout feetLayout;

    public final ImageView headControllCenter;

    public final ImageView headControllDown;

    public final ImageView headControllLeft;

    public final ImageView headControllRight;

    public final ImageView headControllUp;

    public final RelativeLayout headLayout;

    /**
     * Slot 0 is the root view; it is not given the click listener.
     */
    private final RelativeLayout mboundView0;

    public final ProgressBar previewCenterLoading;

    public final LinearLayout recordTimeLayout;

    public final TextView recordTimeTx;

    public final ImageView recordVideoIv;

    public final LinearLayout rlRtcVideos;

    public final QMUIRoundButton swithBtn;

    public final ImageView takePhoto;

    public final TitleBar titleBar;

    /**
     * Nullable; a null listener is passed on as-is to the four views.
     */
    @Nullable
    private View.OnClickListener mClickListener;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.briroza.robot.app.R.id.rl_rtc_videos, 5);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.decode_preview, 6);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.btn_layout, 7);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.head_layout, 8);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_controll_center, 9);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_controll_up, 10);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_controll_left, 11);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_controll_right, 12);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.head_controll_down, 13);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.feet_layout, 14);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_center, 15);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_up, 16);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_left, 17);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_right, 18);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.feet_controll_down, 19);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.record_time_layout, 20);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.record_time_tx, 21);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.title_bar, 22);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.preview_center_loading, 23);
    }

    public ActivityRobotPreviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 24 slots in one tree walk, one per view. Every cast below must match the view's
        // actual class, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.audioCall = (ImageView) bindings[2];
        // Only the tagged views in slots 0 to 4 have their binding tags cleared after lookup.
        this.audioCall.setTag(null);
        this.btnLayout = (RelativeLayout) bindings[7];
        this.decodePreview = (CameraDecodePreview) bindings[6];
        this.feetControllCenter = (ImageView) bindings[15];
        this.feetControllDown = (ImageView) bindings[19];
        this.feetControllLeft = (ImageView) bindings[17];
        this.feetControllRight = (ImageView) bindings[18];
        this.feetControllUp = (ImageView) bindings[16];
        this.feetLayout = (RelativeLayout) bindings[14];
        this.headControllCenter = (ImageView) bindings[9];
        this.headControllDown = (ImageView) bindings[13];
        this.headControllLeft = (ImageView) bindings[11];
        this.headControllRight = (ImageView) bindings[12];
        this.headControllUp = (ImageView) bindings[10];
        this.headLayout = (RelativeLayout) bindings[8];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.previewCenterLoading = (ProgressBar) bindings[23];
        this.recordTimeLayout = (LinearLayout) bindings[20];
        this.recordTimeTx = (TextView) bindings[21];
        this.recordVideoIv = (ImageView) bindings[1];
        this.recordVideoIv.setTag(null);
        this.rlRtcVideos = (LinearLayout) bindings[5];
        this.swithBtn = (QMUIRoundButton) bindings[4];
        this.swithBtn.setTag(null);
        this.takePhoto = (ImageView) bindings[3];
        this.takePhoto.setTag(null);
        this.titleBar = (TitleBar) bindings[22];
        // Attaches this binding to the root so it can be retrieved from the view.
        setRootTag(root);
        // Leaves the flags at 2, so the first executeBindings applies the listener, null until
        // setClickListener is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting any pending 0x1 is harmless, since 2 already satisfies the 0x3 mask.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock; any nonzero value, such as 1 after setClickListener, means a
            // bind is still pending.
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
            // Only id 2 is handled. Other ids return false, and a wrong value type throws
            // ClassCastException from the cast.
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
        // Written before the lock is taken. The listener present when executeBindings reads the
        // field is the one applied.
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 2 are told about the change before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this never dirties the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and resetting the flags together means a listener change made during the bind
        // sets a new bit and triggers a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Examples: flags 2 after construction or 1 after setClickListener give a nonzero result,
        // and the listener is applied. Flags 0 skip the block.
        if ((dirtyFlags & 0x3L) != 0) {
                // One listener serves audioCall, recordVideoIv, swithBtn and takePhoto, so it must
                // distinguish them by the view it receives.
                this.audioCall.setOnClickListener(clickListener);
                this.recordVideoIv.setOnClickListener(clickListener);
                this.swithBtn.setOnClickListener(clickListener);
                this.takePhoto.setOnClickListener(clickListener);
        }
    }
    @NonNull
    public static ActivityRobotPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRobotPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root. The generic result is cast
        // back to this binding type.
        return (ActivityRobotPreviewBinding)DataBindingUtil.<ActivityRobotPreviewBinding>inflate(inflater, cn.briroza.robot.wlxq.R.layout.activity_robot_preview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRobotPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRobotPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then bind validates the root tag.
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.activity_robot_preview, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRobotPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRobotPreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_robot_preview_0" is accepted. Anything else throws a
        // RuntimeException that includes the tag it found.
        if (!"layout/activity_robot_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Construction clears the binding tags, so binding the same view again fails the check
        // above.
        return new ActivityRobotPreviewBinding(bindingComponent, view);
    }
}
