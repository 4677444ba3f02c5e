/*
 * Holds one page of a paged reply, generic over the row type so that each list reply reuses it by
 * subclassing with its own row type.
 */
package cn.briroza.robot.app.czbb.logic.bean;

import java.util.List;

/**
 * 一页数据: the rows and the page numbers the server reports.
 */
public class PageBean<T> {
    private int currentPage;
    private int nextPage;
    /**
     * Null until set; nextPage is kept as the server sent it and is never checked against
     * currentPage here.
     */
    private List<T> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
