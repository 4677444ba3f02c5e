/*
 * Inflates ease_widget_title_bar into itself and keeps its left area, right area, right image,
 * right caption and title for the setters. setRightImageResource picks the caption from the
 * drawable, so the words stay in step with the icon, and setRightImageVisibility changes image and
 * caption together.
 */
package cn.briroza.robot.wlxq.ui.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;

/**
 * 聊天页面的标题栏: 左侧返回区域(left_image, tv_left), 中间标题, 右侧按钮区域(tv_right, right_image,
 * 图上写着点击做什么).
 */
public class EaseTitleBar extends RelativeLayout {

    private LinearLayout mLeftLayout;
    private LinearLayout mRightLayout;
    private ImageView mRightImage;
    private TextView mRightWord;
    private TextView mTitleView;

    public EaseTitleBar(Context context) {
        // The one-argument constructor delegates with null attributes, so both code and XML
        // creation inflate the same layout.
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children here, so findViewById can find
        // them right after.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        mLeftLayout = (LinearLayout) findViewById(R.id.left_layout);
        mRightLayout = (LinearLayout) findViewById(R.id.right_layout);
        mRightImage = (ImageView) findViewById(R.id.right_image);
        mRightWord = (TextView) findViewById(R.id.right_word);
        mTitleView = (TextView) findViewById(R.id.title);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setLeftLayoutVisibility(int visibility) {
        mLeftLayout.setVisibility(visibility);
    }

    /**
     * 左侧区域是否响应点击
     */
    public void setLeftEnabled(boolean enabled) {
        mLeftLayout.setEnabled(enabled);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        mLeftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        mRightLayout.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        mRightImage.setImageResource(resId);
        // Only add_device and icon_chat_group_person get words; any other icon sets null, which
        // clears a caption left by an earlier icon.
        mRightWord.setText(resId == R.drawable.add_device ? "添加"
                : resId == R.drawable.icon_chat_group_person ? "群成员" : null);
    }

    public void setRightImageVisibility(int visibility) {
        // Both views change together, so a hidden icon never leaves its caption visible.
        mRightImage.setVisibility(visibility);
        mRightWord.setVisibility(visibility);
    }
}
