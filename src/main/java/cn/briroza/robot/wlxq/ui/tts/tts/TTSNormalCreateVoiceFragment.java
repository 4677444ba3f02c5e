/*
 * Shows the first page of voice creation: a demo video from a raw resource loops on a SurfaceView,
 * and tapping the create row opens the reminder page and finishes the host activity. Playback
 * follows the surface: surfaceCreated builds and starts a MediaPlayer, while surfaceDestroyed and
 * onDestroyView both release it through releasePlayer. Because releasePlayer nulls the field,
 * calling it more than once is harmless. The hardware back key and the toolbar back image both end
 * in showExitDialog with the same EXIT_TIPS text.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.utils.UiUtils;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;

/**
 * 创建声音的第一页: 循环播放录制示范视频, 点击 "开始创建" 进入录音提示.
 * 此时声音任务已经创建, 返回时确认放弃会取消该任务.
 */
public class TTSNormalCreateVoiceFragment extends BaseTTSFragment implements SurfaceHolder.Callback {
    private static final String EXIT_TIPS = "确定要放弃创建声音吗？";
    @BindView(R.id.surface)
    SurfaceView mSurface;
    @BindView(R.id.ll_create_normal)
    LinearLayout mLlCreateNormal;
    private MediaPlayer mMediaPlayer;

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_normal_create_voice;
    }

    @Override
    public AppBasePresenter initPresenter() {
        return super.initPresenter();
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_create_voice);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // Registering here makes playback start only once the surface exists, since setDisplay
        // needs a live holder.
        mSurface.getHolder().addCallback(this);
        mLlCreateNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtils.toReminder(TTSNormalCreateVoiceFragment.this);
                // Finishing the host activity means back from the reminder page does not return to
                // this video.
                getActivity().finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Drops any earlier player first, so a recreated surface never leaves two players running.
        releasePlayer();
        try {
            // MediaPlayer.create returns null when it cannot prepare the resource, and a thrown
            // exception is also turned into null, so the single null check below covers both and
            // the page just shows no video.
            mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.tts_create_voice_guide);
        } catch (Exception e) {
            mMediaPlayer = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releasePlayer();
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Released here as well as in surfaceDestroyed; whichever runs second finds the field null
        // and does nothing.
        releasePlayer();
        super.onDestroyView();
    }

    @Override
    protected void onKeyBack() {
        super.onKeyBack();
        showExitDialog(EXIT_TIPS, false);
    }

    @Override
    protected void showBackBtn(Toolbar toolbar) {
        // The back image is added only on the first call; later calls just make the existing
        // mBtnBack visible, so the toolbar never gets a duplicate image or listener.
        if (mBtnBack == null) {
            mBtnBack = UiUtils.addImage2Toolbar(toolbar, R.drawable.icon_back, Gravity.LEFT);
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitDialog(EXIT_TIPS, false);
                }
            });
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }
}
