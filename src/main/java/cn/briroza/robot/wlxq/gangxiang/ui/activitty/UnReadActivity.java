/*
 * Lists unread replies in a list screen provided by its base class, loading them once in init with
 * no refresh or paging listeners supplied. Each row shows the replier's avatar, name and reply
 * text, with the scpl view hidden.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseRecyclerViewAcrtivity;
import cn.briroza.robot.wlxq.gangxiang.bean.UnReadNew;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.util.SimpleDraweeViewUtil;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;

/**
 * 别人对我的动态的未读回复。看过后发消息 17，朋友圈把这些回复标为已读并收起提醒。
 */
public class UnReadActivity extends BaseRecyclerViewAcrtivity<UnReadNew.DataBean> {

    @Override
    public void init() {
        super.init();
        mLoadingDiaolg.show();
        // The reply arrives in requestCallBack under id_getWeiFCReply, the same id
        // getListDateInterfaceId reports.
        ApiService.getWeiFCReply(mStringCallback, RequestIds.id_getWeiFCReply);
    }

    @Override
    public String setTitle() {
        return getString(R.string.wdxx);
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
        return R.layout.item_new_detail;
    }

    @Override
    public int getListDateInterfaceId() {
        return RequestIds.id_getWeiFCReply;
    }

    @Override
    public void convertView(BaseViewHolder holder, UnReadNew.DataBean item) {
        holder.setText(R.id.name, item.getRealName());
        holder.setText(R.id.content, item.getReplyTitle());
        holder.setVisible(R.id.scpl, false);
        SimpleDraweeViewUtil.setNetWorkImage(holder.getView(R.id.head_img_tp), item.getUserImg());
    }

    @Override
    public void requestCallBack(String response, int id) {
        // Base handling of the response runs before the message is sent.
        super.requestCallBack(response, id);
        if (id == RequestIds.id_getWeiFCReply) {
            // Sent on every response with this id, success or not, since nothing checks the
            // reply's content first.
            mMessageManager.sendMessage(17);
        }
    }
}
