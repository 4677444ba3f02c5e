// Stand-in for com.hwangjr.rxbus.Bus (RxBus 1.x, the RxJava-1 line Maven Central does not serve),
// written for this project from its callers: register() collects the object's @Subscribe methods,
// post(tag, event) calls those of that tag whose parameter accepts the event, on the thread asked for.
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Bus {
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();

    public synchronized void register(Object object) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(object, methods);
    }

    /**
     * An object that was never registered is silently ignored here, unlike RxBus, which throws
     * IllegalArgumentException for it.
     */
    public synchronized void unregister(Object object) {
        subscribers.remove(object);
    }

    public synchronized boolean hasRegistered(Object object) {
        return subscribers.containsKey(object);
    }

    public void post(String tag, Object event) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> e : subscribers.entrySet()) {
                for (Method m : e.getValue()) {
                    if (hasTag(m, tag) && m.getParameterTypes()[0].isInstance(event)) {
                        targets.add(new Object[]{e.getKey(), m});
                    }
                }
            }
        }
        for (Object[] t : targets) {
            deliver(t[0], (Method) t[1], event);
        }
    }

    private static boolean hasTag(Method m, String tag) {
        for (Tag t : m.getAnnotation(Subscribe.class).tags()) {
            if (t.value().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    private static void deliver(final Object target, final Method m, final Object event) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    m.invoke(target, event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        // A MAIN_THREAD subscriber is run at once when the post comes from the main thread, so it
        // finishes before post returns, unlike RxBus, which queues it on the main thread through
        // an RxJava scheduler.
        if (m.getAnnotation(Subscribe.class).thread() == EventThread.MAIN_THREAD
                && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(call);
        } else {
            call.run();
        }
    }
}
