/*
 * Declares a public class with no fields or methods.
 */
package cn.briroza.robot.wlxq.view.popup;

public class PopWindownDeleteComversation {
}
