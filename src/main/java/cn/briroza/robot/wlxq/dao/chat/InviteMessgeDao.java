/*
 * Thin facade over the DemoDBManager singleton. Every method forwards to that one instance, so
 * separate Dao objects share the same database and its lock.
 */
package cn.briroza.robot.wlxq.dao.chat;

import android.content.Context;

import cn.briroza.robot.wlxq.model.chat.InviteMessage;

import java.util.List;

/**
 * 群组邀请/申请消息的读写, 数据保存在 DemoDBManager 管理的当前账号数据库中.
 */
public class InviteMessgeDao {

    /**
     * The context is unused; any value, including null, is accepted.
     */
    public InviteMessgeDao(Context context) {
    }

    public void saveMessage(InviteMessage message) {
        DemoDBManager.getInstance().saveMessage(message);
    }

    public void deleteMessage(String groupId, String groupInviter) {
        DemoDBManager.getInstance().deleteMessage(groupId, groupInviter);
    }

    public List<InviteMessage> getMessagesList() {
        return DemoDBManager.getInstance().getMessagesList();
    }

    public int getUnreadMessagesCount() {
        return DemoDBManager.getInstance().getUnreadMessagesCount();
    }

    /**
     * 进入消息页后调用, 全部标为已读
     */
    public void updateUnreadMessageCount() {
        DemoDBManager.getInstance().updateUnreadMessageCount();
    }
}
