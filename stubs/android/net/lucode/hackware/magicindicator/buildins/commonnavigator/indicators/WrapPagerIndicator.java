// Stand-in for WrapPagerIndicator (library MagicIndicator), written for this project from its
// callers: a rounded block in the fill colour behind the current title, sliding while the pager
// scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mVerticalPadding;
    private List<PositionData> mPositionDataList;

    public WrapPagerIndicator(Context context) {
        super(context);
        mVerticalPadding = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || position < 0 || position >= mPositionDataList.size()) {
            return;
        }
        PositionData current = mPositionDataList.get(position);
        PositionData next = mPositionDataList.get(Math.min(position + 1, mPositionDataList.size() - 1));
        // The block spans the title view's whole bounds and moves linearly with positionOffset.
        // The library's WrapPagerIndicator wraps the title's text with horizontal padding and
        // eases its edges through interpolators.
        mRect.left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset;
        mRect.right = current.mRight + (next.mRight - current.mRight) * positionOffset;
        mRect.top = current.mTop + mVerticalPadding;
        mRect.bottom = current.mBottom - mVerticalPadding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mRect.height() / 2;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
