/*
 * Shows a chat group's devices in a five-column grid, with a count label, and opens the add and
 * remove screens. initData reads the group id and asks the presenter for the devices. The
 * presenter answers through showAllDevice and showDeviceCount. A grid tap is passed to the
 * presenter with its position and the current list, and the presenter decides whether to call
 * jumpDeviceAdd or jumpDeviceRemove. Both start their screen with request code 1002. When one
 * returns 1003, onActivityResult fetches the devices again.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.ChatGroupDeviceAdapter;
import cn.briroza.robot.wlxq.presenter.device.AllDeviceContract;
import cn.briroza.robot.wlxq.presenter.device.AllDevicePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有设备
 */
public class ChatGroupAllDevicesFragment extends AppBaseFragment<AllDeviceContract.AllDeviceView, AllDeviceContract.IAllDevicePresenter> implements AllDeviceContract.AllDeviceView {

    @BindView(R.id.tv_group_device_count)
    TextView mTvGroupDeviceCount;
    @BindView(R.id.ll_chat_group_device)
    LinearLayout mLlChatGroupDevice;
    @BindView(R.id.rv_group_device)
    RecyclerView mRvGroupDevice;
    private List<DeviceInfo> mDeviceInfoList = new ArrayList<>();
    /**
     * A separate copy of the last list given to showAllDevice. The add and remove screens receive
     * this copy.
     */
    private List<DeviceInfo> mOrignlist;
    private ChatGroupDeviceAdapter mChatGroupDeviceAdapter;
    private String groupId;
    /**
     * Request code for the add and remove screens. onActivityResult requires it before reloading.
     */
    private static final int REQUEST_CODE = 1002;
    /**
     * Must equal the result that ChatGroupAddDevcieFragment sets on success.
     */
    private static final int RESULT_CODE = 1003;

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_all_device;
    }

    @Override
    public AllDeviceContract.IAllDevicePresenter initPresenter() {
        return new AllDevicePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_all_device_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        initDeviceRecyclerView();
        initListener();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        groupId = getArguments().getString("groupId");
        mPresenter.getAllDevice(groupId);
    }

    private void initDeviceRecyclerView() {
        // Five columns, so for example eleven devices fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        mChatGroupDeviceAdapter = new ChatGroupDeviceAdapter(R.layout.item_chat_group_person, mDeviceInfoList);
        mRvGroupDevice.setLayoutManager(gridLayoutManager);
        mRvGroupDevice.setAdapter(mChatGroupDeviceAdapter);
    }

    private void initListener() {
        mChatGroupDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The presenter receives the list reassigned in showAllDevice, so the position
                // indexes the rows currently shown.
                mPresenter.onDeviceItemClick(position, mDeviceInfoList);
            }
        });
    }


    @Override
    public void showAllDevice(List<DeviceInfo> deviceInfoList) {
        this.mDeviceInfoList = deviceInfoList;
        // The copy is made before the adapter takes the list.
        mOrignlist = new ArrayList<>(deviceInfoList);
        if (mDeviceInfoList != null && mChatGroupDeviceAdapter != null) {
            mChatGroupDeviceAdapter.setNewData(deviceInfoList);
        }
    }

    @Override
    public void showDeviceCount(String deviceCount) {
        // For example, a count of "12" is shown as "(12台)".
        mTvGroupDeviceCount.setText("(" + deviceCount + "台)");
    }


    @Override
    public void jumpDeviceAdd() {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putSerializable("deviceList", (Serializable) mOrignlist);
        // Launches the add screen with request code 1002, so its result returns to
        // onActivityResult here.
        ActivityUtils.startActivity(ChatGroupAllDevicesFragment.this, ChatGroupAddDevcieFragment.class, bundle, REQUEST_CODE);
    }

    @Override
    public void jumpDeviceRemove() {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putSerializable("deviceList", (Serializable) mOrignlist);
        // Sends the same group id and device copy as jumpDeviceAdd, but opens the delete screen.
        ActivityUtils.startActivity(ChatGroupAllDevicesFragment.this, ChatGroupDeleteDevcieFragment.class, bundle, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Leaving the add screen through its back icon finishes without a
        // result, so the list is not reloaded.
        if (requestCode == REQUEST_CODE && RESULT_CODE == resultCode) {
            mPresenter.getAllDevice(groupId);
        }
    }
}
