/*
 * Plain mutable holder with one getter and one setter per field and no validation; unset fields
 * keep Java defaults, 0 for the numbers and null for n.
 */
package cn.briroza.robot.wlxq.dao;

/**
 * 音频列表中的一项: fid 为音频 id, c 为播放次数, n 为名称.
 */
public class ListBean {

    private long fid;
    private int c;
    private String n;

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }
}
