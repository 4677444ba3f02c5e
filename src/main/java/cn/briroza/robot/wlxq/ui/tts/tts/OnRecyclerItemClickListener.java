/*
 * Callback that reports a clicked list item by position and a type code.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

public interface OnRecyclerItemClickListener {
    void onClickListener(int pos, int type);
}
