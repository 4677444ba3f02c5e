/*
 * Nested response model in which result holds one book list plus version and semester option
 * lists. Books point to options through versionId and semesterId. The option types carry a
 * selected flag, which is the only field with a setter.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 格灵绘本列表
 */
public class GeLingBookInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /** 结果 */
    public static class ResultBean {
        private BookBean book;
        private List<VersionBean> version;
        private List<SemesterBean> semester;

        public BookBean getBook() {
            return book;
        }

        public List<VersionBean> getVersion() {
            return version;
        }

        public List<SemesterBean> getSemester() {
            return semester;
        }

        /** 绘本 */
        public static class BookBean {
            private List<ListBean> list;

            /**
             * Returned as stored and may be null, so check before iterating.
             */
            public List<ListBean> getList() {
                return list;
            }

            /** 一本绘本 */
            public static class ListBean implements Serializable {
                /**
                 * Only ListBean is Serializable, so a single book can be serialized on its own but
                 * the enclosing result cannot.
                 */
                private int bookId;
                private String bookName;
                private String coverImg;
                /**
                 * Same value as a VersionBean.versionId, though no lookup is done here.
                 */
                private int versionId;
                /**
                 * Same value as a SemesterBean.semesterId.
                 */
                private int semesterId;

                public int getBookId() {
                    return bookId;
                }

                public String getBookName() {
                    return bookName;
                }

                public String getCoverImg() {
                    return coverImg;
                }

                public int getVersionId() {
                    return versionId;
                }

                public int getSemesterId() {
                    return semesterId;
                }
            }
        }

        /** 版本 */
        public static class VersionBean {
            private int versionId;
            private String versionName;
            /**
             * A plain field that defaults to false. Nothing here keeps only one version selected.
             */
            private boolean selected;

            public int getVersionId() {
                return versionId;
            }

            public String getVersionName() {
                return versionName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /** 学期 */
        public static class SemesterBean {
            private int semesterId;
            private String semesterName;
            /**
             * Same as VersionBean: it defaults to false, and several semesters may be selected at
             * once.
             */
            private boolean selected;

            public int getSemesterId() {
                return semesterId;
            }

            public String getSemesterName() {
                return semesterName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
