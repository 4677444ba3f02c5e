/*
 * Shows a seconds countdown in a TextView by running a CountDownTimer with a one-second interval.
 * The timer updates the text and passes each tick and the finish to an optional listener. setTime
 * should come before startCountDown, because the timer length is taken from the stored total,
 * which is otherwise 0.
 */
package cn.briroza.robot.wlxq.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 录音倒计时文字: setTime 设定总时长, startCountDown 开始后每秒显示剩余秒数 (如 "16s"),
 * 每秒回调 onTick, 到时回调 onFinish. stopCountDown 停止且不回调 onFinish.
 */
public class CountTimeView extends TextView {
    private long mTotalMillis;
    private CountDownTimer mTimer;
    private TimerListener mTimerListener;

    public CountTimeView(Context context) {
        super(context);
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public void setOnTimerListener(TimerListener listener) {
        mTimerListener = listener;
    }

    public void setTime(long millis) {
        mTotalMillis = millis;
        showSeconds(millis);
    }

    /**
     * 从设定的总时长重新开始倒计时.
     */
    public void startCountDown() {
        // Cancelling any earlier timer first keeps two timers from updating the text at once.
        stopCountDown();
        showSeconds(mTotalMillis);
        mTimer = new CountDownTimer(mTotalMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSeconds(millisUntilFinished);
                if (mTimerListener != null) {
                    mTimerListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cleared so that a later stopCountDown has nothing to cancel.
                mTimer = null;
                showSeconds(0);
                if (mTimerListener != null) {
                    mTimerListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    public void stopCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void showSeconds(long millis) {
        // Rounds up to whole seconds: 15001 ms shows 16s, 15000 ms shows 15s and 0 shows 0s.
        setText((millis + 999) / 1000 + "s");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the timer from updating a view that is no longer shown and from
        // calling the listener afterwards.
        stopCountDown();
        super.onDetachedFromWindow();
    }
}
