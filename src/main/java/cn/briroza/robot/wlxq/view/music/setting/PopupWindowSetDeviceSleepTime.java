/*
 * Full-screen popup that lists sleep-time choices of 10, 20, 30, 60 and 90 through
 * SetDeviceSleepTimeAdapter, which also receives the current value. The popup keeps no selection
 * of its own. On sure it dismisses and passes mAdapter.getCurrentSleepTime() to onConfirm; on
 * cancel it dismisses and calls onCancel.
 */
package cn.briroza.robot.wlxq.view.music.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.SetDeviceSleepTimeAdapter;
import cn.briroza.robot.wlxq.view.music.OnBtnClickListener;

public class PopupWindowSetDeviceSleepTime extends PopupWindow implements
        View.OnClickListener {

    private Context mContext;

    private SetDeviceSleepTimeAdapter mAdapter;
    private int mSleepTime;
    /**
     * Options in display order, handed to the adapter together with the starting value.
     */
    private int[] time_list = {10, 20, 30, 60, 90};

    private OnBtnClickListener<Integer> mBtnClickListener;

    public PopupWindowSetDeviceSleepTime(Context context,
                                         OnBtnClickListener<Integer> listener, int currentSleepTime) {
        super();
        this.mContext = context;
        this.mSleepTime = currentSleepTime;
        this.mBtnClickListener = listener;

        View mMenuView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_set_device_sleep_time, null);

        // Background touches dismiss the popup without notifying the listener.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        ListView lv_time = (ListView) mMenuView.findViewById(R.id.lv_time);

        TextView tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        TextView tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);

        // The adapter alone holds the value that is read on confirm.
        mAdapter = new SetDeviceSleepTimeAdapter(mContext, time_list,
                currentSleepTime);
        lv_time.setAdapter(mAdapter);

        // 设置弹出窗体的View
        setContentView(mMenuView);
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
                dismiss();
                mBtnClickListener.onCancel();
                break;
            case R.id.tv_sure:
                dismiss();
                // Reads the choice from the adapter at the moment of confirmation.
                mBtnClickListener.onConfirm(mAdapter.getCurrentSleepTime());
                break;
            default:
                break;
        }

    }
}
