/*
 * Confirmation dialog for removing a device, built on the shared rename layout with its edit field
 * turned into a fixed read-only message. The caller registers a DeleteDeviceListener before
 * showing it. Confirm notifies that listener, if one is set, and then closes the dialog; cancel
 * just closes it.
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

public class ChatGroupDeleteDeviceDialog extends BaseDialogFragment {

    @BindView(R.id.tv_group_rename_cancel) TextView mTvGroupRenameCancel;
    @BindView(R.id.et_group_rename) EditText mEtGroupRename;
    @BindView(R.id.tv_group_rename_confirm) TextView mTvGroupRenameConfirm;

    /**
     * Set by the caller and may stay null, in which case confirm only dismisses.
     */
    private DeleteDeviceListener mDeleteDeviceListener;

    public void setDeleteDeviceListener(DeleteDeviceListener deleteDeviceListener) {
        mDeleteDeviceListener = deleteDeviceListener;
    }

    public interface DeleteDeviceListener{
        void onDeleted();
    }

    public ChatGroupDeleteDeviceDialog() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_group_rename, container, false);
        ButterKnife.bind(this, v);
        // Strip the edit field's background and focus so it reads as plain text and cannot raise
        // the keyboard or accept input.
        mEtGroupRename.setBackgroundDrawable(null);
        mEtGroupRename.setFocusable(false);
        mEtGroupRename.setFocusableInTouchMode(false);
        mEtGroupRename.setText(R.string.chat_dialog_remove_device);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The message field is wired here too, but its id matches no case below, so tapping it does
     * nothing.
     */
    @OnClick({R.id.tv_group_rename_cancel, R.id.tv_group_rename_confirm, R.id.et_group_rename})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_group_rename_cancel:
                dismiss();
                break;
            case R.id.tv_group_rename_confirm:
                if (mDeleteDeviceListener != null) {
                    mDeleteDeviceListener.onDeleted();
                }
                dismiss();
                break;
        }
    }
}
