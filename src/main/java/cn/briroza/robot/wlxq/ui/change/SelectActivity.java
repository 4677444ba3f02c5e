/*
 * A selection screen whose taps either store a mode string and open a screen, log out, open the
 * picture-book web page, or show XiaoQiHomeFragment in the layout_fragment container. The x7 and
 * x7max cases write "mode" into the "mode_select" preferences before launching their screens. The
 * home fragment is created lazily and kept in mXqzjFragment. updateFragment and onBackPressed both
 * call hideAllFragment first, so back presses and repeated taps toggle that single fragment.
 */
package cn.briroza.robot.wlxq.ui.change;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.briroza.robot.app.czbb.ui.MainActivity;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.gangxiang.ui.fragment.XiaoQiHomeFragment;
import cn.briroza.robot.wlxq.ui.device.AddDeviceFragment;
import cn.briroza.robot.wlxq.util.UserInfoUtils;

import com.altemex.vui.lib.basics.utils.ActivityUtils;

public class SelectActivity extends AppCompatActivity {

    @BindView(R.id.x7)
    RelativeLayout x7;
    @BindView(R.id.x7max)
    RelativeLayout x7max;
    @BindView(R.id.x7zhijia)
    RelativeLayout x7zhijia;
    @BindView(R.id.x7huiben)
    RelativeLayout x7huiben;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.layout_fragment)
    FrameLayout layoutFragment;
    @BindView(R.id.activity_select)
    RelativeLayout activitySelect;
    private XiaoQiHomeFragment mXqzjFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
    }


    @OnClick({R.id.x7, R.id.x7max, R.id.tv, R.id.x7zhijia, R.id.x7huiben})
    public void onClick(View view) {
        // Opened on every click, although only the first two cases write to it.
        SharedPreferences preferences = getSharedPreferences("mode_select", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        switch (view.getId()) {
            case R.id.x7:
                editor.putString("mode", "x7");
                // commit() writes synchronously, so the mode is stored before the next screen is
                // started.
                editor.commit();
                Bundle bundle = new Bundle();
                // The same NO_BIND_DEVICE is passed both as the REQUEST_CODE extra and as the request code.
                bundle.putInt("REQUEST_CODE", Constant.NO_BIND_DEVICE);
                ActivityUtils.startActivity(SelectActivity.this, AddDeviceFragment.class, bundle, Constant.NO_BIND_DEVICE);
                break;
            case R.id.x7max:
                editor.putString("mode", "x7max");
                editor.commit();
                Intent intent = new Intent(SelectActivity.this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.tv:
                UserInfoUtils.logout(SelectActivity.this);
                break;
            case R.id.x7zhijia:
                // The first tap only creates the fragment; later taps also show its agreement
                // dialog before re-showing it.
                if (null == mXqzjFragment) {
                    mXqzjFragment = new XiaoQiHomeFragment();
                } else {
                    mXqzjFragment.showAgreementDialog();
                }
                updateFragment(mXqzjFragment);
                break;
            case R.id.x7huiben:
                Intent intentA = new Intent(this, huibenActivity.class);
                startActivity(intentA);
                break;
        }
    }


    /**
     * Hides any visible fragment in its own transaction, then adds the fragment under its simple
     * class name as tag on first use, or shows it when it is already added.
     */
    private void updateFragment(Fragment fragment) {
        hideAllFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.layout_fragment, fragment, fragment.getClass().getSimpleName());
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    /**
     * 隐藏fragment
     */
    private void hideAllFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only a fragment that is currently visible is hidden; the transaction is still committed
        // when empty.
        if (null != mXqzjFragment && mXqzjFragment.isVisible()) {
            transaction.hide(mXqzjFragment);
        }
        transaction.commit();
    }


    @OnClick(R.id.x7huiben)
    public void onClick() {
    }


    @Override
    public void onBackPressed() {
        LogUtil.debug("select onbackpressed");
        hideAllFragment();
        // Default back handling runs only when there is no home fragment or it reports being
        // hidden; otherwise this press has just hidden it.
        if (null == mXqzjFragment || mXqzjFragment.isHidden()) {
            super.onBackPressed();
        }
    }
}
