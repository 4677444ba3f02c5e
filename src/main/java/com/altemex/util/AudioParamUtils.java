/*
 * Builds two fixed AudioParam presets: a 48000 Hz recording setup with channel value 16 (2 << 3),
 * and a 16000 Hz setup with channel value 4 (2 << 1) and type 0, both with sample bit 2.
 */
package com.altemex.util;

import com.example.pcmcodedemo.AudioParam;

public class AudioParamUtils {
    public static AudioParam getRecordParam(){
        AudioParam appAudioParam = new AudioParam();
        appAudioParam.setmFrequency(48000);
        appAudioParam.setmChannel(2 << 3);
        appAudioParam.setmSampBit(2);
        return appAudioParam;
    }

    public static AudioParam getAudioParam(){
        AudioParam appAudioParam = new AudioParam();
        appAudioParam.setmChannel(2 << 1);
        appAudioParam.setmSampBit(2);
        appAudioParam.setmFrequency(16000);
        appAudioParam.setType(0);
        return appAudioParam;
    }

}
