/*
 * Mutable pair of a dialling code and its display name, with a plain getter and setter for each.
 */
package cn.briroza.robot.wlxq.model;

/**
 * 手机号区号: code 如 "86", name 如 "中国大陆".
 */
public class ZoneDescriptionModel {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
