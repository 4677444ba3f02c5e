/*
 * Loads the app list for the logged-in device from the server and shows it in a RecyclerView with
 * an empty-state view. onCreate wires the back and log buttons, registers with EventBus and starts
 * parentControl. parentControl posts the device mid with the login token through OkHttp, parses
 * the returned data array into ParentBean items and hands them to the main thread. The list and
 * views are updated only in that posted runnable and in onDestroy, and EventBus registration in
 * onCreate is paired with unregister in onDestroy. The pager, radio-group and click callbacks have
 * empty bodies.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.ParentAdapter;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.ParentBean;
import cn.briroza.robot.app.czbb.logic.bean.ParentControlEvent;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.xframework.core.weiget.TitleBar;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentcontrolActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    int timeSum;
    ImageView onlinestatus;
    private List<ParentBean> msgList = new ArrayList<>();
    private EditText inputText;
    private Button send;
    private RecyclerView msgRecyclerView;
    private ParentAdapter adapter;
    RelativeLayout emyptlayout;
    RelativeLayout bbRZbutton, icback;
    Activity activity;
    TitleBar topbar;

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both translucent flags exist only from KitKat (API 19) onward, so older devices skip
        // them and keep opaque bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_parent);
        icback = (RelativeLayout) findViewById(R.id.iv_back);
        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bbRZbutton = (RelativeLayout) findViewById(R.id.bbrz_button);
        bbRZbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new android.content.Intent(ParentcontrolActivity.this, RzhiActivity.class));
            }
        });
        // Events for this subscriber are delivered on the main thread, as its @Subscribe asks.
        // onDestroy unregisters so the bus keeps no reference after the activity ends.
        EventBus.getDefault().register(this);
        activity = this;
        emyptlayout = (RelativeLayout) findViewById(R.id.no_data);
        msgRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        msgRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ParentAdapter(this, msgList);
        msgRecyclerView.setAdapter(adapter);
        // Returning false leaves every touch to the RecyclerView's own handling, so scrolling is
        // unchanged.
        msgRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Runs the load once per creation. Each run appends to msgList, so calling it again would
        // add the same apps twice.
        parentControl();

    }

    private void initMsgs() {
        NettyManager.getmInstance().pullmessage(0, 0, 8);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ParentControlEvent event) {
        LogUtil.debug("ParentControlEvent" + event.getWhat());


        // Only value 1 has a case, and it does nothing, so each event is only logged.
        switch (event.getWhat()) {
            case 1:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Empties the list the adapter reads; unregistering then stops further EventBus deliveries
        // to this instance.
        msgList.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    public void parentControl() {
        // Read on the main thread and captured as final so the worker thread can build the request
        // from it. getDevice() must be set, since its mid is sent.
        final LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        final QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        // Tapping outside hides the loading tip, but the request still runs and its result is
        // still applied.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The thread only builds the request. enqueue then runs the call on OkHttp's own threads
        // and returns, so this thread ends right away.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder()
                        .add("mid", loginInfoBean.getDevice().getMid())
                        .build();
                Request request = new Request.Builder()
                        .url(Const.GET_PARENT_CONTROL)
                        .post(requestBody)
                        .addHeader("token", loginInfoBean.getToken())
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // On a network failure the tip is closed and nothing else changes: msgList
                        // stays as it was and the empty-state toggle does not run.
                        dialog.dismiss();
                        Log.d("mytimemirror", "uploadDownloadinfo请求失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        dialog.dismiss();
                        try {
                            // The body is read once into a string. It is expected to be a JSON
                            // object with a "data" array; a missing array throws JSONException,
                            // which is handled below.
                            String res = response.body().string();
                            JSONObject jsonobject = new JSONObject(res);
                            JSONArray jsonArray = jsonobject.getJSONArray("data");
                            LogUtil.debug("mytimemirror" + res);
                            // Each entry needs appName, packageName and status. One bad entry
                            // stops the loop, and no entry is added to msgList.
                            final List<ParentBean> parsed = new ArrayList<>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                String appName = jsonObject.getString("appName");
                                String packageName = jsonObject.getString("packageName");
                                int status = jsonObject.getInt("status");

                                LogUtil.debug("appNamea " + appName);
                                ParentBean bean = new ParentBean();
                                bean.setAppname(appName);
                                bean.setStatus(status);
                                bean.setPackageName(packageName);

                                parsed.add(bean);

                            }

                            // OkHttp callbacks run off the main thread, so the list update and
                            // view changes are posted to the main looper. Parsing into the
                            // separate parsed list means the adapter's data never changes off the
                            // main thread.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    msgList.addAll(parsed);
                                    // Emptiness is checked after appending. For example, a data
                                    // array of three apps leaves three items and shows the list,
                                    // while an empty array with an empty list shows no_data.
                                    if (msgList.size() == 0) {
                                        emyptlayout.setVisibility(View.VISIBLE);
                                        msgRecyclerView.setVisibility(View.GONE);
                                    } else {
                                        emyptlayout.setVisibility(View.GONE);
                                        msgRecyclerView.setVisibility(View.VISIBLE);
                                    }

                                    adapter.notifyDataSetChanged();
                                }
                            });
                            Log.d("mytimemirror", "uploadDownloadinfo请求成功" + jsonobject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();

    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void cleadata() {
        msgList.clear();
        timeSum = 0;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
