/*
 * Shows the title, date and text of one notice, which NoticeActivity passes in as a Serializable
 * extra under the key "data". It makes no network requests.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseActivity;
import cn.briroza.robot.wlxq.gangxiang.bean.Notice;

public class NoticeDetailActivity extends BaseActivity {

    public static final String data = "data";

    private Notice.DataBean dataBean;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public String setTitle() {
        return getString(R.string.tzxq);
    }

    @Override
    public void init() {
        // The extra must be present, because its fields are read right away.
        dataBean = (Notice.DataBean) getIntent().getSerializableExtra(data);
        setTvText(R.id.name, dataBean.getTitle());
        setTvText(R.id.time, dataBean.getAddDate() );
        setTvText(R.id.content, dataBean.getNotDesc());
    }

    @Override
    public void requestCallBack(String response, int id) {

    }
}
