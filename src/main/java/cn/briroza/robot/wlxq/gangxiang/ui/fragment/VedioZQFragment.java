/*
 * Shows a paged list of video entries, each row a title and a cover image. Requests go to
 * getTopArticleListPage with mPageIndex shared with the base class: refresh resets to page 0, and
 * load-more adds one page. Tapping a row passes its DataBean as "data" to VideoPlayActivity.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseRecyclerViewFragment;
import cn.briroza.robot.wlxq.gangxiang.bean.XiaoQiNew;
import cn.briroza.robot.wlxq.gangxiang.config.Configs;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.VideoPlayActivity;
import cn.briroza.robot.wlxq.gangxiang.util.SimpleDraweeViewUtil;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;

public class VedioZQFragment extends BaseRecyclerViewFragment<XiaoQiNew.DataBean> {
    /**
     * RequiresApi marks init as needing API 23 (M) for lint. It adds no check at runtime.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void init() {
        super.init();
        // All three requests use 73 and id_getTopArticleListPage, which matches
        // getListDateInterfaceId, so they must change together.
        ApiService.getTopArticleListPage(73, mPageIndex, mStringCallback, RequestIds.id_getTopArticleListPage);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag and page are reset before the request, so page 0 is the one requested.
                mIsLoadMore = false;
                mPageIndex = 0;
                ApiService.getTopArticleListPage(73, mPageIndex, mStringCallback, RequestIds.id_getTopArticleListPage);
            }
        };
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mIsLoadMore = true;
                // The page is incremented before the request, so after page 2 the next call asks
                // for page 3.
                mPageIndex++;
                ApiService.getTopArticleListPage(73, mPageIndex, mStringCallback, RequestIds.id_getTopArticleListPage);
            }
        };
    }

    @Override
    public void onViewItemClick(View view, int position) {
        // The whole row DataBean goes in the "data" extra, so this putExtra call compiles only if
        // the bean is Serializable or Parcelable.
        startActivity(new Intent(mActivity, VideoPlayActivity.class).putExtra("data", mDateList.get(position)));
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_vedio_zq;
    }

    @Override
    public int getListDateInterfaceId() {
        return RequestIds.id_getTopArticleListPage;
    }

    @Override
    public void convertView(BaseViewHolder holder, Object item) {
        XiaoQiNew.DataBean dataBean = (XiaoQiNew.DataBean) item;
        holder.setText(R.id.title, dataBean.getTitle());
        // ImgUrl is appended to Configs.IMG to build the address of the cover image.
        SimpleDraweeViewUtil.setNetWorkImage(holder.getView(R.id.iv_vedio), Configs.IMG + dataBean.getImgUrl());
    }
}
