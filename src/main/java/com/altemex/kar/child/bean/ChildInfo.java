/*
 * Serializable bean for one child profile, with id, name, gender, birthday and tag all held as
 * strings.
 */
package com.altemex.kar.child.bean;

import java.io.Serializable;

/**
 * 宝宝信息
 */
public class ChildInfo implements Serializable {
    /**
     * Has a getter but no setter, so it cannot be changed through this class's methods;
     * ChildManager passes the id as its own argument for delete and update.
     */
    private String childID;
    private String name;
    private String gender;
    private String birthday;
    private String tag;

    public String getChildID() {
        return childID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
