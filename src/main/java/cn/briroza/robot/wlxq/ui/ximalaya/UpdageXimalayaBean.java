/*
 * Immutable carrier of two ints, set once in the constructor and only read back, so a posted
 * instance cannot change after receivers get it.
 */
package cn.briroza.robot.wlxq.ui.ximalaya;

/**
 * 喜马拉雅排序方式改变的事件 (EventBus): typeFlag 为排序方式 (1 播放最多, 2 最新),
 * titleId 为需要重新加载的分类.
 */
public class UpdageXimalayaBean {
    private final int typeFlag;
    private final int titleId;

    public UpdageXimalayaBean(int typeFlag, int titleId) {
        this.typeFlag = typeFlag;
        this.titleId = titleId;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public int getTitleId() {
        return titleId;
    }
}
