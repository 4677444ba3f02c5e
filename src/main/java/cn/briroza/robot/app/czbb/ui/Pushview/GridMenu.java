/*
 * One cell of a category grid that reuses ButtomBtn's icon and label but loads the icon from a URL
 * with Glide, falling back to a local drawable.
 */
package cn.briroza.robot.app.czbb.ui.Pushview;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 首页分类菜单的一格: 网络图标和分类名.
 */
public class GridMenu extends ButtomBtn {

    public GridMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param iconUrl    图标地址
     * @param name       分类名
     * @param defaultRes 图标加载中、失败或没有地址时显示的图片
     */
    public void setMenuimage(String iconUrl, String name, int defaultRes) {
        // Loads into the mImageView inherited from ButtomBtn, which its constructor sized at 24dp
        // square.
        Glide.with(getContext()).load(iconUrl)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes).fallback(defaultRes))
                .into(mImageView);
        mTextView.setText(name);
    }
}
