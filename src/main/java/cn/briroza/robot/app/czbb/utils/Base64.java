package cn.briroza.robot.app.czbb.utils;

/**
 * Base64 编码, 同 cn.briroza.xframework.core.common.utils.Base64:
 * Base64.getEncoder().encodeToString(bytes).
 */
public class Base64 extends cn.briroza.xframework.core.common.utils.Base64 {
}
