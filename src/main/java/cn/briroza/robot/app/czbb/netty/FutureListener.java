package cn.briroza.robot.app.czbb.netty;

/**
 * Told once whether a frame given to NettyClient.send was written to the link. Called on the Netty
 * event loop.
 */
public interface FutureListener {
    void success();

    void error();
}
