// Stand-in for com.hyphenate.chat.EMMessageBody (Easemob / hyphenate chat SDK), written for this project.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
