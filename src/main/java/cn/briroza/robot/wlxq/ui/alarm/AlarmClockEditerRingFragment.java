/*
 * Lets the user pick an alarm ring from a list, preview it, and send the choice back to the host
 * activity. initData reads the current ring id and asks the presenter for the ring list.
 * showRingList hands the list to initDatas, which turns it into AlarmEditMusicItem rows for
 * MyAdapter and marks the current ring. A row tap moves the single check mark, stores checkedData
 * and plays the ring through MusicPlayService, which is started and bound in initView and stopped
 * and unbound on teardown. Confirm returns checkedData under "data" with
 * RESULT_CODE_ALARM_EDIT_MUSIC.
 */
package cn.briroza.robot.wlxq.ui.alarm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.model.alarm.AlarmEditMusicItem;
import cn.briroza.robot.wlxq.presenter.alarm.AlarmRingContract;
import cn.briroza.robot.wlxq.presenter.alarm.AlarmRingPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.player.MusicPlayService;

import com.orhanobut.logger.Logger;
import com.altemex.kar.alarm.bean.RingInfo;

import java.util.ArrayList;
import java.util.List;

public class AlarmClockEditerRingFragment extends AppBaseFragment<AlarmRingContract.AlarmRingView, AlarmRingContract.IAlarmRingPresenter> implements AlarmRingContract.AlarmRingView {
    private Context mContext;
    private ListView lv_alarm_music_edit;
    private TextView text_title;
    private LinearLayout btn_back;
    private MyAdapter mMyAdapter;
    private List<AlarmEditMusicItem> mAlarmList;
    private List<RingInfo> mRingInfoList;
    /**
     * Stays 0 without arguments, or is -1 when the "musicId" key is missing; neither value
     * preselects any row.
     */
    private int musicId;//闹钟的铃声id
    /**
     * Set only by a row tap, so a ring that is merely preselected from musicId is not returned on
     * confirm.
     */
    private AlarmEditMusicItem checkedData;//选中的铃声


    @Override
    protected int getContentView() {
        return R.layout.fragment_alarm_ring;
    }

    @Override
    public AlarmRingContract.IAlarmRingPresenter initPresenter() {
        return new AlarmRingPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
            musicId = bundle1.getInt("musicId", -1);
        }
        getRingList();

    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        mContext = getActivity();
        // Hides the base toolbar; the title, back and confirm views below are looked up in the
        // host activity's layout, so that layout must contain these ids.
        getToolBarContainer().setVisibility(View.GONE);
        getActivity().findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        text_title = (TextView) getActivity().findViewById(R.id.text_title);
        text_title.setText(getResources().getString(R.string.alarm_clock_ring_title));
        btn_back = (LinearLayout) getActivity().findViewById(R.id.btn_back);
        btn_back.setOnClickListener(clickListener);
        TextView rightbtn = (TextView) getActivity().findViewById(R.id.text_right);
        rightbtn.setVisibility(View.VISIBLE);
        rightbtn.setText(getResources().getString(R.string.alarm_clock_nomal_confirm));
        rightbtn.setOnClickListener(clickListener);
        bindMusicServer();
        initView();
    }

    private void bindMusicServer() {
        Intent bindIntent = new Intent(getActivity(), MusicPlayService.class);
        // startService keeps the service alive independently of the binding; bindService gives the
        // fragment a reference through serviceConn once it connects.
        getActivity().startService(bindIntent);
        getActivity().bindService(bindIntent, serviceConn, Context.BIND_AUTO_CREATE);
    }

    private void initDatas() {
        mAlarmList = new ArrayList<>();
        List<RingInfo> ringListBeans = mRingInfoList;
        // Fills mAlarmList in server order; at most one row is checked, the one whose id equals
        // musicId. For example, musicId 7 checks only the ring with id 7.
        for (int i = 0; i < ringListBeans.size(); i++) {
            AlarmEditMusicItem mDataBean = new AlarmEditMusicItem();
            mDataBean.setName(ringListBeans.get(i).getName());
            mDataBean.setMusicId((int) ringListBeans.get(i).getId());
            mDataBean.setUrl(ringListBeans.get(i).getAudioUrl());
            mDataBean.setTime(ringListBeans.get(i).getLength());
            if (musicId > 0 && musicId == ringListBeans.get(i).getId()) {
                mDataBean.setChecked(true);
            } else {
                mDataBean.setChecked(false);
            }
            mAlarmList.add(mDataBean);
        }
        // If the adapter already exists it is given the new list; otherwise initView later builds
        // it from mAlarmList, so either call order ends with the data shown.
        if (mMyAdapter != null) {
            mMyAdapter.setDatas(mAlarmList);
            mMyAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        lv_alarm_music_edit = (ListView) getActivity().findViewById(R.id.lv_alarm_music_edit);
        // mAlarmList may still be null here; getCount then reports 0 until initDatas supplies
        // rows.
        mMyAdapter = new MyAdapter(mAlarmList);
        lv_alarm_music_edit.setAdapter(mMyAdapter);
    }

    public MusicPlayService musicPlayService;
    public ServiceConnection serviceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Until this runs musicPlayService is null and playMusic silently skips previews.
            musicPlayService = ((MusicPlayService.MusicBinder) service).getService();
            if (null != musicPlayService) {
                // Sets the service's play_one flag as soon as it is available.
                musicPlayService.setPlay_one_flag(true);
            }
        }
    };

    class ViewHolder {
        TextView name;
        TextView time;
        ImageView state;
        RelativeLayout rl_context;
    }

    public class MyAdapter extends BaseAdapter {

        private List<AlarmEditMusicItem> datas;   //自定义bean集合

        public MyAdapter(List<AlarmEditMusicItem> list) {
            datas = list;
        }

        public void setDatas(List<AlarmEditMusicItem> list) {
            datas = list;
        }

        @Override
        public int getCount() {
            // Guards against the null list the adapter may be built with before the ring list
            // arrives.
            return datas != null ? datas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Standard view-holder reuse: views are looked up once per inflated row and cached in
            // the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_alarm_ring, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.tv_alarm_edit_music_item_name);
                holder.time = (TextView) convertView.findViewById(R.id.tv_alarm_edit_music_item_time);
                holder.state = (ImageView) convertView.findViewById(R.id.iv_alarm_edit_music_item);
                holder.rl_context = (RelativeLayout) convertView.findViewById(R.id.rl_context);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(datas.get(position).getName());
            holder.time.setText(datas.get(position).getTime());
            if (datas.get(position).isChecked()) {
                holder.state.setImageResource(R.drawable.icon_chat_group_check_on);
            } else {
                holder.state.setImageResource(R.drawable.icon_chat_group_uncheck);
            }
            // Copied into a local so the anonymous click listener can capture it.
            ViewHolder finalHolder = holder;
            holder.rl_context.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // datas and mAlarmList refer to the same list, so unchecking every row and
                    // then checking this one keeps exactly one row checked; tapping an already
                    // checked row skips this and only replays the ring.
                    if (!datas.get(position).isChecked()) {
                        // Updates this row's icon at once; notifyDataSetChanged then redraws the
                        // other rows with their cleared state.
                        finalHolder.state.setImageResource(R.drawable.icon_chat_group_check_on);

                        for (int i = 0; i < mAlarmList.size(); i++) {
                            if (mAlarmList.get(i).isChecked()) {
                                mAlarmList.get(i).setChecked(false);
                                datas.get(i).setChecked(false);
                            }
                        }
                        mAlarmList.get(position).setChecked(true);
                        datas.get(position).setChecked(true);
                        checkedData = mAlarmList.get(position);
                        mMyAdapter.notifyDataSetChanged();
                    }
                    // Every tap plays the row's URL, whether or not the selection changed.
                    playMusic(datas.get(position).getUrl());
                }
            });

            return convertView;
        }
    }

    private void playMusic(String url) {
        if (musicPlayService != null) {
            musicPlayService.playMusic(url);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    getActivity().finish();
                    break;
                case R.id.text_right:
                    // Without a tapped ring no result is set, so the caller receives the
                    // activity's default result.
                    if (checkedData != null) {
                        Intent intent = new Intent();
                        intent.putExtra("data", checkedData);
                        getActivity().setResult(RESULT_CODE_ALARM_EDIT_MUSIC, intent);
                    }
                    getActivity().finish();
                    break;

            }
        }
    };

    public static final int RESULT_CODE_ALARM_EDIT_MUSIC = 1001;

    @Override
    public void showRingList(List<RingInfo> ringListBeans) {
        Logger.d(ringListBeans);
        mRingInfoList = ringListBeans;
        initDatas();
    }

    @Override
    public void showRingListFailed() {

    }

    private void getRingList() {
        mPresenter.getRingInfoList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unBindService();
    }

    /**
     * Runs from both onDestroyView and onDestroy; the second unbindService on an already unbound
     * connection throws, and the catch absorbs that and any null activity.
     */
    private void unBindService() {
        try {
            if (musicPlayService != null) {
                // Stops preview playback before the binding is released.
                musicPlayService.stop();
            }
            getActivity().unbindService(serviceConn);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        unBindService();
        super.onDestroyView();

    }
}
