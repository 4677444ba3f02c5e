/*
 * Shows a paged list of material posts, each with a date, title, description and image. Paging
 * works through mPageIndex and mIsLoadMore, shared with the base class: pull-to-refresh returns to
 * page 0, load-more moves ahead one page, and every request is tagged id_getSourceMater. Tapping
 * an image opens it in SavePictureActivity. The download row saves the image as drawn, copies the
 * title to the clipboard and shows OpenWeiXinDialog.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseRecyclerViewFragment;
import cn.briroza.robot.wlxq.gangxiang.bean.ShuCai;
import cn.briroza.robot.wlxq.gangxiang.config.Configs;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.SavePictureActivity;
import cn.briroza.robot.wlxq.gangxiang.ui.view.OpenWeiXinDialog;
import cn.briroza.robot.wlxq.gangxiang.util.DensityUtils;
import cn.briroza.robot.wlxq.gangxiang.util.SimpleDraweeViewUtil;
import cn.briroza.robot.wlxq.util.BitmapUtils;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShuCaiImageFragment extends BaseRecyclerViewFragment<ShuCai.DataBean> {
    /**
     * Created on first use and reused for later clicks.
     */
    private OpenWeiXinDialog mOpenWeiXinDialog;

    @Override
    public void init() {
        super.init();
        mLoadingDiaolg.show();
        ApiService.getShuCaiImage(mPageIndex, mStringCallback, RequestIds.id_getSourceMater);
    }

    /**
     * The dialog is built only once, but it is shown on every call.
     */
    private void initOpenWeiXinDialog() {
        if (mOpenWeiXinDialog == null) {
            mOpenWeiXinDialog = new OpenWeiXinDialog(mActivity);
        }
        mOpenWeiXinDialog.show();
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both flags are set before the request, so they are in place when the
                // id_getSourceMater reply arrives.
                mPageIndex = 0;
                mIsLoadMore = false;
                ApiService.getShuCaiImage(mPageIndex, mStringCallback, RequestIds.id_getSourceMater);
            }
        };
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request, so after page 0 the next call asks for
                // page 1. mIsLoadMore is true here and false on refresh.
                mPageIndex++;
                mIsLoadMore = true;
                ApiService.getShuCaiImage(mPageIndex, mStringCallback, RequestIds.id_getSourceMater);
            }
        };
    }

    @Override
    public void onViewItemClick(View view, int position) {
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_shu_cai_image;
    }

    @Override
    public int getListDateInterfaceId() {
        return RequestIds.id_getSourceMater;
    }

    @Override
    public void convertView(BaseViewHolder holder, Object item) {
        final ShuCai.DataBean dataBean = (ShuCai.DataBean) item;
        // AddDate is split at the space and at '/'. For example, "yyyy/7/9 10:30" gives time
        // "10:30", month "7" and day "9". A value with no space, or with fewer than two slashes,
        // throws ArrayIndexOutOfBoundsException.
        String time = dataBean.getAddDate().split(" ")[1];
        String day = dataBean.getAddDate().split(" ")[0].split("/")[2];
        String month = dataBean.getAddDate().split(" ")[0].split("/")[1];
        holder.setText(R.id.day, day);
        holder.setText(R.id.time, time);
        holder.setText(R.id.content, dataBean.getSMDesc());
        holder.setText(R.id.month, month + getString(R.string.yue));
        holder.setText(R.id.title, dataBean.getSMTitle());
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_sc);
        // 200dp is converted to pixels for this screen's density and passed as the width for
        // loading the image.
        int wdith = DensityUtils.dp2px(mActivity, 200f);
        SimpleDraweeViewUtil.setControllerListener(simpleDraweeView, Configs.IMG + dataBean.getSMImg(), wdith);

        holder.setOnClickListener(R.id.iv_sc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The single URL goes into a one-element array opened at index 0, matching the
                // viewer's "img" and "index" extras.
                final String[] pictures = {Configs.IMG + dataBean.getSMImg()};
                Intent intent = new Intent(mActivity, SavePictureActivity.class);
                intent.putExtra("img", pictures);
                intent.putExtra("index", 0);
                startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.ll_xztp, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap is taken from the on-screen view, so the saved picture is whatever
                // that view draws at the moment of the click.
                BitmapUtils.saveImageToGallery(mActivity, BitmapUtils.getViewBitmap(simpleDraweeView));
                // The title is copied so it can be pasted once the dialog below is shown.
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(dataBean.getSMTitle());
                initOpenWeiXinDialog();
            }
        });
    }
}
