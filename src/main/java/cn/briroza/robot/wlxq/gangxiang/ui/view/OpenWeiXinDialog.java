/*
 * Bottom dialog for opening WeChat: gb cancels the dialog, and dkwx launches WeChat's launcher
 * activity directly by its component name.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.view;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.util.ToastUtils;
import cn.briroza.robot.wlxq.gangxiang.widght.BaseBottomDialog;

/***
 * 打开微信
 */

public class OpenWeiXinDialog extends BaseBottomDialog {
    private Context mContext;

    public OpenWeiXinDialog(Context context) {
        mContext = context;
        initView(mContext, R.layout.dialog_open_weixin, 0);
        mDialogView.findViewById(R.id.gb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });
        mDialogView.findViewById(R.id.dkwx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWechatApi();
            }
        });
    }

    /**
     * An explicit component means only that app can answer. FLAG_ACTIVITY_NEW_TASK lets the launch
     * work when mContext is not an Activity. If the component is missing, startActivity throws
     * ActivityNotFoundException and a toast asks the user to install WeChat. The dialog stays open
     * in both cases.
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(mContext, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT);
        }

    }
}
