/*
 * Lists Wi-Fi scan entries, each row with the network name, a lock icon and a chosen mark. setData
 * swaps the list without refreshing, while setCurrentSSID stores the chosen name and redraws, so a
 * new list shows on the next notifyDataSetChanged. getView looks views up by id on each call, as
 * no holder is kept.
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
import cn.briroza.robot.wlxq.model.device.WifiItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Scanned Wi-Fi networks. A lock shows on encrypted networks (cipher type 0 or 1), and the
 * network named by setCurrentSSID is marked as chosen.
 */
public class WifiListAdapter extends BaseAdapter {

    private final Context mContext;
    private List<WifiItemInfo> mData = new ArrayList<>();
    private String mCurrentSSID;

    public WifiListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<WifiItemInfo> data) {
        // A null list becomes an empty one, so getCount never sees null.
        mData = data == null ? new ArrayList<WifiItemInfo>() : data;
    }

    public void setCurrentSSID(String ssid) {
        mCurrentSSID = ssid;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, parent, false);
        }
        WifiItemInfo info = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_wifi_name)).setText(info.getSsid());
        int cipherType = info.getCipherType();
        convertView.findViewById(R.id.iv_wifi_lock)
                .setVisibility(cipherType == 0 || cipherType == 1 ? View.VISIBLE : View.INVISIBLE);
        ImageView selected = (ImageView) convertView.findViewById(R.id.iv_wifi_selected);
        // The match is null-safe: an entry with no SSID is never marked, and a null current SSID
        // marks no row.
        selected.setVisibility(info.getSsid() != null && info.getSsid().equals(mCurrentSSID) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
