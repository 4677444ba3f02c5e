package com.tutk.p2p.utils;

/**
 * IO control types and payload layouts shared by both ends of a channel. The device side
 * (IOCtrlReceiveThread) answers START/STOP by starting/stopping its video sender and
 * SPEAKERSTART/SPEAKERSTOP by starting/stopping its audio receiver.
 */
public class AVIOCTRLDEFs {
    public static final int IOTYPE_USER_IPCAM_START = 0x01FF;
    public static final int IOTYPE_USER_IPCAM_STOP = 0x02FF;
    public static final int IOTYPE_USER_IPCAM_SPEAKERSTART = 0x0350;
    public static final int IOTYPE_USER_IPCAM_SPEAKERSTOP = 0x0351;

    /**
     * Stream request: the channel as a little-endian int followed by 4 reserved bytes.
     */
    public static class SMsgAVIoctrlAVStream {
        public static byte[] parseContent(int channel) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            return result;
        }
    }

    /**
     * 16-byte frame header. Receivers read byte 2 (1 = key frame), byte 4 (codec) and bytes 8-15
     * (little-endian timestamp).
     */
    public static class SFrameInfo {
        public static byte[] parseContent(byte codecId, byte flags, byte camIndex, byte onlineNum, long timestamp) {
            byte[] result = new byte[16];
            result[2] = flags;
            result[3] = camIndex;
            result[4] = codecId;
            result[5] = onlineNum;
            Packet.longToByteArray_Little(timestamp, result, 8);
            return result;
        }
    }
}
