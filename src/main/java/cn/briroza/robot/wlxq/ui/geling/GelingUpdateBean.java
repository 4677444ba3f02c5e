/*
 * Immutable: the three ids are final and set only by the constructor, so a posted event cannot
 * change after subscribers get it.
 */
package cn.briroza.robot.wlxq.ui.geling;

/**
 * 格灵筛选条件改变的事件 (EventBus): 年级, 教材版本, 学期; -1 表示该项不变.
 */
public class GelingUpdateBean {
    private final int gradeId;
    private final int versionId;
    private final int termId;

    /**
     * The arguments go in the order grade, version, term; for example (3, -1, -1) changes only the
     * grade.
     */
    public GelingUpdateBean(int gradeId, int versionId, int termId) {
        this.gradeId = gradeId;
        this.versionId = versionId;
        this.termId = termId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getVersionId() {
        return versionId;
    }

    public int getTermId() {
        return termId;
    }
}
