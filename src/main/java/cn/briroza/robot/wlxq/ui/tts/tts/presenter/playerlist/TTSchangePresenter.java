/*
 * Lists the operations for the pronunciation-person list screen: loading the list, checking merge
 * status, creating and deleting custom voices, and reading device data.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.playerlist;

import com.altemex.kar.tts.bean.PronunciationPersonInfo;

import java.util.List;

/**
 * 处理获取发音人列表，接口
 */

public interface TTSchangePresenter {
    void queryMergeStatus(List<PronunciationPersonInfo> personInfoList);

    void createTTStask();

    void deleteTTSPlayer(String modelCode);

    void getPronunciationPersonList();

    void queryCttsResource();

    void getDeviceData();

}
