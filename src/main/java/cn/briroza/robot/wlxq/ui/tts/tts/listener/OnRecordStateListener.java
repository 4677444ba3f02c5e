/*
 * Single no-argument callback that is signalled when a recording has finished.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.listener;

public interface OnRecordStateListener {
    void onRecordDone();
}
