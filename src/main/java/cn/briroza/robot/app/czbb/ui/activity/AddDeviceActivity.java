/*
 * Binds a device to the account using two server calls. createViewBinding reads the device id from
 * the intent, sets up the identity list and calls listUserType. Tapping a row stores its position
 * in mSelected, and the add button runs addDevice, which checks the name and the choice and then
 * posts them. Both requests send the login token as a header and go through execute.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.common.basic.BasicActivity;
import cn.briroza.robot.app.czbb.logic.bean.ListByUserType;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.app.databinding.ActivityAddDeviceBinding;
import cn.briroza.robot.app.databinding.ItemUserTypeBinding;
import cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter;
import cn.briroza.xframework.base.adapter.databinding.recyclerview.BaseBindingAdapter;
import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备: the device id comes in the extra Const.EXTRA_MID (from a QR scan or the Wi-Fi setup).
 * The user names the device and picks his family identity from the server's list; "添加" binds
 * the device to the account. The result is RESULT_OK once the server accepted it.
 */
public class AddDeviceActivity extends BasicActivity<ActivityAddDeviceBinding> implements BaseItemPresenter<ListByUserType> {

    /**
     * Device id taken from the intent; it is sent in both requests.
     */
    private String mMid;
    /**
     * The list handed to the adapter; addDevice reads the chosen identity from it by mSelected.
     */
    private List<ListByUserType> mDatas = new ArrayList<>();
    private BaseBindingAdapter<ListByUserType> mAdapter;
    /**
     * 选中的身份, -1 为未选
     */
    private int mSelected = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void createViewBinding() {
        mMid = getIntent().getStringExtra(Const.EXTRA_MID);
        mViewDataBinding.mid.setText(mMid);
        mViewDataBinding.setClickListener(this);

        mViewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseBindingAdapter<ListByUserType>(this, mDatas, R.layout.item_user_type) {
            @Override
            public void onBindViewHolder(BindingViewHolder holder, int position) {
                // After the base binding, only the row whose position equals mSelected shows its
                // tick; -1 matches no row.
                super.onBindViewHolder(holder, position);
                ((ItemUserTypeBinding) holder.binding).selectIv.setVisibility(position == mSelected ? View.VISIBLE : View.INVISIBLE);
            }
        };
        mAdapter.setItemPresenter(this);
        mViewDataBinding.recyclerView.setAdapter(mAdapter);
        listUserType();
    }

    @Override
    public void onItemClick(ListByUserType data, int position) {
        mSelected = position;
        // Rebinds every row, so the old tick is hidden and the new one shown.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(ListByUserType data, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @Override
    public void onClick(View view) {
        // The base class's handling runs first; only the add button is handled here.
        super.onClick(view);
        if (view == mViewDataBinding.addDevice) {
            addDevice();
        }
    }

    /**
     * 该设备上可选的身份
     */
    private void listUserType() {
        StringReqeust request = new StringReqeust(Const.URL_EQUIPMENT_USER_TYPES);
        request.add("mid", mMid);
        request.addHeader("token", APPDataPersistent.getInstance().getLoginInfoBean().getToken());
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                // The choice is cleared before the rows are replaced, so an old index cannot point
                // into the new list.
                mSelected = -1;
                mAdapter.removeAllData();
                // The response body is parsed as a JSON array of ListByUserType.
                mAdapter.addDatas(JSON.parseArray(result.getResult(), ListByUserType.class));
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                Toast.makeText(AddDeviceActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addDevice() {
        String midName = mViewDataBinding.midName.getText().toString().trim();
        // The name is checked after trim, so a name of only whitespace is rejected.
        if (TextUtils.isEmpty(midName)) {
            Toast.makeText(this, "请输入设备名称", Toast.LENGTH_SHORT).show();
            return;
        }
        // Nothing is sent until an identity is picked; mSelected stays -1 until a row is tapped.
        if (mSelected < 0) {
            Toast.makeText(this, "请选择您的身份", Toast.LENGTH_SHORT).show();
            return;
        }
        StringReqeust request = new StringReqeust(Const.URL_EQUIPMENT_ADD);
        request.add("mid", mMid);
        request.add("midName", midName);
        // The server receives the key of the chosen entry's user type, not the row position.
        request.add("userType", mDatas.get(mSelected).getUserType().getKey());
        request.addHeader("token", APPDataPersistent.getInstance().getLoginInfoBean().getToken());
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                LogUtil.debug("add device " + mMid);
                Toast.makeText(AddDeviceActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the caller the binding succeeded; on failure the activity stays
                // open so the user can try again.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                Toast.makeText(AddDeviceActivity.this, "添加失败:" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected <T> void execute(AbstractRequest<T> request, ResponseListener<T> listener) {
        // Adds the request to NoHttp's shared queue with what=0 and wraps the listener in
        // DefaultResponseListener.
        NoHttp.getRequestQueueInstance().add(0, request, new DefaultResponseListener<>(request, listener));
    }
}
