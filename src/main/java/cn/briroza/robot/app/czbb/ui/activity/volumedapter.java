/*
 * A popup with a 0 to 100 seek bar for the device volume. setprogress shows a reported value
 * without notifying anyone. Only the end of a drag reaches the listener, so a drag from 30 to 70
 * produces one call with the bar at 70.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import cn.briroza.robot.app.R;

/**
 * 音量调节弹窗: one seek bar (0-100) showing the device volume. Releasing the bar hands it to the
 * listener, which sends the new volume to the device.
 */
public class volumedapter extends PopupWindow {

    private SeekBar mSeekBar;

    public volumedapter(Context context, final PlaypushActivity.volumeseekbarlistener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_volume, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 透明背景: 点击弹窗外部可关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mSeekBar = (SeekBar) view.findViewById(R.id.volume_seekbar);
        // Fixes the range at 0 to 100; SeekBar clamps any value above the max.
        mSeekBar.setMax(100);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Intermediate positions during a drag are ignored.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The caller reads the final value from the seek bar it receives.
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    /**
     * 设备上报的音量
     */
    public void setprogress(int progress) {
        // A programmatic change involves no touch tracking, so the listener is not called.
        mSeekBar.setProgress(progress);
    }
}
