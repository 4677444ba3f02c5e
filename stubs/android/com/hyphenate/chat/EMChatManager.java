// Stand-in for com.hyphenate.chat.EMChatManager (Easemob / hyphenate chat SDK), written for this project from its callers:
// each user's conversations kept in memory. A sent message lands in the sender's conversation and,
// as a received unread copy, in the conversation of each recipient (the group's users, or the
// partner of a one-to-one chat); EMMessageListeners hear of messages reaching the logged-in user.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Delivery here is synchronous and in memory: the status, the callback and the listeners are
     * all settled on the caller's thread before this returns, while the SDK sends through its
     * server and reports later on its own threads.
     */
    public void sendMessage(EMMessage message) {
        int error = EMError.EM_NO_ERROR;
        List<EMMessage> toMe = new ArrayList<>();
        synchronized (client) {
            String me = client.getCurrentUser();
            message.from = me;
            message.direct = EMMessage.Direct.SEND;
            boolean group = message.getChatType() != EMMessage.ChatType.Chat;
            List<String> recipients = group ? client.groupManager().usersOf(message.getTo())
                    : Collections.singletonList(message.getTo());
            if (!client.isLoggedInBefore()) {
                error = EMError.USER_NOT_LOGIN;
            } else if (group && recipients.isEmpty()) {
                error = EMError.GROUP_INVALID_ID;
            } else if (group && !recipients.contains(me)) {
                error = EMError.GROUP_NOT_JOINED;
            }
            message.status = error == EMError.EM_NO_ERROR ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
            conversation(me, message.conversationId(), typeOf(message), true).append(message);
            if (error == EMError.EM_NO_ERROR) {
                for (String user : recipients) {
                    if (group && user.equals(me)) {
                        continue;
                    }
                    EMMessage copy = message.receivedCopy();
                    conversation(user, copy.conversationId(), typeOf(copy), true).append(copy);
                    if (user.equals(me)) {
                        toMe.add(copy);
                    }
                }
            }
        }
        if (message.callback != null) {
            if (error == EMError.EM_NO_ERROR) {
                message.callback.onSuccess();
            } else {
                message.callback.onError(error, "message not sent");
            }
        }
        if (!toMe.isEmpty()) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(toMe);
            }
        }
    }

    /** The logged-in user's conversation with that id, or null. */
    public EMConversation getConversation(String id) {
        synchronized (client) {
            return conversation(client.getCurrentUser(), id, null, false);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (client) {
            return conversation(client.getCurrentUser(), id, type, createIfNotExists);
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        synchronized (client) {
            return new LinkedHashMap<>(conversationsOf(client.getCurrentUser()));
        }
    }

    /**
     * The deleteMessages flag is ignored here: the conversation and its messages always go, where
     * the SDK keeps the stored messages when it is false.
     */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        synchronized (client) {
            return conversationsOf(client.getCurrentUser()).remove(username) != null;
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Empty body in this stub; the SDK loads the stored conversations from its local database
     * here.
     */
    public void loadAllConversations() {
        // Conversations are already in memory.
    }

    private static EMConversation.EMConversationType typeOf(EMMessage message) {
        switch (message.getChatType()) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> map = conversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(user, map);
        }
        return map;
    }

    private EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> map = conversationsOf(user);
        EMConversation conversation = map.get(id);
        if (conversation == null && create && id != null) {
            conversation = new EMConversation(id, type == null ? EMConversation.EMConversationType.Chat : type);
            map.put(id, conversation);
        }
        return conversation;
    }
}
