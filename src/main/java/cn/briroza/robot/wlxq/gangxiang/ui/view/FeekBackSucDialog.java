/*
 * Centered dialog built from the feedback-success layout. Its qd button just dismisses it and
 * reports the tap to no callback.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.view;

import android.content.Context;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.widght.BaseCentryDialog;

public class FeekBackSucDialog extends BaseCentryDialog {
    private Context mContext;

    public FeekBackSucDialog(Context context) {
        mContext=context;
        initDialog(R.layout.dialog_feekback_suc,mContext,false);
        mDialogView.findViewById(R.id.qd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
