/*
 * Outbound encoder that writes each MineMessage as seq, cmd and len ints followed by the payload
 * bytes. The buffer comes from the channel's allocator, and the layout matches what MineDecoder
 * reads.
 */
package cn.briroza.robot.app.czbb.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

/**
 * @描述自定义编码器
 */
public class MineEncoder extends MessageToMessageEncoder<MineMessage>  {
    @Override
    protected void encode(ChannelHandlerContext ctx, MineMessage msg, List<Object> out) throws Exception {
        out.add(doEncode(ctx, msg));
    }

    private ByteBuf doEncode(ChannelHandlerContext ctx, MineMessage message) {
        ByteBuf sendBuf;
        // The body is written only when len is positive and the payload is non-null; otherwise a
        // bare 12-byte header is sent, still carrying the len value that was set.
        if (message.getFixHeader().getLen() > 0 && message.getPayload() != null) {
            // The buffer is sized as header plus declared len, so len 20 allocates 32 bytes.
            sendBuf =  ctx.alloc().buffer(MineFixHeader.PACKET_HEADER_LEN + message.getFixHeader().getLen());
            sendBuf.writeInt(message.getFixHeader().getSeq());
            sendBuf.writeInt(message.getFixHeader().getCmd());
            sendBuf.writeInt(message.getFixHeader().getLen());
            // Ack messages pass the payload through their own serializer first; with
            // ByteArrayMineSerializer the bytes come out unchanged.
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

        return sendBuf;
    }
}
