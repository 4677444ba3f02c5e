/*
 * Two-outcome callback with one method for success and one for failure, neither taking arguments.
 */
package cn.briroza.robot.app.czbb.netty;

public interface CallbackListener {
    void success();

    void failed();
}
