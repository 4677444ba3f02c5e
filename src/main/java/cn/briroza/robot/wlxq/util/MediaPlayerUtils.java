/*
 * Lazily creates one MediaPlayer and hands it out to every caller from a static field.
 */
package cn.briroza.robot.wlxq.util;

import android.media.MediaPlayer;

public class MediaPlayerUtils {
    static MediaPlayer player_audio;

    public static MediaPlayer getInstance(){
        if (player_audio == null){
            player_audio = new MediaPlayer();
        }
        return player_audio;
    }



}
