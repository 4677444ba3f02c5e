/*
 * Shows a full-screen popup with a transparent background that lists zone descriptions and reports
 * the tapped row's position to the OnSelectListener given at construction. The constructor
 * inflates the layout, fills the list through ZoneDescriptionAdapter, wires the item and
 * background touch handlers, then sets size, focus and background. The popup closes after a
 * selection or after any touch on the area around the list.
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
import android.widget.PopupWindow;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.ZoneDescriptionAdapter;
import cn.briroza.robot.wlxq.model.ZoneDescriptionModel;
import cn.briroza.robot.wlxq.view.ExpandListView;

import java.util.List;

//选择区域弹窗
public class PopupWindowSelectZone extends PopupWindow {

  private Context mContext;
  /**
   * Required: the item click calls it without a null check, so it must be non-null before the
   * first tap.
   */
  private OnSelectListener mListener;


  public PopupWindowSelectZone(Context context, OnSelectListener listener,
      List<ZoneDescriptionModel> zoneDescriptionModelList) {
    this.mContext = context;
    this.mListener = listener;
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View mMenuView = inflater.inflate(R.layout.dialog_select_zone, null);
    ExpandListView lv_select = (ExpandListView) mMenuView.findViewById(R.id.lv_select);
    lv_select.setAdapter(new ZoneDescriptionAdapter(context, zoneDescriptionModelList));
    lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Notifies first, then closes; the listener gets only the row position, so it must look
        // the zone up in its own copy of the list.
        mListener.onSelected(position);
        dismiss();
      }
    });
    // 点击列表之外的区域关闭弹框
    mMenuView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Touches that the list does not consume reach the root view; returning true consumes them
        // so dismissal is their only effect.
        dismiss();
        return true;
      }
    });
    // 设置PopupWindow的View
    this.setContentView(mMenuView);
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

  public interface OnSelectListener{

    void onSelected(int position);

  }

}
