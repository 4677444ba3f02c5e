/*
 * Single-method contract for asking the server to cancel a merge task by its mode code.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.cancle;

public interface TTSCancleTaskPresenter {
    void cancelMergeTtsTask(String modeCode);
}
