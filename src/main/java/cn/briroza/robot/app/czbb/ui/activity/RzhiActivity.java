/*
 * Shows how long each app was used over a chosen period (today, last 7 days, last 30 days),
 * fetched from a server and listed longest first with a running total. Loading starts in onCreate
 * and again on each period click: onClick resets state through cleadata, then uploadDownloadinfo
 * posts the request from a background thread. The response callback parses the JSON and hands the
 * rows to the main looper, which merges them into msgList and timeSum and refreshes MyAdapter. The
 * requestSeq counter makes sure only the newest request's response reaches the list.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.MyAdapter;
import cn.briroza.robot.app.czbb.logic.bean.BbRZBean;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.app.czbb.utils.StatusUtil;
import cn.briroza.xframework.core.weiget.TitleBar;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;


import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Period loading is driven by onClick; onPageSelected only syncs the radio buttons and markers to
 * a page index.
 */
public class RzhiActivity extends AppCompatActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener {

Activity activity;
    TitleBar topbar;
    RelativeLayout icback;
    RadioButton oneday,oneweek,onmouth;
    ImageView dayIv,weekIv,mounthIv,onlinestatus;
    RelativeLayout emyptlayout;
    private RefreshLayout mRefreshLayout;
    private ListView msgRecyclerView;
    private RecyclerView mRecyclerView;
    private MyAdapter adapter;
    /**
     * Backing list shared with MyAdapter; it is only changed on the main thread (onCreate,
     * cleadata, the posted result runnable and onDestroy), so the adapter and the list stay in
     * step.
     */
    private List<BbRZBean> msgList = new ArrayList<>();
    private Button send;
    private EditText inputText;

    RelativeLayout bbRZbutton;

    /**
     * Total duration of the rows currently in msgList; cleadata zeroes it before each new fetch,
     * so after one response it equals that response's sum.
     */
    int timeSum ;
    /**
     * Incremented for every request; a response is applied only if the sequence number it captured
     * still equals this value.
     */
    private int requestSeq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_bbrz);

        icback = (RelativeLayout) findViewById(R.id.iv_back);
        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        activity = this;

        oneday = (RadioButton) findViewById(R.id.oneday);
        oneweek = (RadioButton) findViewById(R.id.oneweek);
        onmouth = (RadioButton) findViewById(R.id.onmouth);

        dayIv = (ImageView) findViewById(R.id.day_iv);
        weekIv = (ImageView) findViewById(R.id.week_iv);
        mounthIv = (ImageView) findViewById(R.id.mounth_iv);
        

        emyptlayout = (RelativeLayout) findViewById(R.id.no_data);
        
        oneday.setOnClickListener(this);
        oneweek.setOnClickListener(this);
        onmouth.setOnClickListener(this);

        // Marks "one day" as chosen so the initial state matches the default fetch below.
        oneday.setSelected(true);
        oneday.setChecked(true);
         msgRecyclerView = (ListView) findViewById(R.id.recyclerView);
        adapter = new MyAdapter(this,msgList);
        msgRecyclerView.setAdapter(adapter);
        // The flag chooses both the endpoint and the start date: the new endpoint is asked from
        // today, the old one from 86,400,000 ms earlier, i.e. yesterday's date.
        if(StatusUtil.appLearnRecordEnable){
        uploadDownloadinfo(System.currentTimeMillis(), Const.URL_NEWBAOBAORZ);//默认获取当天的行为上传
        }else {
        uploadDownloadinfo(System.currentTimeMillis()-24*3600*1000, Const.URL_BAOBAORZ);

        }
    }
    private void initMsgs() {
        NettyManager.getmInstance().pullmessage(0,0,8);
    }
    
    @Override
    protected void onDestroy() {
        // Empties the shared list so the adapter holds no rows after the screen is gone.
        msgList.clear();
        adapter.notifyDataSetChanged();
        super.onDestroy();

    }

    /**
     * Sends a form POST with the device mid, the start date as yyyy-MM-dd and a fixed channelId,
     * authenticated by the stored token header. The result is applied asynchronously on the main
     * thread, and only if no later call has been made since.
     */
    public void uploadDownloadinfo(final long time,final String url) {
        final LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        // Captured before the request so the main-thread runnable can tell whether a newer request
        // has replaced this one.
        final int seq = ++requestSeq;

        // Loading dialog; touching outside closes it, and both the failure and the response
        // callbacks dismiss it.
        final QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Only the date part of time is sent, so any moment within a day yields the same
        // startTime.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        LogUtil.debug("formatToStandard" + formatter.format(time)+url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder()
                        .add("mid", loginInfoBean.getDevice().getMid())
                        .add("startTime",""+formatter.format(time))
                        .add("channelId","1001-1001-1001")
                        .build();//创建表单

                Request.Builder builder = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .addHeader("token", loginInfoBean.getToken())
                        ;
                Request request = builder.build();
                Call call = client.newCall(request);
                // enqueue runs the call asynchronously; the callbacks below arrive on an OkHttp
                // worker thread, not the UI thread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dialog.dismiss();
                        Log.d("mytimemirror", "uploadDownloadinfo请求失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Dismissed before parsing, so the dialog closes even when the body is not
                        // valid JSON.
                        dialog.dismiss();
                        try {
                            String responseBody =  response.body().string();
                            final JSONObject jsonObject =new JSONObject(responseBody);
                          // A missing or non-array "data" throws JSONException, which is caught
                          // below; the list and total then stay as cleadata left them.
                          JSONArray jsonArray = jsonObject.getJSONArray("data");
                            final List<BbRZBean> result = new ArrayList<>();
                            int sum = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                String appName = jsonObject2.getString("appName");//app名称
                                LogUtil.debug("appNamea " +appName);
                                int duration = jsonObject2.getInt("duration");//持续时间
                                int openmun = jsonObject2.getInt("openNum");//打开次数
                                // Zero-duration entries are dropped and add nothing to the sum;
                                // for durations 120, 0, 30, result holds two beans and sumFinal is
                                // 150.
                                if(duration!=0){//时间统计不等于0再加入列表
                                Log.d("mytimemirror", "json "+appName+" duration "+duration+" opennume "+openmun+" icon "+"" );
                                    sum = sum +duration;
                                BbRZBean  bbRZBean = new BbRZBean();
                                bbRZBean.setAppname(appName);//app名称
                                bbRZBean.setDuration(duration);//持续时间
                                bbRZBean.setOpennum(openmun);//打开次数
                                    result.add(bbRZBean);
                                    }
                            }
                            final int sumFinal = sum;
                            // The callback runs off the main thread, so list and view changes are
                            // posted to the main looper.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Stale-response guard: after a tap on week and then month,
                                    // the week response carries seq 2 while requestSeq is 3, so it
                                    // is discarded.
                                    if (seq != requestSeq) {
                                        return;
                                    }
                                    msgList.addAll(result);
                                    // Added rather than assigned because timeSum is reset by
                                    // cleadata before each request.
                                    timeSum = timeSum + sumFinal;
                                    sortData();//时间长短排序
                                    adapter.settimeSum(timeSum);
                                    // With no rows, the empty-state layout replaces the list.
                                    if(msgList.size() ==0){
                                        emyptlayout.setVisibility(View.VISIBLE);
                                        msgRecyclerView.setVisibility(View.GONE);

                                    }else {
                                        emyptlayout.setVisibility(View.GONE);
                                        msgRecyclerView.setVisibility(View.VISIBLE);
                                    }

                                    adapter.notifyDataSetChanged();
                                }
                            });
                            Log.d("mytimemirror", "uploadDownloadinfo请求成功"+jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // All three are unchecked first so exactly one ends up checked; an index outside 0 to 2
        // leaves all unchecked.
        oneday.setChecked(false);oneweek.setChecked(false);onmouth.setChecked(false);
        switch (position){
            case 0:
                oneday.setChecked(true);
                break;
            case 1:
                oneweek.setChecked(true);
                weekIv.setVisibility(View.VISIBLE);
                break;
            case 2:
                onmouth.setChecked(true);
                mounthIv.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Resets list and total before a new period loads, so rows from different periods are never
     * mixed.
     */
    private void cleadata(){
        msgList.clear();
        timeSum=0;
        adapter.notifyDataSetChanged();
       

    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onClick(View v) {
        // Clears every button and marker first; the branch below then re-enables only the tapped
        // one.
        oneday.setChecked(false);
        oneweek.setChecked(false);
        onmouth.setChecked(false);

        dayIv.setVisibility(View.INVISIBLE);
        weekIv.setVisibility(View.INVISIBLE);
        mounthIv.setVisibility(View.INVISIBLE);
        String url;
        // The endpoint follows the same flag as in onCreate.
        if(StatusUtil.appLearnRecordEnable){
            url=Const.URL_NEWBAOBAORZ;
        }else {
            url=Const.URL_BAOBAORZ;
        }
        int id = v.getId();
        if (id == R.id.oneday) {
                dayIv.setVisibility(View.VISIBLE);
                oneday.setChecked(true);
                cleadata();

                if(StatusUtil.appLearnRecordEnable){
                    uploadDownloadinfo(System.currentTimeMillis(),url);//默认获取当天的行为上传
                }else {
                    // With the old endpoint, "one day" starts from yesterday's date, as in
                    // onCreate.
                    uploadDownloadinfo(System.currentTimeMillis()-24*3600*1000,url);
                }
        } else if (id == R.id.oneweek) {
                weekIv.setVisibility(View.VISIBLE);
                oneweek.setChecked(true);
                cleadata();
                // 7 days is 604,800,000 ms, which fits in an int, so this product does not
                // overflow.
                uploadDownloadinfo(System.currentTimeMillis()-7*24*60*60*1000,url);

        } else if (id == R.id.onmouth) {
                mounthIv.setVisibility(View.VISIBLE);
                onmouth.setChecked(true);
                cleadata();
                // 30 days is 2,592,000,000 ms, above the int maximum of 2,147,483,647; the 30L
                // literal keeps the product in long arithmetic.
                uploadDownloadinfo(System.currentTimeMillis()-30L*24*60*60*1000,url);

        }
    }
    // 按使用时长从长到短排序
    private void sortData() {
       // Sorts descending by duration: with durations 30 and 120, compare returns 90 for the pair,
       // so 120 comes first.
       Collections.sort(msgList, new Comparator<BbRZBean>() {
           
           public int compare(BbRZBean o1, BbRZBean o2) {
               int i = o2.getDuration() - o1.getDuration();
               return i;
           }
       });

    }
    
}
