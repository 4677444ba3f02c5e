/*
 * Response model with three option lists under result: grades, phases and subjects. Only GradeBean
 * has a selected flag with a setter, while PhaseBean and SubjectBean are read-only id-name pairs.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 格灵绘本的年级/学段/科目
 */
public class GelingGeneralInfo {
    private ResultBean result;

    /**
     * Null until it is filled. The nested getters return their lists as stored, and those lists
     * may also be null.
     */
    public ResultBean getResult() {
        return result;
    }

    /** 列表 */
    public static class ResultBean {
        private List<GradeBean> grade;
        private List<PhaseBean> phase;
        private List<SubjectBean> subject;

        public List<GradeBean> getGrade() {
            return grade;
        }

        public List<PhaseBean> getPhase() {
            return phase;
        }

        public List<SubjectBean> getSubject() {
            return subject;
        }

        /** 年级 */
        public static class GradeBean {
            private int gradeId;
            private String gradeName;
            /**
             * Defaults to false. Nothing here limits how many grades are selected.
             */
            private boolean selected;

            public int getGradeId() {
                return gradeId;
            }

            public String getGradeName() {
                return gradeName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /** 学段 */
        public static class PhaseBean {
            /**
             * Read-only: unlike GradeBean, it has no selected flag.
             */
            private int phaseId;
            private String phaseName;

            public int getPhaseId() {
                return phaseId;
            }

            public String getPhaseName() {
                return phaseName;
            }
        }

        /** 科目 */
        public static class SubjectBean {
            private int subjectId;
            private String subjectName;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}
