package cn.briroza.robot.wlxq.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.home.fragment.ChatFragment;

/**
 * 主页(x7 模式). isLive 记录主页是否存在, 以免重复打开.
 * First plain form: the tabs (AudioMainFragment, GuardFragment, ChatFragment, MeFragment) and
 * the MQTT push channel are hosted in a later step.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * 主页是否存在(已创建且未销毁)
     */
    public static boolean isLive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isLive = true;
    }

    /**
     * 有新消息或加入群组后刷新会话列表
     */
    public void refreshUIWithMessage() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatFragment) {
                ((ChatFragment) fragment).refresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        isLive = false;
        super.onDestroy();
    }
}
