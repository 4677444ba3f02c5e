/*
 * Shows each string as a network image in the item_image layout; DynamicAdapter passes it full
 * image URLs for a post's three-column picture grid.
 */
package cn.briroza.robot.wlxq.gangxiang.adapter;

import android.content.Context;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.util.SimpleDraweeViewUtil;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;

public class ImageAdapter extends BaseQuickAdapter<String> {


    public ImageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_image;
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        SimpleDraweeViewUtil.setNetWorkImage(holder.getView(R.id.iv_tp),s);
    }
}
