/*
 * Full-screen popup that lets the user toggle a lock flag by tapping an image, then confirm or
 * cancel. The constructor stores the starting flag and the listener, then shows the text and image
 * for that flag. Each tap on the image flips mLockType and refreshes both views. Sure dismisses
 * and passes the current flag to onConfirm; cancel dismisses and calls onCancel.
 */
package cn.briroza.robot.wlxq.view.music.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.music.OnBtnClickListener;

public class PopupWindowSetDeviceKidLock extends PopupWindow implements
        View.OnClickListener {

    private Context mContext;
    // 是否锁定  0-关闭    1-开启
    private int mLockType = 1;

    /**
     * Must be non-null, because onClick calls it without a check.
     */
    private OnBtnClickListener<Integer> mBtnClickListener;

    public PopupWindowSetDeviceKidLock(Context context,
                                       OnBtnClickListener<Integer> listener,
                                       int lockType) {
        super();
        this.mContext = context;
        mLockType = lockType;
        this.mBtnClickListener = listener;

        View mMenuView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_set_kid_lock, null);
        setContentView(mMenuView);
        ButterKnife.bind(this, mMenuView);

        // A touch on bare background dismisses the popup without calling onCancel, so the listener
        // hears nothing in that case.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        TextView tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        TextView tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);

        final TextView tv_tips = (TextView) mMenuView.findViewById(R.id.tv_tips);
        final ImageView iv_device_head = (ImageView) mMenuView.findViewById(R.id.iv_device_head);
        // Only exactly 1 gets the open text and the off image; any other value, such as 2, is
        // shown the same way as 0.
        if (mLockType == 1) {
            tv_tips.setText(R.string.music_set_kid_lock_tips_open);
            iv_device_head.setImageResource(R.drawable.ic_child_lock_off);
        } else {
            tv_tips.setText(R.string.music_set_kid_lock_tips);
            iv_device_head.setImageResource(R.drawable.ic_child_lock_on);
        }

        iv_device_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between two states: 0 becomes 1 and any other value becomes 0. A start of
                // 1 turns to 0 on the first tap and back to 1 on the second.
                if (mLockType == 0) {
                    mLockType = 1;
                    tv_tips.setText(R.string.music_set_kid_lock_tips_open);
                    iv_device_head.setImageResource(R.drawable.ic_child_lock_off);
                } else {
                    mLockType = 0;
                    tv_tips.setText(R.string.music_set_kid_lock_tips);
                    iv_device_head.setImageResource(R.drawable.ic_child_lock_on);
                }
            }
        });

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The popup is dismissed before the listener is told.
                dismiss();
                mBtnClickListener.onCancel();
                break;
            case R.id.tv_sure:
                dismiss();

                // Reports the flag after any toggles; for example, start at 1, tap once, confirm,
                // and 0 is sent.
                mBtnClickListener.onConfirm(mLockType);
                break;
            default:
                break;
        }

    }

}
