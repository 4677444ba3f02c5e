/*
 * Centered dialog that only inflates the loading layout; showing and hiding come from
 * BaseCentryDialog.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.view;

import android.content.Context;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.widght.BaseCentryDialog;

public class LoadingDiaolg extends BaseCentryDialog {
    private Context mContext;

    public LoadingDiaolg(Context context) {
        mContext = context;
        initDialog(R.layout.dialog_loading1, mContext, false);
    }


}
