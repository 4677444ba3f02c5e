/*
 * Plain data holder for one row of the HistoryStory table. Its fields, in declaration order, match
 * the columns that HistoryStoryDao binds and reads. fid is a primitive long, so it is never null
 * and defaults to 0. Every other field is a wrapper type or String, so null stands for a NULL
 * column and is not bound on write.
 */
package cn.briroza.robot.wlxq.dao;

public class HistoryStory {

    /**
     * Primary key; insertOrReplace matches rows on this value, so two objects with the same fid
     * end up as one row.
     */
    private long fid; //主键 ID（LONG）

    private String artist; //创作者（文本）

    private String spell;

    /**
     * An Integer, not an int, so an unset category stays null instead of being stored as 0.
     */
    private Integer ds; //源文件类别

    private String n; // 文件名字（文本）

    private String letter;

    private String album;

    private String subfolder;

    private Boolean isCollection; // 是否收藏

    private Long modifyTime; // 修改时间

    private String user;     // 用户


    public HistoryStory() {
    }

    /**
     * Sets only the key. All other fields stay null and are stored as NULL columns if the object
     * is written as it is.
     */
    public HistoryStory(long fid) {
        this.fid = fid;
    }

    /**
     * Arguments follow column order from fid at 0 to user at 10, which is how
     * HistoryStoryDao.readEntity passes them. Reordering parameters would silently swap same-typed
     * values such as artist and spell.
     */
    public HistoryStory(long fid, String artist, String spell, Integer ds, String n, String letter, String album, String subfolder, Boolean isCollection, Long modifyTime, String user) {
        this.fid = fid;
        this.artist = artist;
        this.spell = spell;
        this.ds = ds;
        this.n = n;
        this.letter = letter;
        this.album = album;
        this.subfolder = subfolder;
        this.isCollection = isCollection;
        this.modifyTime = modifyTime;
        this.user = user;
    }

    public long getFid() {
        return this.fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getSpell() {
        return this.spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public Integer getDs() {
        return this.ds;
    }

    public void setDs(Integer ds) {
        this.ds = ds;
    }

    public String getN() {
        return this.n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getLetter() {
        return this.letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getAlbum() {
        return this.album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getSubfolder() {
        return this.subfolder;
    }

    public void setSubfolder(String subfolder) {
        this.subfolder = subfolder;
    }

    public Boolean getIsCollection() {
        return this.isCollection;
    }

    public void setIsCollection(Boolean isCollection) {
        this.isCollection = isCollection;
    }

    public Long getModifyTime() {
        return this.modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }


}
