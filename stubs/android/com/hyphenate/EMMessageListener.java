// Stand-in for com.hyphenate.EMMessageListener (Easemob / hyphenate chat SDK), written for this project:
// the chat stand-in calls it when a message reaches the logged-in user's conversations.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
