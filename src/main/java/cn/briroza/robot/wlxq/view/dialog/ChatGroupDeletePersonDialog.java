/*
 * Confirmation dialog for removing a group member, reusing the rename layout with the edit field
 * locked into a read-only message. The caller must register a DeletePersonListener before showing
 * it. Confirm calls that listener and then closes the dialog; cancel just closes it.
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

public class ChatGroupDeletePersonDialog extends BaseDialogFragment {

    @BindView(R.id.tv_group_rename_cancel) TextView mTvGroupRenameCancel;
    @BindView(R.id.et_group_rename) EditText mEtGroupRename;
    @BindView(R.id.tv_group_rename_confirm) TextView mTvGroupRenameConfirm;

    /**
     * Registered through the setter; the confirm path calls it directly, so it must be set before
     * the user can confirm.
     */
    private DeletePersonListener mDeletePersonListener;

    public void setDeletePersonListener(DeletePersonListener deletePersonListener) {
        mDeletePersonListener = deletePersonListener;
    }

    public interface DeletePersonListener {
        void onDeleted();
    }

    public ChatGroupDeletePersonDialog() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_group_rename, container, false);
        ButterKnife.bind(this, v);
        // Background and focus are removed so the field shows the prompt text like a label and
        // never opens the keyboard.
        mEtGroupRename.setBackgroundDrawable(null);
        mEtGroupRename.setFocusable(false);
        mEtGroupRename.setFocusableInTouchMode(false);
        mEtGroupRename.setText(R.string.chat_dialog_delete_person);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The message field's id is bound too but has no case in the switch, so taps on it are
     * ignored.
     */
    @OnClick({R.id.tv_group_rename_cancel, R.id.tv_group_rename_confirm, R.id.et_group_rename})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_group_rename_cancel:

                dismiss();
                break;
            case R.id.tv_group_rename_confirm:
                mDeletePersonListener.onDeleted();
                dismiss();
                break;
        }
    }
}
