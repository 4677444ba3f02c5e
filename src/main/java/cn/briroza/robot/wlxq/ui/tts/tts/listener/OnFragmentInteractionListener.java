/*
 * Callback pair: one method receives a clicked View, and the other takes no arguments.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.listener;

import android.view.View;

public interface OnFragmentInteractionListener {

    void onClickView(View v);

    void turnToOtherFragment();
}
