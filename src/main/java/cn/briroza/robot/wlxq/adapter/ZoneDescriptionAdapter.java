/*
 * Adapter over a fixed list of zone entries, drawn with the platform two-line row: name on the
 * first line, dialing code with a plus sign on the second. A null list shows nothing.
 */
package cn.briroza.robot.wlxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.briroza.robot.wlxq.model.ZoneDescriptionModel;

import java.util.List;

/**
 * 区号选择列表: 每行显示地区名和 "+区号".
 */
public class ZoneDescriptionAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ZoneDescriptionModel> mList;

    public ZoneDescriptionAdapter(Context context, List<ZoneDescriptionModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // The list is never replaced, so a null one keeps the adapter empty for its whole life.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ZoneDescriptionModel zone = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(zone.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("+" + zone.getCode());
        return convertView;
    }
}
