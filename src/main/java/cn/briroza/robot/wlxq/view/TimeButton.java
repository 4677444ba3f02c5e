/*
 * Turns the button into a 60-second countdown. startCountdown saves the text and disables the
 * button, then a CountDownTimer rewrites the text each second until finishCountdown restores the
 * text and the enabled state. A non-null mTimer marks a running countdown: it blocks a second
 * start, makes isCounting true and redirects setEnabled into mEnabledAfterCountdown. Detaching
 * from the window ends the countdown early.
 */
package cn.briroza.robot.wlxq.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮: startCountdown 后 60 秒内不可点击, 文字显示剩余秒数, 结束后恢复原文字.
 * 倒计时期间外部的 setEnabled(true) 被记下, 到倒计时结束才生效.
 */
public class TimeButton extends Button {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;
    private CountDownTimer mTimer;
    private CharSequence mOriginText;
    /**
     * Enabled state to apply when the countdown ends; reset to true on each start.
     */
    private boolean mEnabledAfterCountdown = true;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountdown() {
        if (mTimer != null) {
            return;
        }
        mOriginText = getText();
        mEnabledAfterCountdown = true;
        // Calls super directly, because the override would only record false while the timer runs.
        super.setEnabled(false);
        mTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so the label counts from 60s down to 1s; e.g. 59,400ms left shows
                // 60s.
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                finishCountdown();
            }
        };
        // Set before start so the first label appears without waiting for a tick.
        setText(COUNT_DOWN_MILLIS / 1000 + "s后重新获取");
        mTimer.start();
    }

    public boolean isCounting() {
        return mTimer != null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mTimer != null) {
            mEnabledAfterCountdown = enabled;
            return;
        }
        super.setEnabled(enabled);
    }

    private void finishCountdown() {
        if (mTimer != null) {
            // When reached from onFinish, cancel has nothing left to stop; when reached from
            // onDetachedFromWindow, it stops the timer.
            mTimer.cancel();
            mTimer = null;
        }
        setText(mOriginText);
        super.setEnabled(mEnabledAfterCountdown);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            finishCountdown();
        }
        super.onDetachedFromWindow();
    }
}
