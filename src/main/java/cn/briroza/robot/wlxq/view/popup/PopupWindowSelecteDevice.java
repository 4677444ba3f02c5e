/*
 * Shows a full-screen popup listing devices to switch to, reusing the music-list layout with its
 * delete icon hidden and its title replaced. A tapped row goes through clickItemAction, which
 * looks up that row's base and detail records by udid in the DeviceAllInfo. It blocks the choice
 * with a toast when the device reports off line, or when the record has no udid and there is no
 * Wi-Fi. Otherwise it hands all three records to OnDeviceSelectedListener. The popup closes only
 * after a successful hand-off or a touch on the area around the list; a blocked tap leaves it
 * open.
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

import butterknife.ButterKnife;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.ManageDeviceAdapter;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.Utils;

import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;

//菜单弹窗
public class PopupWindowSelecteDevice extends PopupWindow {

  private OnDeviceSelectedListener mListener;
  /**
   * Source for the adapter rows and for the udid lookups; rows are read by position from
   * getUniqueInfoList, so the adapter must list devices in that same order.
   */
  private DeviceAllInfo mDeviceAllInfo;

  public PopupWindowSelecteDevice(final Context context, DeviceAllInfo deviceAllInfo,
      OnDeviceSelectedListener listener) {
    this.mListener = listener;
    this.mDeviceAllInfo = deviceAllInfo;
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.dialog_set_select_music, null);
    // 设置触摸事件
    this.setContentView(view);
    ButterKnife.bind(this, view);
    view.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View v, MotionEvent event) {
        dismiss();
        return true;
      }
    });
    ListView lv_music = (ListView) view.findViewById(R.id.lv_music);
    lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // clickItemAction returns true when the selection was blocked, so the popup stays open for
        // another pick and closes only on false.
        boolean clickAction = clickItemAction(position, context);
        if (!clickAction){
          dismiss();
        }
      }
    });
    ImageView iv_music_delete = (ImageView) view.findViewById(R.id.iv_music_delete);
    iv_music_delete.setVisibility(View.GONE);
    TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
    tv_num.setText(R.string.music_device_change_device);
    ManageDeviceAdapter adapter = new ManageDeviceAdapter(context, deviceAllInfo);
    lv_music.setAdapter(adapter);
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

  private boolean clickItemAction(int position, Context context) {
    boolean isReturn = true;
    DeviceUniqueInfo info = mDeviceAllInfo.getUniqueInfoList().get(position);
    String udid = info.getUdid();
    DeviceBaseInfo deviceBaseInfo = null;
    DeviceDetailInfo detailInfos = null;
    deviceBaseInfo = getDeviceBaseInfo(udid, deviceBaseInfo);
    // No base record for this udid: returns true with no toast and no callback, so the tap is
    // silently ignored.
    if (deviceBaseInfo == null) {
      return isReturn;
    }
    // The detail record is optional; if none matches, null is passed on to the listener.
    detailInfos = getDeviceDetailInfo(udid, detailInfos);

    //判断当前设备状态
    isReturn = deviceOnlineStatus(context, deviceBaseInfo);
    if (isReturn) {
      return isReturn;
    }

    //判断网络状态
    isReturn = hasNoNet(context, deviceBaseInfo);
    if (isReturn) {
      return isReturn;
    }

    mListener.onSelected(info, deviceBaseInfo, detailInfos);
    isReturn = false;

    return isReturn;
  }

  /**
   * Blocks only when both hold: the base record's udid is null or empty, and Utils.getWifiState
   * returns false. A record with a udid passes whatever the Wi-Fi state.
   */
  private boolean hasNoNet(Context context, DeviceBaseInfo deviceBaseInfo) {
    boolean isReturn = false;
    if ((deviceBaseInfo.getUdid() == null || deviceBaseInfo.getUdid().equals(""))
        && !Utils.getWifiState(context)) {
      Toaster.showShortToast(context, context.getString(R.string.network_enable));
      isReturn = true;
    }
    return isReturn;
  }

  /**
   * Returns true and shows the device_off_line toast when getOnline returns 2; any other value
   * lets the selection continue.
   */
  private boolean deviceOnlineStatus(Context context, DeviceBaseInfo deviceBaseInfo) {
    boolean isReturn = false;
    int online = deviceBaseInfo.getOnline();
    if (online == 2) {
      Toaster.showShortToast(context, context.getString(R.string.device_off_line));
      isReturn = true;
    }

    return isReturn;
  }

  /**
   * First-match scan over the detail records by udid, returning the passed-in default (null from
   * clickItemAction) when nothing matches.
   */
  private DeviceDetailInfo getDeviceDetailInfo(String udid, DeviceDetailInfo detailInfos) {
    for (DeviceDetailInfo info : mDeviceAllInfo.getDetailInfos()) {
      if (udid.equals(info.getUdid())) {
        detailInfos = info;
        break;
      }
    }

    return detailInfos;
  }

  /**
   * Linear scan of the base records; the first whose udid equals the argument wins, and if none
   * does, the passed-in value comes back unchanged.
   */
  private DeviceBaseInfo getDeviceBaseInfo(String udid, DeviceBaseInfo deviceBaseInfo) {
    for (DeviceBaseInfo info : mDeviceAllInfo.getBaseInfos()) {
      if (udid.equals(info.getUdid())) {
        deviceBaseInfo = info;
        break;
      }
    }

    return deviceBaseInfo;
  }

  public interface OnDeviceSelectedListener {

    /**
     * baseInfo is never null when this is called; deviceDetailInfo may be null.
     */
    void onSelected(DeviceUniqueInfo info, DeviceBaseInfo baseInfo, DeviceDetailInfo deviceDetailInfo);

  }

}
