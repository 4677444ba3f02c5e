/*
 * Row callbacks that take the row position: one for the left menu and one for the row itself.
 */
package cn.briroza.robot.wlxq.ui.me;

public interface ItemMeBabyTouchListener {
    void onLeftMenuClick(int position);
    void onItemClick(int position);

}
