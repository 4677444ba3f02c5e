/*
 * Callback pair that reports whether cancelling a merge task succeeded or failed, with a message
 * on failure.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.cancle;

public interface TTSCancleTaskListener {
    void onCancelMergeSuccess();

    void onCancelMergeFailed(String msg);
}
