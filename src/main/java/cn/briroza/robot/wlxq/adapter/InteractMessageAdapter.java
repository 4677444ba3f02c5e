/*
 * Adapts a list of message records into rows for a list view, one inflated row per record. getView
 * reuses recycled rows through a ViewHolder stored in the view tag, then fills time, read dot,
 * title, date and summary from the record at that position. Tapping a row asks the presenter to
 * mark that record read and opens the analysis screen with the device ids and the record's
 * notification date. The list is held by reference and is swapped only through setData.
 */
package cn.briroza.robot.wlxq.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.presenter.interact.RecordStatusPresenter;
import cn.briroza.robot.wlxq.ui.interact.UseAnalysisFragment;
import cn.briroza.robot.wlxq.util.UnikarTimeUtils;

import com.altemex.kar.report.bean.MessageRecord;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：消息通知-互动消息适配器
 */
public class InteractMessageAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 and nothing is drawn before setData is called.
     */
    private List<MessageRecord> mRecordList = new ArrayList<>();
    private Context mContext;
    private String mDeviceUdid;
    private String mDeviceAppKey;
    /**
     * Created once in the constructor and shared by every row's click handler to mark records
     * read.
     */
    private final RecordStatusPresenter mRecordStatusPresenter;

    /**
     * The context is used both to inflate rows and, on click, cast to Activity to start the next
     * screen, so it must be an Activity.
     */
    public InteractMessageAdapter(Context context, String deviceUdid,
                                  String deviceAppkey) {
        mContext = context;
        mDeviceUdid = deviceUdid;
        mDeviceAppKey = deviceAppkey;
        mRecordStatusPresenter = new RecordStatusPresenter(context);
    }

    @Override
    public int getCount() {
        return mRecordList.size();
    }

    @Override
    public Object getItem(int i) {
        return mRecordList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available: inflate one and cache its child views in
        // a holder kept in the view tag, so later binds skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_interact_message, null);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.vPoint = view.findViewById(R.id.v_point);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_message_title);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.tvSummary = (TextView) view.findViewById(R.id.tv_message_summary);
            viewHolder.tvMore = (TextView) view.findViewById(R.id.tv_more);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Declared final so the click listener below captures this row's record, not whatever the
        // recycled view shows later.
        final MessageRecord messageRecord = mRecordList.get(i);
        //设置时间
        viewHolder.tvTime.setText(UnikarTimeUtils.getShowTime(messageRecord.getCreateTime()));
        //0-未读；1-已读
        if (messageRecord.getRead().equals("0")) {
            viewHolder.vPoint.setVisibility(View.VISIBLE);
        } else if (messageRecord.getRead().equals("1")) {
            viewHolder.vPoint.setVisibility(View.INVISIBLE);
        }

        viewHolder.tvSummary.setText(messageRecord.getSummary());
        viewHolder.tvTitle.setText(messageRecord.getTitle());
        viewHolder.tvDate.setText(UnikarTimeUtils.getShowData(messageRecord.getNotificationDate()));


        // The listener is replaced on every bind, so a recycled view always opens the record it
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置状态为已读
                mRecordStatusPresenter.setRecordStatus(mDeviceUdid, mDeviceAppKey, messageRecord.getId(), true);
                Bundle bundle = new Bundle();
                // These bundle keys are what the started screen reads; the device ids come from
                // the adapter, and only the date comes from the record.
                bundle.putString("deviceUdid", mDeviceUdid);
                bundle.putString("deviceAppkey", mDeviceAppKey);
                bundle.putString("notificationDate", messageRecord.getNotificationDate());
                ActivityUtils.startActivity((Activity) mContext, UseAnalysisFragment.class, bundle);
            }
        });
        return view;
    }

    /**
     * Keeps the caller's list itself without copying it, so changes the caller makes to that list
     * appear on the next redraw.
     */
    public void setData(List<MessageRecord> recordList) {
        mRecordList = recordList;
    }

    static class ViewHolder {
        TextView tvTime;
        View vPoint;
        TextView tvTitle;
        TextView tvDate;
        TextView tvSummary;
        TextView tvMore;
    }
}
