// Stand-in for com.hyphenate.chat.EMVoiceMessageBody (Easemob / hyphenate chat SDK), written for this project:
// a recorded voice file and its length in seconds.
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMMessageBody {
    private final File localFile;
    private final int length;

    public EMVoiceMessageBody(File localFile, int length) {
        this.localFile = localFile;
        this.length = length;
    }

    public String getLocalUrl() {
        return localFile.getAbsolutePath();
    }

    public int getLength() {
        return length;
    }
}
