/*
 * Provides the screen for naming and creating a new chat group. A text watcher on the name field
 * shows or hides the clear icon, enables or disables the create button, and holds the name to 16
 * characters. Pressing create checks the trimmed name against that limit again. It either shows a
 * length dialog or passes the name to the presenter. The presenter answers through onCreateOk,
 * which closes the host activity, or through onCreateFaild, which shows its message as a toast.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.presenter.chat.group.ChatCreatGroupContract;
import cn.briroza.robot.wlxq.presenter.chat.group.ChatGroupCreatePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.dialog.ChatCreateGroupMaxLengthDialog;

public class ChatCreateGroupFragment extends AppBaseFragment<ChatCreatGroupContract.ChatCreateGroupView, ChatCreatGroupContract.IChatCreateGroupPresenter> implements ChatCreatGroupContract.ChatCreateGroupView {
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.et_group_name)
    EditText mEtGroupName;
    @BindView(R.id.btn_create)
    Button mBtnCreate;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_create_group;
    }

    @Override
    public ChatCreatGroupContract.IChatCreateGroupPresenter initPresenter() {
        return new ChatGroupCreatePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_create_group_name);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // The watcher is attached here, so the icon and button keep their layout state until the
        // first text change calls setViewState.
        editeName();
    }

    private void editeName() {
        mEtGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, including the one made when the clear icon sets the text to
                // an empty string.
                setViewState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cuts the text back to 16 characters by deleting the last character. Each
                // delete fires this watcher again, so pasted text that is too long is
                // cut one character at a time until it fits.
                if (editable.toString().length() > 16) {
                    editable.delete(editable.length() - 1, editable.length());

                }

            }
        });

    }

    /**
     * Tests the untrimmed text, so any character, spaces included, counts as content and enables
     * the button.
     */
    private void setViewState() {
        if (mEtGroupName.getText().toString().length() > 0) {
            mIvDelete.setVisibility(View.VISIBLE);
            mBtnCreate.setEnabled(true);
            mBtnCreate.setTextColor(Color.parseColor("#ff202020"));
        } else {
            mIvDelete.setVisibility(View.GONE);
            mBtnCreate.setEnabled(false);
            mBtnCreate.setTextColor(Color.parseColor("#ffb0b0b0"));
        }
    }

    @OnClick({R.id.iv_delete, R.id.btn_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Setting the text to an empty string fires the watcher, which hides this icon and
                // disables the create button.
                mEtGroupName.setText("");
                break;
            case R.id.btn_create:
                createGroup();
                break;
            default:
                break;
        }
    }

    private void createGroup() {
        // The length is measured after trimming. A 17-character name would show the dialog and
        // return without calling the presenter.
        if (mEtGroupName.getText().toString().trim().length() > 16) {
            ChatCreateGroupMaxLengthDialog chatCreateGroupMaxLengthDialog = new ChatCreateGroupMaxLengthDialog();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // The dialog is committed through this transaction with a fade transition under the
            // tag "df".
            chatCreateGroupMaxLengthDialog.show(ft, "df");
            return;
        }
        // The trimmed name goes to the presenter, and the outcome comes back through onCreateOk or
        // onCreateFaild.
        mPresenter.createGroup(mEtGroupName.getText().toString().trim());
    }


    @Override
    public void onCreateOk() {
        // Success closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onCreateFaild(String message) {
        Toaster.showShortToast(getActivity(), message);
    }
}
