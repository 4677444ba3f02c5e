package cn.briroza.robot.wlxq.record.recording;

import java.io.IOException;

/**
 * 录音器: startRecording 在后台开始录音, stopRecording 结束并写完文件.
 */
public interface Recorder {
    void startRecording();

    void stopRecording() throws IOException;
}
