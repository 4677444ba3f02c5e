/*
 * Snapshot of player state passed as an event: a playing value, list index, play position,
 * duration, song name and volume. All of them are fixed by the constructor and offer getters only.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class PlayStatusEvent {
    private int what;
    /**
     * The playing state is an int rather than a boolean, so receivers compare it against numeric
     * codes.
     */
    int isPlayingValue;
    int listpos;
    int playpos;
    int duration;
    String songname;
    int volume;

    public PlayStatusEvent(int isPlayingValue, int listpos, int playpos, int duration, String songname, int volume) {
        this.isPlayingValue = isPlayingValue;
        this.listpos = listpos;
        this.playpos = playpos;
        this.duration = duration;
        this.songname = songname;
        this.volume = volume;
    }

    public int getIsPlayingValue() {
        return isPlayingValue;
    }

    public int getListpos() {
        return listpos;
    }

    public int getPlaypos() {
        return playpos;
    }

    public int getDuration() {
        return duration;
    }

    public String getSongname() {
        return songname;
    }

    public int getVolume() {
        return volume;
    }
}
