/*
 * Compound LinearLayout that inflates item_most_new_activity into itself and fills it from one
 * MostNewActivity.DataBean. The one- and two-argument constructors chain to the three-argument one
 * with null attributes and style 0, so inflation happens exactly once whichever constructor is
 * used.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.bean.MostNewActivity;
import cn.briroza.robot.wlxq.gangxiang.config.Configs;
import cn.briroza.robot.wlxq.gangxiang.util.SimpleDraweeViewUtil;

import com.facebook.drawee.view.SimpleDraweeView;

public class MostNewActivityView extends LinearLayout {
    private Context mContext;


    public MostNewActivityView(Context context) {
        this(context, null);
    }

    public MostNewActivityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MostNewActivityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View.inflate(mContext, R.layout.item_most_new_activity, this);

    }

    private MostNewActivity.DataBean mDataBean;

    /**
     * Fills the title, a start-to-end date range, the total followed by the ybm string, and the
     * image at Configs.IMG plus AImg. For example, dates A and B show as "A - B". Views are looked
     * up on every call, so binding again updates the same view in place.
     */
    public void bindeDateToView(MostNewActivity.DataBean dataBean) {
        mDataBean = dataBean;
        ((TextView) findViewById(R.id.name)).setText(dataBean.getATitle());
        ((TextView) findViewById(R.id.time)).setText(dataBean.getAStartDate() + " - " + dataBean.getAEndDate());
        ((TextView) findViewById(R.id.sl)).setText(dataBean.getTotal() + mContext.getString(R.string.ybm));
        SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) findViewById(R.id.head_img_tp), Configs.IMG + dataBean.getAImg(), 800, 1280);
    }
}
