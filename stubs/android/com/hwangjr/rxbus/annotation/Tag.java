// Stand-in for com.hwangjr.rxbus.annotation.Tag (RxBus 1.x, the RxJava-1 line Maven Central does not
// serve), written for this project from its callers; names the event channel a subscriber listens on.
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Tag {
    String value();
}
