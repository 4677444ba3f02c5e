/*
 * Declares the push channel contract: set up the client with a Context, send a string message, and
 * register the UniKarPushListener that receives connection changes and messages.
 */
package com.altemex.kar.communicate;

import android.content.Context;
import com.altemex.kar.client.communicate.UniKarPushListener;

/**
 * 推送通道接口, 由 UniKarPushManagerImpl 实现
 */
public interface UniKarCommunicateManager {
    void initPushClient(Context context);

    void sendMessage(String msg);

    void setListener(UniKarPushListener listener);
}
