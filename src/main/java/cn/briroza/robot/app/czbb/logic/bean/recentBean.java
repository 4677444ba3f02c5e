/*
 * Mutable record pairing an album with a program by name and id, with all values stored as given.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class recentBean {
    private String albumName;
    private String programName;
    /**
     * albumId is a primitive int that reads 0 until set, while programId is a string that stays
     * null until set.
     */
    private int albumId;
    private String programId;

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramId() {
        return programId;
    }
}
