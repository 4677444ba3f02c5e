package com.tutk.p2p.utils;

/**
 * Byte helpers for IO control payloads and frame headers, which are little-endian.
 */
public class Packet {

    public static byte[] intToByteArray_Little(int value) {
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }

    public static void longToByteArray_Little(long value, byte[] dst, int offset) {
        for (int i = 0; i < 8; i++) {
            dst[offset + i] = (byte) (value >>> (8 * i));
        }
    }

    /**
     * Reads the 8 bytes at offset as a little-endian long.
     */
    public static long byteArrayToLong_Little(byte[] data, int offset) {
        long value = 0;
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }

    /**
     * The first size bytes as space-separated hex pairs, for logs.
     */
    public static String getHex(byte[] data, int size) {
        if (data == null) {
            return "";
        }
        int n = Math.min(size, data.length);
        StringBuilder sb = new StringBuilder(n * 3);
        for (int i = 0; i < n; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
}
