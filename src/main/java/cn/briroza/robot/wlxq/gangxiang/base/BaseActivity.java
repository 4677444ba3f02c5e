/*
 * Base for community screens that builds the content view, binds views and prepares a loading
 * dialog, a shared HTTP string callback and a page-message handler, then calls init. With a title
 * bar, the subclass layout is inflated into fl_content of a shared frame whose rl_back finishes
 * the activity. Network results reach requestCallBack or requestError only while the activity is
 * not finishing. The handler is registered with MessageManager from onCreate until onDestroy.
 */
package cn.briroza.robot.wlxq.gangxiang.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.ui.view.LoadingDiaolg;
import cn.briroza.robot.wlxq.gangxiang.util.SharedUtils;
import cn.briroza.robot.wlxq.gangxiang.util.ToastUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 社区页面的基类：标题栏（返回、标题、右侧文字或图标）、加载框、网络回调和页面间消息。
 * 子类给出布局 attachLayoutRes()，在 init() 里初始化，请求结果在 requestCallBack 里按 id 处理。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    protected LoadingDiaolg mLoadingDiaolg;
    protected StringCallback mStringCallback;
    protected MessageManager mMessageManager;
    /**
     * Kept so that onDestroy can unregister the exact instance added in onCreate.
     */
    private Handler mHandler;
    private Unbinder mUnbinder;

    public abstract int attachLayoutRes();

    public abstract void init();

    public abstract void requestCallBack(String response, int id);

    /**
     * 标题栏的标题
     */
    public String setTitle() {
        return "";
    }

    /**
     * 没有标题栏的页面自己在布局里放返回键
     */
    public boolean isHaveTitleBar() {
        return true;
    }

    public void messageCallBack(Message msg) {
    }

    /**
     * 请求失败时调用
     */
    public void requestError(int id) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        if (isHaveTitleBar()) {
            setContentView(R.layout.gx_activity_base);
            ViewGroup content = (ViewGroup) findViewById(R.id.fl_content);
            // Attaching to content places the subclass layout inside the frame before ButterKnife
            // binds, so binding finds both the frame views and the subclass views.
            LayoutInflater.from(this).inflate(attachLayoutRes(), content, true);
            setTvText(R.id.tv_title, setTitle());
            setClickListener(R.id.rl_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            setContentView(attachLayoutRes());
        }
        // Binding must follow setContentView, since the views it looks up must already exist.
        mUnbinder = ButterKnife.bind(this);
        mLoadingDiaolg = new LoadingDiaolg(this);
        // Every request issued with this callback dismisses the loading dialog on completion,
        // success or failure, before the finishing check.
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mLoadingDiaolg.dismiss();
                if (!isFinishing()) {
                    showShort("网络连接失败");
                    requestError(id);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                mLoadingDiaolg.dismiss();
                if (!isFinishing()) {
                    requestCallBack(response, id);
                }
            }
        };
        mMessageManager = MessageManager.getInstance();
        // The Handler is created on the thread running onCreate, the main thread, so
        // messageCallBack runs there; it stays registered until onDestroy removes it.
        mMessageManager.addHandler(mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                messageCallBack(msg);
            }
        });
        // init runs last so that subclasses can use the dialog, the callback, the message manager
        // and the bound views.
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops MessageManager from posting to this activity after it is gone.
        mMessageManager.removeHandler(mHandler);
        mLoadingDiaolg.dismiss();
        mUnbinder.unbind();
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T f(int id) {
        return (T) findViewById(id);
    }

    public void setTvText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public String getEtString(int id) {
        // Leading and trailing whitespace is trimmed.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    public void setEtText(int id, String text) {
        ((EditText) findViewById(id)).setText(text);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    /**
     * 设置图片并显示，例如标题栏右侧的 iv_other
     */
    public void setImageResource(int id, int resId) {
        ImageView imageView = (ImageView) findViewById(id);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 标题栏右侧的文字按钮
     */
    public void setOtherTv(int resId, View.OnClickListener listener) {
        TextView other = (TextView) findViewById(R.id.tv_other);
        other.setText(resId);
        other.setVisibility(View.VISIBLE);
        other.setOnClickListener(listener);
    }

    /**
     * Starts the target with an explicit intent that carries no extras.
     */
    public void intent(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public String getMemberId() {
        return SharedUtils.getMemberId();
    }

    public void showShort(String text) {
        ToastUtils.showShort(this, text);
    }

    public void showShort(int resId) {
        ToastUtils.showShort(this, resId);
    }

    public void showLong(String text) {
        ToastUtils.showLong(this, text);
    }

    public void showLong(int resId) {
        ToastUtils.showLong(this, resId);
    }
}
