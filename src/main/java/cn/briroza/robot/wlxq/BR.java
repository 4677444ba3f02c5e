/*
 * Holds twelve fixed int constants, numbered 0 through 11 with no gaps, each giving one name a
 * distinct number so other code can refer to that name by id.
 */
package cn.briroza.robot.wlxq;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int clickListener = 2;

  public static final int data = 3;

  public static final int equipment = 4;

  public static final int headPic = 5;

  public static final int itemP = 6;

  public static final int midName = 7;

  public static final int mobile = 8;

  public static final int name = 9;

  public static final int position = 10;

  public static final int userBean = 11;
}
