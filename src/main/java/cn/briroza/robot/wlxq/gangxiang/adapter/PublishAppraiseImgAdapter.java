/*
 * Shows up to three image paths plus a trailing "add" cell, using the item_pitcure1 layout. This
 * adapter has no edit switch, so the picker and the remove buttons are always active. getView
 * prefixes each path with Configs.IMG and loads it. The add cell opens the gallery for the free
 * slots, or shows a toast once three are held. Each remove button deletes its path from the shared
 * list and redraws.
 */
package cn.briroza.robot.wlxq.gangxiang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.config.Configs;
import cn.briroza.robot.wlxq.gangxiang.util.SimpleDraweeViewUtil;
import cn.briroza.robot.wlxq.gangxiang.util.ToastUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tangxiaolv.telegramgallery.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class PublishAppraiseImgAdapter extends BaseAdapter {
    private List<String> list = new ArrayList<>();
    private Context mContext;
    private boolean mIsShowSy;
    private int mIndex;

    public PublishAppraiseImgAdapter(Context context) {
        this.mContext = context;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public void setmIsShowSy(boolean isShowSy) {
        this.mIsShowSy = isShowSy;
    }

    /**
     * Keeps the caller's list object, so removals below change that list too.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * One more than the list size, because the last position is the add cell.
     */
    @Override
    public int getCount() {
        // 最后一项为添加图片按钮
        return list.size() + 1;

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_pitcure1, null);
        }
        // The position equal to the list size is the add cell; for example, with one image,
        // position 1.
        if (position == list.size()) {
            SimpleDraweeView sv = (SimpleDraweeView) convertView.findViewById(R.id.head_img_tp);
            sv.setImageResource(R.drawable.fabudongtai01);
            convertView.findViewById(R.id.sc).setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.size() >= 3) {
                        ToastUtils.showLong(mContext, "最多上传3张图片");
                    } else {
                        // Asks for 3 minus the current size, so with two images only one more can
                        // be picked; mContext must be an Activity.
                        GalleryActivity.openActivity((Activity) mContext, false, 3 - list.size(), 2);
                    }
                }
            });
        } else {
            convertView.findViewById(R.id.sc).setVisibility(View.VISIBLE);
            SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) convertView.findViewById(R.id.head_img_tp), Configs.IMG + list.get(position));
            // Drops any add-cell click listener carried over on a recycled view.
            convertView.setOnClickListener(null);
        }
        // Attached to every cell, but on the add cell the sc view is hidden, so it cannot be
        // tapped there.
        convertView.findViewById(R.id.sc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
