/*
 * Shows feedback entries in the base recycler list: init sends one request whose id matches
 * getListDateInterfaceId, and convertView binds each parsed entry.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseRecyclerViewAcrtivity;
import cn.briroza.robot.wlxq.gangxiang.bean.FeedBack;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.util.EmptyCheck;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;

/**
 * Lists the user's feedback entries, each with its reply, loaded once in init() with request id
 * id_getFeedBack. Swipe refresh and paging listeners are absent.
 */
public class FeekBackActivity extends BaseRecyclerViewAcrtivity<FeedBack.DataBean> {
    @Override
    public void init() {
        super.init();
        mLoadingDiaolg.show();
        ApiService.getFeedBack(mStringCallback,RequestIds.id_getFeedBack);
    }

    @Override
    public String setTitle() {
        return getString(R.string.wdfk);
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
        return R.layout.item_feekback;
    }

    @Override
    public int getListDateInterfaceId() {
        // Must equal the id used in init, so the base class treats that response as list data.
        return RequestIds.id_getFeedBack;
    }

    @Override
    public void convertView(BaseViewHolder holder, FeedBack.DataBean item) {
        holder.setText(R.id.tv1,item.getFBTitle());
        // An empty reply shows the zwhf placeholder string instead of leaving tv2 blank.
        if(EmptyCheck.isEmpty(item.getReBack())){
            holder.setText(R.id.tv2,getString(R.string.zwhf));
        }else {
            holder.setText(R.id.tv2,item.getReBack());
        }

    }
}
