/*
 * Lists system notices with no pull-to-refresh and no paging, since both listener getters return
 * null. The list is loaded once in init() under id_getNotice. Tapping a row opens
 * NoticeDetailActivity with that notice and asks the server to mark it read. When the server
 * answers that update, the list is fetched again so the unread markers redraw.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseRecyclerViewAcrtivity;
import cn.briroza.robot.wlxq.gangxiang.bean.Notice;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;

/**
 * 系统消息的类
 */

public class NoticeActivity extends BaseRecyclerViewAcrtivity<Notice.DataBean> {

    /**
     * Request id id_getNotice must match getListDateInterfaceId() so the base class fills the list
     * from it.
     */
    @Override
    public void init() {
        super.init();
        mLoadingDiaolg.show();
        ApiService.getNotice(mStringCallback, RequestIds.id_getNotice);

    }

    @Override
    public String setTitle() {
        return getString(R.string.tz);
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
    public void onViewItemClick(View view, int position) {
        super.onViewItemClick(view, position);
        // Opens the detail with the tapped item, then marks it read (id_updatenoticeCount) and sends
        // message 16.
        startActivity(new Intent(mActivity, NoticeDetailActivity.class)
                .putExtra(NoticeDetailActivity.data, mDateList.get(position)));
        mLoadingDiaolg.show();
        ApiService.updateNotice(mDateList.get(position).getId(), mStringCallback, RequestIds.id_updatenoticeCount);
        mMessageManager.sendMessage(16);
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_tz;
    }

    @Override
    public int getListDateInterfaceId() {
        return RequestIds.id_getNotice;
    }

    @Override
    public void convertView(BaseViewHolder holder, Notice.DataBean item) {
        holder.setText(R.id.name,item.getTitle());
        holder.setText(R.id.time,item.getAddDate());
        // The unread dot shows only when isStates is the string "0". Any other value hides it.
        holder.setVisible(R.id.is_unread,item.getIsStates().equals("0"));
    }

    @Override
    public void requestCallBack(String response, int id) {
        super.requestCallBack(response, id);
        switch (id) {
            case RequestIds.id_updatenoticeCount: //消息已读状态更新
                // Reloads the list after the read update returns, whether or not it succeeded.
                ApiService.getNotice(mStringCallback, RequestIds.id_getNotice);
                break;
        }
    }
}
