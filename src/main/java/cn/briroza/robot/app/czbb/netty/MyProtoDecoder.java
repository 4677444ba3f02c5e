/*
 * Despite its name, this is an outbound MessageToMessageEncoder. It writes each MineMessage as
 * seq, cmd and len ints plus the payload bytes, in the same layout as MineEncoder, and also logs
 * each frame's cmd. Its decode helper only wraps a header and body into a MineMessage, and encode
 * does not call it.
 */
package cn.briroza.robot.app.czbb.netty;

import android.util.Log;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

public class MyProtoDecoder extends MessageToMessageEncoder<MineMessage> {


    /**
     * The channel argument is not read; the result equals what MineDecoder's two-argument decode
     * returns.
     */
    public MineMessage decode(MineFixHeader fixHeader, byte[] messageBody,Channel channel) {
        return new MineMessage(fixHeader, messageBody);
    }

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, MineMessage msg, List<Object> list) throws Exception {
        list.add(doEncode(channelHandlerContext, msg));
    }

    private ByteBuf doEncode(ChannelHandlerContext ctx, MineMessage message) {
        ByteBuf sendBuf;
        // A header-only frame is sent when len is zero or negative or the payload is null; the len
        // field is still written as set.
        if (message.getFixHeader().getLen() > 0 && message.getPayload() != null) {
            sendBuf =  ctx.alloc().buffer(MineFixHeader.PACKET_HEADER_LEN + message.getFixHeader().getLen());
            sendBuf.writeInt(message.getFixHeader().getSeq());
            sendBuf.writeInt(message.getFixHeader().getCmd());
            sendBuf.writeInt(message.getFixHeader().getLen());
            if (message instanceof AckMineMessage) {
                AckMineMessage ackMessage = (AckMineMessage) message;
                sendBuf.writeBytes(ackMessage.getSerializer().serialize((byte[]) message.getPayload()));
            } else {
                sendBuf.writeBytes((byte[]) message.getPayload());
            }
        } else {
            sendBuf = ctx.alloc().buffer(MineFixHeader.PACKET_HEADER_LEN);
            sendBuf.writeInt(message.getFixHeader().getSeq());
            sendBuf.writeInt(message.getFixHeader().getCmd());
            sendBuf.writeInt(message.getFixHeader().getLen());
        }
        // The cmd is logged after the buffer is filled, so it matches the header as written.
        int cmd = message.getFixHeader().getCmd();
        Log.d("lgq","lgq"+cmd);
        return sendBuf;
    }
}
