/*
 * Maps a SeekBar's integer progress onto a float range: progress n stands for mMin + n * mStep,
 * and the bar's max is the number of steps from mMin to mMax. setMaxMin checks and stores the
 * range and resizes the bar, and setCurrentProgress turns a value back into a step index. One
 * inner listener, installed by init in every constructor, converts each SeekBar event into a value
 * before handing it to mListener.
 */
package cn.briroza.robot.wlxq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 带最小值和步长的滑动条: 取值为 min, min+step, ... max, 回调给出实际值而不是进度格数.
 */
public class SeekBarStep extends SeekBar {
    /**
     * The defaults give 0..100 in steps of 1, which matches SeekBar's default max of 100, so
     * values equal progress until setMaxMin is called.
     */
    private float mMin = 0;
    private float mMax = 100;
    private float mStep = 1;
    private OnSeekBarStepChangeListener mListener;

    public SeekBarStep(Context context) {
        super(context);
        init();
    }

    public SeekBarStep(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeekBarStep(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface OnSeekBarStepChangeListener {
        void onProgressChanged(float currentValue);

        void onStartTrackingTouch(float startValue);

        void onStopTrackingTouch(float endValue);
    }

    private void init() {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    // Fires for user drags and for progress set from code alike, since fromUser is
                    // not checked.
                    mListener.onProgressChanged(valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(valueOf(getProgress()));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(valueOf(getProgress()));
                }
            }
        });
    }

    public void setOnSeekBarStepChangeListener(OnSeekBarStepChangeListener listener) {
        mListener = listener;
    }

    /**
     * @throws SeekBarStepException max 不大于 min, 或 step 不为正, 或区间不是 step 的整数倍
     */
    public void setMaxMin(float max, float min, float step) throws SeekBarStepException {
        if (max <= min) {
            throw new SeekBarStepException("max must be greater than min");
        }
        if (step <= 0) {
            throw new SeekBarStepException("step must be positive");
        }
        // Number of steps in the range; e.g. max 10, min 0, step 0.5 gives 20.
        float steps = (max - min) / step;
        // The 1e-4 tolerance absorbs float rounding; e.g. a range of 1 with step 0.3 gives 3.33
        // steps and is rejected.
        if (Math.abs(steps - Math.round(steps)) > 1e-4) {
            throw new SeekBarStepException("(max - min) must be a multiple of step");
        }
        // The fields change only after every check passes, so a thrown exception leaves the
        // previous range in place.
        mMax = max;
        mMin = min;
        mStep = step;
        // The bar's max becomes the step count, and the current progress, still a step index, now
        // reads as a value in the new range.
        setMax(Math.round(steps));
    }

    /**
     * @throws SeekBarStepException value 不在 [min, max] 内
     */
    public void setCurrentProgress(float value) throws SeekBarStepException {
        if (value < mMin || value > mMax) {
            throw new SeekBarStepException("value " + value + " out of [" + mMin + ", " + mMax + "]");
        }
        // Rounds to the nearest step; e.g. range 0..10 with step 0.5 and value 3.3 gives index 7,
        // which reads back as 3.5.
        setProgress(Math.round((value - mMin) / mStep));
    }

    private float valueOf(int progress) {
        return mMin + progress * mStep;
    }
}
