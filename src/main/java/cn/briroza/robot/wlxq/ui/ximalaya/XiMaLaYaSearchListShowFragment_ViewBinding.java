// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.ximalaya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a XiMaLaYaSearchListShowFragment to its layout: four view fields are filled, only
 * iv_back gets a tap listener leading to onViewClicked, and unbind nulls the fields and detaches
 * that one listener.
 */
public class XiMaLaYaSearchListShowFragment_ViewBinding implements Unbinder {
  private XiMaLaYaSearchListShowFragment target;

  /**
   * Keeps the back image so its listener can be removed in unbind after target's fields are
   * cleared.
   */
  private View view2131755199;

  /**
   * Call on the UI thread; a missing id or mismatched view class among the four makes binding
   * throw with the quoted field name.
   */
  @UiThread
  public XiMaLaYaSearchListShowFragment_ViewBinding(final XiMaLaYaSearchListShowFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131755199 = view;
    // The debouncing listener passes only the first of several quick taps to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The album image, name and track list are bound without listeners.
    target.imgAlbumImg = Utils.findRequiredViewAsType(source, R.id.imgAlbumImg, "field 'imgAlbumImg'", ImageView.class);
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tvAlbumName, "field 'tvAlbumName'", TextView.class);
    target.rlvXiMaLaYaAudioShowMain = Utils.findRequiredViewAsType(source, R.id.rlvXiMaLaYaAudioShowMain, "field 'rlvXiMaLaYaAudioShowMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiMaLaYaSearchListShowFragment target = this.target;
    // A repeat unbind fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.imgAlbumImg = null;
    target.tvAlbumName = null;
    target.rlvXiMaLaYaAudioShowMain = null;

    // The listener is removed only after the fields are cleared, using the separately kept view.
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
  }
}
