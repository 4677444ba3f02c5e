/*
 * Lists alarm clocks fetched through the alarm presenter. It lets the user switch each alarm on or
 * off, open one in the editor, mark several for deletion, or open the editor to add a new one.
 * Data goes from getAlarmList to the presenter and comes back through showAlarmList; initData then
 * turns each Alarm into an AlarmEditMgItem in alarmEditMgDatas, which MyAdapter renders. Whenever
 * that list holds alarms it ends with one blank sentinel item that the adapter leaves out of its
 * count, so every rebuild re-sorts and re-appends it. A Handler message recomputes the countdown
 * texts every 30 seconds, and MQTT messages, editor results, successful updates and successful
 * deletes all trigger a fresh load.
 */
package cn.briroza.robot.wlxq.ui.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.model.alarm.AlarmEditMgItem;
import cn.briroza.robot.wlxq.presenter.alarm.AlarmMgrContract;
import cn.briroza.robot.wlxq.presenter.alarm.AlarmMgrPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.AlarmTimeUtils;
import cn.briroza.robot.wlxq.util.ComparatorAlarmUtils;
import cn.briroza.robot.wlxq.util.Toaster;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the presenter's view callbacks and as the list's item-click listener; item taps
 * only act on the sentinel index or while edit mode is on.
 */
public class AlarmMainFragment extends AppBaseFragment<AlarmMgrContract.AlarmMgrView, AlarmMgrContract.IAlarmMgrPresenter>
        implements AdapterView.OnItemClickListener, AlarmMgrContract.AlarmMgrView {
    /**
     * Request codes handed to ActivityUtils.startActivity when the editor opens; onActivityResult
     * reloads no matter which request or result code comes back.
     */
    public static final int REQUEST_CODE_START_ALARM_EDIT = 1000;
    public static final int RESULT_CODE_START_ALARM_EDIT = 1001;
    public static final int REQUEST_CODE_START_ALARM_EDIT_ADD = 1002;
    public static final int RESULT_CODE_START_ALARM_EDIT_ADD = 1003;
    public static final int RESULT_CODE_START_ALARM_EDIT_DELETE = 1004;
    /**
     * Bundle key under which the tapped AlarmEditMgItem is stored as a Serializable for the
     * editor.
     */
    public static final String INTENT_PARAMETER_TAG = "datas";
    public static final String EDIT_ALARM_BY_ID = "edit_alarm_by_id";
    /**
     * Tag passed to OkHttpUtils in onDestroy to cancel pending requests that carry it.
     */
    private final String SEARCH_ALARM_LIST = "search_alarm_list";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.iv_edit_alarm)
    ImageView mIvEditAlarm;
    @BindView(R.id.lv_alarm_content)
    ListView mLvAlarmContent;
    @BindView(R.id.fb_create_new_alarm)
    FloatingActionButton mFbCreateNewAlarm;
    @BindView(R.id.ll_alarm_no_data)
    LinearLayout mLlAlarmNoData;

    /**
     * True while rows show their delete controls; only then does tapping an ordinary row open the
     * editor.
     */
    private boolean isAlarmEditing = false;
    /**
     * Display rows rebuilt from mAlarmList. When non-empty, it is sorted by ComparatorAlarmUtils
     * and followed by one blank item that getCount excludes.
     */
    private List<AlarmEditMgItem> alarmEditMgDatas;
    /**
     * Position of the row last opened for editing; stays -1 until a row is tapped in edit mode.
     */
    private int currentItem = -1;
    private MyAdapter myAdapter;
    private String udid;
    /**
     * Whether the last rebuild found at least one alarm; it decides whether the empty placeholder
     * or the edit button is shown.
     */
    private boolean isDataShow = false;

    /**
     * Alarm ids marked for deletion, used as both key and value, so marking the same id twice
     * keeps one entry; cleared whenever edit mode is entered.
     */
    private Map<String, String> delete_alarm = new HashMap<>();

    /**
     * Alarms from the last showAlarmList call; editAlarm changes an entry in place and sends that
     * same object to the presenter.
     */
    private List<Alarm> mAlarmList;
    private static final String DELETE_ALARM = "delete_alarm";

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_alarm;
    }

    @Override
    public AlarmMgrContract.IAlarmMgrPresenter initPresenter() {
        return new AlarmMgrPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The shared toolbar is hidden because this layout has its own back, edit and complete
        // controls.
        getToolBarContainer().setVisibility(View.GONE);
        initView();

        // The add button starts hidden and initData decides its visibility once data arrives.
        mFbCreateNewAlarm.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Arguments may be absent, in which case udid stays null; the load started below answers
        // through showAlarmList.
        Bundle bundle = getArguments();
        if (null != bundle) {
            udid = bundle.getString("udid");
        }

        getAlarmList();
    }

    /**
     * Appends one row per Alarm to alarmEditMgDatas without clearing it, so callers clear the list
     * first (showAlarmList does) or rows would be duplicated.
     */
    private void initData() {
        if (mAlarmList != null) {
            List<Alarm> datas = mAlarmList;
            if (datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    AlarmEditMgItem item = new AlarmEditMgItem();
                    item.setRingMusicName(datas.get(i).getRingAudioName());
                    if (datas.get(i).getIsOpen() == 1) {
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                    item.setShowDeleteView(false);
                    int times = datas.get(i).getRepeatTimes();
                    item.setRepeatTimes(times);
                    item.setWeekDays(AlarmTimeUtils.numberToWeekString(datas.get(i).getWeekList()));
                    Date date = null;
                    // Expire times are parsed as "yyyy-MM-dd HH:mm:ss"; on a parse failure date
                    // stays null, no AM/PM label is set and null is passed on to getAlarmTimeDo.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        date = formatter.parse(datas.get(i).getExpireTime());
                        System.out.print("data getHours = " + date.getHours() + " ; " + date.getMinutes());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        // The hour is on a 24-hour clock: a time of 13:05:00 has hour 13 and gets
                        // "下午", while 09:30:00 has hour 9 and gets "上午".
                        if (date.getHours() >= 12) {
                            item.setAmOrPm("下午");
                        } else {
                            item.setAmOrPm("上午");
                        }
                    }

                    item.setAlarmClockTime(datas.get(i).getExpireTime());
                    Log.e("tyz123456", "datas.get(i).getExpireTime() = " + datas.get(i).getExpireTime());

                    item.setMusicId(datas.get(i).getRingAudioId());
                    item.setMark(datas.get(i).getLabel());
                    item.setAlarmClockId(datas.get(i).getAlarmClockId()+"");
                    String timeDo = AlarmTimeUtils.getAlarmTimeDo(date, datas.get(i).getWeekList(), getActivity());
                    // The countdown text is only set when the week list is non-null and the
                    // utility returned non-empty text; otherwise the item keeps its default.
                    if (datas.get(i).getWeekList() != null && !TextUtils.isEmpty(timeDo)) {
                        item.setCountdownTimer(timeDo);
                    }
                    // A one-shot alarm (empty week list) whose time has already passed is shown as
                    // switched off; this changes only the row, not the stored Alarm.
                    if (datas.get(i).getWeekList() != null && datas.get(i).getWeekList().size() == 0) {
                        if (AlarmTimeUtils.isTimeout(datas.get(i).getExpireTime())) {
                            item.setChecked(false);
                        }
                    }
                    alarmEditMgDatas.add(item);
                }

                // With at least one alarm, the add button is hidden when the cached
                // "cache_reminder" value equals this command string and shown otherwise.
                if(UnisCacheUtils.getResult("cache_reminder").equals("iot.command.app.skill.reminder.simplesetting")){
                    mFbCreateNewAlarm.setVisibility(View.GONE);
                }else{
                    mFbCreateNewAlarm.setVisibility(View.VISIBLE);
                }



            }
        }
        // Sorting comes before appending the blank sentinel so that it stays last; for example
        // three alarms give four entries, and getCount reports three rows.
        if (alarmEditMgDatas != null && alarmEditMgDatas.size() > 0) {
            isDataShow = true;
            ComparatorAlarmUtils comparator = new ComparatorAlarmUtils();
            Collections.sort(alarmEditMgDatas, comparator);
            alarmEditMgDatas.add(new AlarmEditMgItem());
        } else {
            isDataShow = false;
        }
        Logger.d("isDataShow:" + isDataShow);
        // With nothing to show, the placeholder and add button appear and the edit and complete
        // controls are hidden.
        if (!isDataShow) {
            mFbCreateNewAlarm.setVisibility(View.VISIBLE);
            mLlAlarmNoData.setVisibility(View.VISIBLE);


            mIvEditAlarm.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.GONE);
        } else {
            mIvEditAlarm.setVisibility(View.VISIBLE);
            mTvComplete.setVisibility(View.GONE);

            mLlAlarmNoData.setVisibility(View.GONE);

            myAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Creates the row list and adapter before any data arrives, so initData, updateDate and the
     * callbacks can rely on both being non-null; it must run before the first showAlarmList.
     */
    private void initView() {
        alarmEditMgDatas = new ArrayList<>();
        myAdapter = new MyAdapter();
        mLvAlarmContent.setOnItemClickListener(this);
        mLvAlarmContent.setAdapter(myAdapter);
        mIvEditAlarm.setVisibility(View.VISIBLE);
        mIvEditAlarm.setImageResource(R.drawable.center_eidt2);
        mIvEditAlarm.setOnClickListener(clickListener);
        mTvComplete.setOnClickListener(clickListener);
        mLlAlarmNoData.setOnClickListener(clickListener);
        mLlAlarmNoData.setVisibility(View.GONE);
    }

    @Override
    protected void onMqttMessgeCallBack(String message) {
        super.onMqttMessgeCallBack(message);
        receivedMsg(message);
    }

    /**
     * The message is parsed as a JSON object and its top-level "id" is read as an int. Any parse
     * error, missing id or non-object message is swallowed and leaves id at -1, so only ids 1009
     * and 1010 cause a reload.
     */
    protected void receivedMsg(String message) {
        Logger.d("ALARM:"+message);
        int id = -1;
        try {
            JsonParser parse = new JsonParser();
            JsonObject jsonResult = (JsonObject) parse.parse(message);
            id = jsonResult.get("id").getAsInt();

        } catch (Exception e) {

        }
        if (id == 1009 || id == 1010) {
            getAlarmList();
        }

    }

    @Override
    public void onDestroy() {
        // Cancels in-flight list requests and removes any pending refresh message, which ends the
        // 30-second countdown loop.
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(SEARCH_ALARM_LIST);
        handler.removeMessages(1000);
    }

    /**
     * Enters edit mode. It keeps only items with a non-empty alarm id, which drops the blank
     * sentinel, and sets showDeleteView on them. Then it re-sorts and re-appends the sentinel so
     * getCount stays correct.
     */
    private void updateViewState() {
        mIvEditAlarm.setVisibility(View.GONE);
        mTvComplete.setVisibility(View.VISIBLE);
        mTvComplete.setText(getResources().getString(R.string.alarm_clock_nomal_complete));
        List<AlarmEditMgItem> datas = new ArrayList<>();
        for (AlarmEditMgItem item : alarmEditMgDatas) {
            if (!TextUtils.isEmpty(item.getAlarmClockId())) {
                item.setShowDeleteView(true);
                datas.add(item);
            }
        }
        alarmEditMgDatas.clear();
        alarmEditMgDatas.addAll(datas);
        ComparatorAlarmUtils comparator = new ComparatorAlarmUtils();
        Collections.sort(alarmEditMgDatas, comparator);
        alarmEditMgDatas.add(new AlarmEditMgItem());
        myAdapter.notifyDataSetChanged();
        isAlarmEditing = true;
        // If nothing is shown, the placeholder stays and the complete button remains visible, so
        // edit mode can still be left.
        if (!isDataShow) {
            mLlAlarmNoData.setVisibility(View.VISIBLE);
            mIvEditAlarm.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.VISIBLE);
        } else {
            mLlAlarmNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves edit mode. It mirrors updateViewState, clearing showDeleteView on each real item and
     * rebuilding the sentinel so rows show their switches again.
     */
    private void completeViewEdit() {
        mTvComplete.setVisibility(View.GONE);
        mIvEditAlarm.setVisibility(View.VISIBLE);
        mIvEditAlarm.setImageResource(R.drawable.center_eidt2);
        List<AlarmEditMgItem> datas = new ArrayList<>();
        for (AlarmEditMgItem item : alarmEditMgDatas) {
            if (!TextUtils.isEmpty(item.getAlarmClockId())) {
                item.setShowDeleteView(false);
                datas.add(item);
            }
        }
        alarmEditMgDatas.clear();
        alarmEditMgDatas.addAll(datas);
        ComparatorAlarmUtils comparator = new ComparatorAlarmUtils();
        Collections.sort(alarmEditMgDatas, comparator);
        alarmEditMgDatas.add(new AlarmEditMgItem());
        myAdapter.notifyDataSetChanged();
        isAlarmEditing = false;
        if (!isDataShow) {
            mLlAlarmNoData.setVisibility(View.VISIBLE);
            mIvEditAlarm.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.VISIBLE);
        } else {
            mLlAlarmNoData.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index size() - 1 belongs to the sentinel and opens the editor to add an alarm.
        // Otherwise only edit mode passes the tapped item to the editor; ordinary taps outside
        // edit mode do nothing.
        if (position == alarmEditMgDatas.size() - 1) {
            ActivityUtils.startActivity(this, AlarmClockEditerFragment.class,  null, REQUEST_CODE_START_ALARM_EDIT_ADD);
        } else if (isAlarmEditing) {
            currentItem = position;
            Bundle bundle = new Bundle();
            bundle.putSerializable(INTENT_PARAMETER_TAG, alarmEditMgDatas.get(position));
            ActivityUtils.startActivity(this, AlarmClockEditerFragment.class, bundle, REQUEST_CODE_START_ALARM_EDIT);
        }
    }

    /**
     * Created as a field without an explicit Looper, so it runs on the looper of the thread that
     * constructs the fragment. Removing pending messages before re-posting keeps at most one
     * refresh queued, and each refresh schedules the next one 30,000 ms later.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                updateDate();
                handler.removeMessages(1000);
                handler.sendEmptyMessageDelayed(1000, 30000);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Countdowns are refreshed at once from the current rows, and then the whole list is
        // reloaded from the presenter.
        updateDate();
        getAlarmList();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showAlarmList(List<Alarm> list) {
        Logger.d(list);
        // Stored before the rebuild because initData reads it here and editAlarm searches it
        // later.
        mAlarmList = list;

        // A non-null list is rebuilt and restarts the 30-second timer. A null list leaves
        // mAlarmList null, so initData produces the empty state and no timer is restarted.
        if (list != null) {
            if (alarmEditMgDatas != null && alarmEditMgDatas.size() > 0) {
                alarmEditMgDatas.clear();
            }
            initData();
            handler.removeMessages(1000);
            handler.sendEmptyMessageDelayed(1000, 30000);
        } else {
            alarmEditMgDatas.clear();
            initData();
        }

    }

    @Override
    public void updateAlarmFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void updateAlarmSuccess() {
        // After a switch change is saved, the list is reloaded so countdowns and states are
        // recomputed from fresh data.
        mPresenter.getAlarmList();
    }

    @Override
    public void deleteAlarmSuccess() {
        // Resets edit-mode controls right away; the reload then builds rows with showDeleteView
        // false, because initData always sets it so.
        mTvComplete.setVisibility(View.GONE);
        mIvEditAlarm.setVisibility(View.VISIBLE);
        isAlarmEditing = false;
        mPresenter.getAlarmList();
    }

    @Override
    public void deleteAlarmFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void showRingList(List<RingInfo> ringInfoList) {

    }

    @Override
    public void showRingListFailed() {

    }


    /**
     * Holds a row's child views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        //跳转
        ImageView iv_alarm_next;
        //开关
        ImageView iv_alarm_switch;
        //删除
        ImageView iv_delete;

        LinearLayout ll_body;
        LinearLayout ll_delete;
        TextView tv_alarm_function;
        TextView tv_alarm_morning_after;
        LinearLayout ll_alarm_item_content_last;
        TextView tv_alarm_time;
        TextView tv_alarm_days;
        //01:56后响铃
        TextView tv_alarm_time_do;
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The trailing sentinel is left out: an empty list gives 0, and four entries give 3
            // rows.
            int count = alarmEditMgDatas.size() == 0 ? 0 : alarmEditMgDatas.size() - 1;
            return count;
        }

        @Override
        public Object getItem(int position) {
            return alarmEditMgDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_alram_mgr, parent, false);
                mViewHolder.iv_alarm_next = (ImageView) convertView
                        .findViewById(R.id.iv_alarm_next);

                mViewHolder.iv_alarm_switch = (ImageView) convertView
                        .findViewById(R.id.iv_alarm_switch);
                mViewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_alarm_clock_delete);
                mViewHolder.ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
                mViewHolder.ll_body = (LinearLayout) convertView.findViewById(R.id.ll_body);
                mViewHolder.tv_alarm_time = (TextView) convertView.findViewById(R.id.tv_alarm_time);
                mViewHolder.tv_alarm_morning_after = (TextView) convertView.findViewById(R.id.tv_alarm_morning_after);
                mViewHolder.tv_alarm_days = (TextView) convertView.findViewById(R.id.tv_alarm_days);
                mViewHolder.tv_alarm_function = (TextView) convertView.findViewById(R.id.tv_alarm_function);
                mViewHolder.ll_alarm_item_content_last = (LinearLayout) convertView.findViewById(R.id.ll_alarm_item_content_last);
                mViewHolder.tv_alarm_time_do = (TextView) convertView.findViewById(R.id.tv_alarm_time_do);


                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Every visibility is reset on each bind because convertView is reused, and a row that
            // last showed delete controls would otherwise keep them.
            mViewHolder.ll_alarm_item_content_last.setVisibility(View.GONE);
            mViewHolder.ll_body.setVisibility(View.VISIBLE);
            mViewHolder.iv_alarm_switch.setVisibility(View.VISIBLE);
            mViewHolder.iv_alarm_next.setVisibility(View.GONE);
            mViewHolder.tv_alarm_function.setVisibility(View.VISIBLE);

            StringBuffer buffer = AlarmTimeUtils.formartAlarmTime(alarmEditMgDatas.get(position).getAlarmClockTime());
            mViewHolder.tv_alarm_time.setText(buffer.toString());
            // An empty week list marks a one-shot alarm and shows the ring-once string; otherwise
            // listToString turns the days into text.
            if (alarmEditMgDatas.get(position).getWeekDays().size() == 0) {
                mViewHolder.tv_alarm_days.setText(R.string.alarm_clock_nomal_ring_once);
            } else {
                mViewHolder.tv_alarm_days.setText(AlarmTimeUtils.listToString(alarmEditMgDatas.get(position).getWeekDays(), getActivity()));
            }

            mViewHolder.tv_alarm_function.setText(alarmEditMgDatas.get(position).getMark());

            mViewHolder.tv_alarm_morning_after.setText(alarmEditMgDatas.get(position).getAmOrPm());
            // A switched-off alarm shows the not-open string instead of its countdown.
            if (!alarmEditMgDatas.get(position).isChecked()) {
                mViewHolder.tv_alarm_time_do.setText(getResources().getString(R.string.alarm_clock_not_open));
            } else {
                mViewHolder.tv_alarm_time_do.setText(alarmEditMgDatas.get(position).getCountdownTimer());
            }

            if (alarmEditMgDatas.get(position).isShowDeleteView()) {
                mViewHolder.iv_alarm_switch.setVisibility(View.GONE);
                mViewHolder.iv_delete.setVisibility(View.VISIBLE);
                mViewHolder.iv_alarm_next.setVisibility(View.VISIBLE);
                // Tapping delete only records the id and removes the row locally; the server
                // delete happens when complete is pressed and deleteAlarm runs. position is the
                // one captured when this row was bound, and notifyDataSetChanged rebinds rows with
                // their new positions.
                mViewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String alarm_id = alarmEditMgDatas.get(position).getAlarmClockId();
                        delete_alarm.put(alarm_id, alarm_id);
                        alarmEditMgDatas.remove(position);
                        myAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                mViewHolder.iv_delete.setVisibility(View.GONE);
                mViewHolder.iv_alarm_next.setVisibility(View.GONE);
                mViewHolder.iv_alarm_switch.setVisibility(View.VISIBLE);

                // An enabled alarm uses the normal colours; a disabled one is greyed out and its
                // label is made INVISIBLE, which keeps its layout space.
                if (alarmEditMgDatas.get(position).isChecked()) {
                    mViewHolder.iv_alarm_switch.setImageResource(R.drawable.icon_btn_lock_on);
                    mViewHolder.tv_alarm_time.setTextColor(getResources().getColor(R.color.color_black));
                    mViewHolder.tv_alarm_morning_after.setTextColor(getResources().getColor(R.color.color_alarm_time));
                    mViewHolder.tv_alarm_days.setTextColor(getResources().getColor(R.color.color_black));
                    mViewHolder.tv_alarm_time_do.setTextColor(getResources().getColor(R.color.color_alarm_time));
                    mViewHolder.tv_alarm_function.setTextColor(getResources().getColor(R.color.color_alarm_time));
                    mViewHolder.tv_alarm_function.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.iv_alarm_switch.setImageResource(R.drawable.icon_unfold);
                    mViewHolder.tv_alarm_time.setTextColor(getResources().getColor(R.color.color_lite_gary));
                    mViewHolder.tv_alarm_morning_after.setTextColor(getResources().getColor(R.color.color_lite_gary));
                    mViewHolder.tv_alarm_days.setTextColor(getResources().getColor(R.color.color_lite_gary));
                    mViewHolder.tv_alarm_time_do.setTextColor(getResources().getColor(R.color.color_lite_gary));
                    mViewHolder.tv_alarm_function.setTextColor(getResources().getColor(R.color.color_lite_gary));
                    mViewHolder.tv_alarm_function.setVisibility(View.INVISIBLE);
                }
                // The switch asks for the opposite of the current state: a checked row sends 0 and
                // an unchecked row sends 1.
                mViewHolder.iv_alarm_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Logger.d("switch:onClick"+alarmEditMgDatas.get(position).isChecked()  );
                        if (alarmEditMgDatas.get(position).isChecked()) {
                            editAlarm(position, 0);
                        } else {
                            editAlarm(position, 1);
                        }


                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Finds the Alarm in mAlarmList whose id, as a string, equals the row's id, sets its isOpen
     * flag and sends it to the presenter. If no id matches, nothing is sent. When the stored time
     * has already passed, the expire time is moved forward first; updateAlarmSuccess then reloads
     * the list.
     */
    private void editAlarm(final int position, int isOpen) {

        // This is the row's time string, copied from the Alarm's expire time in initData.
        final String expireTime = alarmEditMgDatas.get(position).getAlarmClockTime();
        Alarm alarmClockList = null;
        for (Alarm alarmClockListBean : mAlarmList) {

            if (alarmEditMgDatas.get(position)
                    .getAlarmClockId().equals(String.valueOf(alarmClockListBean.getAlarmClockId()))) {
                alarmClockListBean.setIsOpen(isOpen);
                alarmClockList = alarmClockListBean;
                break;
            }
        }

        if (alarmClockList != null) {

            // Only alarms whose time has passed are moved forward. A one-shot alarm keeps its
            // clock time on tomorrow's date, so a passed 07:30:00 alarm becomes tomorrow at
            // 07:30:00. A repeating alarm gets its next time from getAlarmTimeDo using the day
            // numbers.
            if (AlarmTimeUtils.isTimeout(alarmClockList.getExpireTime())) {
                //不循环的闹钟应该只设置第二天的时间
                //解析字符串
                try {
                    final Date current_date = new Date();

                    Calendar currentCal = Calendar.getInstance();
                    currentCal.setTime(current_date);
                    Calendar c = Calendar.getInstance();

                    SimpleDateFormat formartter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = formartter.parse(expireTime);
                    c.setTime(date);
                    // Keeps the hour, minute and second of the stored time and sets the date to
                    // today's year, month and day plus one. Calendar is lenient, so a value such as 31 +
                    // 1 rolls into the following month.
                    c.set(currentCal.get(Calendar.YEAR), currentCal.get(Calendar.MONTH), currentCal.get(Calendar.DATE) + 1);

                    if (alarmEditMgDatas.get(position).getWeekDays().size() == 0) {

                        alarmClockList.setExpireTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()));
                    } else {
                        //计算下次开启时间。
                        alarmClockList.setExpireTime(AlarmTimeUtils.getAlarmTimeDo(expireTime, AlarmTimeUtils.weekToNumberString(alarmEditMgDatas.get(position).getWeekDays())));
                    }

                } catch (ParseException e) {
                    // If parsing fails, the expire time is left as it was, and the update below is
                    // still sent with the new isOpen value.
                    e.printStackTrace();
                }
            }
            mPresenter.updateAlarm(alarmClockList);
        }
    }

    /**
     * Copies the marked ids into an array sized to the map; the count check keeps writes within
     * bounds. If nothing was marked, it just leaves edit mode; otherwise the presenter deletes
     * them and deleteAlarmSuccess reloads.
     */
    private void deleteAlarm() {
        String[] alarms = new String[delete_alarm.size()];
        Iterator<String> iterator = delete_alarm.keySet().iterator();
        int count = 0;
        while (iterator.hasNext()) {
            String in = iterator.next();
            if (delete_alarm.get(in) != null && count < alarms.length) {

                alarms[count] = delete_alarm.get(in);
                count++;
            }
        }
        if (alarms != null && alarms.length > 0) {
            mPresenter.deleteAlarmById(alarms);
        } else {
            completeViewEdit();
        }
    }

    private void getAlarmList() {
        mPresenter.getAlarmList();
    }

    /**
     * For every entry except the last one (the sentinel), recomputes the countdown and switches
     * off one-shot alarms whose time has passed, then redraws. The week names are converted back
     * to numbers because getAlarmTimeDo is called with numbers here. An empty list is left
     * untouched.
     */
    private void updateDate() {

        if (alarmEditMgDatas != null && alarmEditMgDatas.size() > 0) {
            for (int i = 0; i < alarmEditMgDatas.size() - 1; i++) {
                java.util.Date date = null;
                try {
                    // If parsing fails, date stays null and that null is passed to getAlarmTimeDo.
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(alarmEditMgDatas.get(i).getAlarmClockTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                alarmEditMgDatas.get(i).setCountdownTimer(AlarmTimeUtils.getAlarmTimeDo(date, AlarmTimeUtils.weekToNumberString(alarmEditMgDatas.get(i).getWeekDays()), getActivity()));
                if (alarmEditMgDatas.get(i).getWeekDays().size() == 0) {
                    if (AlarmTimeUtils.isTimeout(alarmEditMgDatas.get(i).getAlarmClockTime())) {
                        alarmEditMgDatas.get(i).setChecked(false);
                    }
                }
            }

            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set in initView on the edit button, the complete button and the placeholder. Entering edit
     * mode clears earlier deletion marks so that stale ids are not sent by the next deleteAlarm.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    getActivity().finish();
                    break;
                case R.id.iv_edit_alarm:
                    //清空编辑
                    delete_alarm.clear();
                    updateViewState();
                    break;
                case R.id.tv_complete:
                    deleteAlarm();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Butter Knife handler for the same controls. Back finishes the host activity; complete sends
     * or discards the deletion marks; the floating button opens the editor with no bundle so that
     * it adds a new alarm.
     */
    @OnClick({R.id.iv_back, R.id.tv_complete, R.id.iv_edit_alarm, R.id.fb_create_new_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_complete:

                deleteAlarm();
                break;
            case R.id.iv_edit_alarm:
               //清空编辑
                delete_alarm.clear();
                updateViewState();
                break;
            case R.id.fb_create_new_alarm:


                ActivityUtils.startActivity(this, AlarmClockEditerFragment.class,  null,  RESULT_CODE_START_ALARM_EDIT_ADD);
                break;
            default:
                break;
        }
    }


}
