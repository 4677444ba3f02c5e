/*
 * Lists sleep-time choices in minutes and marks the one equal to the current choice. Tapping a row
 * makes its time current and redraws the list, so only the new row stays marked. Callers read the
 * choice back through getCurrentSleepTime.
 */
package cn.briroza.robot.wlxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;

public class SetDeviceSleepTimeAdapter extends BaseAdapter {

    private int[] timeList;
    private Context context;
    private int mCurrentSleepTime;

    public SetDeviceSleepTimeAdapter(Context context, int[] timeList, int currentSleepTime) {
        this.context = context;
        this.timeList = timeList;
        this.mCurrentSleepTime = currentSleepTime;
    }

    public int getCurrentSleepTime(){
        return mCurrentSleepTime;
    }

    @Override
    public int getCount() {
        return timeList.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the minutes at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on each call; the offered view is not reused.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_set_device_sleep_time_item, viewGroup, false);
        final int time = timeList[i];
        final ImageView iv = (ImageView) view.findViewById(R.id.iv_select);
        if(mCurrentSleepTime== time){
            iv.setImageResource(R.drawable.device_select);
        }else{
            iv.setImageResource(R.drawable.device_uselect);
        }

        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        // Ten minutes is labelled as recommended.
        if(time == 10){
            tv_time.setText("休眠"+time+"分钟（推荐）");
        }else{
            tv_time.setText("休眠"+time+"分钟");
        }
        view.findViewById(R.id.rl_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped icon changes at once; the redraw then repaints every row so the old
                // choice loses its mark.
                iv.setImageResource(R.drawable.device_select);
                mCurrentSleepTime = time;
                notifyDataSetChanged();
            }

        });
        View view_line = view.findViewById(R.id.view_line);
        // The divider is hidden under the last row only.
        if(i==timeList.length-1){
            view_line.setVisibility(View.GONE);
        }else{
            view_line.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
