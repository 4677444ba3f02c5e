/*
 * Singleton fan-out for lifecycle callbacks. Activity callbacks are handed straight to the
 * Application's own registration. Fragment callbacks are kept in a list on the single instance,
 * and every FragmentLifecycleCallbacks method of that instance loops over the list in registration
 * order, passing its arguments unchanged. A listener only receives events reported after it
 * registers.
 */
package com.altemex.vui.lib.basics.lifecycle;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 生命周期分发: Activity 的回调交给 Application 注册, Fragment 的回调由 LifecycleFragment
 * 报到这里, 再分发给所有已注册的 FragmentLifecycleCallbacks.
 */
public final class LifecycleDispatcher implements FragmentLifecycleCallbacks {

    /**
     * Created eagerly, so get() needs no locking and every caller shares one listener list.
     */
    private static final LifecycleDispatcher INSTANCE = new LifecycleDispatcher();

    /**
     * Each loop iterates a snapshot of this copy-on-write list. A listener can therefore register
     * during dispatch without a ConcurrentModificationException, and it only receives later
     * events.
     */
    private final CopyOnWriteArrayList<FragmentLifecycleCallbacks> mFragmentCallbacks =
            new CopyOnWriteArrayList<>();

    private LifecycleDispatcher() {
    }

    public static LifecycleDispatcher get() {
        return INSTANCE;
    }

    /**
     * Nothing is stored here; the Application itself keeps these callbacks.
     */
    public static void registerActivityLifecycleCallbacks(Application application,
            Application.ActivityLifecycleCallbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public static void registerFragmentLifecycleCallbacks(Application application,
            FragmentLifecycleCallbacks callbacks) {
        // addIfAbsent compares with equals, so registering the same listener twice keeps one entry
        // and that listener gets each event once.
        INSTANCE.mFragmentCallbacks.addIfAbsent(callbacks);
    }

    @Override
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        // An exception from one listener ends the loop, so listeners after it in the list miss
        // this event.
        for (FragmentLifecycleCallbacks c : mFragmentCallbacks) {
            c.onFragmentCreated(fragment, savedInstanceState);
        }
    }

    @Override
    public void onFragmentAttach(Fragment fragment, Context context) {
        for (FragmentLifecycleCallbacks c : mFragmentCallbacks) {
            c.onFragmentAttach(fragment, context);
        }
    }

    @Override
    public void onFragmentDetach(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : mFragmentCallbacks) {
            c.onFragmentDetach(fragment);
        }
    }

    @Override
    public void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks c : mFragmentCallbacks) {
            c.onFragmentActivityCreated(fragment, savedInstanceState);
        }
    }

    @Override
    public void onFragmentCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks c : mFragmentCallbacks) {
            c.onFragmentCreateView(fragment, inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onFragmentViewCreated(Fragment fragment, View v, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks c : mFragmentCallbacks) {
            c.onFragmentViewCreated(fragment, v, savedInstanceState);
        }
    }

    @Override
    public void onFragmentStarted(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : mFragmentCallbacks) {
            c.onFragmentStarted(fragment);
        }
    }

    @Override
    public void onFragmentResumed(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : mFragmentCallbacks) {
            c.onFragmentResumed(fragment);
        }
    }

    @Override
    public void onFragmentPaused(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : mFragmentCallbacks) {
            c.onFragmentPaused(fragment);
        }
    }

    @Override
    public void onFragmentStopped(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : mFragmentCallbacks) {
            c.onFragmentStopped(fragment);
        }
    }

    @Override
    public void onFragmentSaveInstanceState(Fragment fragment, Bundle outState) {
        for (FragmentLifecycleCallbacks c : mFragmentCallbacks) {
            c.onFragmentSaveInstanceState(fragment, outState);
        }
    }

    @Override
    public void onFragmentDestroyView(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : mFragmentCallbacks) {
            c.onFragmentDestroyView(fragment);
        }
    }

    @Override
    public void onFragmentDestroyed(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : mFragmentCallbacks) {
            c.onFragmentDestroyed(fragment);
        }
    }
}
