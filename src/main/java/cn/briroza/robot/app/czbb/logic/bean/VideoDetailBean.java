/*
 * Holds one row of a video record's details, read-only: a type name and the time it was posted.
 */
package cn.briroza.robot.app.czbb.logic.bean;

/**
 * 视频记录详情一行, shown by item_video_detail.
 */
public class VideoDetailBean {
    private String typeName;
    private long posttime;

    public String getTypeName() {
        return typeName;
    }

    public long getPosttime() {
        return posttime;
    }
}
