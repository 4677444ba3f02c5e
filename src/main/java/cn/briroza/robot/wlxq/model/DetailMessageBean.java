/*
 * Write-only holder for one page section: callers fill it through setters, and its fields leave
 * the object only when it is turned into JSON.
 */
package cn.briroza.robot.wlxq.model;

import java.util.List;

/**
 * 交给网页渲染的一段说明: 标题, 若干段正文和可选的链接. 以 JSON 形式传给页面的 $Render... 函数.
 */
public class DetailMessageBean {
    private String title;
    private List<String> contents;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
