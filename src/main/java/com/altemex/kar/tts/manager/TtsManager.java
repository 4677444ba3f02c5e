/*
 * Asynchronous contract for the voice-cloning flow: no method returns a value, and each reports
 * through the HttpCallback it receives. The modeCode from createTtsTask is the handle that the
 * upload, start, cancel, status and audition calls take. oralEvaluate instead takes the target url
 * and a connection timeout from its caller.
 */
package com.altemex.kar.tts.manager;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;

/**
 * TTS声音复刻管理接口, 由 KarTtsManager 实现
 */
public interface TtsManager {
    void getPronunciationPersonList(HttpCallback callback);

    void updatePronunciationPerson(PronunciationPersonInfo pronunciationPersonInfo, HttpCallback callback);

    void queryCttsResourceStatus(HttpCallback callback);

    void createTtsTask(HttpCallback callback);

    void uploadAudioResource(String modeCode, String audiopath, String num, HttpCallback callback);

    void startTtsTask(String modeCode, boolean retry, HttpCallback callback);

    void cancelTtsTask(String modeCode, HttpCallback callback);

    void queryTtsTaskStatus(String modelCode, HttpCallback callback);

    void queryResourceText(HttpCallback callback);

    void oralEvaluate(String text, String audiopath, long connTimeout, String url, HttpCallback callback);

    void getAuditionInfo(String modeCode, HttpCallback callback);

    void getAuditionStream(String modeCode, int speed, int pitch, int volume, HttpCallback callback);

    void userFeedback(String advice, int starNumber, HttpCallback callback);

    void deleteTTSPlayer(String ttsPlayerId, HttpCallback httpCallback);

    /**
     * Takes the player id as an int, while deleteTTSPlayer takes it as a String.
     */
    void updateTTSPlayer(int ttsPlayerId, HttpCallback httpCallback);
}
