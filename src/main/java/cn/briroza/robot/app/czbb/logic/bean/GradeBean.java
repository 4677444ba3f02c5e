/*
 * Mutable holder for a grade entry: a numeric id plus a name and two icon strings, all set and
 * read without checks.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class GradeBean {
    private String bigIcon;
    private String smallIcon;
    private String name;
    /**
     * Unlike the text fields, this id is a primitive int, so it reads 0 rather than null until
     * set.
     */
    private int id;

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

}
