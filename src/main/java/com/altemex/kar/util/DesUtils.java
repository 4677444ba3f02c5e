/*
 * Decrypts hex text with one lazily built DES decrypt Cipher shared by all callers: getInstance
 * creates it on first use, and decrypt serializes access to it.
 */
package com.altemex.kar.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 音频播放地址的 DES 解密 (DES/ECB/PKCS5Padding, 密文为十六进制文本). 密钥是与内容服务约定的设置.
 */
public class DesUtils {
    /** 与内容服务约定的密钥 (8 字节) */
    public static String DES_KEY = "karaudio";

    private static DesUtils sInstance;
    private final Cipher mDecryptCipher;

    private DesUtils() throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        mDecryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // The Cipher is initialized once from the key text's UTF-8 bytes, so changing DES_KEY
        // after the first getInstance has no effect. DESKeySpec needs at least 8 bytes.
        mDecryptCipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(DES_KEY.getBytes("UTF-8"))));
    }

    /**
     * Lazy creation runs under the class lock; if Cipher setup throws, sInstance stays null and
     * the next call tries again.
     */
    public static synchronized DesUtils getInstance() throws Exception {
        if (sInstance == null) {
            sInstance = new DesUtils();
        }
        return sInstance;
    }

    /**
     * 解密十六进制密文, 返回明文 (UTF-8).
     */
    public synchronized String decrypt(String hexText) throws Exception {
        // Synchronized because a Cipher holds state; doFinal resets it for the next call. Input
        // that is not a multiple of 8 bytes, or that has bad padding, makes doFinal throw.
        return new String(mDecryptCipher.doFinal(StringByteUtils.hexStringToBytes(hexText)), "UTF-8");
    }
}
