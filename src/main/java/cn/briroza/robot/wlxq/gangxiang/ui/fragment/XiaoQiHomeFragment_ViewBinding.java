/*
 * Binds the home fragment's view fields: the constructor finds each view by id in the source view
 * and assigns it, and findRequired lookups throw with the field name if an id is missing. unbind
 * clears every bound field so the fragment stops holding the views.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.widght.AutoGallery;
import cn.briroza.robot.wlxq.gangxiang.widght.PageGuide;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class XiaoQiHomeFragment_ViewBinding implements Unbinder {
  private XiaoQiHomeFragment target;

  @UiThread
  public XiaoQiHomeFragment_ViewBinding(XiaoQiHomeFragment target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mAutoGallery = Utils.findRequiredViewAsType(source, R.id.autoGallery, "field 'mAutoGallery'", AutoGallery.class);
    target.mPageGuide = Utils.findRequiredViewAsType(source, R.id.pageguide, "field 'mPageGuide'", PageGuide.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    // Declared as a plain View, so no type check is done for this one.
    target.mToolBraView = Utils.findRequiredView(source, R.id.include_toolbar_close, "field 'mToolBraView'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoQiHomeFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mAutoGallery = null;
    target.mPageGuide = null;
    target.mAppBarLayout = null;
    target.mToolBraView = null;
    target.mTitleTv = null;
  }
}
