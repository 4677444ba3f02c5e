/*
 * Seven list kinds, each pairing a numeric type from 1 to 7 with a display label.
 */
package cn.briroza.robot.wlxq.model;

/**
 * 播放列表可用来定制不同的列表
 */
public enum PlayListEnum {

    DEFAULT(1, "默认列表"),
    CATALOG(2, "目录列表"),
    COLLECTION(3, "收藏列表"),
    HISTORY(4, "历史记录列表"),
    ALBUM(5, "专辑列表"),
    SDCARD(6, "SD卡列表"),
    SEARCH(7, "播放搜索列表");

    private int type;
    private String name;

    PlayListEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are shared for the whole process, so setType and setName change the value for
     * every user of that constant.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
