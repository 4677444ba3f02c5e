// Stand-in for com.tutk.liblocalrecorder.LocalRecording (TUTK media SDK, native MP4 recorder), written for this
// project from its callers: a plain stand-in without a muxer; startRecording fails, so it never records.
package com.tutk.liblocalrecorder;

public class LocalRecording {
    public void setRecorderVideoTrack(int width, int height) {
    }

    public void setSkipAudio(boolean skipAudio) {
    }

    public boolean startRecording(int codecId, String path, boolean withAudio) {
        return false;
    }

    public boolean isRecording() {
        return false;
    }

    public void setParserBuffer(byte[] data) {
    }

    public void recordVideoFrame(byte[] data, int size, boolean isIFrame) {
    }

    public void stopRecording() {
    }
}
