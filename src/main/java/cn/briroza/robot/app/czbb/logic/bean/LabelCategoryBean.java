/*
 * Groups the categories shown under one home label, pairing the label's id and name with its list
 * of Category beans.
 */
package cn.briroza.robot.app.czbb.logic.bean;

import java.util.List;

/**
 * 首页的一个标签及其下的分类.
 */
public class LabelCategoryBean {
    private int id;
    private String labelName;
    /**
     * Null until set, so callers iterate it only after a null check.
     */
    private List<Category> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public List<Category> getList() {
        return list;
    }

    public void setList(List<Category> list) {
        this.list = list;
    }
}
