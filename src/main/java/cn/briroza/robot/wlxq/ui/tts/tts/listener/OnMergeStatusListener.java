/*
 * Three no-argument callbacks, one each for success, failure and system error.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.listener;

public interface OnMergeStatusListener {
    void onMergeSuccess();

    void onMergeFailed();

    void onSystemError();
}
