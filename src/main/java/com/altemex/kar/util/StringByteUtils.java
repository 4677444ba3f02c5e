/*
 * Converts hex text into raw bytes, as DesUtils needs for its ciphertext.
 */
package com.altemex.kar.util;

public class StringByteUtils {

    /**
     * 十六进制文本转字节, 两个字符一个字节 ("0aFF" -> {0x0a, 0xff}). 空串或 null 返回 null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.length() == 0) {
            return null;
        }
        // Integer division drops an odd trailing character: "abc" gives one byte, 0xab.
        int length = hexString.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Radix 16 accepts either letter case; a pair that is not hex throws
            // NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
