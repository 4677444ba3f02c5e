/*
 * Shows the child categories of one parent as a list. onCreate reads the title, labelId and
 * parentId from the extras and calls getCategory. getCategory fetches the children with the login
 * token and sets a new CategoryRvAdapter on the list when the JSON arrives.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.AlbumBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.List;

/**
 * 某个分类下的子分类/专辑列表. 启动参数: "labelId"(标签, 可没有)、"parentId"(上级分类)、"title".
 * 点击没有下级的一项打开 AlbumActivity.
 */
public class CategoryActivity extends Activity {

    /**
     * Package-private view references, assigned in onCreate.
     */
    RecyclerView categoryrvv;
    TextView bbtv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上自定义标题栏背景
            // Translucent status and navigation bars let the layout draw behind them.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_category);
        categoryrvv = (RecyclerView) findViewById(R.id.categoryrvv);
        categoryrvv.setLayoutManager(new LinearLayoutManager(this));
        bbtv_title = (TextView) findViewById(R.id.bbtv_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        bbtv_title.setText(bundle.getString("title"));
        // getInt returns 0 for a missing key, so starting without "labelId" sends labelId 0.
        getCategory(bundle.getInt("labelId"), bundle.getInt("parentId"));
    }

    private void getCategory(int labelId, int parentId) {
        StringReqeust request = new StringReqeust(Const.GET_LABLE_CHILD);
        request.add("labelId", labelId);
        request.add("parentId", parentId);
        request.addHeader("token", APPDataPersistent.getInstance().getLoginInfoBean().getToken());
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                // The body is parsed as a JSON array of AlbumBean; each success replaces the whole
                // adapter rather than updating the existing one.
                List<AlbumBean> listbean = JSON.parseArray(result.getResult(), AlbumBean.class);
                categoryrvv.setAdapter(new CategoryRvAdapter(CategoryActivity.this, listbean));
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                // A failure is only logged: the list stays empty and the user sees no message.
                LogUtil.debug("分类 onFailed" + what + error);
            }
        });
    }

    protected <T> void execute(AbstractRequest<T> request, ResponseListener<T> listener) {
        // Adds the request to NoHttp's shared queue with what=0, wrapped in
        // DefaultResponseListener.
        NoHttp.getRequestQueueInstance().add(0, request, new DefaultResponseListener<T>(request, listener));
    }
}
