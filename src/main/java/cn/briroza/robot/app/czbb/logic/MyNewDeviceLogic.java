/*
 * Backs the device list screen. initRecyclerView must run first: it creates mAdapter, which every
 * later reply writes to, and registers this class for pull-to-refresh, so each pull runs
 * equipmentList. Replies rebuild the list and toggle the bind prompt. equipmentGet copies a
 * device's switches into StatusUtil and a shared preference. equipmentSetDefault and
 * equipmentDelete change the stored login's device, save it and post UserChangeEvent so other
 * screens reload. A delete then triggers a refresh that reloads the list.
 */
package cn.briroza.robot.app.czbb.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.DeviceBean;
import cn.briroza.robot.app.czbb.logic.bean.EmquipmentBean;
import cn.briroza.robot.app.czbb.logic.bean.EquipmentGet;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.UserChangeEvent;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;
import cn.briroza.robot.app.czbb.utils.StatusUtil;
import cn.briroza.robot.app.databinding.FragmentMydevicelibBinding;
import cn.briroza.xframework.base.adapter.databinding.recyclerview.BaseBindingAdapter;
import cn.briroza.xframework.core.common.http.EntityRequest;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的设备: the list of bound devices (pull to reload), making one the default, deleting one.
 */
public class MyNewDeviceLogic extends BasicLogic<FragmentMydevicelibBinding> implements OnRefreshListener {

    /**
     * This list is handed to the adapter in initRecyclerView. After each reload the bind prompt
     * checks this list, not the adapter.
     */
    private List<DeviceBean> mDatas = new ArrayList<>();
    /**
     * This field is null until initRecyclerView runs, and the reply handler of equipmentList uses
     * it directly.
     */
    private BaseBindingAdapter<DeviceBean> mAdapter;

    public MyNewDeviceLogic(Activity activity, FragmentMydevicelibBinding dataBinding) {
        super(activity, dataBinding);
    }

    /**
     * One item_device row per device; a pull reloads the list.
     */
    public BaseBindingAdapter initRecyclerView() {
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseBindingAdapter<>(mActivity, mDatas, R.layout.item_device);
        mDataBinding.recyclerView.setAdapter(mAdapter);
        // This object becomes the refresh listener, so the list loads only on a pull or an
        // autoRefresh, not when the adapter is created.
        mDataBinding.refreshLayout.setOnRefreshListener(this);
        return mAdapter;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        equipmentList();
    }

    /**
     * Loads the devices; the bind prompt shows while there is none.
     */
    private void equipmentList() {
        EntityRequest<EmquipmentBean> request = new EntityRequest<>(Const.URL_EQUIPMENT_LIST, EmquipmentBean.class);
        // Only the first page is requested: start 0, size 10, so at most ten devices are shown and
        // no further pages are fetched.
        request.add("size", 10);
        request.add("start", 0);
        request.addHeader("token", APPDataPersistent.getInstance().getLoginInfoBean().getToken());
        execute(request, new ResponseListener<EmquipmentBean>() {
            @Override
            public void onSucceed(int what, Result<EmquipmentBean> result) {
                super.onSucceed(what, result);
                // A missing body and a missing list are handled the same way: the adapter is
                // cleared, nothing is added, and the bind prompt shows.
                List<DeviceBean> list = result.getResult() == null ? null : result.getResult().getList();
                // The adapter is cleared first so that a reload replaces the rows instead of
                // appending to them.
                mAdapter.removeAllData();
                if (list != null) {
                    mAdapter.addDatas(list);
                }
                mDataBinding.bindLayout.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // Stops the pull-to-refresh spinner when the request finishes, not in onSucceed.
                mDataBinding.refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Loads the device's details and applies its switches: parental control and learning record
     * (StatusUtil), and the "isqiemode" flag for a device whose mode name contains "腾讯".
     */
    public void equipmentGet(DeviceBean deviceBean) {
        EntityRequest<EquipmentGet> request = new EntityRequest<>(Const.URL_EQUIPMENT_GET, EquipmentGet.class);
        request.add("mid", deviceBean.getMid());
        request.addHeader("token", APPDataPersistent.getInstance().getLoginInfoBean().getToken());
        execute(request, new ResponseListener<EquipmentGet>() {
            @Override
            public void onSucceed(int what, Result<EquipmentGet> result) {
                super.onSucceed(what, result);
                EquipmentGet equipment = result.getResult();
                // A null body leaves StatusUtil and the preference exactly as they were.
                if (equipment == null) {
                    return;
                }
                // Boolean.TRUE.equals turns a null field into false instead of throwing while
                // unboxing.
                StatusUtil.appControlEnable = Boolean.TRUE.equals(equipment.getAppControlEnable());
                StatusUtil.appLearnRecordEnable = Boolean.TRUE.equals(equipment.getAppLearnRecordEnable());
                // A mode name containing "腾讯" anywhere stores true. A null or any other name
                // stores false, overwriting the earlier value.
                boolean qie = equipment.getModeName() != null && equipment.getModeName().contains("腾讯");
                SharedPreferencesUtils.setParam(mActivity, "isqiemode", qie);
            }
        });
    }

    /**
     * Makes the device the default one: on success it becomes the login's device, the other
     * screens reload the user, the link asks for its state, and the list closes.
     */
    public void equipmentSetDefault(final Activity activity, final DeviceBean deviceBean) {
        // The login info is read before sending, and this same object is updated in the reply.
        final LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        StringReqeust request = new StringReqeust(Const.URL_EQUIPMENT_SET_DEFAULT);
        request.add("mid", deviceBean.getMid());
        request.addHeader("token", loginInfoBean.getToken());
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                // The DeviceBean of the tapped row becomes the login's device. It is saved before
                // the event is posted, so listeners read the new default.
                loginInfoBean.setDevice(deviceBean);
                APPDataPersistent.getInstance().saveLoginUserBean();
                EventBus.getDefault().post(new UserChangeEvent());
                NettyManager.getmInstance().sycLocalMsg();
                Toast.makeText(activity, "已设为默认设备", Toast.LENGTH_SHORT).show();
                // Closes the activity passed in, which need not be mActivity; the success and
                // failure toasts use that activity too.
                activity.finish();
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                Toast.makeText(activity, "设置失败:" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks, then unbinds the device. Unbinding the default device leaves the login without one.
     */
    public void showDeleteDialog(final DeviceBean deviceBean) {
        new AlertDialog.Builder(mActivity)
                .setMessage("确定删除设备" + deviceBean.getMidName() + "吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion runs only from the positive button. The negative button has a
                        // null listener and just closes the dialog.
                        equipmentDelete(deviceBean);
                    }
                })
                .show();
    }

    private void equipmentDelete(final DeviceBean deviceBean) {
        final LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        StringReqeust request = new StringReqeust(Const.URL_EQUIPMENT_DELETE);
        request.add("mid", deviceBean.getMid());
        request.addHeader("token", loginInfoBean.getToken());
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                // Devices are compared by mid, so the stored default is cleared even when it is a
                // different object from the row's bean. Deleting any other device leaves the login
                // unchanged.
                if (loginInfoBean.getDevice() != null && deviceBean.getMid().equals(loginInfoBean.getDevice().getMid())) {
                    loginInfoBean.setDevice(null);
                    APPDataPersistent.getInstance().saveLoginUserBean();
                    EventBus.getDefault().post(new UserChangeEvent());
                }
                // autoRefresh starts a pull-to-refresh that calls onRefresh, which reloads the
                // list through equipmentList.
                mDataBinding.refreshLayout.autoRefresh();
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                Toast.makeText(mActivity, "删除失败:" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
