/*
 * Reports a click on a child row, given its group index, child index and view.
 */
package cn.briroza.robot.wlxq.interfaces;

import android.view.View;

public interface OnClickChildItemListener {
    void onChildItemClick(int groupPosition, int childPosition, View view);
}
