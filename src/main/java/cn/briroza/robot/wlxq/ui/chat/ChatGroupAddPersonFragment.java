/*
 * Invites a person into a chat group by the number typed into a single field. The group id comes
 * from the arguments in initData. A text watcher enables the create button only while the field
 * holds at least one character. A press sends the trimmed number and the group id to the
 * presenter's addPerson. The presenter answers through one of five callbacks: success closes the
 * screen with a toast, and every other case shows a toast and leaves the screen open.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.presenter.manager.ChatGroupManagerContract;
import cn.briroza.robot.wlxq.presenter.manager.ChatGroupManagerPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;

/**
 * 群聊邀请
 */
public class ChatGroupAddPersonFragment extends AppBaseFragment<ChatGroupManagerContract.ChatGroupManagerView, ChatGroupManagerContract.IChatGroupManagerPresenter> implements ChatGroupManagerContract.ChatGroupManagerView {
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.et_person_num)
    EditText mEtPersonNum;
    @BindView(R.id.btn_create)
    Button mBtnCreate;
    /**
     * Read from the "groupId" argument in initData and passed unchanged to each addPerson call.
     */
    private String mGroupId;

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_group_add_person;
    }

    @Override
    public ChatGroupManagerContract.IChatGroupManagerPresenter initPresenter() {
        return new ChatGroupManagerPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_group_add_person_title);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mGroupId = getArguments().getString("groupId");
    }


    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        initListener();
    }

    private void initListener() {
        mEtPersonNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the untrimmed length, so a field of only spaces enables the button, yet
                // it is sent as an empty string after trimming.
                if (editable.length() > 0) {
                    mBtnCreate.setEnabled(true);
                    mBtnCreate.setTextColor(Color.parseColor("#ff202020"));
                } else {
                    mBtnCreate.setEnabled(false);
                    mBtnCreate.setTextColor(Color.parseColor("#ffb0b0b0"));
                }
            }
        });

    }


    @Override
    public void onSucceed() {
        getActivity().finish();
        Toaster.showShortToast(getActivity(), R.string.invite_success);
    }

    @Override
    public void onFailed() {
        String Add_group_members_fail = getResources().getString(R.string.Add_group_members_fail);
        // A fixed reason is appended to the resource text, so every onFailed call shows that same
        // reason whatever the presenter saw.
        Toaster.showShortToast(getActivity(), Add_group_members_fail + ":你不是群主");
    }


    @Override
    public void onNumberSame() {
        // Shown when the presenter reports that the number entered matches the user's own.
        Toaster.showShortToast(getActivity(), "不能邀请自己");

    }

    @Override
    public void onSearchUserFailed() {
        // Shown when the presenter reports that no user could be found for the number.
        Toaster.showShortToast(getActivity(), "查找用户失败");

    }

    @Override
    public void onNumberEmpty() {
        // Shown when the presenter reports an empty number after trimming.
        Toaster.showShortToast(getActivity(), "手机号不能为空");

    }


    @OnClick({R.id.iv_delete, R.id.btn_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create:
                // The text is trimmed here, so surrounding spaces never reach the presenter.
                mPresenter.addPerson(mEtPersonNum.getText().toString().trim(), mGroupId);
                break;
            default:
                break;
        }
    }



}
