/*
 * Lists devices that can be added to a chat group and lets the user pick several before submitting
 * them. initData reads the group id and the group's current device list from the arguments. It
 * asks the presenter to query in add mode, and the presenter returns the candidates through
 * showDeviceList. Each tap flips a per-position flag in the adapter and adds or removes that
 * device's udid in mSelectUdidList. The count label doubles as the submit button. On success the
 * fragment sets result 1003 before finishing, which tells the all-devices screen to reload.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.ChatGroupAddDeviceAdapter;
import cn.briroza.robot.wlxq.presenter.manager.ChatGroupManagerDeviceContract;
import cn.briroza.robot.wlxq.presenter.manager.ChatGroupManagerDevicePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupAddDevcieFragment extends AppBaseFragment<ChatGroupManagerDeviceContract.ChatGroupManagerDeviceView, ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter>
        implements ChatGroupManagerDeviceContract.ChatGroupManagerDeviceView {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_add_count)
    TextView mTvAddCount;
    /**
     * Starts empty for the adapter constructor and is reassigned in showDeviceList, so clicks
     * index whichever list was shown last.
     */
    private List<DeviceDetailInfo> mDeviceInfoList = new ArrayList<>();
    private static final int MANAGER_ADD = 0;
    @BindView(R.id.rv_add_device)
    RecyclerView mRvAddDevice;
    private ChatGroupAddDeviceAdapter mChatGroupDeviceAdapter;
    /**
     * Udids in the order they were picked. Deselecting removes the first equal entry.
     */
    private List<String> mSelectUdidList = new ArrayList<>();
    private String mGroupId;
    /**
     * Matches the RESULT_CODE that ChatGroupAllDevicesFragment checks in onActivityResult before
     * it reloads.
     */
    private static final int RESULT_CODE = 1003;

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_add_device;
    }

    @Override
    public ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter initPresenter() {
        return new ChatGroupManagerDevicePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_add_device_title);
    }


    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // The toolbar is hidden because this layout supplies its own back icon and count label.
        getToolBarContainer().setVisibility(View.GONE);
        initDeviceRecyclerView();
        // Must run after initDeviceRecyclerView, since the listener is set on the adapter that
        // method creates.
        initListener();

    }

    private void initDeviceRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mChatGroupDeviceAdapter = new ChatGroupAddDeviceAdapter(R.layout.item_group_add_device, mDeviceInfoList);
        mRvAddDevice.setLayoutManager(linearLayoutManager);
        mRvAddDevice.setAdapter(mChatGroupDeviceAdapter);

    }

    private void initListener() {
        mChatGroupDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selected flag is kept per row position in a static map on the adapter class.
                // A tap flips it and redraws only that row.
                if (!ChatGroupAddDeviceAdapter.isSelected.get(position)) {
                    ChatGroupAddDeviceAdapter.isSelected.put(position, true);
                    mChatGroupDeviceAdapter.notifyItemChanged(position);
                    mSelectUdidList.add(mDeviceInfoList.get(position).getUdid());
                } else {
                    ChatGroupAddDeviceAdapter.isSelected.put(position, false);
                    mChatGroupDeviceAdapter.notifyItemChanged(position);
                    mSelectUdidList.remove(mDeviceInfoList.get(position).getUdid());

                }
                // For example, picking two devices shows "添加(2)". Deselecting both hides the
                // label, so an empty selection cannot be submitted.
                if (mSelectUdidList.size() > 0) {
                    mTvAddCount.setVisibility(View.VISIBLE);
                    mTvAddCount.setText("添加(" + mSelectUdidList.size() + ")");

                } else {
                    mTvAddCount.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Both arguments are put by ChatGroupAllDevicesFragment, and the list is cast back from
        // its Serializable form.
        List<DeviceInfo> deviceInfos = (List<DeviceInfo>) getArguments().getSerializable("deviceList");
        mGroupId = getArguments().getString("groupId");
        mPresenter.queryDevice(mGroupId, deviceInfos, MANAGER_ADD);
    }


    @OnClick({R.id.iv_back, R.id.tv_add_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_add_count:
                // Disabled until onSucceed or onFailed re-enables it, so repeated taps do not send
                // the same addition twice.
                mTvAddCount.setEnabled(false);
                mPresenter.addDevice(mGroupId, mSelectUdidList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSucceed() {
        mTvAddCount.setEnabled(true);
        // The result is set before finish so that the launching fragment receives 1003 and
        // refreshes its device list.
        getActivity().setResult(RESULT_CODE);
        getActivity().finish();
        Toaster.showShortToast(getActivity(), R.string.add_device_success);
    }

    @Override
    public void onFailed() {
        mTvAddCount.setEnabled(true);
        Toaster.showShortToast(getActivity(), R.string.add_device_failed);
    }

    @Override
    public void showDeviceList(List<DeviceDetailInfo> deviceInfoList) {
        this.mDeviceInfoList = deviceInfoList;
        // The field is reassigned even when this update is skipped, for example if the adapter is
        // not built yet or the list is null.
        if (mChatGroupDeviceAdapter != null && deviceInfoList != null) {
            mChatGroupDeviceAdapter.replaceData(deviceInfoList);
            // Called after replaceData, so it runs against the new rows.
            mChatGroupDeviceAdapter.init();
        }
    }
}
