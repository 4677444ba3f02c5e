/*
 * Declares the two halves of the music player screen. The presenter, built on a PausedHandler,
 * takes playback, device-setting, playlist, favorite and MQTT requests. The view receives every
 * result later through its show and on callbacks, because the presenter's getters return void. The
 * generic parameters bind the pair: the view is an AppBaseView of IMusicPlayerPresenter, and the
 * presenter is an AppBasePresenter of MusicPlayerView.
 */
package cn.briroza.robot.wlxq.presenter.music;

import cn.briroza.robot.wlxq.mqtt.PlayerItem;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;
import java.util.Map;

/**
 * 音乐播放器MVP中的View和Presenter接口
 */

public class MusicPlayerContract {

    /**
     * Implemented by the screen and driven by the presenter through these callbacks, so none of
     * them returns a value.
     */
    public interface MusicPlayerView extends AppBaseView<IMusicPlayerPresenter> {

        /**
         * 显示其他设备播放信息
         */
        void showMqttAudioInfo(PlayerItem playerItem);

        /**
         * 无设备
         */
        void showNoneDeviceView();

        /**
         * 显示专辑的歌单列表
         */
        void showCurrentPlayAudioList(List<Audio> audioList, int actionType, boolean isStopLoadMore);

        /**
         * 显示当前时间
         */
        void showCurrentTime(String currentTime, int flyTime);

        /**
         * 显示当前播放进度
         */
        void showCurrentProgress(final int progress);


        /**
         * Switches the mode display to loop playback; which of the three mode methods is called
         * tells the view the mode, since none of them takes a mode value.
         */
        void showLoopMode();

        void showSingleMode();

        void showRandomMode();

        /**
         * Tells the view whether the device supports volume control at all.
         */
        void showVolumFeature(boolean isSupport);

        /**
         * Shows the device's current volume as a plain int level.
         */
        void showDeviceVolume(int volume);

        /**
         * 显示儿童锁功能
         */
        void showChildLockFeature();

        /**
         * 显示进度条功能
         */
        void showProgressFeature();

        /**
         * 显示关机功能
         */
        void showShutDownFeature();

        /**
         * 显示关机时间
         */
        void showShutdownTime(int duration);

        /**
         * 显示剩余关机时间
         */
        void showShutdownRemainTime(long duration);


        /**
         * 显示儿童锁状态
         */
        void showChildLockStatus(int status);

        /**
         * 显示页码和播放类型
         */
        void showPageNoAndPlayType(int playType);

        /**
         * 收藏按钮状态更改
         */
        void showFavoriteStatus(boolean isFavorite);

        /**
         * 收藏操作返回
         */
        void showSetFavoriteResult(int result, boolean isFavorite);

        /**
         * 音频开始播放或者继续播放成功时的回调
         */
        void onPlayAudioSucceed(boolean isNewAudio);

        /**
         * 显示休眠时间
         */
        void showSleepTimeView(int sleepTime);

        /**
         * 显示播放暂停状态
         */
        void showAudioPauseStatus();

        /**
         * 显示播放中状态
         */
        void showAudioPlayStatus();

        /**
         * Receives the sleep time that was applied; the other success callbacks below carry no
         * value.
         */
        void onSetSleepTimeSucceed(int time);

        void onSetSleepTimeFailed();

        void onChildLockStatusSucceed();

        void onChildLockStatusFailed();

        void onSetVolumeucceed();

        void onSetVolumeFailed();

        void onSetShutDownTimeSucceed();

        void onSetShutDownTimeFailed();

        void onSetPlayModeSucceed();

        void onSetPlayModeFailed();
    }

    /**
     * Base for music player presenters; subclasses implement every operation and inherit the view
     * reference mView and the handler mPausedHandler from AppBasePresenter.
     */
    public static abstract class IMusicPlayerPresenter extends AppBasePresenter<MusicPlayerView> {

        /**
         * Hands the PausedHandler to AppBasePresenter, which exposes it to subclasses as
         * mPausedHandler for posting view updates.
         */
        public IMusicPlayerPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * Returns play types as a string-to-string map whose keys and values the implementation
         * defines.
         */
        public abstract Map<String, String> getPlayType();

        /**
         * 播放上一首
         */
        public abstract void lastAudio();

        /**
         * 播放下一首
         */
        public abstract void nextAudio();

        /**
         * 继续播放
         */
        public abstract void resume();

        /**
         * 暂停播放
         */
        public abstract void pause();

        /**
         * 设置播放模式
         */
        public abstract void setPlayMode(int mode);


        /**
         * 音量减少一格
         */
        public abstract void volumeDown(int status);

        /**
         * 音量度抬高一格
         */
        public abstract void volumeUp(int status);

        /**
         * Requests the device volume; with a void return, the value can only reach the view later
         * through a callback such as showDeviceVolume.
         */
        public abstract void getDeviceVolume();

        /**
         * Sets an absolute volume, unlike volumeUp and volumeDown, which move by one step.
         */
        public abstract void setDeviceVolume(int volume);

        /**
         * 查询支持的设备功能
         */
        public abstract void queryDeviceFeature();

        /**
         * 获取休眠时间
         */
        public abstract void getSleepTime();

        /**
         * Requests the device's play mode; the answer comes back through a view callback rather
         * than a return value.
         */
        public abstract void getDevicePlayMode();

        /**
         * 设置休眠时间
         */
        public abstract void setSleepTime(final int millis);

        /**
         * 获取定时关机时间
         */
        public abstract void getShutDownTime();

        /**
         * 设置定时关机
         */
        public abstract void setShutDownTime(final int time);

        /**
         * 获取儿童锁开关状态
         */
        public abstract void getChildLockStatus();

        /**
         * 设置儿童锁状态
         */
        public abstract void setChildLockStatus(final int status);

        /**
         * 获取当前播放列表的歌单
         */
        public abstract void getCurrentPlayAudioList(int pageNo, int pageSize, int actionType);

        /**
         * 选集并且播放
         */
        public abstract void jumpToPlay(int position);

        /**
         * Takes an incoming MQTT message as a raw string for the presenter to interpret.
         */
        public abstract void handleMqttMessage(String mqttMessage);

        /**
         * Sends a message chosen by an int action code rather than by a payload.
         */
        public abstract void sendMqttMessage(final int mqttAction);

        /**
         * 检查是否收藏这个audio
         */
        public abstract void isFavorite(Audio audio);

        /**
         * 收藏这个audio
         */
        public abstract void setFavorite(Audio audio, boolean isFavorite);

        /**
         * Plays the audio on the device, with the source and play type of its list, whether this is
         * the screen's first play, and the audio's index in the list.
         */
        public abstract void playAudioOnDevice(Audio audio, int source, int playType, boolean isFirstIn, int index);
    }
}
