/*
 * Shows the progress of a TTS voice merge and drives its status polling. The status passed through
 * newInstance decides what happens on entry: start a merge, restart it, or only poll a merge
 * already running. Polling is a Runnable posted on a local Handler that asks the presenter for the
 * task status, using the cached tts_mode_code. The presenter replies through the view callbacks: a
 * successful start and each progress update schedule the next query 20 s later. Success, merge
 * failure or a system error cancel the pending query and open a result page, and hiding or
 * destroying the fragment also cancels it.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.merge.TTSMergePresenterImpl;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.merge.TTSMergeStepOneContract;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.Toaster;

import com.altemex.util.UnisCacheUtils;

/**
 * 提示合成中的带进度条的页面
 */
public class TTSMergeStepOneFragment extends AppBaseFragment<TTSMergeStepOneContract.TTSMergeStepOneView, TTSMergeStepOneContract.ITTSMergeStepOnePresenter> implements TTSMergeStepOneContract.TTSMergeStepOneView {

    private static final String TAG = "TTSMergeStepOne";

    @BindView(R.id.tv_merge_progress)
    TextView mTvMergeProgress;
    @BindView(R.id.pb_tts_merge)
    SeekBar mPbTtsMerge;
    @BindView(R.id.ll_merge_ing)
    LinearLayout mLlMergeIng;
    @BindView(R.id.tv_merging_tips)
    TextView mTvMergingTips;
    @BindView(R.id.iv_tts_merging_flower_l)
    ImageView mIvTtsMergingFlowerL;
    @BindView(R.id.iv_tts_merging_flower_s)
    ImageView mIvTtsMergingFlowerS;

    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the arguments in initData; setMergeStatus compares it with "mergeing",
     * "merge_start" and "step_restart".
     */
    private String mStatus;

    /**
     * Polling interval in milliseconds: 20 * 1000 = 20000, that is 20 s between status queries.
     */
    private static final long REQUST_TIME = 20 * 1000;

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_merge_step_one;
    }

    @Override
    public TTSMergeStepOneContract.ITTSMergeStepOnePresenter initPresenter() {
        // The presenter gets the base class's main handler; mHandler below is used only to post
        // and cancel mLoopRequest.
        return new TTSMergePresenterImpl(getMainHandler());
    }

    /**
     * param1 is the merge status and goes under "tts_merge_status", the key initData reads back.
     */
    public static TTSMergeStepOneFragment newInstance(String param1, String param2) {
        TTSMergeStepOneFragment fragment = new TTSMergeStepOneFragment();
        Bundle args = new Bundle();
        args.putString("tts_merge_status", param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // With a max of 100, the percent from showWaitTips maps straight onto the bar (45 fills 45
        // of 100). Disabling the bar keeps the user from dragging the thumb.
        mPbTtsMerge.setMax(100);
        mPbTtsMerge.setEnabled(false);
        initAnim();
        // This runs once the views exist, because every status branch touches mLlMergeIng or the
        // presenter.
        setMergeStatus();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initSeekBar() {
        AnimationDrawable drawable = null;
        drawable = (AnimationDrawable) mPbTtsMerge.getThumb();
        drawable.start();
    }

    /**
     * Each flower turns a full 360° per second, without end, around its own centre; the linear
     * interpolator keeps the speed even across turns.
     */
    private void initAnim() {
        //大转圈
        Animation animation1 = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setFillAfter(true);
        animation1.setDuration(1000);
        animation1.setRepeatCount(Animation.INFINITE);
        animation1.setInterpolator(new LinearInterpolator());
        //开始动画
        mIvTtsMergingFlowerL.startAnimation(animation1);

        //小转圈
        Animation animation2 = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation2.setFillAfter(true);
        animation2.setDuration(1000);
        animation2.setRepeatCount(Animation.INFINITE);
        animation2.setInterpolator(new LinearInterpolator());
        //开始动画
        mIvTtsMergingFlowerS.setAnimation(animation2);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (getArguments() != null) {
            mStatus = getArguments().getString("tts_merge_status");
        }

    }


    /**
     * A merge already running is only polled, with its first query after 3 s instead of the 20 s
     * interval. The other two states start the task, with isRetry true only for a restart. Any
     * other value shows nothing and schedules no query.
     */
    private void setMergeStatus() {
        if (mStatus.equals("mergeing")) {
            //合成中
            mLlMergeIng.setVisibility(View.VISIBLE);
            Log.d(TAG, "TTS_MERGE_ING :");
            //3秒后查询一次合成状态
            mHandler.postDelayed(mLoopRequest, 3 * 1000);

        } else if (mStatus.equals("merge_start")) {
            //开始合成
            Log.d(TAG, "startMerge :");
            startMerge(false);

        } else if (mStatus.equals("step_restart")) {
            Log.d(TAG, "restartMerge :");
            //合成失败重新合成
            startMerge(true);
        }

    }

    /**
     * handleMessage ignores every message; the handler only serves to delay and cancel
     * mLoopRequest on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Each run sends one status query and does not post itself again; the next run is scheduled by
     * onStartMergeSuccess or showWaitTips.
     */
    private Runnable mLoopRequest = new Runnable() {
        @Override
        public void run() {
            Log.d(getClass().getSimpleName(), ("mLoopRequest"));
            mPresenter.queryMergeTtsTaskStatus(String.valueOf(UnisCacheUtils.getResult("tts_mode_code")));
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Polling stops while the fragment is hidden; showing it again does not restart the loop.
        if (hidden && mHandler != null) {
            mHandler.removeCallbacks(mLoopRequest);
        }
    }


    private void startMerge(boolean isRetry) {
        mLlMergeIng.setVisibility(View.VISIBLE);
        // Uses the same cached key as mLoopRequest, so the start and the status queries name the
        // same mode.
        mPresenter.startMergeTTSTask(String.valueOf(UnisCacheUtils.getResult("tts_mode_code")), isRetry);
    }


    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_merge_voice_title);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStartMergeSuccess() {
        mLlMergeIng.setVisibility(View.VISIBLE);
        //没隔20秒请求一次
        mHandler.postDelayed(mLoopRequest, REQUST_TIME);
    }

    @Override
    public void onStartMergeFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void onMergeStatusOk() {
        if (mHandler != null) {
            // Cancels the queued query first, so no status request fires once the success page is
            // opened.
            mHandler.removeCallbacks(mLoopRequest);
        }
        ActivityJumpUtils.toMergeSuccess(this, false);
        // Finishing the host activity keeps this progress page from staying in the back stack.
        getActivity().finish();
    }

    @Override
    public void onMergeStatusFailed(String message) {
        if (mHandler != null) {
            mHandler.removeCallbacks(mLoopRequest);
        }
        // The "merge_failed" and "system_error" tags passed to toMergeFailed tell the two failure
        // paths apart.
        ActivityJumpUtils.toMergeFailed(this, "merge_failed");
    }

    @Override
    public void onSystemError() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mLoopRequest);
        }
        ActivityJumpUtils.toMergeFailed(this, "system_error");
    }

    @Override
    public void showWaitTips(final int num, final int time,  final int percent) {
        // The updates run through runOnUiThread, so callers may invoke this off the main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLlMergeIng.setVisibility(View.VISIBLE);
                Log.d(TAG, "num:" + num + ",time:" +  time);
                String tips = getResources().getString(R.string.tts_merge_ing_tips);
                // num and time are passed as strings, in that order, to the format's arguments;
                // for example, 3 and 60 become "3" and "60".
                tips = String.format(tips, String.valueOf(num), time + "");
                mTvMergingTips.setVisibility(View.VISIBLE);
                mTvMergingTips.setText(tips);
                // A percent of 45 shows "45%" and sets the bar to 45 of its max of 100.
                mTvMergeProgress.setText(String.valueOf(percent) + "%");
                mPbTtsMerge.setProgress(percent);
                Log.d(getClass().getSimpleName(), ("showWaitTips"));
                // Each progress update schedules the next query, which keeps polling until a final
                // callback or onHiddenChanged cancels it.
                mHandler.postDelayed(mLoopRequest, REQUST_TIME);
            }
        });

    }

    @Override
    public void onDestroy() {
        // Drops any queued query, so mLoopRequest does not run after the fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mLoopRequest);
        }
        super.onDestroy();
    }
}
