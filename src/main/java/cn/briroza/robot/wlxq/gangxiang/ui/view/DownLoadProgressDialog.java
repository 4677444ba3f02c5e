/*
 * Centered dialog that shows a download progress number in one text view.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.view;

import android.content.Context;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.widght.BaseCentryDialog;

public class DownLoadProgressDialog extends BaseCentryDialog {
    private Context mContext;
    private TextView mProgressTv;

    public DownLoadProgressDialog(Context context) {
        mContext = context;
        initDialog(R.layout.dialog_download_progress, mContext, false);
        mProgressTv = (TextView) mDialogView.findViewById(R.id.tv_progress);
    }

    /**
     * The text is the mqygx string, then the raw progress value, then mqygx1. For example, 42 is
     * placed between the two resource strings unchanged, with no formatting.
     */
    public void setCurrentProgress(int progress) {
        mProgressTv.setText(mContext.getString(R.string.mqygx) + progress + mContext.getString(R.string.mqygx1));
    }


}
