/*
 * Shows a full-screen bottom popup for choosing a photo source. Both source rows pass the caller's
 * TakePhoto to PhotoUtils.click with a mode number and then close the popup. The OK text and
 * touches on the root only close it. The views are public fields, so callers can restyle or rebind
 * them after construction.
 */
package cn.briroza.robot.wlxq.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.util.PhotoUtils;

import org.devio.takephoto.app.TakePhoto;

public class PopupWindowChoosePic extends PopupWindow{

    private Context mContext;
    private View mMenuView;
    public TextView tvOk;
    public TextView tvTakePhoto,tvFromAlbum;
    /**
     * Exposed to callers; this class sets nothing on it.
     */
    public RelativeLayout mRlPopupWindow;

    public PopupWindowChoosePic(Context context,final TakePhoto takePhoto){
        mContext=context;
        LayoutInflater inflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
        mMenuView=inflater.inflate(R.layout.popup_window_from_bottom, null);
        // Touches that reach the root view without being consumed by a row dismiss the popup.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
        mRlPopupWindow= (RelativeLayout) mMenuView.findViewById(R.id.rl_popupwindow);
        tvTakePhoto = (TextView) mMenuView.findViewById(R.id.tv_take_photo);
        tvFromAlbum = (TextView) mMenuView.findViewById(R.id.tv_from_album);
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The take-photo row sends mode 1 and the album row sends mode 0; PhotoUtils
                // decides what each number does.
                PhotoUtils.click(takePhoto, 1);
                // The qualified this names the popup, since the anonymous listener has no dismiss
                // method.
                PopupWindowChoosePic.this.dismiss();
            }
        });
        tvFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.click(takePhoto, 0);

                PopupWindowChoosePic.this.dismiss();
            }
        });

        // OK only closes the popup and makes no selection.
        tvOk = (TextView) mMenuView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mMenuView);
        //设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.anim_menu_bottombar);

    }


}
