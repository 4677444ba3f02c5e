/*
 * Item click callback that receives a row index and an int status value.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.listener;

public interface OnRecyclerItemClickListener {

    void onClickListener(int row, int status);
}
