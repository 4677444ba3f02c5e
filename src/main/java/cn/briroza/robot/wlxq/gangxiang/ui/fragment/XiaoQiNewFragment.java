/*
 * Shows a paged list of articles for one type id, fetched with ApiService.getTopArticleListPage
 * and drawn by the base recycler fragment. init sends the first request. Pull-to-refresh goes back
 * to page 0 and load-more moves to the next page, setting mIsLoadMore to false and true
 * respectively before each call. All three requests go through the same mStringCallback.
 * convertView gives each row either a single-image layout or an image-grid layout, and tapping a
 * row opens NewDetailActivity for it.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.adapter.ImageAdapter;
import cn.briroza.robot.wlxq.gangxiang.base.BaseRecyclerViewFragment;
import cn.briroza.robot.wlxq.gangxiang.bean.XiaoQiNew;
import cn.briroza.robot.wlxq.gangxiang.config.Configs;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.NewDetailActivity;
import cn.briroza.robot.wlxq.gangxiang.util.EmptyCheck;
import cn.briroza.robot.wlxq.gangxiang.util.SimpleDraweeViewUtil;
import cn.briroza.robot.wlxq.gangxiang.util.TimeUtil;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRequestDataListener;

import java.util.ArrayList;
import java.util.List;

/***
 * 小企新闻
 */

public class XiaoQiNewFragment extends BaseRecyclerViewFragment<XiaoQiNew.DataBean> {
    /**
     * Argument key under which the caller passes the article type id; when no such argument is
     * set, init falls back to typeId_xiaoqi_new.
     */
    public static final String typeId = "typeId";
    /**
     * Type ids sent to the server as the first argument of getTopArticleListPage.
     */
    public static final int typeId_xiaoqi_new = 67;
    public static final int typeId_play = 72;
    /**
     * Read once in init and reused unchanged by every later refresh and load-more request.
     */
    private int mTypeId;


    @Override
    public void init() {
        // The base fragment's init runs before anything here, so its setup is done before the
        // first request is sent.
        super.init();
        mTypeId = getArguments().getInt(typeId, typeId_xiaoqi_new);
        // The trailing id_getTopArticleListPage is the same value getListDateInterfaceId() returns,
        // and every request in this class passes it; keep them equal.
        ApiService.getTopArticleListPage(mTypeId, mPageIndex, mStringCallback, RequestIds.id_getTopArticleListPage);

    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 0 and marks the request as not a load-more, whatever
                // page was reached before.
                mPageIndex = 0;
                mIsLoadMore = false;
                ApiService.getTopArticleListPage(mTypeId, mPageIndex, mStringCallback, RequestIds.id_getTopArticleListPage);
            }
        };
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page before the request, e.g. from 0 to 1 after the first
                // page, and marks the request as a load-more.
                mPageIndex++;
                mIsLoadMore = true;
                ApiService.getTopArticleListPage(mTypeId, mPageIndex, mStringCallback, RequestIds.id_getTopArticleListPage);

            }
        };
    }

    @Override
    public void onViewItemClick(View view, int position) {
        // Passes the row's id, its title under the key "content", and its first image as a full
        // URL made by prefixing Configs.IMG to imgUrl.
        startActivity(new Intent(mActivity, NewDetailActivity.class).putExtra("id", mDateList.get(position).getId()).putExtra("content", mDateList.get(position).getTitle()).putExtra("url", Configs.IMG + mDateList.get(position).getImgUrl()));
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_xiaoqi_new;
    }


    @Override
    public int getListDateInterfaceId() {
        return RequestIds.id_getTopArticleListPage;
    }

    @Override
    public void convertView(BaseViewHolder holder, Object item) {
        XiaoQiNew.DataBean dataBean = (XiaoQiNew.DataBean) item;
        // A row with no second image uses the single-image layout rl, and a row with a second
        // image uses the grid layout ll. Both visibilities are set in each branch because recycled
        // holders may still show the other layout.
        if (EmptyCheck.isEmpty(dataBean.getTwoImg())) {
            holder.setVisible(R.id.rl, true);
            holder.setVisible(R.id.ll, false);
            holder.setText(R.id.title1, dataBean.getTitle());
            SimpleDraweeViewUtil.setNetWorkImage(holder.getView(R.id.iv_me1), Configs.IMG + dataBean.getImgUrl());
            // The subtitle is the add date reformatted through TimeUtil, then a space, then the
            // row number followed by the pl string.
            holder.setText(R.id.content1, TimeUtil.getDate3(TimeUtil.getTimeStamp3(dataBean.getAddDate())) + " " + dataBean.getRowNumber() + getString(R.string.pl));
        } else {
            holder.setVisible(R.id.rl, false);
            holder.setVisible(R.id.ll, true);
            holder.setText(R.id.title2, dataBean.getTitle());
            holder.setText(R.id.content2, TimeUtil.getDate3(TimeUtil.getTimeStamp3(dataBean.getAddDate())) + " " + dataBean.getRowNumber() + getString(R.string.pl));
            RecyclerView view = holder.getView(R.id.itemRecyclerView);
            // A new ImageAdapter and a 3-column grid are set up each time this row is bound.
            ImageAdapter adapter = new ImageAdapter(mActivity);
            RecyclerViewHelper.initRecyclerViewG(mActivity, view, adapter, 3);
            List<String> strings = new ArrayList();
            System.out.println("====>img" + Configs.IMG + dataBean.getImgUrl());
            // Images are added in the order imgUrl, twoImg, threeImg, each prefixed with
            // Configs.IMG and skipped when empty. For example, a row with twoImg set and threeImg
            // empty yields two URLs.
            strings.add(Configs.IMG + dataBean.getImgUrl());
            if (!EmptyCheck.isEmpty(dataBean.getTwoImg())) {
                strings.add(Configs.IMG + dataBean.getTwoImg());
            }
            if (!EmptyCheck.isEmpty(dataBean.getThreeImg())) {
                strings.add(Configs.IMG + dataBean.getThreeImg());
            }
            adapter.updateItems(strings);
        }
    }
}
