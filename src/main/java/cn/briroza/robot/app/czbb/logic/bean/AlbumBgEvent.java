package cn.briroza.robot.app.czbb.logic.bean;

/**
 * 专辑背景图变化: url may be null when the album has no picture.
 */
public class AlbumBgEvent {
    private String url;

    public AlbumBgEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
