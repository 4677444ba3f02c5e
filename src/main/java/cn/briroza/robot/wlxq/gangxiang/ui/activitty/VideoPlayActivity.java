/*
 * Plays one video from the serialized item passed in the intent, using the item's title as the
 * screen title and Configs.IMG plus its relative path as the URI. Playback starts in init and
 * pauses in onPause; no network requests are made.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseActivity;
import cn.briroza.robot.wlxq.gangxiang.bean.XiaoQiNew;
import cn.briroza.robot.wlxq.gangxiang.config.Configs;

/**
 * 播放视频专区的视频：extra "data" 为 XiaoQiNew.DataBean
 */
public class VideoPlayActivity extends BaseActivity {

    public static final String data = "data";

    private VideoView mVideoView;

    /**
     * Each call reads and casts the extra anew.
     */
    private XiaoQiNew.DataBean getDataBean() {
        return (XiaoQiNew.DataBean) getIntent().getSerializableExtra(data);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_video_play;
    }

    @Override
    public String setTitle() {
        return getDataBean().getTitle();
    }

    @Override
    public void init() {
        mVideoView = f(R.id.videoView);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoURI(Uri.parse(Configs.IMG + getDataBean().getVideoUrl()));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing here resumes playback, so after returning the user restarts it from the media
        // controller.
        mVideoView.pause();
    }

    @Override
    public void requestCallBack(String response, int id) {
    }
}
