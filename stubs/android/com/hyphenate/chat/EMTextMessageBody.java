// Stand-in for com.hyphenate.chat.EMTextMessageBody (Easemob / hyphenate chat SDK), written for this project.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
