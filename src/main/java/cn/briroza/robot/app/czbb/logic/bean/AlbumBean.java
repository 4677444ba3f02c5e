/*
 * Mutable holder for one album category entry, with nine text properties. Each has a plain getter
 * and setter with no checks, so every field stays null until its setter runs.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class AlbumBean {
    private String id;
    private String categoryName;
    /**
     * Kept apart from id; nothing here links the two identifiers or checks one against the other.
     */
    private String albumId;
    /**
     * Like level and setTop, this is stored as raw text rather than a boolean or number, so any
     * parsing or comparison happens in the caller.
     */
    private String hasChild;
    private String level;
    private String bigIcon;
    private String smallIcon;
    private String setTop;
    private String desc;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }

    public String getHasChild() {
        return hasChild;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSetTop(String setTop) {
        this.setTop = setTop;
    }

    public String getSetTop() {
        return setTop;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
