/*
 * The start button and a three-second Handler delay both run one Runnable that opens the login
 * page and finishes this activity. The button cancels the pending delay before running it, and
 * onDestroy cancels it too, so it cannot fire after the activity is gone.
 */
package cn.briroza.robot.wlxq.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;

/**
 * 引导页：未登录时由SplashActivity打开，点击“立即体验”或停留3秒后进入登录页。
 */
public class StartActivity extends Activity {

    private static final int GUIDE_TIME = 3000;

    private final Handler mHandler = new Handler();

    private final Runnable mToLogin = new Runnable() {
        @Override
        public void run() {
            // The jump is skipped once the activity is finishing, so a second tap after the first
            // jump does not open the login page again.
            if (!isFinishing()) {
                ActivityJumpUtils.toLogin(StartActivity.this);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.removeCallbacks(mToLogin);
                mToLogin.run();
            }
        });
        mHandler.postDelayed(mToLogin, GUIDE_TIME);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mToLogin);
        super.onDestroy();
    }
}
