/*
 * Shows the grade list for one subject, filtered by subject and publisher through two popup
 * pickers, and reloads it from the server as the choices change. The launching intent supplies the
 * title, the subject list, the starting label id and the position of the selected subject. The
 * selection lives in subId and pubId. Picking a subject calls getPubSelect, whose reply selects
 * the first publisher and calls getlabel; picking a publisher calls getlabel directly. getlabel
 * records the ids it asked with and drops replies that no longer match the selection.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.Category;
import cn.briroza.robot.app.czbb.logic.bean.GradeBean;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.SubjectBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.utils.LogUtil;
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
 * 展示某个主题的年级节目列表
 */
public class LearningActivity extends Activity implements View.OnClickListener {

    LinearLayout subject_ly;
    LinearLayout publish_ly;

    LinearLayout big_layout;

    TextView publish_tv;
    TextView subject_tv;
    RecyclerView learnrvv;
    LearningRvAdapter rvAdapter;
    /**
     * Built over the still-empty publist; its data is replaced through setDatas when a publisher
     * reply arrives.
     */
    private spinneradapter<SubjectBean> mPubSpinerPopWindow;
    private Subspinneradapter<Category> mSubSpinerPopWindow;
    /**
     * Selected subject id, sent as albumId to both the grade and the publisher requests.
     */
    private int subId;
    /**
     * Selected publisher id; it stays 0 until the first non-empty publisher reply or a publisher
     * click.
     */
    private int pubId;
    /**
     * Replaced by the intent's list in onCreate, so the initial empty list never reaches the
     * picker.
     */
    private List<Category> sublist = new ArrayList<Category>();
    /**
     * Each publisher reply replaces this list; publisher clicks index into it, so getPubSelect
     * sets it and the picker data together.
     */
    private List<SubjectBean> publist = new ArrayList<SubjectBean>();
    private ArrayAdapter<String> adapter;
    RelativeLayout icback;
    TextView bbtv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_learning);
        ButterKnife.bind(this);
        bbtv_title = findViewById(R.id.bbtv_title);
        learnrvv = findViewById(R.id.learnrvv);
        subject_ly = findViewById(R.id.subject_ly);
        publish_ly = findViewById(R.id.publish_ly);
        big_layout = findViewById(R.id.big_layout);
        publish_tv = findViewById(R.id.publish_tv);
        subject_tv = findViewById(R.id.subject_tv);
        // The adapter is created with a null list before any request so that getlabel can call
        // setIDs; replies fill it later through setlist.
        initRv(null);
        mPubSpinerPopWindow = new spinneradapter(this, publist, publishitemClickListener);
        mPubSpinerPopWindow.setOnDismissListener(dismissListener);
        Bundle bundle = getIntent().getExtras();
        // Needs the launching intent to carry extras; a null bundle throws here.
        bbtv_title.setText(bundle.getString("title"));
        sublist = (List<Category>) getIntent().getSerializableExtra("sublist");
        subId = bundle.getInt("labelId");
        // sublistpost must be a valid index into sublist, e.g. 2 in a three-item list shows the
        // third name. subId comes separately from labelId and is not checked against that entry.
        subject_tv.setText(sublist.get(bundle.getInt("sublistpost")).getCategoryName());
        pubId = 0;
        mSubSpinerPopWindow = new Subspinneradapter(this, sublist, subjectitemClickListener);
        mSubSpinerPopWindow.setOnDismissListener(dismissListener);
        // Both requests are in flight at once. getlabel asks with publisher 0 right away, and a
        // non-empty getPubSelect reply sets the first publisher and calls getlabel again;
        // a grade reply fills the list only if its ids still match the current selection.
        getPubSelect();
        getlabel();
        subject_ly.setOnClickListener(this);
        publish_ly.setOnClickListener(this);

        icback = findViewById(R.id.iv_back);
        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

        }
    };
    private AdapterView.OnItemClickListener publishitemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            mPubSpinerPopWindow.dismiss();
            publish_tv.setText(publist.get(position).getName());
            // Publisher ids arrive as strings; a non-numeric id throws NumberFormatException.
            pubId = Integer.parseInt(publist.get(position).getId());
            getlabel();
        }
    };
    private AdapterView.OnItemClickListener subjectitemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            mSubSpinerPopWindow.dismiss();
            // Picking a subject does not call getlabel directly. If the publisher reply is empty,
            // pubId, the publisher label and the grade list keep their old values.
            subject_tv.setText(sublist.get(position).getCategoryName());
            subId = sublist.get(position).getId();
            getPubSelect();
        }
    };


    private void initRv(List<GradeBean> listbean) {
        rvAdapter = new LearningRvAdapter(this, listbean);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        learnrvv.setLayoutManager(layoutManager);
        learnrvv.setAdapter(rvAdapter);
    }

    public void getlabel() {
        LogUtil.debug("getlabel");
        // The ids are handed to the adapter as strings when the request is sent, before any reply
        // arrives.
        rvAdapter.setIDs("" + subId, "" + pubId);
        // Snapshot for the staleness check. Example: a request is sent with subject 5 and
        // publisher 0, then the publisher reply sets pubId to 7 and sends a second request. When
        // the first reply arrives, 0 no longer equals 7, so it is dropped.
        final int reqSubId = subId;
        final int reqPubId = pubId;
        LoginInfoBean info = APPDataPersistent.getInstance().getLoginInfoBean();
        long time = System.currentTimeMillis();
        String token = info.getToken();
        StringReqeust json = new StringReqeust(Const.GET_GRAD_SELECT);
        json.add("albumId", subId);
        json.add("publisherId", pubId);
        json.addHeader("token", token);
        execute(json, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                super.onSucceed(what, response);
                LogUtil.debug("推送验证 年级 onsucceed" + response.getResult().toString());
                if (reqSubId != subId || reqPubId != pubId)
                    return;
                // The reply body must be a JSON array of GradeBean.
                List<GradeBean> listbean = com.alibaba.fastjson.JSON.parseArray(response.getResult().toString(), GradeBean.class);
                rvAdapter.setlist(listbean);
                rvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String errmsg) {
                super.onFailed(what, errmsg);
                LogUtil.debug("推送验证年级 onFailed" + what + errmsg);
            }
        });
    }


    public void getSubSelect() {
        LogUtil.debug("getSubSelect");
        LoginInfoBean info = APPDataPersistent.getInstance().getLoginInfoBean();
        long time = System.currentTimeMillis();
        String token = info.getToken();
        StringReqeust json = new StringReqeust(Const.GET_SUB_SELECT);
        json.add("publisherId", pubId);
        json.addHeader("token", token);
        execute(json, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                super.onSucceed(what, response);
                LogUtil.debug("推送验证 学科 onsucceed" + response.getResult().toString());
                // Replaces sublist and shows the first subject's name, but does not change subId.
                sublist = JSON.parseArray(response.getResult().toString(), Category.class);
                if (sublist.size() > 0)
                    subject_tv.setText(sublist.get(0).getCategoryName());
                mSubSpinerPopWindow.setDatas(sublist);
                mSubSpinerPopWindow.notifydata();
            }

            @Override
            public void onFailed(int what, String errmsg) {
                super.onFailed(what, errmsg);
                LogUtil.debug("推送验证 学科 onFailed" + what + errmsg);

            }
        });
    }

    public void getPubSelect() {
        LogUtil.debug("getPubSelect" + subId);
        LoginInfoBean info = APPDataPersistent.getInstance().getLoginInfoBean();
        long time = System.currentTimeMillis();
        String token = info.getToken();
        StringReqeust json = new StringReqeust(Const.GET_PUB_SELECT);
        json.add("albumId", "" + subId);
        json.addHeader("token", token);
        execute(json, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                super.onSucceed(what, response);
                LogUtil.debug("推送验证 出版社 onsucceed" + response.getResult().toString());
                publist = JSON.parseArray(response.getResult().toString(), SubjectBean.class);
                if (publist.size() > 0)
                    publish_tv.setText(publist.get(0).getName());
                mPubSpinerPopWindow.setDatas(publist);
                mPubSpinerPopWindow.notifydata();
                if (publist.size() > 0) {
                    // Integer.valueOf parses the string id, which is then unboxed into pubId; a
                    // non-numeric id throws.
                    pubId = Integer.valueOf(publist.get(0).getId());
                    getlabel();
                }
            }

            @Override
            public void onFailed(int what, String errmsg) {
                super.onFailed(what, errmsg);
                LogUtil.debug("推送验证 出版社 onFailed" + what + errmsg);

            }
        });
    }

    /**
     * Posts labelId and parentId; the reply is only logged and nothing is stored.
     */
    public void getAlbumData(int label, int parent) {
        LoginInfoBean info = APPDataPersistent.getInstance().getLoginInfoBean();
        long time = System.currentTimeMillis();
        String token = info.getToken();
        StringReqeust json = new StringReqeust(Const.GET_LABLE_CHILD);
        json.add("labelId", label);
        json.add("parentId", parent);
        json.addHeader("token", token);
        execute(json, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                super.onSucceed(what, response);
                LogUtil.debug("推送验证 onsucceed" + response.getResult().toString());
            }

            @Override
            public void onFailed(int what, String errmsg) {
                super.onFailed(what, errmsg);
                LogUtil.debug("推送验证 onFinish" + what + errmsg);
            }
        });
    }

    protected <T> void execute(AbstractRequest<T> request,
                               ResponseListener<T> listener) {
        // Same queueing as in the other activity: what is fixed at 0, and DefaultResponseListener
        // wraps the listener.
        NoHttp.getRequestQueueInstance().add(0, request,
                new DefaultResponseListener<T>(request, listener));
    }

    @Override
    public void onClick(View view) {
        //获取屏幕信息
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getHeight();
        int id = view.getId();
        if (id == R.id.subject_ly) {
            mSubSpinerPopWindow.setWidth(big_layout.getWidth());
            mSubSpinerPopWindow.setHeight(width / 2);
            mSubSpinerPopWindow.showAsDropDown(big_layout);
        } else if (id == R.id.publish_ly) {
            mPubSpinerPopWindow.setWidth(big_layout.getWidth());
            mPubSpinerPopWindow.setHeight(width / 2);
            mPubSpinerPopWindow.showAsDropDown(big_layout);
        }
    }

}
