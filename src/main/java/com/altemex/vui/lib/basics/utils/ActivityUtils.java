/*
 * Builds intents that open a fragment page in the shared host activity, then starts them. Every
 * overload ends in one of two four-argument methods, and both build the intent through
 * buildIntent. The Context path starts for a result when the context is an Activity and otherwise
 * adds FLAG_ACTIVITY_NEW_TASK. The Fragment path always starts for a result on the fragment.
 */
package com.altemex.vui.lib.basics.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragmentActivity;

/**
 * Description: 以 Fragment 为页面的跳转工具. 所有页面由同一个宿主 Activity
 * (AppBaseFragmentActivity) 承载: Intent 的 "fragmentName" 为 Fragment 的类名,
 * bundle 中的参数放入 Intent 的 extras, 宿主再把 extras 作为 Fragment 的 arguments.
 * requestCode < 0 时不等待返回结果.
 */
public class ActivityUtils {

    /**
     * 宿主 Activity 读取的 Fragment 类名 key
     */
    public static final String EXTRA_FRAGMENT_NAME = "fragmentName";

    protected ActivityUtils() {
    }

    public static void startActivity(Context context, Class<? extends Fragment> fragmentClass) {
        startActivity(context, fragmentClass, null, -1);
    }

    public static void startActivity(Context context, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        startActivity(context, fragmentClass, bundle, -1);
    }

    public static void startActivity(Context context, Class<? extends Fragment> fragmentClass, Bundle bundle,
            int requestCode) {
        Intent intent = buildIntent(context, fragmentClass, bundle);
        // Any Activity context goes through startActivityForResult, even with the default code of
        // -1.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a non-Activity context, such as the Application, needs
            // this flag, or the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startActivity(Fragment fragment, Class<? extends Fragment> fragmentClass) {
        startActivity(fragment, fragmentClass, null, -1);
    }

    public static void startActivity(Fragment fragment, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        startActivity(fragment, fragmentClass, bundle, -1);
    }

    /**
     * 由 Fragment 发起, 结果回到该 Fragment 的 onActivityResult
     */
    public static void startActivity(Fragment fragment, Class<? extends Fragment> fragmentClass, Bundle bundle,
            int requestCode) {
        // getContext() is null while the fragment is not attached, so this must be called only
        // while the fragment is attached.
        Intent intent = buildIntent(fragment.getContext(), fragmentClass, bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    private static Intent buildIntent(Context context, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, AppBaseFragmentActivity.class);
        if (bundle != null) {
            // Extras are copied in before the class name, so a bundle key equal to fragmentName is
            // overwritten by the real class name.
            intent.putExtras(bundle);
        }
        intent.putExtra(EXTRA_FRAGMENT_NAME, fragmentClass.getName());
        return intent;
    }
}
