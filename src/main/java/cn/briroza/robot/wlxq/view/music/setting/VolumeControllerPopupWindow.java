/*
 * Shows a full-screen volume popup whose seek bar and plus/minus buttons keep a local volume value
 * and report each change to a listener supplied by the caller. The constructor stores the starting
 * volume, the drag flag and the listener, then builds the view. The seek bar is where values are
 * clamped: button clicks push the stepped value into it and read it back. User drags report
 * through onVolumeChange, and the buttons report through onVolumeIncrease or onVolumeDecrease.
 */
package cn.briroza.robot.wlxq.view.music.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import cn.briroza.robot.wlxq.R;

public class VolumeControllerPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private OnVolumeChangedListener mVolumeChangedListener;
    /**
     * Last known volume, kept in step with the seek bar by both the progress callback and the
     * click handler.
     */
    private int mVolume;
    private boolean isSupprtMove = false;
    private SeekBar seekbar;

    public VolumeControllerPopupWindow(Context context, int volume, boolean isSupprtMove, OnVolumeChangedListener globalVolumeChangedListener) {
        super(context);
        this.mContext = context;
        this.mVolume = volume;
        this.isSupprtMove = isSupprtMove;
        this.mVolumeChangedListener = globalVolumeChangedListener;
        // initView reads mVolume, isSupprtMove and the listener, so these assignments must come
        // first.
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_volume_controller, null, false);
        // Touches that no child consumes reach the full-screen root and close the popup.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        setContentView(rootView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView.findViewById(R.id.img_music_player_volume_decrease).setOnClickListener(this);
        rootView.findViewById(R.id.img_music_player_volume_increase).setOnClickListener(this);
        seekbar = (SeekBar) rootView.findViewById(R.id.seekbar_music_player_volume);
        // A disabled bar still shows progress, and the buttons can still move it through
        // setProgress.
        if (isSupprtMove) {
            seekbar.setEnabled(true);
        } else {
            seekbar.setEnabled(false);
        }
        // Progress is set before the change listener is attached, so the starting value is not
        // reported back.
        seekbar.setProgress(mVolume);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mVolume = progress;
                // Progress set from code, as in the button handler, arrives with fromUser false,
                // so a click is reported only once, through its increase or decrease callback.
                if (fromUser)
                    mVolumeChangedListener.onVolumeChange(mVolume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_music_player_volume_decrease:
                mVolume--;
                seekbar.setProgress(mVolume);
                // Reading the progress back gives the clamped value: at 0 a decrease sets -1, the
                // bar clamps it to 0, and the listener receives 0.
                mVolume = seekbar.getProgress();
                mVolumeChangedListener.onVolumeDecrease(mVolume);
                break;
            case R.id.img_music_player_volume_increase:
                mVolume++;
                seekbar.setProgress(mVolume);
                mVolume = seekbar.getProgress();
                mVolumeChangedListener.onVolumeIncrease(mVolume);
                break;
        }
    }

    /**
     * Every path calls the listener without a null check, so callers must pass one.
     */
    public interface OnVolumeChangedListener {
        void onVolumeChange(int volume);

        void onVolumeIncrease(int volume);

        void onVolumeDecrease(int volume);
    }
}
