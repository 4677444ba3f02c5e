/*
 * Lets the user tune the speed, pitch and volume of a synthesized voice, play a sample of it and
 * save the settings. The settings start from stored audition data for the mode code held in
 * UnisCacheUtils. The presenter does the fetching and saving and answers through the
 * TTSMergeStepTwoView callbacks, while StatedMediaPlay reports playback through the
 * IPlayerListener callbacks. A press on the play icon passes the permission check before reaching
 * playTTS, which locks the three bars and requests the audio. The stream callbacks then start
 * playback or restore the defaults, and the player callbacks unlock the bars when playback ends.
 * Both save buttons send the same settings object and differ only in the tag, and each success
 * callback leaves the screen through jumpToNextView.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.record.player.IPlayerListener;
import cn.briroza.robot.wlxq.record.player.StatedMediaPlay;
import cn.briroza.robot.wlxq.ui.easeui.utils.UiUtils;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.merge.TTSMergeStepTwoContract;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.merge.TTSMergeStepTwoPresenterImpl;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.SeekBarStep;
import cn.briroza.robot.wlxq.view.SeekBarStepException;

import com.altemex.kar.tts.bean.AuditionInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.util.UnisCacheUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class TTSMergeStepTwoFragment extends BaseTTSFragment<TTSMergeStepTwoContract.TTSMergeStepTwoView, TTSMergeStepTwoContract.TTSMergeStepTwoPresenter>
        implements TTSMergeStepTwoContract.TTSMergeStepTwoView, EasyPermissions.PermissionCallbacks
        , IPlayerListener {
    @BindView(R.id.tv_word_speed)
    TextView mTvWordSpeed;
    @BindView(R.id.tv_voice_value)
    TextView mTvVoiceValue;
    @BindView(R.id.tv_volume)
    TextView mTvVolume;
    @BindView(R.id.btn_save_tts_player)
    Button mBtnSaveTtsPlayer;
    @BindView(R.id.btn_set_tts_player)
    Button mBtnSetTtsPlayer;
    @BindView(R.id.sb_word_speed)
    SeekBar mSbWordSpeed;
    @BindView(R.id.iv_merge_voice_listener_bg)
    ImageView mIvMergeVoiceListenerBg;
    @BindView(R.id.sb_voice_value)
    SeekBar mSbVoiceValue;
    @BindView(R.id.sb_volume_value)
    SeekBarStep mSbVolumeValue;
    @BindView(R.id.ll_icon_merge_voice_listener)
    FrameLayout mLlIconMergeVoiceListener;
    @BindView(R.id.tv_tts_merge_content)
    TextView mTvTtsMergeContent;
    @BindView(R.id.iv_play_merge_tts)
    ImageView mIvPlayMergeTts;
    @BindView(R.id.iv_pause_merge_tts)
    ImageView mIvPauseMergeTts;
    @BindView(R.id.view_dash)
    View mViewDash;
    @BindView(R.id.ll_word_speed)
    LinearLayout mLlWordSpeed;
    @BindView(R.id.ll_voice_value)
    LinearLayout mLlVoiceValue;
    @BindView(R.id.ll_volume)
    LinearLayout mLlVolume;
    /**
     * Spinner built once in initAnim and run on the listener background while the audio is being
     * fetched.
     */
    private Animation rotateAnimation;
    /**
     * Created in initView with this fragment registered as its listener; stopped in onDestroyView
     * and unregistered in onDestroy.
     */
    private StatedMediaPlay statedMediaPlay;

    private static final String MODE_CODE = "modeCode";
    /**
     * Volume sent with both the audition request and the saved settings; the step bar's listener
     * updates it, and the audition data or its failure overwrites it.
     */
    private int mVolValue = 50;/** 音量值 */
    private static final int RC_AUDIO_AND_WRITE = 0X7C;//124
    /**
     * Both entries are external-storage permissions, and audioTask needs all of them before it
     * plays.
     */
    private static final String[] AUDIO_AND_WRITE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Read from the fragment arguments; when true, a successful save just closes the activity
     * instead of opening the evaluate screen first.
     */
    private boolean isFromEdit;
    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_merge_step_two;
    }

    @Override
    public TTSMergeStepTwoContract.TTSMergeStepTwoPresenter initPresenter() {
        return new TTSMergeStepTwoPresenterImpl(getMainHandler());
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Without arguments isFromEdit keeps its default of false.
        if (getArguments() != null) {
            isFromEdit = getArguments().getBoolean("isFromEdit", false);
        }
        // The reply arrives in onGetAuditionInfoOk or onGetAuditionInfoFailed, which fill the
        // three bars.
        getAuditionData();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        initDashLine();
        initSeekBarListener();
        // The player must exist before a stream can arrive, because showStreamSuccessView calls
        // play on it.
        initPlayer();

        initAnim();
    }

    private void initDashLine() {
        mViewDash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void initSeekBarListener() {
        try {
            // Configures the volume bar with 70, 40 and 1; if SeekBarStep rejects them, the stack
            // trace is printed and the listener below is still attached.
            mSbVolumeValue.setMaxMin(70, 40, 1);
        } catch (SeekBarStepException e) {
            e.printStackTrace();
        }
        mSbVolumeValue.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
            @Override
            public void onProgressChanged(float currentValue) {
                // The cast truncates toward zero, so a reported 55.8 is stored as 55.
                mVolValue = (int) currentValue;
            }

            @Override
            public void onStartTrackingTouch(float startValue) {

            }

            @Override
            public void onStopTrackingTouch(float endValue) {

            }
        });
    }

    private void getAuditionData() {
        // The cast to Object selects String.valueOf(Object), so a missing cache entry is sent as
        // the text "null" rather than throwing.
        mPresenter.getAuditionInfo(String.valueOf((Object) UnisCacheUtils.getResult("tts_mode_code")));
    }

    private void initPlayer() {
        statedMediaPlay = new StatedMediaPlay();
        statedMediaPlay.addPlayListener(this);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_merge_voice_title);
    }

    private void initAnim() {
        // One full turn around the image centre (half its own width and height) per second, at
        // constant speed, repeating until clearAnimation is called.
        rotateAnimation = new RotateAnimation(0 , 360,
                Animation.RELATIVE_TO_SELF,  0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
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
        // Stopping here ends playback before the views that the player callbacks update are
        // released.
        if (statedMediaPlay != null) {
            statedMediaPlay.stop();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.btn_save_tts_player, R.id.btn_set_tts_player, R.id.iv_play_merge_tts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save_tts_player:
                // Tags 1 and 2 send identical settings; the presenter decides from the tag what to
                // do and which success callback follows.
                saveTTSPlayer(1);
                break;
            case R.id.btn_set_tts_player:
                saveTTSPlayer(2);
                break;
            case R.id.iv_play_merge_tts:
                // Goes through audioTask rather than playTTS, so playback waits for the storage
                // permissions.
                audioTask();
                break;
        }
    }

    private void playTTS() {
        mIvMergeVoiceListenerBg.setVisibility(View.VISIBLE);
        mIvMergeVoiceListenerBg.startAnimation(rotateAnimation);
        mLlIconMergeVoiceListener.setVisibility(View.VISIBLE);

        // The bars are locked so the values sent below cannot change during the audition;
        // setStopPlayingStatus unlocks them.
        setPlayingStatus();
        // Sends the speed progress, the pitch progress and mVolValue in that order; the answer
        // comes back through onGetAudioStreamSuccess or onGetAudioStreamFailed.
        mPresenter.getAuditionStream(String.valueOf((Object) UnisCacheUtils.getResult("tts_mode_code")), mSbWordSpeed.getProgress(),
                mSbVoiceValue.getProgress(), mVolValue);
    }

    private void setPlayingStatus() {
        mSbWordSpeed.setEnabled(false);
        mSbVoiceValue.setEnabled(false);
        mSbVolumeValue.setEnabled(false);
    }

    private void setStopPlayingStatus() {
        // Also shows the play icon again so a new audition can be started.
        mIvPlayMergeTts.setVisibility(View.VISIBLE);
        mSbWordSpeed.setEnabled(true);
        mSbVoiceValue.setEnabled(true);
        mSbVolumeValue.setEnabled(true);
    }

    private void saveTTSPlayer(int typeTag) {
        // A plain cast leaves a missing cache entry as null, unlike the String.valueOf calls
        // elsewhere.
        String nickName = (String) UnisCacheUtils.getResult("tts_player_name");
        String modeCode = (String) UnisCacheUtils.getResult("tts_mode_code");

        PronunciationPersonInfo mPronunciationPersonInfo = new PronunciationPersonInfo();
        // All three values travel as strings, e.g. volume 55, pitch 50 and speed 50 become "55",
        // "50" and "50".
        mPronunciationPersonInfo.setVolume(String.valueOf(mVolValue));
        mPronunciationPersonInfo.setPitch(String.valueOf(mSbVoiceValue.getProgress()));
        mPronunciationPersonInfo.setSpeed(String.valueOf(mSbWordSpeed.getProgress()));
        mPronunciationPersonInfo.setName(nickName);
        mPronunciationPersonInfo.setModeCode(modeCode);
        mPresenter.updatePronunciationPerson(mPronunciationPersonInfo, typeTag);
    }

    @Override
    public void onGetAuditionInfoOk(AuditionInfo auditionInfo) {
        // The shown text is the tips string followed directly by the audition text, with no
        // separator.
        mTvTtsMergeContent.setText(getString(R.string.tts_merge_complte_tips) + auditionInfo.getText());
        // Volume, pitch and speed each use the stored value only when codeEntry exists and that
        // value is non-empty; otherwise volume falls back to 55 and pitch and speed to 50. For a
        // stored volume of "62", mVolValue becomes 62 and the step bar moves to 62.
        if (auditionInfo.getCodeEntry() != null && !TextUtils.isEmpty(auditionInfo.getCodeEntry().getVolume())) {
            try {
                // mVolValue is set before the bar, so it keeps the parsed value even if
                // setCurrentProgress throws SeekBarStepException.
                mVolValue = Integer.parseInt(auditionInfo.getCodeEntry().getVolume());
                mSbVolumeValue.setCurrentProgress(Integer.parseInt(auditionInfo.getCodeEntry().getVolume()));
            } catch (SeekBarStepException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mVolValue = 55;
                mSbVolumeValue.setCurrentProgress(55);
            } catch (SeekBarStepException e) {
                e.printStackTrace();
            }
        }
        if (auditionInfo.getCodeEntry() != null && !TextUtils.isEmpty(auditionInfo.getCodeEntry().getPitch())) {
            mSbVoiceValue.setProgress(Integer.parseInt(auditionInfo.getCodeEntry().getPitch()));
        } else {
            mSbVoiceValue.setProgress(50);
        }
        if (auditionInfo.getCodeEntry() != null && !TextUtils.isEmpty(auditionInfo.getCodeEntry().getSpeed())) {
            mSbWordSpeed.setProgress(Integer.parseInt(auditionInfo.getCodeEntry().getSpeed()));
        } else {
            mSbWordSpeed.setProgress(50);
        }
    }

    @Override
    public void onGetAuditionInfoFailed(String msg) {
        // Uses the same defaults as the empty-data branches of onGetAuditionInfoOk: volume 55,
        // pitch 50, speed 50; msg is not shown.
        mVolValue = 55;
        try {
            mSbVolumeValue.setCurrentProgress(55);
        } catch (SeekBarStepException e) {
            e.printStackTrace();
        }
        mSbVoiceValue.setProgress(50);
        mSbWordSpeed.setProgress(50);
    }

    @Override
    public void onGetAudioStreamSuccess(final String filePath) {
        // Re-posts to the UI thread, so the presenter may call this from any thread and the views
        // are touched only inside the Runnable.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showStreamSuccessView(filePath);
            }
        });

    }

    private void showStreamSuccessView(String filePath) {
        mIvMergeVoiceListenerBg.clearAnimation();
        mIvMergeVoiceListenerBg.setVisibility(View.INVISIBLE);

        mIvPauseMergeTts.setVisibility(View.VISIBLE);
        mLlIconMergeVoiceListener.setVisibility(View.GONE);

        // Playback state changes come back through onPlay, onComplete, onStopped, onError and
        // onPause.
        statedMediaPlay.play(filePath);
    }

    @Override
    public void onGetAudioStreamFailed(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showGetStreamFailedView(msg);
            }
        });
    }

    private void showGetStreamFailedView(String msg) {
        mIvMergeVoiceListenerBg.clearAnimation();
        mIvMergeVoiceListenerBg.setVisibility(View.INVISIBLE);

        /**
         * 试听失败，恢复默认值
         */
        mVolValue = 55;
        try {
            mSbVolumeValue.setCurrentProgress(55);
        } catch (SeekBarStepException e) {
            e.printStackTrace();
        }
        mSbVoiceValue.setProgress(50);
        mSbWordSpeed.setProgress(50);
        // Unlocks the bars that playTTS locked, since no player callback follows a failed fetch.
        setStopPlayingStatus();
        // Unlike onGetAuditionInfoFailed, this failure shows its message to the user.
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void onUpdateSuccess() {
        jumpToNextView();
    }

    private void jumpToNextView() {
        // From edit the activity simply closes; otherwise the evaluate screen opens first and then
        // this activity closes, so back does not return here.
        if (isFromEdit) {
            getActivity().finish();
        } else {
            ActivityJumpUtils.toEvaluateActivity(TTSMergeStepTwoFragment.this);
            getActivity().finish();
        }
    }

    @Override
    public void onUpdateFailed() {
        Toaster.showShortToast(getActivity(), "更新音色失败");
    }

    @Override
    public void onSetTTSPlayerSuccess() {
        // Stores the current mode code under tts_player_id before leaving.
        UnisCacheUtils.put("tts_player_id", String.valueOf((Object) UnisCacheUtils.getResult("tts_mode_code")));
        jumpToNextView();
    }

    @Override
    public void onSetTTSPlayerFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void onFailed() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listener removal waits until onDestroy, after onDestroyView has already stopped the
        // player.
        statedMediaPlay.removePlayListener(this);
    }

    @Override
    public void onPreparing(String filePath) {

    }

    @Override
    public void onPrepared(String filePath) {

    }

    @Override
    public void onPause(String filePath) {
        // Pause, error and stop only unlock the bars; unlike onComplete they leave the spinner and
        // the icons as they are.
        setStopPlayingStatus();
    }

    @Override
    public void onPlay(String filePath) {
        mLlIconMergeVoiceListener.setVisibility(View.GONE);
        mIvPauseMergeTts.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String filePath, int what, int extra) {
        setStopPlayingStatus();
    }

    @Override
    public void onStopped(String filePath) {
        setStopPlayingStatus();
    }

    @Override
    public void onComplete(String filePath) {
        // Returns the view to its idle look: spinner stopped and hidden, listener icon shown,
        // pause icon hidden and bars unlocked.
        mIvMergeVoiceListenerBg.clearAnimation();
        mIvMergeVoiceListenerBg.setVisibility(View.INVISIBLE);

        mLlIconMergeVoiceListener.setVisibility(View.VISIBLE);
        mIvPauseMergeTts.setVisibility(View.GONE);
        setStopPlayingStatus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call the callbacks below and re-run the
        // @AfterPermissionGranted method for code 124.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(RC_AUDIO_AND_WRITE)
    private void audioTask() {
        if (EasyPermissions.hasPermissions(getActivity(), AUDIO_AND_WRITE)) {
            playTTS();
        } else {
            // Asks for both permissions at once under code 124 with the given rationale; on denial
            // nothing plays, since onPermissionsDenied is empty.
            EasyPermissions.requestPermissions(this, "获取音频播放权限", RC_AUDIO_AND_WRITE,
                    AUDIO_AND_WRITE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The audition is started by audioTask, re-run through @AfterPermissionGranted once all are
        // held.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onKeyBack() {
        super.onKeyBack();
        // Passes isFromEdit to the exit dialog, whereas the toolbar back button below always
        // passes false.
        showExitDialog("确定要放弃此声音吗？", isFromEdit);
    }

    @Override
    protected void showBackBtn(Toolbar toolbar) {
        // The button is added once and kept in mBtnBack, and later calls only make it visible
        // again, so repeated calls do not stack icons on the toolbar.
        if (mBtnBack == null) {
            mBtnBack = UiUtils.addImage2Toolbar(toolbar, R.drawable.icon_back, Gravity.LEFT);
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitDialog("确定要放弃此声音吗？", false);
                }
            });
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }
}
