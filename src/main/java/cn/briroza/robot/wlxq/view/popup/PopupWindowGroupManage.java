/*
 * Shows a full-screen popup menu from a fragment with a create-group row and a scan row. Each row
 * is routed through ActivityJumpUtils with the stored fragment, and the popup closes afterwards. A
 * spacer view is shown only on older platform levels. Touches on the root that no row consumes
 * dismiss the popup.
 */
package cn.briroza.robot.wlxq.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;

public class PopupWindowGroupManage extends PopupWindow{
    private Fragment mFragment;

    public PopupWindowGroupManage(Fragment fragment) {
        mFragment = fragment;
        LayoutInflater inflater = (LayoutInflater) mFragment.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.pop_chat_manager, null);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        RelativeLayout rl_create = (RelativeLayout) mMenuView.findViewById(R.id.rl_create);
        RelativeLayout rl_scan = (RelativeLayout) mMenuView.findViewById(R.id.rl_scan);
        View view_nothing = mMenuView.findViewById(R.id.view_nothing);

        // The check is strictly greater than LOLLIPOP (API 21), so the spacer is visible on API 21
        // and below and hidden from API 22 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            view_nothing.setVisibility(View.GONE);
        }else {
            view_nothing.setVisibility(View.VISIBLE);
        }
        // mOnClickListener is set by a field initializer, which runs before the constructor body,
        // so it is already non-null here.
        rl_create.setOnClickListener(mOnClickListener);
        rl_scan.setOnClickListener(mOnClickListener);

        this.setContentView(mMenuView);
        //设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可获得焦点
        this.setFocusable(true);


        // 实例化一个ColorDrawable颜色背景
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景

        this.setBackgroundDrawable(dw);

    }
    /**
     * One listener shared by both rows; it picks the action by view id and dismisses after
     * starting it.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_create:
                    //创建群聊
                    ActivityJumpUtils.toCreateGroup(mFragment);
                    dismiss();
                    break;
                case R.id.rl_scan:
                    //扫一扫
                    ActivityJumpUtils.toQrcodeScan(mFragment);
                    dismiss();
                    break;
            }
        }
    };

}
