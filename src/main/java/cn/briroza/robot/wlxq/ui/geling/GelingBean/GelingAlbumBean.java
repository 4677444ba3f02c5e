/*
 * Mutable holder for one album's values: a long fid, ints ds and c, and strings artist, n and
 * imgUrl, each with a getter and setter that store and return the value with no checks.
 */
package cn.briroza.robot.wlxq.ui.geling.GelingBean;

public class GelingAlbumBean {
    /**
     * The fields are package-private, so classes in this package can also read or write them
     * without the accessors.
     */
    long fid;
    int ds;
    int c;
    String artist;
    String n;
    String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public int getDs() {
        return ds;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

}
