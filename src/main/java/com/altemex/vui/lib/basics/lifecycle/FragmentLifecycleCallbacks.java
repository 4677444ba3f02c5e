/*
 * Listener contract for support Fragment lifecycle steps. Each method receives the fragment
 * followed by the same arguments as the matching Fragment callback. LifecycleDispatcher both
 * implements this interface, so it can receive reported events, and keeps a list of
 * implementations to which it forwards them one by one.
 */
package com.altemex.vui.lib.basics.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Support Fragment 的生命周期回调, 由 LifecycleFragment 经 LifecycleDispatcher 分发.
 */
public interface FragmentLifecycleCallbacks {

    void onFragmentCreated(Fragment fragment, Bundle savedInstanceState);

    void onFragmentAttach(Fragment fragment, Context context);

    void onFragmentDetach(Fragment fragment);

    void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState);

    void onFragmentCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    void onFragmentViewCreated(Fragment fragment, View v, Bundle savedInstanceState);

    void onFragmentStarted(Fragment fragment);

    void onFragmentResumed(Fragment fragment);

    void onFragmentPaused(Fragment fragment);

    void onFragmentStopped(Fragment fragment);

    void onFragmentSaveInstanceState(Fragment fragment, Bundle outState);

    void onFragmentDestroyView(Fragment fragment);

    void onFragmentDestroyed(Fragment fragment);
}
