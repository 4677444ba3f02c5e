/*
 * Agreement dialog whose agree button tv2 stays disabled during a countdown that showDialog
 * starts. tv1 sends message 14 through MessageManager, closes the dialog and stops the countdown.
 * tv2 closes the dialog and opens XiaoQiAggreeActivity. Tapping the content text opens the same
 * activity but leaves the dialog up.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.MessageManager;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.XiaoQiAggreeActivity;
import cn.briroza.robot.wlxq.gangxiang.widght.BaseCentryDialog;

public class AgreementDialog extends BaseCentryDialog {
    private Context mContext;
    private OnClickListen mOnClickListen;
    /**
     * Created only in initTimer, so showDialog must run before cancelTime or a tv1 click uses it.
     */
    private CountDownTimer timer;


    public AgreementDialog(Context context) {
        mContext = context;
        initDialog(R.layout.dialog_agreement, mContext, false);
        mDialogView.findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageManager.getInstance().sendMessage(14);
                dismiss();
                timer.cancel();
            }
        });
        mDialogView.findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mContext.startActivity(new Intent(mContext, XiaoQiAggreeActivity.class));
            }
        });
        mDialogView.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, XiaoQiAggreeActivity.class));

            }
        });

    }

    /**
     * Shows the dialog first, then creates and starts a new countdown on each call.
     */
    public void showDialog() {
        show();
        initTimer();
    }

    public void setOnClickListen(OnClickListen onClickListen) {
        mOnClickListen = onClickListen;
    }

    public interface OnClickListen {
        public void disagree();
    }

    public void cancelTime() {
        timer.cancel();
    }

    private void initTimer() {
        // Counts down 11000 ms, ticking every 1000 ms. Each tick disables tv2 and labels it with
        // whole seconds left, e.g. 7400 ms gives 7400/1000 = 7. onFinish re-enables tv2 and
        // restores the plain label.
        timer = new CountDownTimer(11000, 1000) {//构造CountDownTimer对象

            public void onTick(long millisUntilFinished) {
                mDialogView.findViewById(R.id.tv2).setEnabled(false);
                ((TextView) mDialogView.findViewById(R.id.tv2)).setText("同意(" + millisUntilFinished / 1000 + ")");//动态显示倒计时的时间

            }

            public void onFinish() {
                mDialogView.findViewById(R.id.tv2).setEnabled(true);
                ((TextView) mDialogView.findViewById(R.id.tv2)).setText("同意");

            }
        };
        timer.start();
    }

}
