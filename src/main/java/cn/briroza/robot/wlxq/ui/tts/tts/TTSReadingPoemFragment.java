/*
 * Runs a timed poem-reading recording test, then opens the noise test with the recorded file.
 * Tapping the mic starts the recorder, a 25-second countdown view and a progress runnable that
 * ticks the wave indicator through mHandler. A second tap, or the runnable reaching 42 ticks,
 * posts TURN_TO_NEXT. jumpToTestNoise stops everything and, once the recorder reports it is not
 * recording, passes the voice file path to TTSTestNoiseFragment and finishes the activity.
 * isRecord and progress are shared by the click handler, the runnable and the lifecycle callbacks,
 * which reset them on pause.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.easeui.model.EaseVoiceRecorder;
import cn.briroza.robot.wlxq.util.BitmapUtils;
import cn.briroza.robot.wlxq.view.CountTimeView;
import cn.briroza.robot.wlxq.view.MicView;
import cn.briroza.robot.wlxq.view.loadview.AVLoadingIndicatorView;
import cn.briroza.robot.wlxq.view.waveview.LineScaleIndicator;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

/**
 * 语音测试阅读诗歌
 *
 */
public class TTSReadingPoemFragment extends AppBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Created in initRecord with micImageHandler; it is released only in onDestroyView.
     */
    private EaseVoiceRecorder mAudioRecorder;
    @BindView(R.id.iv_start_test)
    MicView mIvStartTest;
    @BindView(R.id.tv_count_down_time)
    CountTimeView mTvCountDownTime;
    @BindView(R.id.tv_poem_content_first)
    TextView mTvPoemContentFirst;
    @BindView(R.id.tv_poem_content_two)
    TextView mTvPoemContentTwo;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.alv_wave)
    AVLoadingIndicatorView mAlvWave;
    @BindView(R.id.ll_warm_reminder)
    LinearLayout mLlWarmReminder;
    private Bitmap mBitmap;
    /**
     * Tick count of mRunnable; it is reset to 0 whenever progress stops.
     */
    private int progress = 0;
    /**
     * Delay between ticks in ms. The first tick runs at once, so tick 42 lands at 41 × 595 = 24395
     * ms, shortly before the 25000 ms countdown ends.
     */
    private static final long PROGRESS_DELAY_TIME = 595;
    private boolean isRecord;
    /**
     * Passed to the recorder as its message target. handleMessage is empty, so anything the
     * recorder sends here is ignored.
     */
    protected android.os.Handler micImageHandler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * Message codes for mHandler: a tick update and the move to the noise test.
     */
    private static final int COUNT_DOWN_TIME = 121;
    private static final int TURN_TO_NEXT = 122;
    private static final String TAG = "TTSReadingPoemFragment";


    private LineScaleIndicator mLineScaleIndicator;

    @SuppressLint("HandlerLeak")
    android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNT_DOWN_TIME:
                    // Redraws the wave indicator with the current tick count.
                    mLineScaleIndicator.setCount(progress);
                    break;
                case TURN_TO_NEXT:
                    jumpToTestNoise();
                    break;
            }
        }
    };

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            progress++;
            mHandler.sendEmptyMessage(COUNT_DOWN_TIME);
            // At 42 ticks the runnable stops rescheduling itself and asks for the next screen;
            // below that it posts itself again after PROGRESS_DELAY_TIME.
            if (progress == 42) {
                //停止
                mHandler.sendEmptyMessage(TURN_TO_NEXT);
                mHandler.removeCallbacks(mRunnable);
            } else {
                mHandler.postDelayed(mRunnable, PROGRESS_DELAY_TIME);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_test_environment;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_test_voice_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        getToolbarDivider().setVisibility(View.GONE);
        initCountDownTime();
        initView();
        initRecord();
    }

    public static TTSReadingPoemFragment newInstance(String param1, String param2) {
        TTSReadingPoemFragment fragment = new TTSReadingPoemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void initCountDownTime() {
        // A 25000 ms countdown. When it ends, onFinish stops recording but does not move to the
        // next screen itself.
        mTvCountDownTime.setTime(25000);
        mTvCountDownTime.setOnTimerListener(new CountTimeView.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "millisUntilFinished:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                //结束倒计时 强制终止录音
                stopRecord();
            }
        });
    }

    private void initRecord() {
        mAudioRecorder = new EaseVoiceRecorder(micImageHandler);
    }

    /**
     * 录音结束后跳转到噪音测试
     */
    private void jumpToTestNoise() {
        // The recorder is stopped before it is checked, so the check sees the stopped state. If it
        // still reports recording, nothing happens and the user stays here.
        stopRecordAction();
        if (!mAudioRecorder.isRecording()) {
            Bundle bundle = new Bundle();
            // The recorded file path goes to the noise test under the key test_noise.
            bundle.putString("test_noise", mAudioRecorder.getVoiceFilePath());
            ActivityUtils.startActivity(TTSReadingPoemFragment.this, TTSTestNoiseFragment.class, bundle);
            getActivity().finish();
        }
    }

    private void initView() {
        mBitmap = BitmapUtils.readBitMap(getActivity(), R.drawable.icon_tts_poem_test_bg);
        if (mBitmap != null) {
            BitmapDrawable bd = new BitmapDrawable(mBitmap);
            // setBackground exists from API 16; older devices use setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mLlWarmReminder.setBackground(bd);
            } else {
                mLlWarmReminder.setBackgroundDrawable(bd);
            }
        }
        mLineScaleIndicator = new LineScaleIndicator();
        mAlvWave.setIndicator(mLineScaleIndicator);
        mAlvWave.setIndicatorColor(Color.parseColor("#ffB7B7B7"));
        // The wave stays hidden until startRecordAction shows it.
        mAlvWave.setVisibility(View.GONE);
    }

    private void startRecord() {
        mTvTips.setVisibility(View.INVISIBLE);
        mTvCountDownTime.setVisibility(View.VISIBLE);
        // Recording and the countdown start together, so the end of the countdown matches the
        // recording limit.
        mAudioRecorder.startRecording(getActivity());
        mTvCountDownTime.startCountDown();
        mIvStartTest.showBottomTips(true);
    }

    private void stopRecord() {
        mLineScaleIndicator.stop();
        mAudioRecorder.stopRecoding();
        mTvCountDownTime.stopCountDown();
    }


    private void startProgress() {
        mLineScaleIndicator.start();
        // A zero delay runs the first tick on the next handler turn, so progress becomes 1 right
        // away.
        mHandler.postDelayed(mRunnable, 0);
    }

    private void stopProgress() {
        progress = 0;
        mHandler.removeCallbacks(mRunnable);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Stops the runnable and the recorder before the views go away; releaseRecoding runs only
        // here.
        stopAnim();
        stopRecordAction();
        if (mAudioRecorder != null) {
            mAudioRecorder.stopRecoding();
            mAudioRecorder.releaseRecoding();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.iv_start_test)
    public void onViewClicked() {
        // A tap while recording stops it and posts TURN_TO_NEXT, so jumpToTestNoise runs from the
        // handler and calls stopRecordAction a second time.
        if (isRecord) {
            stopRecordAction();
            mHandler.sendEmptyMessage(TURN_TO_NEXT);
        } else {
            startRecordAction();
        }
    }

    private void startRecordAction() {
        // isRecord is set first, so the next tap goes to the stop branch.
        isRecord = true;
        mIvStartTest.startRecording();
        startProgress();
        mAlvWave.setVisibility(View.VISIBLE);
        startRecord();
    }


    private void stopRecordAction() {
        isRecord = false;
        mIvStartTest.stopRecording();
        stopProgress();
        stopAnim();
        stopRecord();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the flag, progress and animation like stopRecordAction does, but stopRecord is
        // not called, so the recorder and the countdown view are not stopped here.
        isRecord = false;
        mIvStartTest.stopRecording();
        stopProgress();
        stopAnim();
        progress = 0;

    }


    private void stopAnim() {
        // Stops the wave animation and cancels any pending tick.
        mAlvWave.getIndicator().stop();
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
