/*
 * Receives fragment lifecycle callbacks and forwards only resume and pause to Bugtags, so its
 * tracking follows the fragment on screen; every other callback does nothing. KarApplication
 * registers it through LifecycleDispatcher next to the activity listener.
 */
package cn.briroza.robot.wlxq.application;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bugtags.library.Bugtags;
import com.altemex.vui.lib.basics.lifecycle.FragmentLifecycleCallbacks;

public class FragmentLifecycleListener implements FragmentLifecycleCallbacks {
    @Override
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentAttach(Fragment fragment, Context context) {
    }

    @Override
    public void onFragmentDetach(Fragment fragment) {
    }

    @Override
    public void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentViewCreated(Fragment fragment, View v, Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentStarted(Fragment fragment) {
    }

    @Override
    public void onFragmentResumed(Fragment fragment) {
        // Bugtags is told when the fragment comes into view. Each resume here is paired with the
        // pause call below.
        Bugtags.onResume(fragment);
    }

    @Override
    public void onFragmentPaused(Fragment fragment) {
        // Matches onResume above, so Bugtags stops counting this fragment as visible once it
        // pauses.
        Bugtags.onPause(fragment);
    }

    @Override
    public void onFragmentStopped(Fragment fragment) {
    }

    @Override
    public void onFragmentSaveInstanceState(Fragment fragment, Bundle outState) {
    }

    @Override
    public void onFragmentDestroyView(Fragment fragment) {
    }

    @Override
    public void onFragmentDestroyed(Fragment fragment) {
    }

}
