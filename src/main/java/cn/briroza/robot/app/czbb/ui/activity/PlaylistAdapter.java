/*
 * Shows a popup holding a song list and a play-mode label with icon. The constructor keeps the
 * caller's song list, builds the inner BaseAdapter, then inflates the layout and wires its views.
 * Each row shows the index, program name and duration read from that shared list. Row taps go to
 * the listener passed in, and the close area dismisses the popup. setshuffle updates the label and
 * icon for mode codes 1 to 3, and setpos forwards a position to the inner adapter.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.Songlistbean;
import cn.briroza.xframework.core.common.utils.DateUtil;

import java.util.List;

public class PlaylistAdapter extends PopupWindow {

    private ListView mListView;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, not a copy; the inner adapter reads it on every
     * getCount and getView, so caller changes appear once the ListView next asks for rows.
     */
    private List<Songlistbean> list;
    private MyAdapter mAdapter;
    int pos;
    RelativeLayout close;
    ImageView shuffleIv;

    TextView shufflemode;

    /**
     * Mode codes checked by setshuffle; any other value leaves the label and icon as they were.
     */
    int MODE_LOOP = 1;
    int MODE_REPEAT = 2;
    int MODE_RANDOM = 3;

    public PlaylistAdapter(Context context, List<Songlistbean> albumAudioList, AdapterView.OnItemClickListener clickListener, int pos) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.list = albumAudioList;
        this.pos = pos;

        // The adapter must exist before init runs, because init attaches it to the ListView;
        // reversing these two lines would attach null.
        mAdapter = new MyAdapter(pos);
        init(clickListener);
    }

    /**
     * Keeps this popup's position and the inner adapter's position in step.
     */
    public void setpos(int pos) {
        this.pos = pos;
        mAdapter.setpos(pos);
    }

    /**
     * The views are found in init, which the constructor runs, so this works on any constructed
     * instance; for example, mode 3 selects the random-play text and icon.
     */
    public void setshuffle(int mode) {

        if (mode == MODE_LOOP) {
            shufflemode.setText("循环播放");
            shuffleIv.setImageResource(R.drawable.playing_icon_order);
        } else if (mode == MODE_RANDOM) {
            shufflemode.setText("随机播放");
            shuffleIv.setImageResource(R.drawable.playing_icon_random);
        } else if (mode == MODE_REPEAT) {
            shufflemode.setText("单曲循环");
            shuffleIv.setImageResource(R.drawable.playing_icon_singleplay);
        }
    }

    private void init(AdapterView.OnItemClickListener clickListener) {
        View view = inflater.inflate(R.layout.activity_timeclock, null);
        setContentView(view);


        // Wrap content in both directions sizes the popup to the inflated layout; focusable lets
        // it take touch and key focus while shown.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        // A fully transparent background, so only the layout's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        shufflemode = (TextView) view.findViewById(R.id.shuffletv);
        shuffleIv = (ImageView) view.findViewById(R.id.shuffleiv);
        mListView = (ListView) view.findViewById(R.id.songlist_rv);
        mListView.setAdapter(mAdapter);
        // Row taps go straight to the caller's listener, which receives the tapped row's position.
        mListView.setOnItemClickListener(clickListener);
        close = (RelativeLayout) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private class MyAdapter extends BaseAdapter {

        int pos;

        MyAdapter(int pos) {
            this.pos = pos;
        }

        public void setpos(int pos) {
            this.pos = pos;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // For a new row, inflate it and find the three text views once, keeping them in a
            // ViewHolder tag so recycled rows skip findViewById.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.albumrv_item_normal, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_songname);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.item_num = (TextView) convertView.findViewById(R.id.item_num);
                holder.tvName.setText(list.get(position).getProgramName());
                // Integer addition runs before string concatenation, so position 0 shows "1".
                holder.item_num.setText(position + 1 + "");
                // Appending "000" multiplies the duration by 1000 as text, e.g. 215 becomes
                // 215000; the result must parse as an int or parseInt throws
                // NumberFormatException.
                holder.tv_time.setText(DateUtil.secToMMss(Integer.parseInt(list.get(position).getDuration() + "000")));
                convertView.setTag(holder);
            } else {
                // A recycled row still shows the previous row's data, so all three texts are
                // overwritten.
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.tvName.setText(list.get(position).getProgramName());
                holder.item_num.setText(position + 1 + "");
                holder.tv_time.setText(DateUtil.secToMMss(Integer.parseInt(list.get(position).getDuration() + "000")));
            }
            return convertView;
        }

    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView tvName, tv_time, item_num;
        private LinearLayout item_layout;

    }

}
