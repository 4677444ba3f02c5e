package com.altemex.vui.lib.basics.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Description: Activity 的生命周期基类. Activity 的生命周期由 Application 注册的回调监听
 * (见 LifecycleDispatcher.registerActivityLifecycleCallbacks), 这里只提供统一的父类.
 */
public abstract class LifeCycleActivity extends AppCompatActivity {
}
