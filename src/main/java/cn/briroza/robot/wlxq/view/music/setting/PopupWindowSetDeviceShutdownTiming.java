/*
 * Full-screen popup for choosing a shutdown delay of 15, 30, 45 or 60 from four rows, each with an
 * image and a label. ButterKnife fills the image and label fields through the generated binding.
 * After that, initTiming highlights the row that matches the starting value. A row tap calls
 * updateView to highlight only that row and stores the row's value in mCloseTime. Sure dismisses
 * and passes mCloseTime to onConfirm; cancel dismisses and calls onCancel.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.music.OnBtnClickListener;

public class PopupWindowSetDeviceShutdownTiming extends PopupWindow implements
        View.OnClickListener {

    private Context mContext;
    /**
     * Value sent on confirm; it starts as the caller's value, even when that matches no row.
     */
    private int mCloseTime;
    /**
     * Filled by ButterKnife.bind in the constructor; null before that and after the binding is
     * cleared.
     */
    @BindView(R.id.iv_15)
    ImageView iv_15;
    @BindView(R.id.iv_30)
    ImageView iv_30;
    @BindView(R.id.iv_45)
    ImageView iv_45;
    @BindView(R.id.iv_60)
    ImageView iv_60;
    @BindView(R.id.tv_15)
    TextView tv_15;
    @BindView(R.id.tv_30)
    TextView tv_30;
    @BindView(R.id.tv_45)
    TextView tv_45;
    @BindView(R.id.tv_60)
    TextView tv_60;

    private OnBtnClickListener<Integer> mBtnClickListener;

    public PopupWindowSetDeviceShutdownTiming(Context context,
                                              OnBtnClickListener<Integer> listener, int currentSleepTime) {
        super();
        this.mContext = context;
        this.mCloseTime = currentSleepTime;
        this.mBtnClickListener = listener;

        View mMenuView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_set_device_shutdown_time, null);
        setContentView(mMenuView);
        // Must run before initTiming and before any row tap, since updateView writes to the bound
        // fields.
        ButterKnife.bind(this, mMenuView);

        // Background touches dismiss the popup without notifying the listener.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        // Highlights the starting row, which relies on the views bound just above.
        initTiming(currentSleepTime);
        TextView tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        TextView tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);

        // Each row handler highlights its own row, then records its minutes, so the last tapped
        // row wins.
        mMenuView.findViewById(R.id.rl_15).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateView(iv_15, tv_15);
                        mCloseTime = 15;
                    }
                });
        mMenuView.findViewById(R.id.rl_30).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateView(iv_30, tv_30);
                        mCloseTime = 30;
                    }
                });
        mMenuView.findViewById(R.id.rl_45).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateView(iv_45, tv_45);
                        mCloseTime = 45;
                    }
                });
        mMenuView.findViewById(R.id.rl_60).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateView(iv_60, tv_60);
                        mCloseTime = 60;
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

    /**
     * Values other than the four options match no case. No row is highlighted and mCloseTime keeps
     * the constructor's value, so a start of 20 confirmed without a tap sends 20.
     */
    private void initTiming(int currentSleepTime) {
        switch (currentSleepTime) {
            case 15:
                mCloseTime = 15;
                updateView(iv_15, tv_15);
                break;
            case 30:
                mCloseTime = 30;
                updateView(iv_30, tv_30);
                break;
            case 45:
                mCloseTime = 45;
                updateView(iv_45, tv_45);
                break;
            case 60:
                mCloseTime = 60;
                updateView(iv_60, tv_60);
                break;
        }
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
                // Sends the last tapped row's value, or the starting value if no row was tapped.
                mBtnClickListener.onConfirm(mCloseTime);
                break;
            default:
                break;
        }

    }

    /**
     * Resets all four rows to the unselected image and grey text, then marks the given pair, so
     * only that row looks selected afterwards. Every caller passes the image and label of the same
     * row.
     */
    private void updateView(ImageView imageView, TextView textView) {
        iv_15.setImageResource(R.drawable.music_shutdown_uselect);
        iv_30.setImageResource(R.drawable.music_shutdown_uselect);
        iv_45.setImageResource(R.drawable.music_shutdown_uselect);
        iv_60.setImageResource(R.drawable.music_shutdown_uselect);
        tv_15.setTextColor(mContext.getResources().getColor(
                R.color.color_gary));
        tv_30.setTextColor(mContext.getResources().getColor(
                R.color.color_gary));
        tv_45.setTextColor(mContext.getResources().getColor(
                R.color.color_gary));
        tv_60.setTextColor(mContext.getResources().getColor(
                R.color.color_gary));

        imageView.setImageResource(R.drawable.music_shutdown_select);
        textView.setTextColor(mContext.getResources().getColor(
                R.color.color_blue));
    }
}
