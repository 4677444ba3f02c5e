/*
 * Lets the user edit a chat group's name. newInstance packs the current name and group id into the
 * arguments, and onCreate unpacks them. onCreateView fills the field, moves the cursor to the end
 * and opens the keyboard, while a text watcher warns once the text reaches 16 characters. Confirm
 * trims the text and hands it to the ChatNameWatcher, which comes from the setter or from an
 * attached child fragment.
 */
package cn.briroza.robot.wlxq.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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
import cn.briroza.robot.wlxq.util.Toaster;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

public class ChatGroupRenameDialog extends BaseDialogFragment {

    @BindView(R.id.tv_group_rename_cancel) TextView mTvGroupRenameCancel;
    @BindView(R.id.et_group_rename) EditText mEtGroupRename;
    @BindView(R.id.tv_group_rename_confirm) TextView mTvGroupRenameConfirm;

    /**
     * Argument keys shared by newInstance and onCreate; changing one side alone leaves the
     * matching field null.
     */
    private static final String ARG_PARAM1 = "mName";
    private static final String ARG_PARAM2 = "mGroupId";

    private ChatNameWatcher mChatNameWatcher;

    /**
     * Looked up from the chat SDK's group manager by mGroupId each time the view is created.
     */
    private EMGroup mEMGroup;
    private String mName;
    private String mGroupId;

    public void setChatNameWatcher(ChatNameWatcher chatNameWatcher) {
        mChatNameWatcher = chatNameWatcher;
    }

    public interface ChatNameWatcher {
        void onRenameCompleted(String newName);
    }

    public ChatGroupRenameDialog() {
        // Required empty public constructor
    }

    /**
     * Use this rather than the empty constructor so name and id survive fragment recreation
     * through the arguments bundle.
     */
    public static ChatGroupRenameDialog newInstance(String name, String groupId) {
        ChatGroupRenameDialog fragment = new ChatGroupRenameDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, name);
        args.putString(ARG_PARAM2, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, so the field shows empty and the group lookup
        // runs with a null id.
        if (getArguments() != null) {
            mName = getArguments().getString(ARG_PARAM1);
            mGroupId = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Any child fragment attached to this dialog becomes the watcher, replacing one given
        // through the setter; a child that does not implement ChatNameWatcher makes the attach
        // throw.
        if (childFragment instanceof ChatNameWatcher) {
            mChatNameWatcher = (ChatNameWatcher) childFragment;
        } else {
            throw new RuntimeException(childFragment.toString()
                    + " must implement ChatNameWatcher");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_group_rename, container, false);
        ButterKnife.bind(this, v);
        mEtGroupRename.setText(mName);
        // Puts the cursor after the last character, e.g. index 5 for "Games", so typing appends.
        mEtGroupRename.setSelection(mEtGroupRename.getText().length());
        mEtGroupRename.addTextChangedListener(mTextWatcher);
        mEMGroup = EMClient.getInstance().groupManager().getGroup(mGroupId);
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
                // Surrounding spaces are dropped, so "  Team  " is reported as "Team"; an empty
                // result is still passed on.
                String newNickName = mEtGroupRename.getText().toString().trim();
                mChatNameWatcher.onRenameCompleted(newNickName);
                dismiss();
                break;
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Length counts chars including spaces. Typing the 16th character gives 16 >= 16, so
            // the keyboard is closed and the length tip is shown; 15 characters pass silently.
            if (mEtGroupRename.getText().toString().length() >= 16) {
                SoftInputUtil.closeKeybord(mEtGroupRename, getActivity());
                Toaster.showShortToast(getActivity(), getString(R.string.chat_rename_text_length_tips));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The same 16-character threshold is checked again after the edit has been applied to
            // the text.
            if (editable.toString().length() >= 16) {
                SoftInputUtil.closeKeybord(mEtGroupRename, getActivity());
                Toaster.showShortToast(getActivity(), getString(R.string.chat_rename_text_length_tips));
            }
        }
    };

}
