/*
 * Shows the user's bound devices in a refreshable list whose adapter and data calls come from
 * MyNewDeviceLogic, with this activity acting as the item presenter. Tapping a device fetches it
 * and makes it the default, and long-pressing opens a delete dialog. Adding a device goes through
 * a QR scan: the scanned text yields an id, AddDeviceActivity is started with it, and an OK result
 * from that screen refreshes the list again.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.common.basic.BasicActivity;
import cn.briroza.robot.app.czbb.logic.MyNewDeviceLogic;
import cn.briroza.robot.app.czbb.logic.bean.DeviceBean;
import cn.briroza.robot.app.czbb.logic.bean.Eventdevice;
import cn.briroza.robot.app.databinding.FragmentMydevicelibBinding;
import cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter;
import cn.briroza.xframework.base.adapter.databinding.recyclerview.BaseBindingAdapter;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDeviceActivity extends BasicActivity<FragmentMydevicelibBinding> implements BaseItemPresenter<DeviceBean> {


    private List<DeviceBean> mDatas;

    private MyNewDeviceLogic mLogic;
    public static final int REQUEST_CODE = 10000;
    public static final int ADD_DEVICE_REQUEST_CODE = 10001;

    private BaseBindingAdapter adapter;
    private BaseBindingAdapter mAdapter;

    /**
     * Callbacks for the ScanSort2 drop-down; each one starts its screen and then dismisses the
     * popup. scanSort is read when a callback runs, which is after createViewBinding has assigned
     * it.
     */
    listener listener = new listener() {

        @Override
        public void wifi() {
            startActivity(new Intent(MyDeviceActivity.this, WifiActivity.class));
            scanSort.dismiss();
        }

        @Override
        public void scan() {
            startCaptureActivity();
            scanSort.dismiss();
        }
    };
    private ScanSort2 scanSort;


    @Override
    @NonNull
    protected void createViewBinding() {
        // The popup and logic are built before the click listener and item presenter are attached,
        // so any click already finds them; autoRefresh then starts the list's refresh.
        scanSort = new ScanSort2(this, listener);
        mLogic = new MyNewDeviceLogic(this, mViewDataBinding);

        mViewDataBinding.setClickListener(this);

        adapter = mLogic.initRecyclerView();
        adapter.setItemPresenter(this);

        mViewDataBinding.refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mydevicelib;
    }

    @Override
    public void onItemClick(DeviceBean deviceBean, int position) {
        mLogic.equipmentGet(deviceBean);
        //设置为默认
        mLogic.equipmentSetDefault(this, deviceBean);
    }

    @Override
    public boolean onItemLongClick(DeviceBean chatRecordBean, int position) {
        mLogic.showDeleteDialog(chatRecordBean);

        return false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Ids other than these three get nothing beyond what super.onClick already did.
        if (id == R.id.bind) {
            startCaptureActivity();
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.bbrz_button) {
            scanSort.showAsDropDown(view);
        }
    }

    private void startCaptureActivity() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE) {
            // A null Intent, as when the scan screen closes without a result, is ignored.
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // Type 1 carries the decoded text in result_string. Type 2 shows the failure
                // toast, and any other value does nothing.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    if (result.contains("czbb:")) {
                        // Drops the first five characters, the length of "czbb:", so "czbb:ABC123"
                        // yields the id "ABC123".
                        result = result.substring(5);
                        startAddDeviceActivity(result);
                    } else if (result.contains("1001-1001-1001")) {
                        startAddDeviceActivity(result);
                    } else {
                        Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == ADD_DEVICE_REQUEST_CODE && resultCode == RESULT_OK) {
            mViewDataBinding.refreshLayout.autoRefresh();
        }
    }

    private void startAddDeviceActivity(String mid) {
        Intent intent = new Intent(this, AddDeviceActivity.class);
        intent.putExtra(Const.EXTRA_MID, mid);
        startActivityForResult(intent, ADD_DEVICE_REQUEST_CODE);
    }

    /**
     * Runs on the main thread for each Eventdevice, and its body is empty, so the event changes
     * nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Eventdevice event) {
    }

    /**
     * Implemented by the listener field and handed to ScanSort2 so its two choices call back into
     * this activity.
     */
    public interface listener {
        void scan();

        void wifi();
    }

}
