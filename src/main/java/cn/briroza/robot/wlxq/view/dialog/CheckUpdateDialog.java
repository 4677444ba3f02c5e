/*
 * Asks the user to confirm an update check, reusing the rename layout with its edit field locked
 * into a read-only prompt. The caller sets a CheckUpdateListener. Confirm notifies it, if one is
 * present, and then dismisses; cancel only dismisses.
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

public class CheckUpdateDialog extends BaseDialogFragment{

    @BindView(R.id.tv_group_rename_cancel) TextView mTvGroupRenameCancel;
    @BindView(R.id.et_group_rename) EditText mEtGroupRename;
    @BindView(R.id.tv_group_rename_confirm) TextView mTvGroupRenameConfirm;

    public CheckUpdateDialog() {
        // Required empty public constructor
    }

    /**
     * Optional; if it is left null, confirm just closes the dialog.
     */
    private CheckUpdateListener mCheckUpdateListener;

    public void setCheckUpdateListener(CheckUpdateListener checkUpdateListener) {
        mCheckUpdateListener = checkUpdateListener;
    }

    public interface CheckUpdateListener{
        void onConfirm();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_group_rename, container, false);
        ButterKnife.bind(this, v);
        // Removing background and focus makes the field act as a label that cannot receive typing
        // or show the keyboard.
        mEtGroupRename.setBackgroundDrawable(null);
        mEtGroupRename.setFocusable(false);
        mEtGroupRename.setFocusableInTouchMode(false);
        mEtGroupRename.setText(R.string.tips_check_update);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The message field's id has no case in the switch, so tapping the prompt text does nothing
     * and leaves the dialog open.
     */
    @OnClick({R.id.tv_group_rename_cancel, R.id.tv_group_rename_confirm, R.id.et_group_rename})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_group_rename_cancel:
                dismiss();
                break;
            case R.id.tv_group_rename_confirm:
                if (mCheckUpdateListener != null) {
                    mCheckUpdateListener.onConfirm();
                }
                dismiss();
                break;
        }
    }
}
