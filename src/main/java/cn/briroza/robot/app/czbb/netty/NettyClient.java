package cn.briroza.robot.app.czbb.netty;

import cn.briroza.robot.app.czbb.netty.business.OnServerConnectListener;
import cn.briroza.robot.app.czbb.utils.LogUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/**
 * 与设备平台之间的 Netty 长连接 (one for the app). Frames are MineMessage, framed by MineEncoder /
 * MineDecoder; incoming frames go to RinguUpHandler (calls), readHandler (sync, status, heartbeat)
 * and CmdReadheadler (pushed commands), which report to the NettyRecevieListener.
 */
public class NettyClient {
    /**
     * 设备平台的地址: the stand-in Netty server on this machine.
     */
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 16806;

    /**
     * The call in progress, filled by RinguUpHandler from the ring-up frames.
     */
    public static CallBean callBean = new CallBean();

    /**
     * readHandler sends a heartbeat (101) when nothing was written for WRITER_IDLE seconds or
     * nothing was read for READER_IDLE seconds.
     */
    private static final int READER_IDLE = 60;
    private static final int WRITER_IDLE = 30;
    private static final int CONNECT_TIMEOUT = 10000;

    private static NettyClient sInstance;

    private EventLoopGroup mGroup;
    private volatile Channel mChannel;
    private ChannelFuture mConnecting;

    public static synchronized NettyClient getInstance() {
        if (sInstance == null) {
            sInstance = new NettyClient();
        }
        return sInstance;
    }

    /**
     * Opens the link. While one is already open (or being opened) it is kept, and the listener hears
     * its outcome, so a new login goes over the same link.
     */
    public synchronized void connect(final InetSocketAddress address, final OnServerConnectListener connectListener,
                                     final NettyRecevieListener recevieListener) {
        ChannelFutureListener outcome = new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    connectListener.onConnectSuccess();
                } else {
                    LogUtil.debug("netty connect " + address + " failed: " + future.cause());
                    connectListener.onConnectFailed();
                }
            }
        };
        if (mChannel != null && mChannel.isActive()) {
            connectListener.onConnectSuccess();
            return;
        }
        if (mConnecting != null && !mConnecting.isDone()) {
            mConnecting.addListener(outcome);
            return;
        }
        if (mGroup == null) {
            mGroup = new NioEventLoopGroup(1);
        }
        Bootstrap bootstrap = new Bootstrap()
                .group(mGroup)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline()
                                .addLast(new IdleStateHandler(READER_IDLE, WRITER_IDLE, 0, TimeUnit.SECONDS))
                                .addLast(new MineDecoder())
                                .addLast(new MineEncoder())
                                .addLast(new RinguUpHandler(recevieListener))
                                .addLast(new readHandler(recevieListener))
                                .addLast(new CmdReadheadler(recevieListener));
                    }
                });
        mConnecting = bootstrap.connect(address);
        mConnecting.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    synchronized (NettyClient.this) {
                        mChannel = future.channel();
                    }
                }
            }
        });
        mConnecting.addListener(outcome);
    }

    /**
     * Writes one frame. Without an open link the listener hears error() at once.
     */
    public void send(MineMessage message, final FutureListener listener) {
        Channel channel = mChannel;
        if (channel == null || !channel.isActive()) {
            listener.error();
            return;
        }
        channel.writeAndFlush(message).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    listener.success();
                } else {
                    listener.error();
                }
            }
        });
    }

    /**
     * Drops the link (heartbeat not answered); readHandler logs in again when it sees it closed.
     */
    public synchronized void closenetty() {
        if (mChannel != null) {
            mChannel.close();
            mChannel = null;
        }
    }

    /**
     * Ends the link for good on logout: the pending frames are flushed, then the link and its
     * thread are closed. A later connect starts afresh.
     */
    public synchronized void logoutenetty() {
        closenetty();
        if (mGroup != null) {
            mGroup.shutdownGracefully();
            mGroup = null;
        }
    }
}
