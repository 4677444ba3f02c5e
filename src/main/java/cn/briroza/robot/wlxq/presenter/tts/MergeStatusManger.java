/*
 * Status codes for voice merge tasks, plus four checks on a code.
 */
package cn.briroza.robot.wlxq.presenter.tts;

/**
 * 声音合成任务的状态码: 0 排队等待, 1 合成中, 2 合成成功, 3 合成失败, 4 系统错误.
 */
public class MergeStatusManger {
    public static final int MERGE_WAIT = 0;
    public static final int MERGE_ING = 1;
    public static final int MERGE_SUCCESS = 2;
    public static final int MERGE_FAILED = 3;
    public static final int MERGE_SYSTEM_ERROR = 4;

    /**
     * Waiting counts as merging, so both 0 and 1 return true here.
     */
    public static boolean isMergeing(int status) {
        return status == MERGE_WAIT || status == MERGE_ING;
    }

    public static boolean isMergeSuccess(int status) {
        return status == MERGE_SUCCESS;
    }

    public static boolean isMergeFaild(int status) {
        return status == MERGE_FAILED;
    }

    /**
     * A code outside 0 to 4 makes all four checks return false.
     */
    public static boolean isMergeSystemError(int status) {
        return status == MERGE_SYSTEM_ERROR;
    }
}
