/*
 * Confirm-submit dialog with two buttons: zxkk only closes it, while tj notifies the registered
 * OnClickListen and then closes it.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.view;

import android.content.Context;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.widght.BaseCentryDialog;

/***
 * 确认提交
 */

public class EnsureCommitDialog extends BaseCentryDialog {
    private Context mContext;
    private OnClickListen mOnClickListen;

    public EnsureCommitDialog(Context context) {
        mContext = context;
        initDialog(R.layout.dialog_eensure_commit, mContext, false);
        mDialogView.findViewById(R.id.zxkk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialogView.findViewById(R.id.tj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. When set, it runs before dismiss; when unset, tj just
                // closes the dialog.
                if (mOnClickListen != null) {
                    mOnClickListen.onClick();
                }
                dismiss();
            }
        });
    }

    public void setOnClickListen(OnClickListen onClickListen) {
        mOnClickListen = onClickListen;
    }

    /**
     * Callback fired by the tj button, registered through setOnClickListen.
     */
    public interface OnClickListen {
        public void onClick();
    }


}
