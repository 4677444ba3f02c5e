/*
 * Singleton registry that broadcasts integer message codes to every registered Handler.
 * BaseActivity and BaseV4Fragment register in their create callback and unregister on destroy.
 */
package cn.briroza.robot.wlxq.gangxiang.base;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面之间的消息：每个页面登记自己的 Handler，sendMessage(what) 发给所有登记的页面
 */
public class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();

    private final List<Handler> mHandlers = new ArrayList<>();

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addHandler(Handler handler) {
        // Null and already-registered handlers are ignored, so one handler never receives a code
        // twice from one send.
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public synchronized void removeHandler(Handler handler) {
        mHandlers.remove(handler);
    }

    public void sendMessage(int what) {
        List<Handler> handlers;
        synchronized (this) {
            // Copying under the lock lets handlers be added or removed during dispatch without
            // disturbing the loop. Each handler then receives the code asynchronously on its own
            // looper.
            handlers = new ArrayList<>(mHandlers);
        }
        for (Handler handler : handlers) {
            handler.sendEmptyMessage(what);
        }
    }
}
