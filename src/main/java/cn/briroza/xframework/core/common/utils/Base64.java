/*
 * Copies the call shape of the java.util.Base64 encoder on top of android.util.Base64, so callers
 * can write getEncoder().encodeToString(bytes).
 */
package cn.briroza.xframework.core.common.utils;

/**
 * Base64 编码 (标准字母表, 不换行), 用法同 java.util.Base64: Base64.getEncoder().encodeToString(bytes).
 */
public class Base64 {

    /**
     * One shared instance is used; it holds no state, so it can be reused anywhere.
     */
    private static final Encoder ENCODER = new Encoder();

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static class Encoder {
        public String encodeToString(byte[] src) {
            // NO_WRAP leaves out the line breaks that the default flag inserts every 76
            // characters.
            return android.util.Base64.encodeToString(src, android.util.Base64.NO_WRAP);
        }
    }
}
