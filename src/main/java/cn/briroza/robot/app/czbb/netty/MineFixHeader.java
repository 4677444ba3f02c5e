/*
 * Mutable header of seq, cmd and len, shared by the encoders and the decoder. On the wire the
 * order is seq, cmd, len, each a 4-byte int, for 12 bytes in total.
 */
package cn.briroza.robot.app.czbb.netty;

public class MineFixHeader {
    // cmd + len + seq
    static public final int PACKET_HEADER_LEN = 12;
    private int mCmd; // 4 bytes
    private int mLen; // 4 bytes
    private int mSeq; // 4 bytes

    /**
     * Arguments follow wire order (seq, cmd, len), not the order the fields are declared.
     */
    public MineFixHeader(int seq, int cmd, int len) {
        mCmd = cmd;
        mLen = len;
        mSeq = seq;
    }

    public MineFixHeader(MineFixHeader header) {
        mCmd = header.mCmd;
        mLen = header.mLen;
        mSeq = header.mSeq;
    }

    /**
     * All three fields start at zero; the seq assignment restates the default.
     */
    public MineFixHeader() {
        mSeq = 0;
    }

    /**
     * 不支持异步操作
     */
    public void setHeader(MineFixHeader header) {
        mCmd = header.mCmd;
        mLen = header.mLen;
        mSeq = header.mSeq;
    }

    public void setCmd(int cmd) {
        mCmd = cmd;
    }

    public void setLen(int len) {
        mLen = len;
    }

    public void setSeq(int seq) {
        mSeq = seq;
    }

    public int getCmd() {
        return mCmd;
    }

    public int getLen() {
        return mLen;
    }

    public int getSeq() {
        return mSeq;
    }

    public void clear() {
        mCmd = 0;
        mLen = 0;
        mSeq = 0;
    }
}
