// Stand-in for com.example.pcmcodedemo.AudioParam (the sound-wave Wi-Fi set-up codec), written for this project from
// its callers: the PCM format, with AudioFormat channel and encoding constants as the callers give them.
package com.example.pcmcodedemo;

public class AudioParam {
    private int mFrequency;
    private int mChannel;
    private int mSampBit;
    private int type;

    public int getmFrequency() {
        return mFrequency;
    }

    public void setmFrequency(int mFrequency) {
        this.mFrequency = mFrequency;
    }

    public int getmChannel() {
        return mChannel;
    }

    public void setmChannel(int mChannel) {
        this.mChannel = mChannel;
    }

    public int getmSampBit() {
        return mSampBit;
    }

    public void setmSampBit(int mSampBit) {
        this.mSampBit = mSampBit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
