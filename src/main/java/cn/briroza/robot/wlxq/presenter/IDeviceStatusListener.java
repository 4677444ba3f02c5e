/*
 * Callbacks through which device online, playback and status-query events are reported.
 */
package cn.briroza.robot.wlxq.presenter;

public interface IDeviceStatusListener {
    void offline();

    void online();

    void pause();

    void playing();

    void stop();

    void onGetStatusComplete();
}
