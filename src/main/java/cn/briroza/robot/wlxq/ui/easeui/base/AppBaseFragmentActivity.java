/*
 * Hosts one fragment page in a single frame. On first creation it builds the fragment named by the
 * fragmentName extra and passes it the intent extras as arguments; after a recreation it keeps the
 * fragment the manager restored. A back press reaches the activity only when the fragment does not
 * consume it.
 */
package cn.briroza.robot.wlxq.ui.easeui.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.briroza.robot.wlxq.R;

import com.altemex.vui.lib.basics.base.BaseActivity;
import com.altemex.vui.lib.basics.base.BaseFragment;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

/**
 * Fragment 页面的宿主 Activity: 由 Intent 的 "fragmentName" 创建对应的 Fragment,
 * Intent 的 extras 作为 Fragment 的 arguments. 返回键先交给 Fragment 处理.
 */
public class AppBaseFragmentActivity extends BaseActivity {

    private Fragment mFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_app_base_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Looking in the container first avoids adding a second copy on top of the restored
        // fragment.
        mFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentFrameLayout);
        if (mFragment != null) {
            // Restored by the fragment manager after a recreation.
            return;
        }
        String fragmentName = getIntent().getStringExtra(ActivityUtils.EXTRA_FRAGMENT_NAME);
        // Without a fragment name there is nothing to show, so the activity closes at once.
        if (TextUtils.isEmpty(fragmentName)) {
            finish();
            return;
        }
        mFragment = Fragment.instantiate(this, fragmentName, getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentFrameLayout, mFragment)
                .commit();
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    public void onBackPressed() {
        // Only a BaseFragment can consume the press; any other fragment type falls straight
        // through to the default handling.
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
