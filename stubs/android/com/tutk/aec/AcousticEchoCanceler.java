// Stand-in for com.tutk.aec.AcousticEchoCanceler (TUTK media SDK, native echo canceller), written for this project
// from its callers: a plain stand-in without the native canceller; it cancels nothing.
package com.tutk.aec;

public class AcousticEchoCanceler {
    public static void setGain(int gain, int aecParam) {
    }

    public void release() {
    }
}
