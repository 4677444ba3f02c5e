package cn.briroza.robot.wlxq.util;

/**
 * 表情符号检查 (昵称不允许表情).
 */
public class EmojiUtils {

    /**
     * 文字中含有表情 (基本平面之外的字符, 如 U+1F600, 或 U+2600-U+27BF 的符号与装饰字符) 时为 true.
     */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }
}
