/*
 * Declares group chat operations: create and delete groups, add and remove devices by a list of
 * udids, query the devices of several groups, and send text or voice messages. Every method except
 * queryDevice returns an int status.
 */
package com.altemex.kar.chat.manager;

import com.altemex.kar.chat.bean.GroupDeviceInfo;
import java.util.List;

/**
 * 群聊管理接口, 由 KarChatManager 实现
 */
public interface ChatManager {
    int createGroup(String groupId, String groupName);

    int deleteGroup(String groupId);

    int addDevice(String groupId, List<String> deviceUdid);

    int deleteDevice(String groupId, List<String> deviceUdid);

    List<GroupDeviceInfo> queryDevice(List<String> groupIds);

    int sendTextMessage(String userNickName, String toGroup, String content);

    int sendVoiceMessage(String userNickName, String toGroup, String url, int duration);
}
