// Stand-in for com.hwangjr.rxbus.thread.EventThread (RxBus 1.x, the RxJava-1 line Maven Central does
// not serve), written for this project from its callers; the thread a subscriber is called on.
package com.hwangjr.rxbus.thread;

public enum EventThread {
    /** On the posting thread. */
    IMMEDIATE,
    /** On Android's main thread. */
    MAIN_THREAD
}
