/*
 * Image carousel made of a ViewPager whose adapter reads mUrls, advanced by a Handler task.
 * setImagesUrl is the only place that fills the list and starts the timer. The task reposts itself
 * every 4 seconds while there is more than one image, and it is removed before a reload and when
 * the view leaves the window.
 */
package cn.briroza.robot.app.czbb.ui.Pushview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 显示一组网络图片, 多于一张时每 4 秒自动翻到下一张, 点击告诉监听者第几张.
 */
public class FlyBanner extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final long PLAY_INTERVAL = 4000;

    private final ViewPager mViewPager;
    private final List<String> mUrls = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Bound to the looper of the thread that creates the view, so mPlayTask runs on that thread.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mUrls.size() > 1) {
                // Wraps from the last page to the first; with 3 images the pages go 0, 1, 2, 0.
                // Reposting only inside this branch lets the loop end by itself once the list
                // holds one image or none.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mUrls.size());
                mHandler.postDelayed(this, PLAY_INTERVAL);
            }
        }
    };

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new BannerAdapter());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 换成这组图片, 从第一张开始
     */
    public void setImagesUrl(List<String> urls) {
        // Removing the pending task first keeps two timers from running at once after repeated
        // calls.
        mHandler.removeCallbacks(mPlayTask);
        mUrls.clear();
        // Null is treated like an empty list, which leaves the pager blank and the timer off.
        if (urls != null) {
            mUrls.addAll(urls);
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        // Jumps to the first page without animation.
        mViewPager.setCurrentItem(0, false);
        if (mUrls.size() > 1) {
            mHandler.postDelayed(mPlayTask, PLAY_INTERVAL);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so new
            // URLs appear even at positions that already existed.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(mUrls.get(position)).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Reports the position the page was created for.
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
