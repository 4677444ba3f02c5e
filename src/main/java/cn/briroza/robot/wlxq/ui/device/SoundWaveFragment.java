/*
 * Sends a Wi-Fi network string to a device as sound, taking the string from the host activity's
 * intent extra "ssidAndPassword". When the view is built, the fragment resets the guide views,
 * plays the sound_step4.wav asset prompt through a MediaPlayer, creates the MyAudioPlayer,
 * WordsHandle and AudioParam it needs later, and sets the music stream volume. Tapping the command
 * image stops the prompt if it is still playing, encodes the string to PCM, plays it and starts
 * the wave animations. The onPlayComplete callback then switches the screen to its retry-or-bind
 * state. initView must run before any tap, because connectNetAction uses the objects that
 * initMediaPlayer creates.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.example.pcmcodedemo.AudioParam;
import com.example.pcmcodedemo.MyAudioPlayer;
import com.example.pcmcodedemo.PlayComplete;
import com.example.pcmcodedemo.WordsHandle;
import com.orhanobut.logger.Logger;
import com.altemex.util.AudioParamUtils;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

/**
 * 功能：所有未连接过网络的设备都需要输入连接wifi进行设备初始化，通过软件录音机播放音频实现
 * <p>
 * 如果手机环境嘈杂，就无法正常播放，设定默认音量即可
 * <p>
 * 参数信息记录在AudioParamUtils.java
 */
public class SoundWaveFragment extends AppBaseFragment implements View.OnClickListener, PlayComplete {
    private static final String TAG = "SoundWaveFragment";
    @BindView(R.id.tv_sound_wave_desc)
    TextView mTvGuide;
    @BindView(R.id.tv_need_retry)
    TextView mTvNeedRetry;
    @BindView(R.id.btn_to_bind_device)
    Button mBtnToBind;
    @BindView(R.id.iv_user_command)
    ImageView mIvUserCommand;
    @BindView(R.id.iv_sound_wave)
    ImageView mIvSoundWave;
    @BindView(R.id.iv_water_wave)
    ImageView mIvWaterWave;
    @BindView(R.id.tv_configure_network)
    TextView mTvConfigureNetwork;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    private WordsHandle mWordsHandle;
    private AudioParam mAudioParam;
    private MyAudioPlayer audioPlayer;
    private MediaPlayer mMediaPlayer;
    private String mSsidAndPassword;
    private AnimationDrawable mSoundDrawable;
    private AnimationDrawable mWaterDrawable;
    /**
     * Zero means no request code was given; initView takes it from the arguments, and the bind
     * click falls back to 667 if it is still zero.
     */
    private int requestCode = 0;
    /**
     * Receives messages from MyAudioPlayer, which gets this handler in initMediaPlayer; msg.obj is
     * cast to Integer, so any other payload for what 16 or 32 would throw ClassCastException.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    handlePlayState((Integer) msg.obj);
                    break;
                case 32:
                    handleRecordState((Integer) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_sound_wave;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_sound_wave_title);
    }

    @OnClick({R.id.iv_user_command, R.id.btn_to_bind_device})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_command:
                connectNetAction();
                break;
            case R.id.btn_to_bind_device:
                // Any non-zero code from the arguments is kept, so the bind screen is always
                // started with a non-zero request code and its result comes back through
                // onActivityResult.
                if (requestCode == 0) {
                    requestCode = 667;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("REQUEST_CODE", requestCode);
                ActivityUtils.startActivity(this, DeviceBindFragment.class, null, requestCode);
                break;
        }
    }

    /**
     * 开始发送信号
     */
    private void connectNetAction() {
        // Stops the prompt before the encoded signal plays; it is stopped and released only while
        // still playing, and a finished prompt is left for onDestroyView.
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Playback starts before the animation and the view change; all three run in this order on
        // each tap.
        setAudioConfig();
        startWaveAnimation();
        showConnectNetView();
    }

    private void showConnectNetView() {
        // Disabling the command image blocks a second send while one is playing; onPlayComplete
        // enables it again.
        mIvUserCommand.setEnabled(false);
        mTvConfigureNetwork.setVisibility(View.GONE);
        mIvUserCommand.setImageResource(R.drawable.shengbolianwang01);
        mTvTips.setVisibility(View.VISIBLE);
        mTvNeedRetry.setVisibility(View.GONE);
        mTvGuide.setText(R.string.device_network_connecting);
        mBtnToBind.setVisibility(View.GONE);
    }

    private void setAudioConfig() {
        audioPlayer.setAudioParam(mAudioParam);
        audioPlayer.setPlayCompleteListener(this);
        Logger.d("mSsidAndPassword:" + mSsidAndPassword);
        // Only result 0 leads to playback; any other result plays nothing, so no completion
        // callback arrives. A null string is passed on as it is when the intent extra is missing.
        int result = mWordsHandle.encodeWords(mSsidAndPassword, mAudioParam.getType(), mAudioParam.getmFrequency());
        if (result == 0) {
            byte[] data = mWordsHandle.getPCMData();
            audioPlayer.setDataSource(data);
            audioPlayer.prepare();
            audioPlayer.play();
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // getExtras() returns null for an intent with no extras, and this line then throws
        // NullPointerException.
        mSsidAndPassword = getActivity().getIntent().getExtras().getString("ssidAndPassword");
        Log.d(TAG, "initData: " + mSsidAndPassword);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // playAudio starts the prompt before initMediaPlayer sets the volume, so the prompt begins
        // at the stream's previous level.
        showView();
        playAudio();
        initMediaPlayer();
        if (getArguments() != null) {
            // A missing key gives 0, which leaves the 667 fallback in onClick in effect.
            requestCode = getArguments().getInt("REQUEST_CODE");
        }
    }

    private void showView() {
        mTvNeedRetry.setVisibility(View.GONE);
        mBtnToBind.setVisibility(View.GONE);
        mTvGuide.setText(R.string.device_sound_wave_desc);
        mIvUserCommand.setImageResource(R.drawable.shengbolianwang01);
        mTvConfigureNetwork.setText(R.string.device_start_configure_network);
        mTvTips.setVisibility(View.VISIBLE);
    }

    private void initMediaPlayer() {
        audioPlayer = new MyAudioPlayer(mHandler);
        mWordsHandle = new WordsHandle(getActivity());
        mAudioParam = AudioParamUtils.getAudioParam();
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);//获取音频服务
        // Sets the STREAM_MUSIC index, the stream the prompt player uses, to 80 and plays the
        // system feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 80, AudioManager.FLAG_PLAY_SOUND);// 设置音量,调节音量大小
    }

    private void handlePlayState(int state) {
        // Every state reaches the default branch and is ignored.
        switch (state) {
            default:
                break;
        }
    }

    private void handleRecordState(int state) {
        // Every state reaches the default branch and is ignored.
        switch (state) {
            default:
                break;
        }
    }

    /**
     * 音频发送完成
     */
    @Override
    public void onPlayComplete() {
        // Views may only be changed on the UI thread, so the update is posted there; once the
        // fragment is detached, getActivity() is null and nothing happens.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvGuide.setText(getString(R.string.device_sound_wave_send_first));
                    mTvNeedRetry.setVisibility(View.VISIBLE);
                    mIvUserCommand.setImageResource(R.drawable.add_networking_step_wave_failde2);
                    mBtnToBind.setVisibility(View.VISIBLE);
                    mTvTips.setVisibility(View.GONE);
                    mTvConfigureNetwork.setVisibility(View.VISIBLE);
                    mTvConfigureNetwork.setText(R.string.device_sound_wave_retry);
                    mIvUserCommand.setEnabled(true);
                    // Relies on startWaveAnimation, called from connectNetAction, having set both
                    // drawables.
                    stopWaveAnimation();
                }
            });
        }
    }

    private void startWaveAnimation() {
        mIvSoundWave.setVisibility(View.VISIBLE);
        mIvWaterWave.setVisibility(View.VISIBLE);
        // The frame animations are loaded and started again on every send; stopWaveAnimation makes
        // the views INVISIBLE, so they keep their layout space.
        mSoundDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.send_sound_wave);
        mIvSoundWave.setImageDrawable(mSoundDrawable);
        mSoundDrawable.start();
        mWaterDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.send_water_wave);
        mIvWaterWave.setImageDrawable(mWaterDrawable);
        mWaterDrawable.start();
    }

    private void stopWaveAnimation() {
        mSoundDrawable.stop();
        mWaterDrawable.stop();
        mIvSoundWave.setVisibility(View.INVISIBLE);
        mIvWaterWave.setVisibility(View.INVISIBLE);
    }

    private void playAudio() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);

        try {
            AssetFileDescriptor fileDescriptor = getActivity().getAssets().openFd("sound_step4.wav");
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // Closing the descriptor as soon as setDataSource returns is allowed for MediaPlayer.
            fileDescriptor.close();
            mMediaPlayer.prepare();
        } catch (Exception e1) {
            e1.printStackTrace();
            mTvConfigureNetwork.setEnabled(true);
        }
        mMediaPlayer.start();

        // Both completion and error enable the configure-network text again; onError returns
        // false, which makes MediaPlayer also call the completion listener.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mTvConfigureNetwork.setEnabled(true);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mTvConfigureNetwork.setEnabled(true);
                return false;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BIND_SCUESS from the bind screen is passed up to the hosting activity, which then closes this
        // screen.
        if (resultCode == Constant.BIND_SCUESS) {
            getActivity().setResult(Constant.BIND_SCUESS);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onPause() {

        // Stops the prompt if it is playing, then stops and releases the encoder player created in
        // initMediaPlayer.
        releaseMediaPlayer();
        audioPlayer.stop();
        audioPlayer.release();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onPause releases the prompt only while it plays; a finished prompt is released here.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void releaseMediaPlayer() {
        try {
            // Any exception from stop, reset or release is ignored here.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
            }
        } catch (Exception e) {

        }

    }
}
