/*
 * Hosts RegisterFragment inside the activity_reg layout. getContentView supplies that layout, and
 * initData creates the fragment and adds it in one committed transaction. initView and
 * handleMessage do nothing.
 */
package cn.briroza.robot.wlxq.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.briroza.robot.wlxq.R;

import com.altemex.vui.lib.basics.base.BaseActivity;

public class RegisterActivity extends BaseActivity {


    private FragmentManager fragmentManager;
    private RegisterFragment mRegisterFragment;


    @Override
    protected void initData(Bundle bundle) {
        fragmentManager = getSupportFragmentManager();
        mRegisterFragment = new RegisterFragment();
        FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
        // The fragmentFrameLayout container must exist in activity_reg, the layout this class
        // returns.
        fragmentTransaction.add(R.id.fragmentFrameLayout,mRegisterFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initView(Bundle bundle) {

    }

    @Override
    protected int getContentView() {
        return  R.layout.activity_reg;
    }

    @Override
    protected void handleMessage(Message message) {

    }

}
