/*
 * Read-only description of one home-page section and its entries. Both the section and its nested
 * Tag are Serializable, so a whole section, list included, can go through Java serialization.
 */
package cn.briroza.robot.wlxq.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页的一个栏目: 标题(name), 栏目类型(type), 排序位置, 每行列数, 头部文字, 以及栏目下的条目(Tag).
 */
public class SectionModel implements Serializable {
    private String name;
    private String type;
    private int position;
    private int columns;
    private String headerText;
    /**
     * Holds the section's entries; the list serializes only because Tag is itself Serializable,
     * and it stays null unless it is filled in.
     */
    private List<Tag> list;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public int getColumns() {
        return columns;
    }

    public String getHeaderText() {
        return headerText;
    }

    public List<Tag> getList() {
        return list;
    }

    /**
     * 栏目中的一个条目. depth 决定点击后打开的页面: 1 专辑详情, 2 专辑列表, 4 格灵, 5 喜马拉雅.
     */
    public static class Tag implements Serializable {
        private String name;
        private String displayName;
        /**
         * The class comment maps only the values 1, 2, 4 and 5 to pages; this class does not check
         * that the value is one of them.
         */
        private int depth;
        private int position;
        private long albumId;
        private String uri;
        private String squareUri;

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getDepth() {
            return depth;
        }

        public int getPosition() {
            return position;
        }

        public long getAlbumId() {
            return albumId;
        }

        public String getUri() {
            return uri;
        }

        public String getSquareUri() {
            return squareUri;
        }
    }
}
