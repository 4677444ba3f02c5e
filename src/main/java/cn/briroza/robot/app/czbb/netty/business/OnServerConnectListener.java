package cn.briroza.robot.app.czbb.netty.business;

/**
 * Outcome of NettyClient.connect, called on the Netty event loop.
 */
public interface OnServerConnectListener {
    void onConnectSuccess();

    void onConnectFailed();
}
