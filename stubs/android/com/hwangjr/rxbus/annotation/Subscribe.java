// Stand-in for com.hwangjr.rxbus.annotation.Subscribe (RxBus 1.x, the RxJava-1 line Maven Central
// does not serve), written for this project from its callers; marks a one-argument event method.
package com.hwangjr.rxbus.annotation;

import com.hwangjr.rxbus.thread.EventThread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    Tag[] tags();

    EventThread thread() default EventThread.MAIN_THREAD;
}
