package cn.briroza.robot.wlxq.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

import com.andview.refreshview.XRefreshView;

public class GuardFragment_ViewBinding implements Unbinder {
  private GuardFragment target;

  private View view2131756018;

  private View view2131756085;

  private View view2131756087;

  @UiThread
  public GuardFragment_ViewBinding(final GuardFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id. The message names the field or method to
    // help locate the mismatch.
    target.mIvPopDevices = Utils.findRequiredViewAsType(source, R.id.iv_pop_devices, "field 'mIvPopDevices'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_messages, "field 'mIvMessages' and method 'onClick'");
    target.mIvMessages = Utils.castView(view, R.id.iv_messages, "field 'mIvMessages'", ImageView.class);
    // The clickable views are kept so unbind can detach their listeners.
    view2131756085 = view;
    // The debouncing listener drops clicks that arrive while another click is still being handled.
    // All three views route to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'mRlContainer'", RelativeLayout.class);
    target.mTvGuardTitle = Utils.findRequiredViewAsType(source, R.id.tv_guard_title, "field 'mTvGuardTitle'", TextView.class);
    target.mLlNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'mLlNoDevice'", LinearLayout.class);
    target.mLlNoInteract = Utils.findRequiredViewAsType(source, R.id.ll_no_interact, "field 'mLlNoInteract'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_devices_list, "field 'mRlDevicesList' and method 'onClick'");
    target.mRlDevicesList = Utils.castView(view, R.id.rl_devices_list, "field 'mRlDevicesList'", RelativeLayout.class);
    view2131756018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvInteractList = Utils.findRequiredViewAsType(source, R.id.rv_interact_list, "field 'mRvInteractList'", RecyclerView.class);
    target.mXrvRefresh = Utils.findRequiredViewAsType(source, R.id.xrv_refresh, "field 'mXrvRefresh'", XRefreshView.class);
    // This view only has a click handler and no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_manage_device, "method 'onClick'");
    view2131756087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardFragment target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners and nulling the views releases the layout's hold on the fragment,
    // and the fragment's hold on the layout.
    view2131756018.setOnClickListener(null);
    view2131756018 = null;
    view2131756085.setOnClickListener(null);
    view2131756085 = null;
    view2131756087.setOnClickListener(null);
    view2131756087 = null;

    target.mIvPopDevices = null;
    target.mIvMessages = null;
    target.mRlContainer = null;
    target.mTvGuardTitle = null;
    target.mLlNoDevice = null;
    target.mLlNoInteract = null;
    target.mRlDevicesList = null;
    target.mRvInteractList = null;
    target.mXrvRefresh = null;
  }
}
