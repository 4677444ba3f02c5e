package cn.briroza.robot.wlxq.model;

/**
 * 故事机服务返回的公共部分: errorCode 为 0 表示成功. 各返回类在此之上加自己的 result.
 */
public class ResponseCommonBean {

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
