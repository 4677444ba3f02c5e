/*
 * Callback for a button press that passes a single status string.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.listener;

public interface OnClickMergeFailedListerner {
    void onClickBtn(String status);
}
