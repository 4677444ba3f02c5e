/*
 * Binds a list of per-app usage records to list rows, each showing the app name, its usage time,
 * how many times it was opened, and its share of a total. Rows are inflated once and then recycled
 * through a cached holder. getView turns the duration into text with getHHmm and works out the
 * share from timeSum. settimeSum must be called before the list is drawn, because every row
 * divides by that total.
 */
package cn.briroza.robot.app.czbb.logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.BbRZBean;
import cn.briroza.robot.app.czbb.utils.LogUtil;

import java.util.List;

/**
 * App使用情况的适配器
 */
public class MyAdapter extends BaseAdapter {
    private Context mContext;
    private List<BbRZBean> mMsgList;// 放置app使用情况数据
    private LayoutInflater mInflater;
    /**
     * Total duration that each row's duration is divided by; it stays 0 until settimeSum sets it.
     */
    int timeSum;

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position in the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view, and its holder is stored in
        // the tag so that reused rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.baobaonew_item, parent, false);
            holder = new ViewHolder();
            holder.appname = (TextView)convertView.findViewById(R.id.appname1);
            holder.time = (TextView)convertView.findViewById(R.id.time1);
            holder.count = (TextView)convertView.findViewById(R.id.use_count);
            holder.seekBar = (SeekBar)convertView.findViewById(R.id.seekBar);
            holder.seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch, so the bar cannot be dragged and only
                    // displays the share.
                    return true;
                }
            });
            holder.percent = (TextView)convertView.findViewById(R.id.percent);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        final BbRZBean msg = mMsgList.get(position);

        holder.appname.setText(msg.getAppname());

        int time = msg.getDuration();
        int count = msg.getOpennum();

        LogUtil.TEST("msg.getAppname()" + msg.getAppname());

        String da;

        String s = getHHmm(msg.getDuration());

        String[] b = s.split(":");

        // Durations under a minute show seconds; longer ones show hours and minutes and drop the
        // seconds, so 3725 gives "01:02:05" and then "01小时02分钟".
        if (msg.getDuration() < 60) {
            da = msg.getDuration() + "秒";
        } else {
            da = b[0] + "小时" + b[1] + "分钟";
        }

        holder.time.setText(da);
        holder.count.setText(msg.getOpennum() + "次");

        // The float cast keeps this from being integer division, which would give 0 for any row
        // smaller than the total.
        float percent = ((float)msg.getDuration()) / timeSum;

        float num = percent * 100;

        holder.seekBar.setProgress((int)((percent) * 100));

        // Shares below 1% keep two decimals: 30 of 10000 gives num 0.3, and Math.round(30)/100
        // shows "0.3%". Larger shares are truncated, so 0.456 shows "45%".
        if (num < 1) {
            float num2 = ((float)Math.round(num * 100)) / 100;
            holder.percent.setText(num2 + "%");
        } else {
            holder.percent.setText((int)((percent) * 100) + "%");
        }

        return convertView;
    }

    static class ViewHolder {
        TextView appname;// app名
        TextView time;// app使用时间
        TextView count;// app使用次数
        SeekBar seekBar;
        TextView percent;

    }

    public MyAdapter(Context context, List<BbRZBean> msgList) {
        this.mMsgList = msgList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Builds a zero-padded "HH:mm:ss" string; 3725 gives 1, 2 and 5, which become "01:02:05".
     */
    private String getHHmm(int time) {
        StringBuffer sb = new StringBuffer();

        int temp = time / 3600;
        sb.append(temp < 10 ? "0" + temp + ":" : "" + temp + ":");

        temp = time % 3600 / 60;
        sb.append((temp < 10) ? "0" + temp + ":" : "" + temp + ":");

        temp = time % 3600 % 60;
        sb.append((temp < 10) ? "0" + temp : "" + temp);
        return sb.toString();
    }

    public void settimeSum(int timesum) {
        this.timeSum = timesum;
    }

}
