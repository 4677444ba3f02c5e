/*
 * Plain holder for two text values, a url and a jump link, stored and returned unchanged with no
 * checks; both start null.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class BannerurlBean {
    private String jumpLink;
    private String url;

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
