/*
 * Accepts a string as a phone number when the whole string matches either of two fixed digit
 * patterns.
 */
package cn.briroza.robot.app.czbb.utils;

import java.util.regex.Pattern;

/**
 * 手机号码格式检查
 */
public class PhoneFormatCheckUtils {

    /**
     * 大陆手机号: 1 开头, 第二位 3-9, 共 11 位
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 香港手机号: 5、6、8、9 开头, 共 8 位
     */
    private static final Pattern HK_PHONE = Pattern.compile("^[5689]\\d{7}$");

    private PhoneFormatCheckUtils() {
    }

    public static boolean isPhoneLegal(String str) {
        // null returns false. For example, 13800138000 matches the first pattern, 91234567 matches
        // the second, and 12345678901 matches neither because its second digit is 2.
        return str != null && (CHINA_PHONE.matcher(str).matches() || HK_PHONE.matcher(str).matches());
    }
}
