/*
 * Callback through which a fragment forwards a clicked view to its host.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.view.View;

public interface OnFragmentInteractionListener {

    void onClickView(View view);
}
