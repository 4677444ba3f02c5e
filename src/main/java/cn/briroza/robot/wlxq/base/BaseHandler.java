package cn.briroza.robot.wlxq.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler: 后台线程用 sendMessage(obj, what) 把结果交回主线程, 由 callBack 处理.
 * 回调对象以弱引用持有, 页面或 Presenter 被回收后消息直接丢弃. T 为回调对象的类型.
 */
public class BaseHandler<T extends BaseHandler.BaseHandlerCallBack> extends Handler {

    private final WeakReference<T> mCallBack;

    public BaseHandler(T callBack) {
        super(Looper.getMainLooper());
        mCallBack = new WeakReference<>(callBack);
    }

    /**
     * 发送消息
     *
     * @param obj  消息内容, 作为 msg.obj
     * @param what 消息类型, 作为 msg.what
     */
    public void sendMessage(Object obj, int what) {
        sendMessage(obtainMessage(what, obj));
    }

    @Override
    public void handleMessage(Message msg) {
        BaseHandlerCallBack callBack = mCallBack.get();
        if (callBack != null) {
            callBack.callBack(msg);
        }
    }

    public interface BaseHandlerCallBack {
        void callBack(Message msg);
    }
}
