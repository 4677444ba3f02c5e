/*
 * Bottom share dialog: wx and pyq notify the OnClickliasten and then cancel the dialog, while qx
 * only cancels it.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.view;

import android.content.Context;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.widght.BaseBottomDialog;

/***
 * 分享
 */

public class ShareDialog extends BaseBottomDialog {
    private Context mContext;
    private OnClickliasten mOnClickliasten;

    public ShareDialog(Context context) {
        mContext = context;
        initView(mContext, R.layout.dialog_share, 0);
        mDialogView.findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be unset. When it is set, the callback runs before cancle;
                // either way the dialog closes after the tap.
                if (mOnClickliasten != null) {
                    mOnClickliasten.wx();
                }
                cancle();
            }
        });
        mDialogView.findViewById(R.id.pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickliasten != null) {
                    mOnClickliasten.pyq();
                }
                cancle();
            }
        });
        mDialogView.findViewById(R.id.qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancle();
            }
        });




    }

    public void setOnClickliasten(OnClickliasten onClickliasten) {
        mOnClickliasten = onClickliasten;
    }

    /**
     * Implementers supply all three methods; the wx and pyq buttons call the methods of the same
     * name.
     */
    public interface OnClickliasten {
        public void wx();

        public void pyq();

        public void fzlj();
    }


}
