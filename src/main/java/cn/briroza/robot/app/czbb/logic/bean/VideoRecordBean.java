/*
 * Extends ChatRecordBean with one more text field, a video date, which is stored and returned
 * unchanged.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class VideoRecordBean extends ChatRecordBean {

    private String videoDate;

    public String getVideoDate() {
        return videoDate;
    }

    public void setVideoDate(String videoDate) {
        this.videoDate = videoDate;
    }
}
