/*
 * Turns a string into its lowercase hex MD5 digest using the platform MessageDigest over the
 * string's UTF-8 bytes.
 */
package com.altemex.kar.util;

import java.security.MessageDigest;

public class CommonUtils {

    /**
     * 字符串的 MD5 (32 位小写十六进制), 用于密码在发送前的处理. null 按空串处理.
     */
    public static String string2md5(String str) {
        if (str == null) {
            str = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF maps each byte to 0..255, so it prints as exactly two hex
                // digits; byte -1, for example, becomes ff.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns the empty string instead of throwing.
            return "";
        }
    }
}
