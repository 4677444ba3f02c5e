/*
 * Carries one content category as a mutable bean, with a getter and setter for each field, so one
 * object can be filled from a reply and then handed between screens unchanged.
 */
package cn.briroza.robot.app.czbb.logic.bean;

import java.io.Serializable;

/**
 * 内容分类. hasChild is boxed: callers test it with equals(0), 0 meaning a leaf whose id is an album.
 * Serializable because category lists travel in intents.
 */
public class Category implements Serializable {
    private int id;
    private String categoryName;
    private String smallIcon;
    private String bigIcon;
    private String desc;
    /**
     * Boxed, so it stays null when never set; a caller that unboxes it or calls a method on it
     * must check for null first.
     */
    private Integer hasChild;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the boxed value as it is, which may be null when the reply had no such field.
     */
    public Integer getHasChild() {
        return hasChild;
    }

    public void setHasChild(Integer hasChild) {
        this.hasChild = hasChild;
    }
}
