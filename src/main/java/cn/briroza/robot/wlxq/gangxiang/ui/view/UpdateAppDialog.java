/*
 * Update prompt with a cancel button and a download button, each forwarding to an optional
 * listener. isSetLeftBtnVisiable(false) turns on a forced-update mode that hides cancel and keeps
 * the dialog open after download is tapped. setUpdateText shows the release notes one item per
 * line.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.widght.BaseCentryDialog;

/**
 * 更新app 弹窗
 */

public class UpdateAppDialog extends BaseCentryDialog {

    /**
     * 左侧点击事件
     */
    public interface LeftBtnListener {
        void leftBtnClick();
    }

    /**
     * 右侧点击事件
     */
    public interface RightBtnListener {
        void rightBtnClick();
    }

    private Context mContext;
    private LeftBtnListener mLeftBtnListener;
    private RightBtnListener mRightBtnListener;
    /**
     * Becomes true once cancel has been hidden; from then on, download no longer dismisses the
     * dialog.
     */
    private boolean mIsMustUpdateApp;

    public UpdateAppDialog(Context context) {
        mContext = context;
        initDialog(R.layout.check_update_dialog, mContext, false);
        mDialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog first and then notifies, so the listener runs with the
                // dialog already dismissed.
                dismiss();
                if (mLeftBtnListener != null) {
                    mLeftBtnListener.leftBtnClick();
                }
            }
        });
        mDialogView.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In forced mode the dialog stays visible while the right listener handles the
                // download.
                if (!mIsMustUpdateApp) {
                    dismiss();
                }
                if (mRightBtnListener != null) {
                    mRightBtnListener.rightBtnClick();
                }
            }
        });
    }


    public void setmLeftBtnListener(LeftBtnListener leftBtnListener) {
        mLeftBtnListener = leftBtnListener;
    }

    public void setRightBtnListener(RightBtnListener rightBtnListener) {
        mRightBtnListener = rightBtnListener;
    }

    public void isSetLeftBtnVisiable(boolean isViliable) {
        // Only false has an effect; passing true later neither shows cancel again nor clears
        // forced mode.
        if (!isViliable) {
            this.mIsMustUpdateApp = true;
            mDialogView.findViewById(R.id.cancel).setVisibility(View.GONE);
        }
    }

    public void setUpdateText(String s) {
        // Each comma-separated part gets its own line ending in \r\n, so "a,b" becomes
        // "a\r\nb\r\n". String.split drops trailing empty parts, so "a,b," gives the same result.
        String[] split = s.split(",");
        String result = "";
        for (int i = 0; i < split.length; i++) {
            result = result + split[i] + "\r\n";
        }
        ((TextView) mDialogView.findViewById(R.id.description_text)).setText(result);
    }


}
