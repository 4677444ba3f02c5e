/*
 * Free-text edit dialog. newInstance stores an initial value in the arguments, onCreate reads it,
 * and onCreateView fills the field, puts the cursor at the end and opens the keyboard. Both
 * buttons close the keyboard before dismissing. Confirm reports the untrimmed text to the
 * ChatNameWatcher only when it is non-empty; cancel just closes the dialog.
 */
package cn.briroza.robot.wlxq.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.util.SoftInputUtil;

public class CommonEditDialog extends BaseDialogFragment {

    @BindView(R.id.tv_group_rename_cancel) TextView mTvGroupRenameCancel;
    @BindView(R.id.et_group_rename) EditText mEtGroupRename;
    @BindView(R.id.tv_group_rename_confirm) TextView mTvGroupRenameConfirm;

    /**
     * Keys for the bundle built by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM1 = "mName";
    private static final String ARG_PARAM2 = "mGroupId";

    private ChatNameWatcher mChatNameWatcher;

    private String mName;

    public void setChatNameWatcher(ChatNameWatcher chatNameWatcher) {
        mChatNameWatcher = chatNameWatcher;
    }

    public interface ChatNameWatcher {
        void onRenameCompleted(String newName);
    }

    public CommonEditDialog() {
        // Required empty public constructor
    }

    public static CommonEditDialog newInstance(String name, String groupId) {
        CommonEditDialog fragment = new CommonEditDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, name);
        args.putString(ARG_PARAM2, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mName = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_group_rename, container, false);
        ButterKnife.bind(this, v);
        // Sets the field's maximum width to 20 ems, a size measure rather than a character count.
        mEtGroupRename.setMaxEms(20);
        mEtGroupRename.setText(mName);
        // The cursor goes after the last character, e.g. index 4 for "Home", so typing appends to
        // the existing value.
        mEtGroupRename.setSelection(mEtGroupRename.getText().length());
        SoftInputUtil.openKeybord(mEtGroupRename, getActivity());

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.tv_group_rename_cancel, R.id.tv_group_rename_confirm})
    public void onViewClicked(View view) {

        SoftInputUtil.closeKeybord(mEtGroupRename, getActivity());
        switch (view.getId()) {
            case R.id.tv_group_rename_cancel:
                dismiss();
                break;
            case R.id.tv_group_rename_confirm:
                afterClickConfirm();
                dismiss();
                break;
        }
    }

    /**
     * Nothing is reported when no watcher is set or the text is empty. Spaces are not trimmed, so
     * a value of "  " counts as non-empty and is passed on.
     */
    private void afterClickConfirm() {
        if (mChatNameWatcher != null) {
            String name = mEtGroupRename.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                mChatNameWatcher.onRenameCompleted(name);
            }
        }
    }
}
