/*
 * Shows a group's members (the "userList" argument with its first entry dropped) in a
 * single-select list and removes the chosen one from the group "groupId". initData fetches the
 * group through the Hyphenate client in a runnable given to ThreadUtils.execute. It passes the
 * member names to callBack through BaseHandler with code 177, and callBack keeps them, minus the
 * owner, in userNameList. A row click stores the name at the same index in mUserName and shows the
 * remove button. That button opens ChatGroupDeletePersonDialog, whose onDeleted asks the presenter
 * to remove mUserName; onSucceed or onFailed then report the outcome.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.ChatGroupPersonDeleteAdapter;
import cn.briroza.robot.wlxq.base.BaseHandler;
import cn.briroza.robot.wlxq.presenter.manager.ChatGroupManagerContract;
import cn.briroza.robot.wlxq.presenter.manager.ChatGroupManagerPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.dialog.ChatGroupDeletePersonDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除群成员界面
 */
public class ChatGroupPersonDeleteFragment extends AppBaseFragment<ChatGroupManagerContract.ChatGroupManagerView, ChatGroupManagerContract.IChatGroupManagerPresenter> implements ChatGroupManagerContract.ChatGroupManagerView, ChatGroupDeletePersonDialog.DeletePersonListener, BaseHandler.BaseHandlerCallBack {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rv_add_device)
    RecyclerView mRvAddDevice;
    @BindView(R.id.tv_add_count)
    TextView mTvAddCount;
    private ChatGroupPersonDeleteAdapter mChatGroupPersonDeleteAdapter;
    /**
     * Rows given to the adapter; getData replaces this reference with the list taken from the
     * fragment arguments.
     */
    private List<UserInfo> mDeviceInfoList = new ArrayList<>();
    private String mGroupId;
    /**
     * Member name sent to removePerson; a row click sets it only once userNameList has loaded, and
     * it is never cleared, so it keeps the last usable pick.
     */
    private String mUserName;
    private EMGroup emGroup;
    private BaseHandler mBaseHandler;
    /**
     * Member names of the group with the owner removed; null until callBack receives code 177, and
     * it stays null if the server fetch throws.
     */
    private List<String> userNameList;

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_delete_device;
    }

    @Override
    public ChatGroupManagerContract.IChatGroupManagerPresenter initPresenter() {
        return new ChatGroupManagerPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        getToolBarContainer().setVisibility(View.GONE);
        initDeviceRecyclerView();
        initListener();
    }

    private void initDeviceRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mChatGroupPersonDeleteAdapter = new ChatGroupPersonDeleteAdapter(R.layout.item_group_add_device, mDeviceInfoList);
        mRvAddDevice.setLayoutManager(linearLayoutManager);
        mRvAddDevice.setAdapter(mChatGroupPersonDeleteAdapter);
    }

    private void initListener() {
        mChatGroupPersonDeleteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mChatGroupPersonDeleteAdapter.setSelected(position);
                // The row index goes straight into userNameList, so row 0 picks the first
                // remaining name; a null list or an empty name leaves mUserName as it was.
                if (userNameList != null && !TextUtils.isEmpty(userNameList.get(position))) {
                    mUserName = userNameList.get(position);
                }
                mTvAddCount.setVisibility(View.VISIBLE);
                mTvAddCount.setText(R.string.string_remove);
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mBaseHandler = new BaseHandler(this);
        getData();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // getGroupFromServer throws HyphenateException on failure; the catch only
                    // prints the trace, so no message is sent and userNameList stays null.
                    emGroup = EMClient.getInstance().groupManager().getGroupFromServer(mGroupId);
                    emGroup.getMembers();
                    // 177 is the message code that callBack switches on; the member list travels
                    // as msg.obj.
                    mBaseHandler.sendMessage(emGroup.getMembers(), 177);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getData() {
        mGroupId = getArguments().getString("groupId");
        mDeviceInfoList = (List<UserInfo>) getArguments().getSerializable("userList");
        // The guard keeps an empty list from throwing on remove(0); otherwise the first passed
        // user is left out of the rows.
        if (mDeviceInfoList.size() > 0){
            mDeviceInfoList.remove(0);
        }
    }

    @Override
    public void onFailed() {
        Toaster.showShortToast(getActivity(), R.string.remove_device_failed);
    }

    @Override
    public void onSucceed() {
        // Result code 1001 is the value ChatListFragment.onActivityResult checks, together with
        // its request code 1000, before it finishes itself.
        getActivity().setResult(1001);
        getActivity().finish();
    }

    @Override
    public void onDeleted() {
        // Called by the confirm dialog; mUserName comes from the last row click and is null if no
        // usable row was picked.
        mPresenter.removePerson(mGroupId, mUserName);
    }

    @OnClick({R.id.iv_back, R.id.tv_add_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_add_count:
                showConfirmDialog();
                break;
        }
    }

    private void showConfirmDialog() {
        ChatGroupDeletePersonDialog chatGroupRenameDialog = new ChatGroupDeletePersonDialog();
        chatGroupRenameDialog.setDeletePersonListener(this);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // "df" is the tag the dialog fragment is added under.
        chatGroupRenameDialog.show(ft, "df");
    }

    @Override
    public void onSearchUserFailed() {

    }

    @Override
    public void onNumberEmpty() {

    }

    @Override
    public void onNumberSame() {

    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case 177:
                userNameList = (List<String>) msg.obj;
                if (userNameList != null) {
                    // List.remove(Object) drops the first entry equal to the owner's name, so
                    // clicks choose among the remaining members; emGroup is assigned before the
                    // message is sent, so it is set here.
                    userNameList.remove(emGroup.getOwner());
                }
                break;
        }
    }

}
