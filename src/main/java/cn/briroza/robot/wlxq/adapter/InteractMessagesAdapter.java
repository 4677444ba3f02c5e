/*
 * Shows a device's interaction history in a RecyclerView through BaseQuickAdapter, binding one
 * DeviceInteractInfo per row in convert. Each bind first decides whether to show a time header by
 * comparing the row's hour string with the previous row's. It then picks one of three layouts: an
 * online notice, an offline notice, or the user request with the device response. A response of
 * three or more lines can be tapped to open a bottom popup with the full text. The popup dims the
 * host window, and its dismiss listener restores the window.
 */
package cn.briroza.robot.wlxq.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;
import cn.briroza.robot.wlxq.util.UnikarTimeUtils;
import cn.briroza.robot.wlxq.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.altemex.kar.device.bean.DeviceInteractInfo;
import com.altemex.kar.util.JsonParseUtil;

import java.util.List;

/**
 * description:设备互动消息列表Adapter
 */
public class InteractMessagesAdapter extends BaseQuickAdapter<DeviceInteractInfo, BaseViewHolder> {
    /**
     * Passing null data lets BaseQuickAdapter start with its own empty list; rows come from
     * getData.
     */
    public InteractMessagesAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DeviceInteractInfo item) {
        // Rows are never recycled because the online and offline paths hide the request and
        // response containers, and showContentView does not make them visible again, so a reused
        // holder would keep them hidden.
        helper.setIsRecyclable(false);
        // Serializes the whole data list to JSON on every bind, so the logging cost grows with the
        // list size.
        Logger.d("getData:" + JsonParseUtil.object2Json(getData()));
        showDateView(helper, item);
        //设备上下线
        if (isShowDeviceOnline(item)) {
            showDeviceOnlineView(helper, item);
        } else if (isShowDeviceOffline(item)) {
            showDeviceOfflineView(helper, item);
        } else {
            showContentView(helper, item);
        }
        // Clicks on the request container are routed to the adapter's item-child click listener,
        // which the host sets.
        helper.addOnClickListener(R.id.rl_request_container);
        // The response click is handled here instead of as a child click because it depends on how
        // many lines the text actually rendered.
        final TextView textView = helper.getView(R.id.tv_device_response);
        helper.setText(R.id.tv_device_name, item.getNickname());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLineCount is only meaningful after layout; by tap time the text is laid out,
                // so one- and two-line responses do nothing.
                if (textView.getLineCount() >= 3) {
                    showDetailPopupWindow(textView, item);
                }
            }
        });
    }

    private void showDateView(BaseViewHolder helper, DeviceInteractInfo item) {
        //显示时间
        if (isShowDay(getData(), helper.getLayoutPosition())) {
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            // The long timestamp is first turned into a date string, then into the display form
            // shown in the header.
            String formartTime = UnikarTimeUtils.getDateByLong(item.getTime());
            helper.setText(R.id.tv_time, UnikarTimeUtils.getInteractShowTime(formartTime));
        } else {
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
        }
    }

    private void showContentView(BaseViewHolder helper, DeviceInteractInfo item) {
        //显示内容和回复
        helper.getView(R.id.view_line).setVisibility(View.GONE);
        helper.setText(R.id.tv_device_response, item.getResponse());
        helper.getView(R.id.iv_device_img).setVisibility(View.GONE);
        helper.setText(R.id.tv_user_request, item.getRequest());
        helper.getView(R.id.tv_device_status).setVisibility(View.GONE);
    }

    private void showDeviceOnlineView(BaseViewHolder helper, DeviceInteractInfo item) {
        //显示设备上下线
        helper.getView(R.id.iv_device_img).setVisibility(View.VISIBLE);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop().transform(new GlideCircleTransform(mContext)).
                placeholder(R.drawable.icon_chat_group_defaule_device).error(R.drawable.icon_chat_group_defaule_device);
        // Loads through the application's base context, so the Glide request follows the
        // application lifecycle rather than one screen's.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(item.getUri())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_device_img));
        helper.getView(R.id.ll_response_container).setVisibility(View.GONE);

        helper.getView(R.id.rl_request_container).setVisibility(View.GONE);
        helper.getView(R.id.tv_device_status).setVisibility(View.VISIBLE);
        // The notice uses the row's own nickname, not the controlled device's.
        helper.setText(R.id.tv_device_status, "设备" + item.getNickname() + "上线了");
        helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
    }


    private void showDeviceOfflineView(BaseViewHolder helper, DeviceInteractInfo item) {
        //显示设备上下线
        helper.getView(R.id.ll_response_container).setVisibility(View.GONE);
        helper.getView(R.id.iv_device_img).setVisibility(View.VISIBLE);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop().transform(new GlideCircleTransform(mContext)).
                placeholder(R.drawable.icon_chat_group_defaule_device).error(R.drawable.icon_chat_group_defaule_device);
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(item.getUri())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_device_img));
        helper.getView(R.id.rl_request_container).setVisibility(View.GONE);
        helper.getView(R.id.tv_device_status).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_device_status, "设备" + item.getNickname() + "下线了");
        helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
    }


    private boolean isShowDeviceOffline(DeviceInteractInfo item) {
        return (item.getRequest().contains("设备下线")) && (item.getResponse().contains("下线成功"));
    }

    private boolean isShowDeviceOnline(DeviceInteractInfo item) {
        return (item.getRequest().contains("设备上线")) && (item.getResponse().contains("上线成功"));
    }

    /**
     * Position 0 always gets a header. Otherwise the header shows only when longToHourStr gives
     * different strings for the previous and current items, so consecutive rows that map to the
     * same string share one header.
     */
    private boolean isShowDay(List<DeviceInteractInfo> list, int position) {
        boolean isShow;
        if (position == 0) {
            isShow = true;
        } else {
            String preTime = Utils.longToHourStr(list.get(position - 1).getTime());
            String currTime = Utils.longToHourStr(list.get(position).getTime());
            isShow = !preTime.equals(currTime);
        }
        return isShow;
    }

    /**
     * 显示详情popupwindow
     */
    private void showDetailPopupWindow(View v, DeviceInteractInfo item) {
        // The popup shows the currently controlled device's name and avatar, not the nickname
        // stored on the tapped item.
        String deviceName = KarApplication.getInstance().getControlledDevice().getNickName();
        String deviceImage = KarApplication.getInstance().getControlledDevice().getAvatarURL();

        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_interact_detail, null);

        TextView tvRequest = (TextView) view.findViewById(R.id.tv_request);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvDetail = (TextView) view.findViewById(R.id.tv_detail);


        tvRequest.setText(item.getRequest());
        Glide.with(mContext).load(deviceImage).into(ivIcon);
        tvName.setText(deviceName + ":");
        tvDetail.setText(item.getResponse());


        // Screen metrics give the popup height: two thirds of the display height, so a 1920-pixel
        // display gives a 1280-pixel popup.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        final PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(dm.heightPixels * 2 / 3);
        // Lowers the host window's alpha to 0.7 while the popup is open; onDismiss sets it back to
        // 1 on each dismiss path.
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 0.7f;
        ((Activity) mContext).getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) mContext).getWindow()
                        .getAttributes();
                params.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(params);
            }
        });
        // Tapping the device icon in the popup closes it.
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // A background drawable plus setOutsideTouchable lets a touch outside the popup dismiss
        // it.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // Shown at the bottom centre of the window that holds the tapped text view, with no
        // offset.
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
}
