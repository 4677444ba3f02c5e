/*
 * Extends RoundCornerImageView only so that code can set the corner radius in dp; the value is
 * converted to pixels and stored in the inherited mCornerRadius, then the view is redrawn.
 */
package cn.briroza.robot.wlxq.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import cn.briroza.robot.wlxq.view.RoundCornerImageView;

/**
 * 可以由代码设定圆角半径的圆角图片.
 */
public class RoundedImageView extends RoundCornerImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param radiusDp 圆角半径, dp
     */
    public void setCornerRadius(float radiusDp) {
        // For example, 8 dp on a screen with density 2.0 stores 16 px.
        mCornerRadius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }
}
