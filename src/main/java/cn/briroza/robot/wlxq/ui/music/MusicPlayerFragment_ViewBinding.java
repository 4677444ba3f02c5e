// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.loadview.AVLoadingIndicatorView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the music player screen's views to the fragment. The cover images, title, time labels,
 * wave indicator and progress row are lookups only, while mode, pause, play, the sleeping, timing,
 * lock, collection, uncollect and volume labels, the list image, the device row, and the back,
 * next and previous views all send their clicks to the fragment's one onClick method.
 */
public class MusicPlayerFragment_ViewBinding implements Unbinder {
  private MusicPlayerFragment target;

  /**
   * Each view field below keeps one clickable view only so unbind can remove its listener later;
   * they are declared in a different order from the one they are bound in, which changes nothing.
   */
  private View view2131755280;

  private View view2131755283;

  private View view2131755284;

  private View view2131755285;

  private View view2131755286;

  private View view2131755287;

  private View view2131755288;

  private View view2131755289;

  private View view2131755290;

  private View view2131755291;

  private View view2131755294;

  private View view2131755297;

  private View view2131755295;

  private View view2131755296;

  @UiThread
  public MusicPlayerFragment_ViewBinding(final MusicPlayerFragment target, View source) {
    this.target = target;

    View view;
    // Field-only lookups with no listener; each one throws at bind time if the id is missing from
    // source or holds another view type.
    target.mIvMusicCover = Utils.findRequiredViewAsType(source, R.id.iv_music_cover, "field 'mIvMusicCover'", ImageView.class);
    target.mIvMusicCoverIn = Utils.findRequiredViewAsType(source, R.id.iv_music_cover_in, "field 'mIvMusicCoverIn'", ImageView.class);
    target.mIvMusicCoverCenter = Utils.findRequiredViewAsType(source, R.id.iv_music_cover_center, "field 'mIvMusicCoverCenter'", ImageView.class);
    target.mTvMusicTitle = Utils.findRequiredViewAsType(source, R.id.tv_music_title, "field 'mTvMusicTitle'", TextView.class);
    // Found as a plain View, then cast, because the same instance must serve as the mIvMode field
    // and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'onClick'");
    target.mIvMode = Utils.castView(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    view2131755280 = view;
    // Every listener in this class forwards to the same target.onClick, passing the clicked view
    // as p0; the listener itself carries nothing else about which control fired, and the
    // debouncing drops a quick second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSurplusTime = Utils.findRequiredViewAsType(source, R.id.tv_surplus_time, "field 'mTvSurplusTime'", TextView.class);
    target.mTvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'mTvAllTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'onClick'");
    target.mIvPause = Utils.castView(view, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    view2131755283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view2131755284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five text labels follow the same pattern as the images above: each becomes a field and a
    // click target; collection and uncollect are two separate required views.
    view = Utils.findRequiredView(source, R.id.tv_music_player_sleeping, "field 'mTvMusicPlayerSleeping' and method 'onClick'");
    target.mTvMusicPlayerSleeping = Utils.castView(view, R.id.tv_music_player_sleeping, "field 'mTvMusicPlayerSleeping'", TextView.class);
    view2131755285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_player_timing, "field 'mTvMusicPlayerTiming' and method 'onClick'");
    target.mTvMusicPlayerTiming = Utils.castView(view, R.id.tv_music_player_timing, "field 'mTvMusicPlayerTiming'", TextView.class);
    view2131755286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_player_lock, "field 'mTvMusicPlayerLock' and method 'onClick'");
    target.mTvMusicPlayerLock = Utils.castView(view, R.id.tv_music_player_lock, "field 'mTvMusicPlayerLock'", TextView.class);
    view2131755287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_player_collection, "field 'mTvMusicPlayerCollection' and method 'onClick'");
    target.mTvMusicPlayerCollection = Utils.castView(view, R.id.tv_music_player_collection, "field 'mTvMusicPlayerCollection'", TextView.class);
    view2131755288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_player_uncollect, "field 'mTvMusicPlayerUncollect' and method 'onClick'");
    target.mTvMusicPlayerUncollect = Utils.castView(view, R.id.tv_music_player_uncollect, "field 'mTvMusicPlayerUncollect'", TextView.class);
    view2131755289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_player_volume, "field 'mTvMusicPlayerVolume' and method 'onClick'");
    target.mTvMusicPlayerVolume = Utils.castView(view, R.id.tv_music_player_volume, "field 'mTvMusicPlayerVolume'", TextView.class);
    view2131755290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list, "field 'iv_list' and method 'onClick'");
    target.iv_list = Utils.castView(view, R.id.iv_list, "field 'iv_list'", ImageView.class);
    view2131755291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only as fields; the fragment reads them but their clicks are not handled here.
    target.mAlvWave = Utils.findRequiredViewAsType(source, R.id.alv_wave, "field 'mAlvWave'", AVLoadingIndicatorView.class);
    target.mRlMusicProgress = Utils.findRequiredViewAsType(source, R.id.rl_music_progress, "field 'mRlMusicProgress'", RelativeLayout.class);
    // The device selection row is both a RelativeLayout field and a click target, unlike the
    // progress row just above.
    view = Utils.findRequiredView(source, R.id.rl_select_device, "field 'mRlSelectDevice' and method 'onClick'");
    target.mRlSelectDevice = Utils.castView(view, R.id.rl_select_device, "field 'mRlSelectDevice'", RelativeLayout.class);
    view2131755294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back, next and previous are click targets only: there is no fragment field for them, so
    // these views stay reachable only through their binding fields until unbind.
    view = Utils.findRequiredView(source, R.id.ll_music_back, "method 'onClick'");
    view2131755297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    view2131755295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "method 'onClick'");
    view2131755296 = view;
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
    MusicPlayerFragment target = this.target;
    // this.target is cleared on the next line, so a second unbind throws here instead of running
    // the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen fields set in the constructor are nulled; the three click-only views have no
    // field on the fragment to clear.
    target.mIvMusicCover = null;
    target.mIvMusicCoverIn = null;
    target.mIvMusicCoverCenter = null;
    target.mTvMusicTitle = null;
    target.mIvMode = null;
    target.mTvSurplusTime = null;
    target.mTvAllTime = null;
    target.mIvPause = null;
    target.iv_play = null;
    target.mTvMusicPlayerSleeping = null;
    target.mTvMusicPlayerTiming = null;
    target.mTvMusicPlayerLock = null;
    target.mTvMusicPlayerCollection = null;
    target.mTvMusicPlayerUncollect = null;
    target.mTvMusicPlayerVolume = null;
    target.iv_list = null;
    target.mAlvWave = null;
    target.mRlMusicProgress = null;
    target.mRlSelectDevice = null;

    // Each setOnClickListener(null) drops a listener whose anonymous class captures target, and
    // each view field is then nulled, so the binding holds no view either.
    view2131755280.setOnClickListener(null);
    view2131755280 = null;
    view2131755283.setOnClickListener(null);
    view2131755283 = null;
    view2131755284.setOnClickListener(null);
    view2131755284 = null;
    view2131755285.setOnClickListener(null);
    view2131755285 = null;
    view2131755286.setOnClickListener(null);
    view2131755286 = null;
    view2131755287.setOnClickListener(null);
    view2131755287 = null;
    view2131755288.setOnClickListener(null);
    view2131755288 = null;
    view2131755289.setOnClickListener(null);
    view2131755289 = null;
    view2131755290.setOnClickListener(null);
    view2131755290 = null;
    view2131755291.setOnClickListener(null);
    view2131755291 = null;
    view2131755294.setOnClickListener(null);
    view2131755294 = null;
    view2131755297.setOnClickListener(null);
    view2131755297 = null;
    view2131755295.setOnClickListener(null);
    view2131755295 = null;
    view2131755296.setOnClickListener(null);
    view2131755296 = null;
  }
}
