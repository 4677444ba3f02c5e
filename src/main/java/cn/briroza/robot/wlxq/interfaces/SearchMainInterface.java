/*
 * Single no-argument callback; nothing is passed back to the caller.
 */
package cn.briroza.robot.wlxq.interfaces;

public interface SearchMainInterface {

    void onFinish();

}
