/*
 * Shows one activity. The serializable extra under data is bound to the header view, and its id is
 * appended to WebUrl.zxhd to load the web content. The bm button opens WriteInfoActivity with the
 * same data and isMe extras. Message 11 finishes this screen.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseActivity;
import cn.briroza.robot.wlxq.gangxiang.bean.MostNewActivity;
import cn.briroza.robot.wlxq.gangxiang.config.WebUrl;
import cn.briroza.robot.wlxq.gangxiang.ui.view.MostNewActivityView;

public class MostNewAtivityDetailActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.mostNewActivityViewa)
    MostNewActivityView mMostNewActivityView;
    private MostNewActivity.DataBean mDataBean;
    private boolean mIsMe;
    public static final String isMe = "isMe";
    public static final String data = "data";
    @Override
    public int attachLayoutRes() {
        return R.layout.activity_most_new_ativity_detail;
    }

    @Override
    public void init() {
        // isMe defaults to false when the extra is absent, which leaves the button's layout label
        // unchanged.
        mIsMe = getIntent().getBooleanExtra(isMe,false);
        mDataBean = (MostNewActivity.DataBean) getIntent().getSerializableExtra(data);
        mMostNewActivityView.bindeDateToView(mDataBean);
        // The URL is the base string followed by the id, so an id of 7 loads the base with "7"
        // appended.
        mWebView.loadUrl(WebUrl.zxhd+mDataBean.getId());
        if(mIsMe){
            ((Button)f(R.id.bm)).setText(getString(R.string.ckbmxx));
        }
    }

    @Override
    public String setTitle() {
        return getString(R.string.zxhdbm);

    }

    @Override
    public void requestCallBack(String response, int id) {

    }

    @OnClick(R.id.bm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bm:
                startActivity(new Intent(mActivity,WriteInfoActivity.class)
                .putExtra("data",mDataBean)
                .putExtra("isMe",mIsMe));
                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what){
            case 11:
                finish();
                break;
        }
    }
}
