/*
 * Records one story passage from a list into a WAV file, checks its signal-to-noise ratio with a
 * native checker, uploads it through the presenter, and then offers replay, re-record, next or
 * finish. Tapping the mic runs startRecord, which builds a recorder for story_<position>.wav and
 * starts both a 16-second countdown and a wave animation. Recording ends through stopRecord, from
 * a second tap or when the countdown finishes. stopRecord stores the file path on the content item
 * and runs energySnrCheck, which shows the loading dialog and uploads only when the SNR is high
 * enough. The presenter's success or failure callback then dismisses that dialog and switches
 * panels, so the dialog must be shown before any upload path can finish.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.constants.FileConstant;
import cn.briroza.robot.wlxq.model.tts.TTSResourceContent;
import cn.briroza.robot.wlxq.record.player.IPlayerListener;
import cn.briroza.robot.wlxq.record.player.StatedMediaPlay;
import cn.briroza.robot.wlxq.record.recording.AudioChunk;
import cn.briroza.robot.wlxq.record.recording.AudioRecordConfig;
import cn.briroza.robot.wlxq.record.recording.MsRecorder;
import cn.briroza.robot.wlxq.record.recording.PullTransport;
import cn.briroza.robot.wlxq.record.recording.Recorder;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.playerlist.TTSchangePresenterImpl;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.storydubbbing.StoryDubbingContract;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.storydubbbing.StoryDubbingPresenterImpl;
import cn.briroza.robot.wlxq.util.FileUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.CountTimeView;
import cn.briroza.robot.wlxq.view.MicView;
import cn.briroza.robot.wlxq.view.dialog.LoadingFragment;
import cn.briroza.robot.wlxq.view.loadview.AVLoadingIndicatorView;
import cn.briroza.robot.wlxq.view.waveview.LineScaleIndicator;

import com.orhanobut.logger.Logger;
import com.altemex.iot.EnergySnrCheckJni;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.List;

/**
 * Serves as the dubbing view for the presenter's upload callbacks and as the playback listener
 * that resets the play icon.
 */
public class TTSStoryRecordFragment extends AppBaseFragment<StoryDubbingContract.StoryDubbingView, StoryDubbingContract.IStoryDubbingPresenter> implements StoryDubbingContract.StoryDubbingView, IPlayerListener {

    private static final String ARG_PARAM1 = "content_list";
    private static final String ARG_PARAM2 = "position";
    private static final int STOP_RECORD = 1212;
    private static final String TAG = "TTSStoryRecordFragment";
    @BindView(R.id.tv_record_content)
    TextView mTvRecordContent;
    @BindView(R.id.tv_tts_record_tips)
    TextView mTvTtsRecordTips;
    @BindView(R.id.tv_second)
    CountTimeView mTvSecond;
    @BindView(R.id.iv_tts_story_rerecord)
    TextView mIvTtsStoryRerecord;
    @BindView(R.id.iv_tts_story_play)
    ImageView mIvTtsStoryPlay;
    @BindView(R.id.rl_record_end)
    RelativeLayout mRlRecordEnd;
    @BindView(R.id.ll_ready_record)
    LinearLayout mLlReadyRecord;
    @BindView(R.id.ll_record_ing)
    LinearLayout mLlRecordIng;
    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.btn_collect_end)
    TextView mBtnCollectEnd;
    @BindView(R.id.alv_wave)
    AVLoadingIndicatorView mAlvWave;
    @BindView(R.id.ll_record)
    RelativeLayout mLlRecord;
    @BindView(R.id.iv_record_action)
    MicView mIvRecordAction;
    private LineScaleIndicator mLineScaleIndicator;
    private StatedMediaPlay mStatedMediaPlay;
    private Recorder mAudioRecorder;
    private List<TTSResourceContent> mResourceContentList;
    private int mPosition;
    /**
     * Parent fragment that is told when this passage is done; it is null when there is no parent.
     */
    private TTSRecordStoryFragment mTTSRecordStoryFragment;
    private final int COUNT_DOWN_TIME = 1213;
    /**
     * Tick count for the wave animation, reset to 0 by every startRecord.
     */
    private int progress = 0;
    /**
     * True between startRecord and stopRecord; the mic button uses it to choose which one to call.
     */
    private boolean isRecord = false;
    /**
     * Set by setupRecorder and read back by stopRecord, so a recording must start before it can be
     * stopped.
     */
    private String voicePath;
    private LoadingFragment mLoadingFragment;

    public TTSStoryRecordFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_story_record;
    }

    @Override
    public StoryDubbingContract.IStoryDubbingPresenter initPresenter() {
        return new StoryDubbingPresenterImpl(getMainHandler());
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 The story contents to record.
     * @param param2 Position of the content to record.
     * @return A new instance of fragment TTSStoryRecordFragment.
     */
    public static TTSStoryRecordFragment newInstance(List<TTSResourceContent> param1, int param2) {
        // param1 must be a Serializable List implementation such as ArrayList, or the cast throws
        // ClassCastException; a null list is stored as null and leaves mResourceContentList null.
        TTSStoryRecordFragment fragment = new TTSStoryRecordFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, (Serializable) param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        getToolBarContainer().setVisibility(View.GONE);
        initMediaAbout();
        initPresenter();

        initView();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (getArguments() != null) {
            // Both list and position stay at their defaults when no arguments were set.
            mResourceContentList = (List<TTSResourceContent>) getArguments().getSerializable(ARG_PARAM1);
            mPosition = getArguments().getInt(ARG_PARAM2);
        }
    }

    private void initView() {
        // The cast throws ClassCastException if the parent is some other fragment type.
        mTTSRecordStoryFragment = (TTSRecordStoryFragment) getParentFragment();
        mLineScaleIndicator = new LineScaleIndicator();
        mAlvWave.setIndicator(mLineScaleIndicator);
        mAlvWave.setIndicatorColor(Color.parseColor("#ffB7B7B7"));
        // A position outside the list throws IndexOutOfBoundsException here; a null list leaves
        // the text unset.
        if (mResourceContentList != null && !TextUtils.isEmpty(mResourceContentList.get(mPosition).getContent())) {
            mTvRecordContent.setText(mResourceContentList.get(mPosition).getContent());
        }
        mTvSecond.setOnTimerListener(new CountTimeView.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Countdown expiry ends the recording exactly as a second mic tap would.
                stopRecord();
            }
        });
        mIvRecordAction.showBottomTips(false);
    }

    @Override
    protected String getPageTitle() {
        return null;
    }


    private void initMediaAbout() {
        mStatedMediaPlay = new StatedMediaPlay();
    }

    /**
     * Runs the whole check synchronously: initialise and configure a native handle, stream the
     * file's PCM through it, read the SNR, free the handle, then upload or reject.
     */
    private void energySnrCheck(String fileWAVPath) {
        showLoadingView();
        EnergySnrCheckJni energy_snr_check_jni = new EnergySnrCheckJni();

        // Reads the file in chunks of up to 204800 bytes.
        int buffer_size =200 * 1024;
        int speech_num = 2;
        String speech_wave_name = fileWAVPath;
        String speech_cmd = "";
        float energy_threshold = -50.0F;
        int active_channel = 1;

        byte[] buffer = new byte[buffer_size];

        // 算法初始化
        long handle = energy_snr_check_jni.Init(speech_cmd, speech_num);
        energy_snr_check_jni.Set(handle, energy_threshold, active_channel);

        // 读取语音文件
        readFile(energy_snr_check_jni, speech_wave_name, handle, buffer);

        // 算法结果获取
        float snr = getResult(energy_snr_check_jni, handle);
        uploadWavFile(fileWAVPath, snr);

    }

    private void uploadWavFile(String fileWAVPath, float snr) {
        // The SNR must be at least 6.0 to upload; for example, 6.0 uploads, while 5.9 restores the
        // ready panel and shows a toast.
        if (snr >= 6.0f) {
            mPresenter.uploadAudioResource(TTSchangePresenterImpl.modeCode, fileWAVPath, mResourceContentList.get(mPosition).getNumber(), mPosition);
        } else {
            onRecordUploadFailed();
            Toaster.showShortToast(getActivity(), getString(R.string.tts_test_energy_failed));
        }
    }


    private float getResult(EnergySnrCheckJni energy_snr_check_jni, long handle) {
        float snr = 0;
        // The returned value overwrites the initial 0.
        snr = energy_snr_check_jni.GetResult(handle, 2);
        Log.d(TAG, "snr:" + snr);
        //释放资源
        energy_snr_check_jni.Reset(handle, 1);
        energy_snr_check_jni.Reset(handle, 2);
        energy_snr_check_jni.Release(handle);
        return snr;
    }

    private void readFile(EnergySnrCheckJni energy_snr_check_jni, String speech_wave_name, long handle, byte[] buffer) {
        int process_return_code;// 读取语音文件
        try {

            Log.d(TAG, "speech_wave_name:" + speech_wave_name);
            // 44 bytes is the size of a standard PCM WAV header, so only sample data reaches the
            // checker.
            int reading_offset = 44;//跳过wav文件头
            RandomAccessFile file_pointer = new RandomAccessFile(speech_wave_name, "r");
            file_pointer.seek(reading_offset);
            int len;
            while ((len = file_pointer.read(buffer)) != -1) {
                // Passes len rather than the buffer size, so the shorter final chunk is not padded
                // with stale bytes; a non-zero return code is only logged and the loop continues.
                process_return_code = energy_snr_check_jni.Process(handle, buffer, len, 2);
                if (process_return_code != 0) {// 输入到算法函数的 pcm buffer 不符合要求
                    Log.d(TAG, "the input pcm buffer is unqualified.\n");
                }
            }

            file_pointer.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops playback and the countdown before super.onDestroyView, while the bound views are
        // still referenced.
        if (mStatedMediaPlay != null) {
            mStatedMediaPlay.stop();
        }
        if (mTvSecond != null) {
            Log.d(TAG, "onDestroyView");
            mTvSecond.stopCountDown();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.iv_record_action, R.id.iv_tts_story_rerecord, R.id.rl_record_end, R.id.iv_tts_story_play, R.id.btn_next, R.id.btn_collect_end})
    public void onViewClicked(View view) {
        // Any bound id without a case, such as rl_record_end, does nothing here.
        switch (view.getId()) {
            case R.id.iv_record_action:
                // The mic button toggles between starting and stopping, based on isRecord.
                recordStatus();
                break;
            case R.id.iv_tts_story_rerecord:
                // Re-record starts over with a fresh recorder for the same story_<position>.wav
                // path.
                startRecord();
                break;
            case R.id.iv_tts_story_play:
                playAction();
                break;
            case R.id.btn_next:
                toNextFragment();
                break;
            case R.id.btn_collect_end:
                // Opens TTSNameFragment and then finishes the host activity.
                ActivityUtils.startActivity(this, TTSNameFragment.class);
                getActivity().finish();
                break;
        }
    }

    private void toNextFragment() {
        // Hides the next button so it cannot be tapped again before the parent moves on.
        mBtnNext.setVisibility(View.GONE);
        if (mTTSRecordStoryFragment != null) {
            mTTSRecordStoryFragment.onRecordDone();
        }
    }

    private void playAction() {
        if (mStatedMediaPlay.isPlaying()) {
            stopPlay();
        } else {
            playRecord();
        }
    }

    private void recordStatus() {
        if (isRecord) {
            stopRecord();
        } else {
            startRecord();
        }
    }

    @SuppressLint("HandlerLeak")
    android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNT_DOWN_TIME:
                    mLineScaleIndicator.setCount(progress);
                    break;
            }
        }
    };

    /**
     * Each run bumps progress, posts an update and schedules itself again 356 ms later. The first
     * run is posted immediately, so run k happens at (k-1)*356 ms, and the 42nd run, which stops
     * the loop, comes at 41*356 = 14596 ms.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            progress++;
            mHandler.sendEmptyMessage(COUNT_DOWN_TIME);
            if (progress == 42) {
                mHandler.sendEmptyMessage(STOP_RECORD);
                mHandler.removeCallbacks(mRunnable);
            } else {
                mHandler.postDelayed(mRunnable, 356);
            }

        }
    };

    private void startRecord() {
        mIvRecordAction.setVisibility(View.VISIBLE);
        mIvRecordAction.startRecording();
        isRecord = true;
        progress = 0;
        // The countdown is 16000 ms, and its onFinish calls stopRecord.
        mTvSecond.setTime(16 * 1000);
        mHandler.post(mRunnable);
        startRecordViewState();
        // Must come before the next line, because it assigns mAudioRecorder and voicePath.
        setupRecorder(mPosition);
        mAudioRecorder.startRecording();
        mTvSecond.startCountDown();

    }

    private void startRecordViewState() {
        mLlReadyRecord.setVisibility(View.GONE);
        // Shows the recording panel and hides the end panel.
        uploadSuccessView(View.VISIBLE, View.GONE);
    }

    private void stopRecord() {
        mIvRecordAction.stopRecording();
        mHandler.removeCallbacks(mRunnable);
        isRecord = false;
        mAlvWave.getIndicator().stop();
        mTvSecond.stopCountDown();
        try {
            mAudioRecorder.stopRecording();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Resolves the path set by setupRecorder; the content item keeps it so playRecord can
        // replay this take.
        String path = FileUtils.getFileByPath(voicePath).getAbsolutePath();
        mResourceContentList.get(mPosition).setWavPath(path);
        Log.d(TAG, "WAVPATH:" + path);
        energySnrCheck(path);
    }

    private void stopPlay() {
        mIvTtsStoryPlay.setImageResource(R.drawable.selector_tts_story_play_bg);
        mStatedMediaPlay.stop();
    }

    private void playRecord() {
        mIvTtsStoryPlay.setImageResource(R.drawable.icon_pause_play);
        // Shows the pause icon while playing; onPause, onStopped and onComplete restore the play
        // icon.
        mStatedMediaPlay.play(mResourceContentList.get(mPosition).getWavPath());
        mStatedMediaPlay.addPlayListener(this);
    }

    @Override
    public void onUploadSuccess(int position) {
        Logger.d("onUploadSuccess");
        mLoadingFragment.dismiss();
        mIvRecordAction.setVisibility(View.GONE);
        // Any position other than 19 shows the next button; 19 shows the end button instead. For
        // example, 3 shows next, and 19 shows end.
        if (position != 19) {
            mBtnNext.setVisibility(View.VISIBLE);
        } else {
            mBtnCollectEnd.setVisibility(View.VISIBLE);
        }
        uploadSuccessView(View.GONE, View.VISIBLE);
    }


    /**
     * The parameters are the visibilities for the recording panel and the end panel in that order,
     * whatever their names say; they are applied on the UI thread.
     */
    private void uploadSuccessView(final int gone, final int visible) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLlRecordIng.setVisibility(gone);
                mRlRecordEnd.setVisibility(visible);
            }
        });

    }

    @Override
    public void onUploadFailed(String message) {
        Logger.d("onUploadFailed");
        onRecordUploadFailed();

    }

    /**
     * Shared by the low-SNR path and the presenter's failure callback: it dismisses the loading
     * dialog and returns to the ready panel.
     */
    private void onRecordUploadFailed() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingFragment.dismiss();
                mLlReadyRecord.setVisibility(View.VISIBLE);
                mLlRecordIng.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onGetTTSResource(List<TTSResourceContent> contentList) {

    }

    @Override
    public void onGetTTSResourceFailed(String message) {

    }

    @Override
    public void onPreparing(String filePath) {

    }

    @Override
    public void onPrepared(String filePath) {

    }

    @Override
    public void onPause(String filePath) {
        mIvTtsStoryPlay.setImageResource(R.drawable.selector_tts_story_play_bg);
    }

    @Override
    public void onPlay(String filePath) {

    }

    @Override
    public void onError(String filePath, int what, int extra) {

    }

    @Override
    public void onStopped(String filePath) {
        mIvTtsStoryPlay.setImageResource(R.drawable.selector_tts_story_play_bg);
    }

    @Override
    public void onComplete(String filePath) {
        mIvTtsStoryPlay.setImageResource(R.drawable.selector_tts_story_play_bg);
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Clearing all callbacks and messages stops mRunnable from rescheduling itself after
            // the fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void showLoadingView() {
        // A new dialog is created for each check, and its reference is kept so the success and
        // failure paths can dismiss it.
        mLoadingFragment = new LoadingFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mLoadingFragment.show(ft, "df");

    }


    private void setupRecorder(final int position) {
        voicePath = FileConstant.filePath() + "story_" + position + ".wav";
        File audioFile = new File(voicePath);
        // The chunk listener only logs each chunk's peak amplitude and does not affect the saved
        // file.
        mAudioRecorder = MsRecorder.wav(audioFile, new AudioRecordConfig.Default(),
                new PullTransport.Default(new PullTransport.OnAudioChunkPulledListener() {
                    @Override
                    public void onAudioChunkPulled(AudioChunk audioChunk) {
                        Log.e("max  ", "amplitude: " + (audioChunk.maxAmplitude()));
                    }
                }));
    }

}
