/*
 * Mutable record of one group invitation or join request, with a getter and setter for each field.
 * status tells which of the two kinds the record is.
 */
package cn.briroza.robot.wlxq.model.chat;

/**
 * 一条群邀请或入群申请消息, 由 InviteMessgeDao 保存.
 */
public class InviteMessage {
    private String from;
    /**
     * Kept as a raw long; this class neither converts nor formats it.
     */
    private long time;
    private String reason;
    /**
     * Stays null until setStatus is called, so a reader of getStatus can get null.
     */
    private InviteMesageStatus status;
    private String groupId;
    private String groupName;
    private String groupInviter;
    /**
     * The read flag is an int, not a boolean; its values are whatever callers store.
     */
    private int isRead;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * GROUPINVITATION: 别人邀请我入群; BEAPPLYED: 别人申请加入我的群.
     */
    public enum InviteMesageStatus {
        GROUPINVITATION,
        BEAPPLYED
    }
}
