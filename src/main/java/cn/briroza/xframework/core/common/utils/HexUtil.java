/*
 * Turns bytes into lowercase hexadecimal text, two characters per byte, by looking each half-byte
 * up in a 16-character table.
 */
package cn.briroza.xframework.core.common.utils;

/**
 * 字节与十六进制文本.
 */
public class HexUtil {

    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /**
     * 每个字节写成两位小写十六进制, 如 {0x0f, (byte) 0xa0} -> "0fa0".
     */
    public static String encodeHexStr(byte[] data) {
        // An empty array gives an empty string; a null array throws.
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask is needed because bytes are signed: (byte) 0xa0 is -96, -96 >> 4 is -6, and
            // -6 & 0x0f is 10, which gives 'a'.
            out[2 * i] = DIGITS_LOWER[(data[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS_LOWER[data[i] & 0x0f];
        }
        return new String(out);
    }
}
