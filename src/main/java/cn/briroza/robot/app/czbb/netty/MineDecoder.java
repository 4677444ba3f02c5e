/*
 * Frame decoder for a 12-byte header of seq, cmd and len, read as big-endian ints. It waits until
 * len body bytes are buffered, then emits a MineMessage whose payload is a byte[]. When too few
 * bytes have arrived, it rewinds to the marked frame start, so ByteToMessageDecoder tries again on
 * the next read.
 */
package cn.briroza.robot.app.czbb.netty;

import android.util.Log;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * @描述 自定义解码器
 */
public class MineDecoder extends ByteToMessageDecoder {

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        Log.d("lgq","decode "+in.toString()+"....");
        // With fewer than 12 bytes, nothing is consumed and the partial header stays buffered.
        if (in.readableBytes() < MineFixHeader.PACKET_HEADER_LEN) {
            return;
        }
        // Marks the frame start so that an incomplete body can rewind past the header already
        // read.
        in.markReaderIndex();
        // 读取seq字段
        int seq = in.readInt();
        Log.d("lgq","decode "+seq);
        // 读取cmd字段
        int cmd = in.readInt();
        Log.d("lgq","decode "+cmd);
        // 读取Len
        int len = in.readInt();
        Log.d("lgq","decode "+len);
        if (len < 0 || in.readableBytes() < 0) {
            in.resetReaderIndex();
            return;
        }

        // 如果不够，重置位置，退出方法，等待下一个包
        if (in.readableBytes() < len) {
            in.resetReaderIndex();
        } else {
            // 读取bodyLen长度
            byte[] messageBody = new byte[len];
            // A len of 0 still yields an empty, non-null payload array.
            if (len > 0) {
                in.readBytes(messageBody);
            }
            // 封装
            MineFixHeader fixHeader = new MineFixHeader(seq, cmd, len);
            MineMessage mineMessage = decode(fixHeader, messageBody);
            out.add(mineMessage);
        }
    }

    public MineMessage decode(MineFixHeader fixHeader, byte[] messageBody) {
        return new MineMessage(fixHeader, messageBody);
    }
}
