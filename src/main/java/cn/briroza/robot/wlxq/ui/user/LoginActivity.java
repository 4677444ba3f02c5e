/*
 * Hosts LoginFragment. The screen inflates activity_login1 and adds a new fragment into
 * fragmentFrameLayout from initView, whereas the register screen does this in initData. The data
 * and message hooks are empty.
 */
package cn.briroza.robot.wlxq.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.briroza.robot.wlxq.R;

import com.altemex.vui.lib.basics.base.BaseActivity;

public class LoginActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private LoginFragment mLoginFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        mLoginFragment = new LoginFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The container id must exist in activity_login1 for the fragment to be placed.
        transaction.add(R.id.fragmentFrameLayout,mLoginFragment);
        transaction.commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login1;
    }

    @Override
    protected void handleMessage(Message msg) {

    }
}
