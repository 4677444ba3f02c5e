/*
 * Confirms logging out, reusing the rename layout with its edit field locked into a fixed prompt.
 * The caller sets a ConfirmListener. Confirm calls it when one is set and then dismisses; cancel
 * only dismisses.
 */
package cn.briroza.robot.wlxq.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;

public class LogoutDialog extends BaseDialogFragment {

    @BindView(R.id.tv_group_rename_cancel) TextView mTvGroupRenameCancel;
    @BindView(R.id.et_group_rename) EditText mEtGroupRename;
    @BindView(R.id.tv_group_rename_confirm) TextView mTvGroupRenameConfirm;

    /**
     * May be null, in which case confirm only closes the dialog.
     */
    private ConfirmListener mConfirmListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    public LogoutDialog() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_group_rename, container, false);
        ButterKnife.bind(this, v);
        // Without background and focus, the field shows the logout prompt as static text and never
        // raises the keyboard.
        mEtGroupRename.setBackgroundDrawable(null);
        mEtGroupRename.setFocusable(false);
        mEtGroupRename.setFocusableInTouchMode(false);
        mEtGroupRename.setText(R.string.tips_logout);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The prompt field's id is bound as well, but no case handles it, so a tap on the text does
     * nothing.
     */
    @OnClick({R.id.tv_group_rename_cancel, R.id.tv_group_rename_confirm, R.id.et_group_rename})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_group_rename_cancel:
                dismiss();
                break;
            case R.id.tv_group_rename_confirm:
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    /**
     * Callback for the confirm button; on confirm the dialog only calls it and then dismisses
     * itself.
     */
    public  interface ConfirmListener {
        void onConfirm();

    }
}
