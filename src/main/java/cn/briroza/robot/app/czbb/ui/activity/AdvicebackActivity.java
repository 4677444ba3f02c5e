/*
 * Collects a free-text suggestion and posts it to the feedback endpoint. onCreate wires the submit
 * image to a click handler that rejects empty text and otherwise calls applyFeedback.
 * applyFeedback builds a string request carrying the user id and the text, and hands it to execute
 * for queuing. The isApplyed flag is shared between the click handler and the success callback: it
 * turns true only after the server answers successfully, and from then on a tap just shows a toast
 * saying not to submit again.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;

import com.yanzhenjie.nohttp.NoHttp;

// 写建议
public class AdvicebackActivity extends Activity {
    EditText editText;
    ImageView apply;
    /**
     * Stays false after a failed submission, so the user can retry; only onSucceed sets it to
     * true.
     */
    boolean isApplyed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上自定义标题栏背景
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_adviceback);
        editText=(EditText)findViewById(R.id.edit);
        apply=(ImageView)findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isApplyed){
                    // Only an empty string is rejected; text made only of spaces still goes to the
                    // server.
                    if (editText.getText().toString().isEmpty()){
                        Toast.makeText(AdvicebackActivity.this,"请输入内容",Toast.LENGTH_SHORT).show();
                    }else {
                        applyFeedback(editText.getText().toString());
                    }

                }else {
                    Toast.makeText(AdvicebackActivity.this,"请勿多次提交",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * The user id comes from the persisted login info and the text goes in the FBTitle field. The
     * success and failure toasts read "submitted" and "submission failed".
     */
    private void applyFeedback(String msg) {
        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = bean.getToken();
        StringReqeust request = new StringReqeust(cn.briroza.robot.app.czbb.common.Const.ADD_FEEDBACK);
        request.add("UserId", bean.getUid());
        request.add("FBTitle", msg);
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                Toast.makeText(AdvicebackActivity.this,"已提交",Toast.LENGTH_SHORT).show();
                isApplyed = true;
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                Toast.makeText(AdvicebackActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Queues the request on NoHttp's shared request queue with what value 0, so every callback in
     * this class receives 0. The listener is wrapped in a DefaultResponseListener together with
     * the request.
     */
    protected <T> void execute(AbstractRequest<T> request,
                               ResponseListener<T> listener) {
        NoHttp.getRequestQueueInstance().add(0, request,
                new DefaultResponseListener<T>(request, listener));
    }
}
