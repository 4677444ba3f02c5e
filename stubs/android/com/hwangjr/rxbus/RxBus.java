// Stand-in for com.hwangjr.rxbus.RxBus (RxBus 1.x, the RxJava-1 line Maven Central does not serve),
// written for this project from its callers; holds the one process-wide Bus.
package com.hwangjr.rxbus;

public final class RxBus {
    private static final Bus BUS = new Bus();

    private RxBus() {
    }

    public static Bus get() {
        return BUS;
    }
}
