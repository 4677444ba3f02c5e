/*
 * Shows the details page for one chat group: member and device grids, their counts, the group name
 * and an exit action, all tied to the group whose id comes in the fragment arguments. Each time
 * the page resumes it asks the presenter for fresh group data. The presenter answers through the
 * show… and jump… callbacks, which store the lists and update the widgets. Taps on rows and grid
 * items go back to the presenter or open other pages with the group id in a Bundle. Renaming and
 * exiting go through dialogs that call back into this fragment through the watcher and
 * confirm-listener interfaces.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.ChatGroupDeviceAdapter;
import cn.briroza.robot.wlxq.adapter.ChatGroupPersonAdapter;
import cn.briroza.robot.wlxq.presenter.chat.group.ChatGroupDetailContract;
import cn.briroza.robot.wlxq.presenter.chat.group.ChatGroupDetailPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.CircleImageView;
import cn.briroza.robot.wlxq.view.dialog.ChatGroupRenameDialog;
import cn.briroza.robot.wlxq.view.dialog.CommonContentDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatGroupDetailFragment extends AppBaseFragment<ChatGroupDetailContract.ChatGroupDetailView,ChatGroupDetailContract.ChatGroupDetailPresenter> implements ChatGroupDetailContract.ChatGroupDetailView ,
        ChatGroupRenameDialog.ChatNameWatcher, CommonContentDialog.OnClickBtnListener{
    @BindView(R.id.tv_group_count)
    TextView mTvGroupCount;
    @BindView(R.id.ll_chat_group_person)
    LinearLayout mLlChatGroupPerson;
    @BindView(R.id.rv_group_person)
    RecyclerView mRvGroupPerson;
    @BindView(R.id.ll_person_more)
    LinearLayout mLlPersonMore;
    @BindView(R.id.tv_group_device_count)
    TextView mTvGroupDeviceCount;
    @BindView(R.id.ll_chat_group_device)
    LinearLayout mLlChatGroupDevice;
    @BindView(R.id.rv_group_device)
    RecyclerView mRvGroupDevice;
    @BindView(R.id.ll_device_more)
    LinearLayout mLlDeviceMore;
    @BindView(R.id.iv_group_name_img)
    ImageView mIvGroupNameImg;
    @BindView(R.id.iv_group_qrcode_img)
    ImageView mIvGroupQrcodeImg;
    @BindView(R.id.iv_group_qrcode_forward)
    ImageView mIvGroupQrcodeForward;
    @BindView(R.id.tv_chat_group_action)
    TextView mTvChatGroupAction;
    @BindView(R.id.rl_group_qrcode)
    RelativeLayout mRlGroupQrcode;
    @BindView(R.id.rl_group_name)
    RelativeLayout mRlGroupName;
    @BindView(R.id.civ_group_pic)
    CircleImageView mCivGroupPic;
    @BindView(R.id.iv_group_pic)
    ImageView mIvGroupPic;
    @BindView(R.id.rl_group_pic)
    RelativeLayout mRlGroupPic;
    @BindView(R.id.tv_chat_group_name)
    TextView mTvChatGroupName;
    @BindView(R.id.view_line)
    View mViewLine;


    private ChatGroupPersonAdapter mChatGroupPersonAdapter;
    /**
     * Members shown in the grid. showPersonListView replaces it as a whole, and the click handler
     * reads the current field, so a tapped position always indexes the list the grid is showing.
     */
    private List<UserInfo> mUserInfoArrayList = new ArrayList<>();
    private ChatGroupDeviceAdapter mChatGroupDeviceAdapter;
    /**
     * Full device list for the "more" page. It stays empty until the presenter calls
     * showDeviceMoreView.
     */
    private List<DeviceInfo> mAllDeviceList = new ArrayList<>();
    /**
     * Full member list for the "more" page. It stays empty until the presenter calls
     * showPersonMoreView.
     */
    private List<UserInfo> mAllUserList = new ArrayList<>();
    /**
     * Set once in initData from the arguments. It is sent to the presenter and to every page this
     * one opens.
     */
    private String groupId;
    /**
     * Devices shown in the grid. onDeviceItemClick resolves the tapped position against this list.
     */
    private List<DeviceInfo> mDeviceInfoList = new ArrayList<>();
    /**
     * Name typed in the rename dialog. It is held here until showRenameSucceed puts it on screen.
     */
    private String mPendingGroupName;

    @Override
    protected int getContentView() {
        return R.layout.fragment_group_detail;
    }

    @Override
    public ChatGroupDetailContract.ChatGroupDetailPresenter initPresenter() {
        return new ChatGroupDetailPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_group_person_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // Both adapters must exist before initClickListener runs, because it sets listeners on
        // them directly.
        initPersonRecyclerView();
        initDeviceRecyclerView();
        initClickListener();
    }

    private void initClickListener() {
        mChatGroupPersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onPersonItemClick(position,mUserInfoArrayList);
            }
        });
        mChatGroupDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onDeviceItemClick(position,mDeviceInfoList);
            }
        });
    }

    private void initPersonRecyclerView() {
        //5列的gridlayout
        Log.d("gDetail","initPersonRecyclerView");
        // Five columns, so for example seven members fill one full row and two cells of the
        // second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        // The adapter starts with the empty initial list. Later data arrives through replaceData
        // in showPersonListView.
        mChatGroupPersonAdapter = new ChatGroupPersonAdapter(R.layout.item_chat_group_person, mUserInfoArrayList);
        mRvGroupPerson.setLayoutManager(gridLayoutManager);
        mChatGroupPersonAdapter.setHasStableIds(true);
        mRvGroupPerson.setAdapter(mChatGroupPersonAdapter);
    }

    private void initDeviceRecyclerView() {
        GridLayoutManager deviceLayoutManager = new GridLayoutManager(getActivity(), 5);
        // No list is given here. Devices arrive through setNewData in showDeviceListview.
        mChatGroupDeviceAdapter = new ChatGroupDeviceAdapter(R.layout.item_chat_group_person);
        mRvGroupDevice.setLayoutManager(deviceLayoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = mRvGroupDevice.getRecycledViewPool();
        // Keeps up to 10 recycled holders of view type 0, which is two full rows of the
        // five-column grid.
        recycledViewPool.setMaxRecycledViews(0,10);
        mRvGroupDevice.setRecycledViewPool(recycledViewPool);
        mRvGroupDevice.setAdapter(mChatGroupDeviceAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments() must be non-null and carry "groupId". Otherwise groupId is null when
        // onResume asks for group info.
        groupId = getArguments().getString("groupId");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume. This refills the device grid that onPause empties and picks
        // up changes made on the add, remove and "more" pages.
        mPresenter.getGroupInfo(groupId);//我要记得刷数据！
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // 1001 is the request code jumpPersonRemove uses. The result is only logged; the
            // refresh itself comes from onResume.
            case 1001:
                Log.d("onActivityResult","onActivityResult");
                break;
        }
    }

    @Override
    public void showDeviceMoreView(List<DeviceInfo> allDevices) {
        // Keeps the presenter's list for goToMoreDevice and shows the "more" row.
        mAllDeviceList = allDevices;
        mLlDeviceMore.setVisibility(View.VISIBLE);

    }

    @Override
    public void showPersonMoreView(List<UserInfo> allUsers) {
        mAllUserList = allUsers;
        mLlPersonMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPersonListView(List<UserInfo> groupPersonInfos) {
        // The field is reassigned before the adapter is updated, so clicks and the grid use the
        // same list.
        mUserInfoArrayList = groupPersonInfos;
        Log.d("gDetail","showPersonListView");
        if (mChatGroupPersonAdapter != null) {
            mChatGroupPersonAdapter.replaceData(groupPersonInfos);
        }

    }

    @Override
    public void showDeviceListview(List<DeviceInfo> deviceInfos) {
        Logger.d("showDeviceListview");
        mDeviceInfoList = deviceInfos;
        if (mChatGroupDeviceAdapter != null) {
            // The null check covers calls that arrive before initView has built the adapter; the
            // list is still stored above.
            mChatGroupDeviceAdapter.setNewData(deviceInfos);
        }
    }

    @Override
    public void showExitGroupView() {
        // Only the label changes; a tap opens the exit dialog either way.
        mTvChatGroupAction.setText(getString(R.string.group_exit));
    }

    @Override
    public void showDissolutionView() {
        // Same button as showExitGroupView with a different label. onViewClicked still routes it
        // to showExitGroupDialog.
        mTvChatGroupAction.setText(getString(R.string.group_delete));
    }

    @Override
    public void onExitGroupSuccess() {
        // Hands 1001 back to whoever started the host activity, then closes it.
        getActivity().setResult(1001);
        getActivity().finish();
    }

    @Override
    public void onExitGroupFailed() {
        Toaster.showShortToast(getActivity(),"退出失败");
    }

    @Override
    public void showGroupName(String groupName) {
        mTvChatGroupName.setText(groupName);
    }

    @Override
    public void showPersonCount(String personCount) {
        // A count of "12" is shown as "(12人)".
        mTvGroupCount.setText("(" + personCount + "人)");
    }

    @Override
    public void showDevcieCount(String deviceCount) {
        // A count of "3" is shown as "(3台)".
        mTvGroupDeviceCount.setText("(" + deviceCount + "台)");
    }

    @Override
    public void jumpPersonAdd(List<UserInfo> addPerson) {
        // addPerson must be non-null for this log call. Only groupId is passed on; the add page
        // gets no list.
        Log.d("ChatGroup",""+addPerson.size());

        Bundle bundle = new Bundle();
        bundle.putString("groupId",groupId);
        ActivityUtils.startActivity(this,ChatGroupAddPersonFragment.class,bundle);
    }

    @Override
    public void jumpPersonRemove(List<UserInfo> deletePerson) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId",groupId);
        // The cast throws ClassCastException if the presenter's List implementation is not
        // Serializable. The same holds for the other putSerializable calls.
        bundle.putSerializable("userList", (Serializable) deletePerson);
        // Starts with request code 1001, which onActivityResult matches.
        ActivityUtils.startActivity(this,ChatGroupPersonDeleteFragment.class,bundle,1001);
    }

    @Override
    public void jumpDeviceAdd(List<DeviceInfo> addDevice) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId",groupId);
        bundle.putSerializable("deviceList", (Serializable) addDevice);
        ActivityUtils.startActivity(this,ChatGroupAddDevcieFragment.class,bundle);
    }

    @Override
    public void jumpDeviceRemove(List<DeviceInfo> removeDevice) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId",groupId);
        bundle.putSerializable("deviceList", (Serializable) removeDevice);
        ActivityUtils.startActivity(this,ChatGroupDeleteDevcieFragment.class,bundle);
    }

    /**
     * 修改群名称成功
     */
    @Override
    public void showRenameSucceed() {
        // Shows the name stored by onRenameCompleted, so the label changes only after the
        // presenter confirms.
        mTvChatGroupName.setText(mPendingGroupName);
        Toaster.showShortToast(
                getActivity(),
                getResources().getString(R.string.Modify_the_group_name_successful));
    }
    /**
     * 修改群名称无权限
     */
    @Override
    public void showRenameFailed() {
        Toaster.showShortToast(
                getActivity(),
                getResources().getString(R.string.change_the_group_name_no_power));
    }
    /**
     * 修改群名称失败
     */
    @Override
    public void showRenameNetFailed() {
        Toaster.showShortToast(
                getActivity(),
                getResources().getString(R.string.change_the_group_name_failed_please));
    }

    @OnClick({R.id.ll_person_more, R.id.ll_device_more, R.id.rl_group_qrcode, R.id.rl_group_name, R.id.rl_group_pic, R.id.tv_chat_group_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_person_more:
                goToMorePerson();
                break;
            case R.id.ll_device_more:
                goToMoreDevice();
                break;
            case R.id.rl_group_qrcode:
                goToQrcode();
                break;
            case R.id.rl_group_name:
                showRenameDialog();
                break;
            // The label set by showExitGroupView or showDissolutionView does not change what the
            // tap does.
            case R.id.tv_chat_group_action:
                showExitGroupDialog();
                break;
        }
    }

    private void showExitGroupDialog() {
        CommonContentDialog contentDialog = CommonContentDialog.newInstance("确定要退出群组？", false);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The transaction fades the dialog in under the tag "df", which the rename dialog also
        // uses.
        contentDialog.show(ft, "df");
        // Registers this fragment, so a confirm tap reaches onConfirm and starts the exit request.
        contentDialog.setClickConfirm(this);
    }

    private void goToMorePerson() {
        Bundle bundle = new Bundle();
        bundle.putString("groupId",groupId);
        // Sends whatever full list the presenter last supplied, which is the empty initial list if
        // showPersonMoreView was never called.
        bundle.putSerializable("allUser", (Serializable) mAllUserList);
        ActivityUtils.startActivity(this,ChatGroupAllPersonFragment.class,bundle);
    }

    private void goToMoreDevice() {
        Bundle bundle = new Bundle();
        bundle.putString("groupId",groupId);
        bundle.putSerializable("allDevice", (Serializable) mAllDeviceList);
        ActivityUtils.startActivity(this,ChatGroupAllDevicesFragment.class,bundle);
    }

    private void goToQrcode() {
        //跳转展示二维码的页面
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        ActivityUtils.startActivity(this, ChatGroupShowQrcodeFragment.class, bundle);
    }

    private void showRenameDialog() {
        // Pre-fills the dialog with the name on screen. The dialog reports the result through
        // onRenameCompleted.
        ChatGroupRenameDialog chatGroupRenameDialog = ChatGroupRenameDialog.newInstance(mTvChatGroupName.getText().toString(), groupId);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        chatGroupRenameDialog.show(ft, "df");
        chatGroupRenameDialog.setChatNameWatcher(this);
    }

    @Override
    public void onRenameCompleted(String name) {
        // The new name is shown only once the presenter reports success. The rename failure
        // callbacks only toast and leave the old text as it was.
        mPendingGroupName = name;
        mPresenter.editGroupName(name, groupId);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Empties the device grid while the page is hidden; onResume fetches the devices again.
        mChatGroupDeviceAdapter.getData().clear();
        mChatGroupDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirm() {
        // The outcome arrives as onExitGroupSuccess or onExitGroupFailed.
        mPresenter.exitGoup(groupId);
    }
}
