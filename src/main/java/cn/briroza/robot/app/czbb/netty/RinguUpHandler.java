/*
 * Netty inbound handler that reads messages already framed as MineMessage and reacts to ring-up
 * traffic by recording call state in NettyClient's shared callBean. An incoming ring-up request
 * wakes the device and is answered with an ACK. Unless a call is in progress, it also fills
 * callBean and notifies the listener through DevicePhonecallback. An ACK to a ring-up sent from
 * this side fills callBean with the roles reversed and notifies through ClientPhonecallback.
 * Direct ACKs and pulled message lists are only logged.
 */
package cn.briroza.robot.app.czbb.netty;

import android.util.Log;

import cn.briroza.robot.app.czbb.utils.LogUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import sample.demo.ProtoDemo;
import sample.demo.ProtoDemoheader;

public class RinguUpHandler extends ChannelInboundHandlerAdapter {

    /**
     * May be null, in which case state is still recorded but no callback fires.
     */
    private NettyRecevieListener listener;

    public RinguUpHandler(NettyRecevieListener listener) {
        this.listener = listener;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        // Only logs; no reconnect or state reset happens in this handler.
        Log.d("netty", "channelInactive");

    }


    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {

        // The payload is raw protobuf bytes; each branch below parses it again at every use.
        byte[] data = (byte[]) ((MineMessage) msg).getPayload();
        // Incoming ring-up. The device is woken, a CMD_RING_UP_ACK reply is sent, and unless busy the call
        // state is recorded.
        if (((MineMessage) msg).getFixHeader().getCmd() == ProtoDemoheader.eCommand.CMD_RING_UP_REQ_VALUE) {
            // Runs before parsing and before the busy check, so the device is woken even for a
            // ring-up that ends up rejected as busy.
            NettyManager.getmInstance().wakeUpAndUnlock();

            ProtoDemo.EduRingUp eduRingUp = ProtoDemo.EduRingUp.parseFrom(data);
            ProtoDemo.EduRingUp.Builder builder = ProtoDemo.EduRingUp.newBuilder(eduRingUp);
            builder.setTimestamp(System.currentTimeMillis());
            byte[] replyData;
            // When busy, the reply is the request with a fresh timestamp and ERROR_THE_LINE_IS_BUSY.
            // Otherwise the original bytes are echoed back unchanged.
            if (CallStatus.IsCalling()) {

                // already in a call: answer with a busy error code
                builder.setErrorCode(ProtoDemoheader.eErrorCode.ERROR_THE_LINE_IS_BUSY_VALUE);
                replyData = builder.build().toByteArray();
            } else {
                replyData = data;
            }


            // The ACK header gets a fresh truncated timestamp rather than reusing the request
            // header's value.
            MineFixHeader mineFixHeader = new MineFixHeader((int) System.currentTimeMillis(), ProtoDemoheader.eCommand.CMD_RING_UP_ACK_VALUE, replyData.length);

            MineMessage mineMessage = new MineMessage(mineFixHeader, replyData);

            // The outcome of sending the ACK is ignored in both cases.
            NettyClient.getInstance().send(mineMessage, new FutureListener() {
                @Override
                public void success() {
                }

                @Override
                public void error() {

                }
            });

            // Returning here also skips super.channelRead, so a busy-rejected request goes no
            // further down the pipeline.
            if (CallStatus.IsCalling()) {
                return;
            }


            LogUtil.d("netty", "netty RinguUpHandler channelRead 110010 read =." + ProtoDemo.EduRingUp.parseFrom(data).toString() + "  size =" + data.length);

            // For an incoming request this side is the ToClient, so the session and device uid
            // come from ToClient and the caller uid from FromClient.
            NettyClient.getInstance().callBean.setPtopSession(ProtoDemo.EduRingUp.parseFrom(data).getToClient().getPtopSession());
            NettyClient.getInstance().callBean.setMdeviceUID(ProtoDemo.EduRingUp.parseFrom(data).getToClient().getPeerUid());
            NettyClient.getInstance().callBean.setMcallUID(ProtoDemo.EduRingUp.parseFrom(data).getFromClient().getPeerUid());
            NettyClient.getInstance().callBean.setmAccountID(ProtoDemo.EduRingUp.parseFrom(data).getToClient().getId());
            NettyClient.getInstance().callBean.setmID(ProtoDemo.EduRingUp.parseFrom(data).getFromClient().getId());

            if (listener != null) {
                // Passes the error code of the original request, not of the reply just sent.
                listener.DevicePhonecallback(ProtoDemo.EduRingUp.parseFrom(data).getErrorCode());
            }

        }
        // Separate ifs rather than else-ifs, but a header carries a single cmd, so at most one
        // branch matches.
        if (((MineMessage) msg).getFixHeader().getCmd() == ProtoDemoheader.eCommand.CMD_RING_UP_DIRECT_ACK_VALUE) {
            LogUtil.d("netty", "RinguUpHandler channelRead 110018 read =." + ProtoDemo.EduRingUp.parseFrom(data).toString() + "  size =" + data.length);
        }

        if (((MineMessage) msg).getFixHeader().getCmd() == ProtoDemoheader.eCommand.CMD_RING_UP_ACK_VALUE) {
            LogUtil.d("netty", "RinguUpHandler channelRead 110011 read =." + ProtoDemo.EduRingUp.parseFrom(data).toString() + "  size =" + data.length);

            // Here the peer is answering a ring-up sent from this side, so the session comes from
            // FromClient, the mirror of the request branch. This branch also stores the telephone
            // type and timestamp.
            NettyClient.getInstance().callBean.setPtopSession(ProtoDemo.EduRingUp.parseFrom(data).getFromClient().getPtopSession());
            NettyClient.getInstance().callBean.setMcallUID(ProtoDemo.EduRingUp.parseFrom(data).getFromClient().getPeerUid());
            NettyClient.getInstance().callBean.setMdeviceUID(ProtoDemo.EduRingUp.parseFrom(data).getToClient().getPeerUid());
            NettyClient.getInstance().callBean.setmID(ProtoDemo.EduRingUp.parseFrom(data).getToClient().getId());
            NettyClient.getInstance().callBean.setTelType(ProtoDemo.EduRingUp.parseFrom(data).getTelephoneValue());
            NettyClient.getInstance().callBean.setmAccountID(ProtoDemo.EduRingUp.parseFrom(data).getFromClient().getId());
            NettyClient.getInstance().callBean.setTimestamp(ProtoDemo.EduRingUp.parseFrom(data).getTimestamp());

            if (listener != null) {
                // Reports the ACK's error code. A responder running this handler sets it to
                // ERROR_THE_LINE_IS_BUSY_VALUE when already in a call.
                listener.ClientPhonecallback(ProtoDemo.EduRingUp.parseFrom(data).getErrorCode());
            }
        }

        if (((MineMessage) msg).getFixHeader().getCmd() == ProtoDemoheader.eCommand.CMD_PULL_MESSAGES_VALUE) {
            // The list is parsed only for logging, and no state changes.
            LogUtil.d("netty", "EduPullMessage channelRead 110014 read =." + ProtoDemo.EduMessageList.parseFrom(data).toString() + "  size =" + data.length);

        }


        // Forwards every message that was not rejected as busy to the next inbound handler.
        super.channelRead(ctx, msg);
    }


    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        LogUtil.d("netty", "channelActive");
    }
}
