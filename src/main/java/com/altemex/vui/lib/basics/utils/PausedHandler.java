package com.altemex.vui.lib.basics.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 主线程 Handler, 暂停期间收到的消息(包括 post 的 Runnable)先缓存,
 * resume 后按原顺序重新发送; storeMessage 返回 false 的消息在暂停期间直接丢弃.
 */
public class PausedHandler extends Handler {

    private final List<Message> mBuffer = new ArrayList<>();
    private boolean mPaused;

    public PausedHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * 暂停, 之后的消息进入缓存
     */
    public final synchronized void pause() {
        mPaused = true;
    }

    /**
     * 恢复, 并把缓存的消息重新发送
     */
    public final void resume() {
        List<Message> pending;
        synchronized (this) {
            mPaused = false;
            pending = new ArrayList<>(mBuffer);
            mBuffer.clear();
        }
        for (Message message : pending) {
            sendMessage(message);
        }
    }

    /**
     * 暂停期间收到消息时询问是否保留
     *
     * @param message 消息
     * @return TRUE: 保留, 默认; FALSE: 丢弃.
     */
    protected boolean storeMessage(Message message) {
        return true;
    }

    @Override
    public void dispatchMessage(Message msg) {
        synchronized (this) {
            if (mPaused) {
                if (storeMessage(msg)) {
                    // The looper recycles msg after dispatch, so a copy (with its callback) is kept.
                    mBuffer.add(Message.obtain(msg));
                }
                return;
            }
        }
        super.dispatchMessage(msg);
    }
}
