/*
 * Collects the settings for an AutoGallery in a fluent Builder and hands them over in start, which
 * converts the dot size from dp to pixels using the Builder's context. The gallery and the context
 * must be set before start. The page guide and the click listener may stay null, and the dot size
 * defaults to 5 dp.
 */
package cn.briroza.robot.wlxq.gangxiang.widght;

import android.content.Context;

import cn.briroza.robot.wlxq.gangxiang.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * AutoGallery 的配置：图片地址、指示器、圆角和点击回调
 */
public class AutoGalleryConfig {

    public interface OnItemClickListen {
        void onItemClick(int position);
    }

    public static class Builder {
        private AutoGallery mAutoGallery;
        private Context mContext;
        private PageGuide mPageGuide;
        /**
         * Starts empty, so calling start without setDateList shows no pages.
         */
        private List<String> mDateList = new ArrayList<>();
        private int mIndicationSize = 5;
        private int mRoundConner;
        private OnItemClickListen mOnItemClickListen;

        public Builder setAutoGallery(AutoGallery autoGallery) {
            mAutoGallery = autoGallery;
            return this;
        }

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setPageGuide(PageGuide pageGuide) {
            mPageGuide = pageGuide;
            return this;
        }

        /**
         * 图片的完整地址
         */
        public Builder setDateList(List<String> dateList) {
            // Stored by reference. A null list would make start throw when the gallery copies it.
            mDateList = dateList;
            return this;
        }

        /**
         * 指示圆点的直径（dp）
         */
        public Builder setIndicationW_H_size(int sizeDp) {
            // The value is in dp and is converted only at start. Example: 5 dp at density 2 gives
            // (int)(10 + 0.5) = 10 px.
            mIndicationSize = sizeDp;
            return this;
        }

        /**
         * 图片圆角（px）
         */
        public Builder setRoundConner(int roundConner) {
            mRoundConner = roundConner;
            return this;
        }

        public Builder setOnItemClickListen(OnItemClickListen onItemClickListen) {
            mOnItemClickListen = onItemClickListen;
            return this;
        }

        /**
         * 显示图片并开始自动轮播；数据变了再调一次即可
         */
        public void start() {
            // Calling start again re-reads every current field, replacing the gallery's urls and
            // restarting its paging.
            mAutoGallery.start(mDateList, mRoundConner, mPageGuide,
                    DensityUtils.dp2px(mContext, mIndicationSize), mOnItemClickListen);
        }
    }
}
