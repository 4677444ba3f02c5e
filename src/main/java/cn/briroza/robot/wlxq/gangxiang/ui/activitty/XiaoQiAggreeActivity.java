/*
 * Loads the agreement page from WebUrl into the shared web view layout, reveals its agree and
 * disagree buttons, and closes on either choice. Only agreeing stores a flag through SharedUtils;
 * each button sends its own message.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.view.View;
import android.webkit.WebView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseActivity;
import cn.briroza.robot.wlxq.gangxiang.config.WebUrl;
import cn.briroza.robot.wlxq.gangxiang.util.SharedUtils;

/**
 * 用户协议：同意后记住 isHaveAggree，不再弹协议框（消息 12）；不同意发消息 13
 */
public class XiaoQiAggreeActivity extends BaseActivity {

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_gx_webview;
    }

    @Override
    public String setTitle() {
        return getString(R.string.yhxy);
    }

    @Override
    public void init() {
        ((WebView) f(R.id.webView)).loadUrl(WebUrl.agreement);
        // Makes the agree bar visible so the two buttons can be reached.
        f(R.id.ll_agree).setVisibility(View.VISIBLE);
        setClickListener(R.id.ty, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written with a blocking commit before the message goes out, so
                // whoever handles message 12 can already read it.
                SharedUtils.put("isHaveAggree", true);
                mMessageManager.sendMessage(12);
                finish();
            }
        });
        setClickListener(R.id.bty, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing writes nothing, so the stored flag keeps whatever value it had
                // before.
                mMessageManager.sendMessage(13);
                finish();
            }
        });
    }

    @Override
    public void requestCallBack(String response, int id) {
    }
}
