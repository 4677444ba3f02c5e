/*
 * Holds one selectable option as a string id paired with the name shown for it.
 */
package cn.briroza.robot.app.czbb.logic.bean;

/**
 * 出版社/科目选项.
 */
public class SubjectBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
