/*
 * Builds the invite screen for the current device. It encodes the device's mid into a QR bitmap
 * and lists the users who share the device. The list adapter is backed by mUsers and starts empty.
 * getShareUsers fetches the users with the login token and replaces the adapter's contents on
 * success; a failure is only logged and leaves the list as it was.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.UserBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.xframework.base.adapter.databinding.recyclerview.BaseBindingAdapter;
import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;

import com.alibaba.fastjson.JSON;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请家人: 显示当前设备的二维码 ("czbb:" + mid, 家人在 "我的设备" 里扫码即可绑定), 下面列出已共享
 * 这台设备的用户.
 */
public class ShareActivity extends Activity {

    /**
     * The backing list handed to the adapter; it is filled through the adapter rather than
     * directly.
     */
    private final List<UserBean> mUsers = new ArrayList<>();
    private BaseBindingAdapter<UserBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        // Requires a device on the login info; its mid is used for both the QR text and the user
        // query.
        String mid = bean.getDevice().getMid();
        // Converts 200 dp to whole pixels: at density 2.0 this is 400, at 1.5 it is 300. The QR
        // bitmap is square at that size.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        ((ImageView) findViewById(R.id.share_qr)).setImageBitmap(CodeUtils.createImage("czbb:" + mid, size, size, null));

        RecyclerView list = (RecyclerView) findViewById(R.id.share_people_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseBindingAdapter<>(this, mUsers, R.layout.item_share_people);
        list.setAdapter(mAdapter);
        // The request starts after the adapter is attached, so the reply always has an adapter to
        // fill.
        getShareUsers(bean, mid);
    }

    private void getShareUsers(LoginInfoBean bean, String mid) {
        StringReqeust request = new StringReqeust(Const.URL_EQUIPMENT_USERS);
        request.add("mid", mid);
        request.addHeader("token", bean.getToken());
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                // Clearing first makes a repeated success replace the rows instead of appending
                // duplicates.
                mAdapter.removeAllData();
                // The result string is parsed as a JSON array of UserBean.
                mAdapter.addDatas(JSON.parseArray(result.getResult(), UserBean.class));
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                // Only logged: the user sees no message and the list keeps its current rows.
                LogUtil.debug("共享用户 onFailed" + what + error);
            }
        });
    }

    /**
     * Queues on NoHttp's global queue with what=0; DefaultResponseListener forwards results to the
     * listener.
     */
    protected <T> void execute(AbstractRequest<T> request, ResponseListener<T> listener) {
        NoHttp.getRequestQueueInstance().add(0, request, new DefaultResponseListener<T>(request, listener));
    }
}
