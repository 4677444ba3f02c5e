/*
 * A ViewPager that shows image urls as rounded, center-cropped Fresco views and turns the page
 * every three seconds. start replaces the urls, listener and indicator, rebuilds the adapter and
 * schedules the paging Runnable. The Runnable reschedules itself while there is more than one url,
 * and leaving the window removes it. A page-change listener added once in the constructor keeps
 * the PageGuide in step with both automatic and manual paging.
 */
package cn.briroza.robot.wlxq.gangxiang.widght;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片，由 AutoGalleryConfig.Builder 配置后 start()
 */
public class AutoGallery extends ViewPager {

    /**
     * 自动翻页的间隔
     */
    private static final long INTERVAL = 3000;

    /**
     * The caller's list is copied into this one in start, so later changes to that list do not
     * reach the adapter.
     */
    private final List<String> mUrls = new ArrayList<>();
    private int mRoundConner;
    private AutoGalleryConfig.OnItemClickListen mOnItemClickListen;
    private PageGuide mPageGuide;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            // With zero or one url the loop ends here without rescheduling.
            if (mUrls.size() > 1) {
                // Wraps to the first page after the last. Example with 3 urls on page 2: (2+1)%3 =
                // 0.
                setCurrentItem((getCurrentItem() + 1) % mUrls.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoGallery(Context context) {
        this(context, null);
    }

    public AutoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fires for swipes as well as automatic turns, so the dots follow both.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mPageGuide != null) {
                    mPageGuide.setSelected(position);
                }
            }
        });
    }

    void start(List<String> urls, int roundConner, PageGuide pageGuide, int indicationSizePx,
               AutoGalleryConfig.OnItemClickListen onItemClickListen) {
        // Removing any pending callback first stops repeated start calls from running two paging
        // loops at once.
        removeCallbacks(mNextPage);
        mUrls.clear();
        mUrls.addAll(urls);
        mRoundConner = roundConner;
        mOnItemClickListen = onItemClickListen;
        mPageGuide = pageGuide;
        if (mPageGuide != null) {
            // Dot count and size are reset to match the new url list.
            mPageGuide.setCount(mUrls.size(), indicationSizePx);
        }
        setAdapter(new GalleryAdapter());
        // The first turn comes one interval after start, not at once.
        postDelayed(mNextPage, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the paging loop when the view leaves the window. Nothing restarts it on reattach;
        // only another start call does.
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setRoundingParams(RoundingParams.fromCornersRadius(mRoundConner))
                    .build();
            SimpleDraweeView view = new SimpleDraweeView(getContext(), hierarchy);
            view.setImageURI(Uri.parse(mUrls.get(position)));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListen != null) {
                        // position is this page's adapter index, which equals the url's index in
                        // the list.
                        mOnItemClickListen.onItemClick(position);
                    }
                }
            });
            // ViewPager.LayoutParams makes each page fill the pager.
            container.addView(view, new LayoutParams());
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
