/*
 * Holds a content row's round-corner image, three text views and back image, which ButterKnife
 * fills when the holder is built.
 */
package cn.briroza.robot.wlxq.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.RoundCornerImageView;

class ViewHolder {
    @BindView(R.id.ivItemMoreContentItemLeft)
    RoundCornerImageView ivItemMoreContentItemLeft;
    @BindView(R.id.tvItemMoreContentItemCenterTop)
    TextView tvItemMoreContentItemCenterTop;
    @BindView(R.id.tvItemMoreContentItemCenterLeft)
    TextView tvItemMoreContentItemCenterLeft;
    @BindView(R.id.tvItemMoreContentItemCenterRight)
    TextView tvItemMoreContentItemCenterRight;
    @BindView(R.id.ivItemMoreContentItemBack)
    ImageView ivItemMoreContentItemBack;

    /**
     * Binding happens in the constructor and the returned Unbinder is not kept, so the fields are
     * never cleared through it.
     */
    ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
