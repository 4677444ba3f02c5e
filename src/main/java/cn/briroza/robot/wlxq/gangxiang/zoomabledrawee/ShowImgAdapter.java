/*
 * Pages through an array of image urls. For each position it builds a Fresco view with a black
 * background that fits the whole image and closes the owning Activity when tapped. Views are
 * created in instantiateItem and removed in destroyItem.
 */
package cn.briroza.robot.wlxq.gangxiang.zoomabledrawee;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 大图浏览：每页一张完整显示的图片，点图片关闭页面
 */
public class ShowImgAdapter extends PagerAdapter {
    private final String[] mImgs;
    private final Activity mActivity;

    public ShowImgAdapter(String[] imgs, Activity activity) {
        mImgs = imgs;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null array yields no pages instead of an exception.
        return mImgs == null ? 0 : mImgs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FIT_CENTER shows the entire image without cropping, so black bars from the background
        // fill the rest.
        SimpleDraweeView view = new SimpleDraweeView(mActivity, new GenericDraweeHierarchyBuilder(mActivity.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build());
        view.setBackgroundColor(Color.BLACK);
        view.setImageURI(Uri.parse(mImgs[position]));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on any page ends the whole viewer.
                mActivity.finish();
            }
        });
        // Each page fills the pager in both directions.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
