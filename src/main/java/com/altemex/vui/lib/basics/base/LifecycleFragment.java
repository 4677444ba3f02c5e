/*
 * Reports each of the thirteen Fragment lifecycle callbacks it overrides to the shared
 * LifecycleDispatcher instance, passing the fragment and the callback's arguments, and keeps the
 * superclass behaviour by calling super. Only onCreate notifies after super. Every other override
 * notifies before super, so the dispatcher sees pause, stop, destroy and detach before the
 * superclass handles them. It likewise sees the onSaveInstanceState bundle before the superclass
 * writes into it.
 */
package com.altemex.vui.lib.basics.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altemex.vui.lib.basics.lifecycle.LifecycleDispatcher;

/**
 * Support Fragment 的生命周期监听
 */
public abstract class LifecycleFragment extends Fragment {

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        // Here super runs first, so the dispatcher is told only after the fragment has finished
        // its own creation.
        super.onCreate(savedInstanceState);
        LifecycleDispatcher.get().onFragmentCreated(this, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LifecycleDispatcher.get().onFragmentCreateView(this, inflater, container, savedInstanceState);
        // Returns whatever the superclass produces; BaseFragment builds its own root view and
        // calls this only for the dispatch, ignoring the result.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LifecycleDispatcher.get().onFragmentViewCreated(this, view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LifecycleDispatcher.get().onFragmentActivityCreated(this, savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        LifecycleDispatcher.get().onFragmentStarted(this);
        super.onStart();
    }

    @Override
    public void onResume() {
        LifecycleDispatcher.get().onFragmentResumed(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        LifecycleDispatcher.get().onFragmentPaused(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        LifecycleDispatcher.get().onFragmentStopped(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LifecycleDispatcher.get().onFragmentDestroyView(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LifecycleDispatcher.get().onFragmentDestroyed(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        LifecycleDispatcher.get().onFragmentAttach(this, context);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        LifecycleDispatcher.get().onFragmentDetach(this);
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // outState is the same bundle the superclass fills next, so any entries the dispatcher
        // adds end up alongside the fragment's own saved state.
        LifecycleDispatcher.get().onFragmentSaveInstanceState(this, outState);
        super.onSaveInstanceState(outState);
    }
}
