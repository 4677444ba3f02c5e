/*
 * Connects the view fields of ConfigureApFragment to the views in its layout, and sends clicks on
 * the show-password and next buttons to target.onViewClicked. The constructor does all lookups at
 * once and fails on any missing id. unbind() reverses the work: it nulls the target's fields and
 * detaches both click listeners, and it may run only once.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.SpanTextView;

/**
 * The target is held only between construction and unbind(), so a null target means the bindings
 * are already cleared.
 */
public class ConfigureApFragment_ViewBinding implements Unbinder {
    private ConfigureApFragment target;
    /**
     * These two button references are kept here, apart from the target's fields, so that unbind()
     * can still reach the views to remove their listeners after those fields are nulled.
     */
    private View viewBtnShowPasswd;
    private View viewBtnConfigureNext;

    @UiThread
    public ConfigureApFragment_ViewBinding(ConfigureApFragment target, View source) {
        this.target = target;

        target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
        target.mEtWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'mEtWifiName'", EditText.class);
        target.mRlConfigureSsid = Utils.findRequiredViewAsType(source, R.id.rl_configure_ssid, "field 'mRlConfigureSsid'", RelativeLayout.class);
        target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTvPassword'", TextView.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        // The view is looked up as a plain View first so that the same object receives both the
        // typed field and the click listener. The description string names both uses in the error
        // raised when the id is absent.
        View view = Utils.findRequiredView(source, R.id.btn_show_passwd, "field 'mBtnShowPasswd' and method 'onViewClicked'");
        target.mBtnShowPasswd = Utils.castView(view, R.id.btn_show_passwd, "field 'mBtnShowPasswd'", ImageView.class);
        viewBtnShowPasswd = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does
        // not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlConfigurePassword = Utils.findRequiredViewAsType(source, R.id.rl_configure_password, "field 'mRlConfigurePassword'", RelativeLayout.class);
        target.mLlInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mLlInput'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_configure_next, "field 'mBtnConfigureNext' and method 'onViewClicked'");
        target.mBtnConfigureNext = Utils.castView(view, R.id.btn_configure_next, "field 'mBtnConfigureNext'", Button.class);
        viewBtnConfigureNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mStvAp = Utils.findRequiredViewAsType(source, R.id.stv_ap, "field 'mStvAp'", SpanTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfigureApFragment target = this.target;
        // A second unbind() fails fast here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWifiName = null;
        target.mEtWifiName = null;
        target.mRlConfigureSsid = null;
        target.mTvPassword = null;
        target.mEtPassword = null;
        target.mBtnShowPasswd = null;
        target.mRlConfigurePassword = null;
        target.mLlInput = null;
        target.mBtnConfigureNext = null;
        target.mStvAp = null;


        // Detaching the listeners drops the anonymous classes that capture the target, so the
        // views no longer call into a fragment that has been unbound.
        viewBtnShowPasswd.setOnClickListener(null);
        viewBtnShowPasswd = null;
        viewBtnConfigureNext.setOnClickListener(null);
        viewBtnConfigureNext = null;
    }
}
