/*
 * Lets the user pick devices in a chat group and remove them from it. initData passes the group
 * id, the device list from the arguments and MANAGER_DEL to the presenter, and the device rows are
 * filled in through showDeviceList. Each tap toggles a row's selection and updates the count
 * button. That button opens a confirm dialog, and its onDeleted callback asks the presenter to
 * remove the selected udids. onSucceed ends the activity with RESULT_CODE, and onFailed only shows
 * a toast.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.ChatGroupDeleteAdapter;
import cn.briroza.robot.wlxq.presenter.manager.ChatGroupManagerDeviceContract;
import cn.briroza.robot.wlxq.presenter.manager.ChatGroupManagerDevicePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.dialog.ChatGroupDeleteDeviceDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;

import java.util.ArrayList;
import java.util.List;

//群聊天从群中移除设备界面
public class ChatGroupDeleteDevcieFragment extends AppBaseFragment<ChatGroupManagerDeviceContract.ChatGroupManagerDeviceView, ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter> implements ChatGroupManagerDeviceContract.ChatGroupManagerDeviceView, ChatGroupDeleteDeviceDialog.DeleteDeviceListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_add_count)
    TextView mTvAddCount;
    @BindView(R.id.rv_add_device)
    RecyclerView mRvAddDevice;
    private ChatGroupDeleteAdapter mChatGroupDeleteAdapter;
    /**
     * Must stay the same list the adapter shows, because taps index into it by adapter position.
     */
    private List<DeviceDetailInfo> mDeviceInfoList = new ArrayList<>();
    private String mGroupId;
    /**
     * Holds the udids of the selected rows in tap order; removeDevice receives this list.
     */
    private List<String> selectUdidList = new ArrayList<>();
    /**
     * Sent back to the calling activity by onSucceed.
     */
    private static final int RESULT_CODE = 1003;
    /**
     * Passed to queryDevice as the mode for this screen.
     */
    private static final int MANAGER_DEL = 1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_delete_device;
    }

    @Override
    public ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter initPresenter() {
        return new ChatGroupManagerDevicePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        // There is no title: initView hides the toolbar container, and iv_back gives the way back.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        getToolBarContainer().setVisibility(View.GONE);
        initDeviceRecyclerView();
        initListener();
    }

    private void initListener() {
        mChatGroupDeleteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection state lives in a static map on ChatGroupDeleteAdapter, keyed by
                // position. Each tap flips the flag and adds or removes that row's udid, which
                // keeps the map and selectUdidList in step.
                if (!ChatGroupDeleteAdapter.isSelected.get(position)) {
                    ChatGroupDeleteAdapter.isSelected.put(position, true);
                    mChatGroupDeleteAdapter.notifyItemChanged(position);
                    selectUdidList.add(mDeviceInfoList.get(position).getUdid());
                } else {
                    ChatGroupDeleteAdapter.isSelected.put(position, false);
                    mChatGroupDeleteAdapter.notifyItemChanged(position);
                    selectUdidList.remove(mDeviceInfoList.get(position).getUdid());
                }
                // The button shows only while something is selected, e.g. two picks read "移除(2)";
                // deselecting both hides it again.
                if (selectUdidList.size() > 0) {
                    mTvAddCount.setVisibility(View.VISIBLE);
                    mTvAddCount.setText("移除(" + selectUdidList.size() + ")");
                } else {
                    mTvAddCount.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        List<DeviceInfo> deviceInfos = (List<DeviceInfo>) getArguments().getSerializable("deviceList");
        mGroupId = getArguments().getString("groupId");
        // The devices are not shown here directly; they arrive later through showDeviceList.
        mPresenter.queryDevice(mGroupId, deviceInfos, MANAGER_DEL);
    }

    private void initDeviceRecyclerView() {
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
        mChatGroupDeleteAdapter = new ChatGroupDeleteAdapter(R.layout.item_group_add_device, mDeviceInfoList);
        mRvAddDevice.setLayoutManager(gridLayoutManager);
        mRvAddDevice.setAdapter(mChatGroupDeleteAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_add_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_add_count:
                // Removal waits for the dialog, and only its onDeleted callback starts it.
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    private void showDeleteDialog() {
        ChatGroupDeleteDeviceDialog chatGroupRenameDialog = new ChatGroupDeleteDeviceDialog();
        chatGroupRenameDialog.setDeleteDeviceListener(this);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        chatGroupRenameDialog.show(ft, "df");
    }

    @Override
    public void onSucceed() {
        // The result is set before finish so that the caller receives RESULT_CODE.
        getActivity().setResult(RESULT_CODE);
        getActivity().finish();
        Toaster.showShortToast(getActivity(), R.string.remove_device_success);
    }

    @Override
    public void onFailed() {
        Toaster.showShortToast(getActivity(), R.string.remove_device_failed);
    }

    @Override
    public void showDeviceList(List<DeviceDetailInfo> list) {
        // The field takes the new list first, so tap positions index the same data that the
        // adapter now shows.
        this.mDeviceInfoList = list;
        // Skipped when the list is null or the adapter has not been created yet.
        if (mChatGroupDeleteAdapter != null && list != null) {
            mChatGroupDeleteAdapter.replaceData(list);
            mChatGroupDeleteAdapter.init();
        }
    }

    @Override
    public void onDeleted() {
        // Sends the whole current selection for this group in a single request.
        mPresenter.removeDevice(mGroupId, selectUdidList);
    }
}
