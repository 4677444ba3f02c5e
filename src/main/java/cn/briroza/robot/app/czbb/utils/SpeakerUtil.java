/*
 * Switches audio into in-call mode and routes the voice-call stream to the speakerphone at full
 * volume, without showing volume UI. Later it turns the speakerphone off and puts back the earlier
 * volume. The two static methods share currVolume, so closeSpeaker restores whatever the most
 * recent openSpeaker read.
 */
package cn.briroza.robot.app.czbb.utils;

import android.content.Context;
import android.media.AudioManager;

public class SpeakerUtil {

    /**
     * Starts at 0, so closing before any open, while the speakerphone is on, sets the voice-call
     * volume to 0.
     */
    private static int currVolume = 0;

    public static void openSpeaker(Context context) {
        try {
            AudioManager audioManager =(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            // Read before the volume is raised so closeSpeaker can restore it. It is read even
            // when the speakerphone is already on.
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(true);
                //last para(flags=0 no ui, flage=1 show volume ui)
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeSpeaker(Context context) {
        try {
            AudioManager audioManager =(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    //last para(flags=0 no ui, flage=1 show volume ui)
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
