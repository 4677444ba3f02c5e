/*
 * Title entry whose name is fixed at construction and whose selected flag can change later. It has
 * no no-argument constructor.
 */
package com.altemex.kar.audio.bean;

/**
 * 格灵分类标题
 */
public class GeLingTitleInfo {
    private String titleName;
    private boolean selected;

    public String getTitleName() {
        return titleName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public GeLingTitleInfo(String titleName, boolean selected) {
        this.titleName = titleName;
        this.selected = selected;
    }
}
