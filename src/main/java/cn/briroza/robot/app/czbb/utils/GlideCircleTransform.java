/*
 * Declares an empty public class with no fields or methods.
 */
package cn.briroza.robot.app.czbb.utils;

public class GlideCircleTransform {
}
