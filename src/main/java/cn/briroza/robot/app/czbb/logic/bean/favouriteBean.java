/*
 * Mutable record of a saved program: album and program names, a duration, two numeric ids, and
 * string ids for the third-party program and the collection.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class favouriteBean {
    /**
     * Primitive int, so the duration reads 0 until set.
     */
    private int duration;
    private String albumName;
    private String programName;
    /**
     * albumId and id are ints while thirdProgramId and collectionId are strings, so comparing ids
     * across the two kinds needs a conversion.
     */
    private int albumId;
    private String thirdProgramId;
    private int id;
    private String collectionId;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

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

    public void setThirdProgramId(String thirdProgramId) {
        this.thirdProgramId = thirdProgramId;
    }

    public String getThirdProgramId() {
        return thirdProgramId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }
}
