/*
 * Lists activities in the base recycler list, loaded once with request id 20.
 * getListDateInterfaceId returns that same id, so the base class parses the response into
 * mDateList. Tapping an item opens the detail screen with that item and isMe set to true. Message
 * 11 closes this screen.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseRecyclerViewAcrtivity;
import cn.briroza.robot.wlxq.gangxiang.bean.MostNewActivity;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.ui.view.MostNewActivityView;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;

public class MostNewAtivityActivity extends BaseRecyclerViewAcrtivity<MostNewActivity.DataBean>{
    @Override
    public void init() {
        super.init();
        mLoadingDiaolg.show();
        // Pull-to-refresh is switched off, and getOnRefreshListener returns null as well, so the
        // only load is this one.
        mSwipeRefreshLayout.setEnabled(false);
        // The 20 passed here must stay equal to the value returned by getListDateInterfaceId, or
        // the response is not treated as list data.
        ApiService.getBoyActivity(mStringCallback,20);
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what){
            // Message 11 finishes this list, and the detail screen also finishes on 11, so both
            // close when it is sent.
            case 11:
                finish();
                break;
        }
    }

    @Override
    public String setTitle() {
        return getString(R.string.zxhd);
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return null;
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return null;
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_most_new_activity1;
    }

    @Override
    public void onViewItemClick(View view, int position) {
        super.onViewItemClick(view, position);
        // The extra keys match MostNewAtivityDetailActivity.data and isMe. This list always passes
        // isMe as true, which changes the detail button's label.
        startActivity(new Intent(mActivity,MostNewAtivityDetailActivity.class)
                .putExtra("data",mDateList.get(position))
        .putExtra("isMe",true));
    }

    @Override
    public int getListDateInterfaceId() {
        return 20;
    }

    @Override
    public void convertView(BaseViewHolder holder, MostNewActivity.DataBean item) {
        MostNewActivityView mostNewActivityView = (MostNewActivityView) holder.getView(R.id.MostNewActivityView);
        mostNewActivityView.bindeDateToView(item);
    }
}
