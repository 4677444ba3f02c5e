/*
 * Shows a full-screen popup with an album's audio list, a track-count title and an XRefreshView
 * wrapper whose pull-to-refresh and load-more can be switched on or off. The constructor inflates
 * the layout, binds the annotated views, fills the list through AlbumContentAdapter and wires row
 * taps to PopupItemClickListener. setAudioList later swaps the data in the same adapter and
 * redraws the count. Callers pick setRefreshEnable or setRefreshListener after construction.
 * Gestures are forwarded to PopRefreshListener, which can be set at any time because it is read
 * only when a gesture fires.
 */
package cn.briroza.robot.wlxq.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.AlbumContentAdapter;
import cn.briroza.robot.wlxq.interfaces.PopRefreshListener;

import com.andview.refreshview.XRefreshView;
import com.altemex.kar.audio.bean.Audio;

import java.util.List;

//音乐选择菜单
public class PopupWindowSetSelectMusic extends PopupWindow {

  @BindView(R.id.tv_num)
  TextView tv_num;
  @BindView(R.id.custom_view)
  XRefreshView mCustomView;
  private PopupItemClickListener mPopupItemClickListener;
  private Context mContext;
  private String mAlbumImageUrl;
  private List<Audio> mAudioList;
  private AlbumContentAdapter mAlbumContentAdapter;
  private ListView lv_music;
  private PopRefreshListener mPopRefreshListener;

  /**
   * Replaces the data and redraws the title as a count; for example, three tracks give 播放列表（3首）.
   * Unlike the constructor, this reads size without a null check, so audioList must be non-null
   * here.
   */
  public void setAudioList(List<Audio> audioList) {
    this.mAudioList = audioList;
    tv_num.setText("播放列表（" + audioList.size() + "首）");
    if (mAlbumContentAdapter != null) {
      mAlbumContentAdapter.setData(audioList);
    }
  }

  public void setPopRefreshListener(PopRefreshListener popRefreshListener) {
    this.mPopRefreshListener = popRefreshListener;
  }

  public void setOnItemClickListener(PopupItemClickListener popupItemClickListener) {
    this.mPopupItemClickListener = popupItemClickListener;
  }

  public PopupWindowSetSelectMusic(Context context, String albumImageUrl,
      List<Audio> audioList) {
    this.mContext = context;
    this.mAlbumImageUrl = albumImageUrl;
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View mMenuView = inflater.inflate(R.layout.dialog_set_select_music, null);
    // 设置触摸事件
    this.setContentView(mMenuView);
    // Binding must follow inflation and come before tv_num is used below; it fills tv_num and
    // mCustomView from the inflated view.
    ButterKnife.bind(this, mMenuView);
    mMenuView.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View v, MotionEvent event) {
        dismiss();
        return true;
      }
    });
    ImageView iv_music_delete = (ImageView) mMenuView.findViewById(R.id.iv_music_delete);
    iv_music_delete.setVisibility(View.GONE);
    lv_music = (ListView) mMenuView.findViewById(R.id.lv_music);
    // A null list skips the count, leaving the layout's own title text, but is still handed to the
    // adapter.
    if (audioList != null) {
      tv_num.setText("播放列表（" + audioList.size() + "首）");
    }
    mAlbumContentAdapter = new AlbumContentAdapter(mContext, audioList, mAlbumImageUrl);
    lv_music.setAdapter(mAlbumContentAdapter);
    //条目点击事件
    lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Without a listener a tap does nothing and the popup stays open; with one, the popup
        // closes before the callback receives the row index.
        if (mPopupItemClickListener != null) {
          dismiss();
          mPopupItemClickListener.onItemClick(i);
        }
      }
    });
    // 设置PopupWindow弹出窗体的宽
    this.setWidth(LayoutParams.MATCH_PARENT);
    // 设置PopupWindow弹出窗体的高
    this.setHeight(LayoutParams.MATCH_PARENT);
    // 设置PopupWindow弹出窗体可点击
    this.setTouchable(true);
    // 设置PopupWindow弹出窗体可聚焦
    this.setFocusable(true);
    // 设置PopupWindow弹出窗体可触摸(方便点击弹框之外让弹框关闭)
    this.setOutsideTouchable(true);
    // 实例化一个ColorDrawable颜色为透明
    ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
    // 设置PopupWindow弹出窗体的背景
    this.setBackgroundDrawable(dw);
  }

  /**
   * Returns the XRefreshView bound in the constructor, so callers can work with it directly.
   */
  public XRefreshView getCustomView() {
    return mCustomView;
  }

  //不可刷新
  public void setRefreshEnable() {
    // Turns off pull-down refresh, load-more, header movement and auto refresh, leaving a plain
    // scrolling list.
    mCustomView.setPullRefreshEnable(false);
    mCustomView.setPullLoadEnable(false);
    mCustomView.setMoveHeadWhenDisablePullRefresh(false);
    mCustomView.setAutoRefresh(false);
  }

  //可刷新
  public void setRefreshListener() {
    // Enables pull-down refresh and load-more and lets the header move, but keeps auto refresh off
    // so nothing fires until the user pulls.
    mCustomView.setPullRefreshEnable(true);
    mCustomView.setPullLoadEnable(true);
    mCustomView.setMoveHeadWhenDisablePullRefresh(true);
    mCustomView.setAutoRefresh(false);
    mCustomView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
      @Override
      public void onRefresh() {

      }

      // The isPullDown flag is ignored; every pull-down refresh becomes one onPopRefresh call,
      // skipped when no listener is set.
      @Override
      public void onRefresh(boolean isPullDown) {
        if (mPopRefreshListener != null) {
          mPopRefreshListener.onPopRefresh();
        }
      }

      // The isSilence flag is ignored; every load-more becomes one onPopLoadMore call, skipped
      // when no listener is set.
      @Override
      public void onLoadMore(boolean isSilence) {
        if (mPopRefreshListener != null) {
          mPopRefreshListener.onPopLoadMore();
        }
      }

      @Override
      public void onRelease(float direction) {

      }

      @Override
      public void onHeaderMove(double headerMovePercent, int offsetY) {

      }
    });
  }


  public interface PopupItemClickListener {

    void onItemClick(int i);
  }

}
