/*
 * Shows the latest-activity list. init shows the loading dialog, turns off swipe refresh and
 * requests the list with id_GetQiActivity, the same id getListDateInterfaceId returns. Message 11
 * sends that same request again. Tapping a row hands its DataBean to the detail activity.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseRecyclerViewFragment;
import cn.briroza.robot.wlxq.gangxiang.bean.MostNewActivity;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.MostNewAtivityDetailActivity;
import cn.briroza.robot.wlxq.gangxiang.ui.view.MostNewActivityView;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;

public class MostNewAtivityFragment extends BaseRecyclerViewFragment<MostNewActivity.DataBean> {
    @Override
    public void init() {
        super.init();
        mLoadingDiaolg.show();
        // With pull-to-refresh off, message 11 is the only way this list reloads after init, which
        // matches getOnRefreshListener returning null.
        mSwipeRefreshLayout.setEnabled(false);
        ApiService.getQiActivity(mStringCallback, RequestIds.id_GetQiActivity);
    }

    @Override
    public void messageCallBack(Message msg) {
        // super runs first so the base class still handles every message, including ones this
        // switch ignores.
        super.messageCallBack(msg);
        switch (msg.what) {
            // Message 11 repeats the initial request with the same list id, id_GetQiActivity.
            case 11:
                mLoadingDiaolg.show();
                ApiService.getQiActivity(mStringCallback, RequestIds.id_GetQiActivity);
                break;
        }
    }

    @Override
    public String setTitle() {
        // The screen title comes from the string resource zxhd.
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
        // The whole row DataBean goes in the "data" extra, so this putExtra call compiles only if
        // the bean is Serializable or Parcelable.
        startActivity(new Intent(mActivity, MostNewAtivityDetailActivity.class).putExtra("data", mDateList.get(position)));
    }

    @Override
    public int getListDateInterfaceId() {
        return RequestIds.id_GetQiActivity;
    }

    @Override
    public void convertView(BaseViewHolder holder, Object item) {
        // Each row layout holds a MostNewActivityView, and that view binds the entire DataBean
        // itself.
        MostNewActivityView mostNewActivityView = (MostNewActivityView) holder.getView(R.id.MostNewActivityView);
        mostNewActivityView.bindeDateToView((MostNewActivity.DataBean) item);
    }
}
