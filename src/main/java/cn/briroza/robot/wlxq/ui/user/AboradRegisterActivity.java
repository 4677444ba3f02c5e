/*
 * Hosts OverseaRegisterFragment. The screen inflates activity_reg, then in initData adds one
 * fragment instance into fragmentFrameLayout with a single committed transaction. The view and
 * message hooks are left empty.
 */
package cn.briroza.robot.wlxq.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.briroza.robot.wlxq.R;

import com.altemex.vui.lib.basics.base.BaseActivity;

public class AboradRegisterActivity extends BaseActivity {

    private OverseaRegisterFragment mRegisterFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        mRegisterFragment = new OverseaRegisterFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The layout returned by getContentView must contain fragmentFrameLayout, or this add has
        // no container.
        transaction.add(R.id.fragmentFrameLayout,mRegisterFragment);
        transaction.commit();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_reg;
    }

    @Override
    protected void handleMessage(Message msg) {

    }
}
