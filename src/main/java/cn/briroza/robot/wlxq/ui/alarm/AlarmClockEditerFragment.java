/*
 * Edits an existing alarm or creates a new one. An optional serialized AlarmEditMgItem comes from
 * the fragment arguments, and a seven-entry weekday list (Monday first, Sunday last) is built with
 * that item's repeat days ticked; the time picker, label and ring name are then filled from it.
 * Picker changes, the repeat-day popup, the ring screen and the tag screen all write back into the
 * same item and list, through the shared click listener and onActivityResult. On confirm they are
 * turned into a new Alarm with week numbers, a repeat count and a computed expiry time string,
 * which is passed to the presenter as an add or an update.
 */
package cn.briroza.robot.wlxq.ui.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.model.alarm.AlarmEditItem;
import cn.briroza.robot.wlxq.model.alarm.AlarmEditMgItem;
import cn.briroza.robot.wlxq.model.alarm.AlarmEditMusicItem;
import cn.briroza.robot.wlxq.presenter.alarm.AlarmMgrContract;
import cn.briroza.robot.wlxq.presenter.alarm.AlarmMgrPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.popup.PopupWindowFromBottomAlarmEdit;

import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 闹钟编辑界面
 */
public class AlarmClockEditerFragment extends AppBaseFragment<AlarmMgrContract.AlarmMgrView, AlarmMgrContract.IAlarmMgrPresenter> implements AlarmMgrContract.AlarmMgrView {

    private static final String TAG ="tyz123456";
    private Button btn_alarm_clock_delete;
    private TextView text_title;
    private LinearLayout btn_back;
    private ImageView iv_alarm_clock_edite_next;
    private TimePicker tp_alarm_clock_edit;
    private RelativeLayout rl_alarm_clock_edite,rl_alarm_clock_bell;
    private PopupWindowFromBottomAlarmEdit popupWindowFromBottomAlarmEdit;
    /**
     * Seven weekday entries in Monday-to-Sunday order, numbered 1 to 6 with Sunday as 0. When the
     * popup is confirmed this list is replaced by the popup's list. clickBtnComplete maps list
     * positions to week numbers, so that code depends on this order.
     */
    private List<AlarmEditItem> testDates;
    private TextView et_alarm_clock_edite_maker;//标签
    private TextView tv_alarm_clock_edite_bell_name;//音乐名
    private TextView tv_alarm_clock_edite_time;//重复时间

    /**
     * Rebuilt from scratch on every confirm and then handed to the presenter.
     */
    private Alarm alarmClockListBean;//用来保存闹钟数据的实体类
    /**
     * The alarm being edited. It comes from the arguments when editing and is made by
     * createNewDates when creating. The time picker, the ring results and confirm all write into
     * it.
     */
    private AlarmEditMgItem alarmEditMgItem;
    /**
     * Set only by a ring-screen result. When it is non-null, its name overrides the item's ring
     * name on confirm.
     */
    private AlarmEditMusicItem mAlarmEditMusicItem;//选择的闹钟音乐返回的数据实体类
    /**
     * Each request code is paired with its result code in onActivityResult. updateAlarmSuccess
     * also hands RESULT_CODE_ALARM_EDIT_TAG back to the calling activity.
     */
    public static final int REQUEST_CODE_ALARM_EDIT_MUSIC = 1000;
    public static final int RESULT_CODE_ALARM_EDIT_MUSIC = 1001;
    public static final int REQUEST_CODE_ALARM_EDIT_TAG = 1002;
    public static final int RESULT_CODE_ALARM_EDIT_TAG = 1003;
    /**
     * Set in initView from whether an item arrived in the arguments. clickBtnComplete uses it to
     * choose addAlarm or updateAlarm.
     */
    private boolean isCreateAlarm = false;//是否新建闹钟，新建为true
    /**
     * Set when the day popup opens and cleared on confirm.
     */
    private boolean isDateChange = false;//判断闹钟的重复日期选择值是否改变
    /**
     * 用于更新重复时间UI的View
     */
    private void updateDaysView(List<AlarmEditItem> alarmDatas){
        // Joins the names of the checked days, each followed by "、", and counts them. For example,
        // Monday and Wednesday checked give "周一、周三、" with a count of 2.
        StringBuffer sb = new StringBuffer();
        int isCheckedContent = 0 ;
        for(int i = 0 ; i < alarmDatas.size() ; i++){
            if(alarmDatas.get(i).isChecked()){//被选中
                sb.append(alarmDatas.get(i).getName()+"、");
                isCheckedContent ++ ;
            }
        }

        boolean isWorkday = judgeIsWorkDay(alarmDatas);

        // The checks run in priority order: every day checked, then exactly Monday to Friday, then
        // a custom list. An empty list also takes the first branch, because a count of 0 equals a
        // size of 0.
        if(isCheckedContent==alarmDatas.size()){
            tv_alarm_clock_edite_time.setText(getResources().getString(R.string.alarm_clock_nomal_everyday));//每天提醒
        }else if(isWorkday){
            tv_alarm_clock_edite_time.setText(getResources().getString(R.string.alarm_clock_nomal_workday));//工作日提醒
        }else{
            // Drops the trailing separator, so "周一、周三、" becomes "周一、周三". When nothing is checked
            // the buffer stays empty, and the one-time text is shown instead.
            if(sb.length()>1){
                sb.deleteCharAt(sb.length()-1);
            }else{
                sb.append("");
            }
            if(TextUtils.isEmpty(sb.toString())){
                tv_alarm_clock_edite_time.setText(R.string.alarm_clock_nomal_once);//一次
            }else{
                tv_alarm_clock_edite_time.setText(sb.toString());//自定义重复时间
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_edit_alarm;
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
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // When creating a new alarm there may be no arguments, and alarmEditMgItem then stays null
        // until createNewDates runs.
        Bundle intent = getArguments();
        if(intent!=null){
            alarmEditMgItem = (AlarmEditMgItem) intent.getSerializable("datas");
        }
        initData();
        // The ring list comes back through showRingList, which reads alarmEditMgItem.
        mPresenter.getRingInfoList();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // initView(parent) binds the views first. createNewDates needs the bound time picker, and
        // updateDaysView needs tv_alarm_clock_edite_time, which is bound at the end of
        // initView(parent). Both also read the testDates list built by initData().
        getToolBarContainer().setVisibility(View.GONE);
        initView(parent);
        createNewDates();
        updateDaysView(testDates);
    }

    //测试数据
    private void initData(){
        // clickBtnComplete treats position 6 as Sunday, so Sunday must stay last here.
        testDates = new ArrayList<AlarmEditItem>();
        testDates.add(new AlarmEditItem("周一", false, 1));
        testDates.add(new AlarmEditItem("周二", false, 2));
        testDates.add(new AlarmEditItem("周三", false, 3));
        testDates.add(new AlarmEditItem("周四", false, 4));
        testDates.add(new AlarmEditItem("周五", false, 5));
        testDates.add(new AlarmEditItem("周六", false, 6));
        testDates.add(new AlarmEditItem("周日", false, 0));
        // Stored days are matched to entries by name string, so the item's weekDays must hold
        // these exact names. Names that match no entry are ignored, and duplicate names simply
        // tick the same entry again.
        if(alarmEditMgItem!=null){//编辑已有闹钟时，勾选其重复日期
            for (int i = 0; i < alarmEditMgItem.getWeekDays().size(); i++) {
                for (int j = 0; j < testDates.size(); j++) {
                    if(alarmEditMgItem.getWeekDays().get(i).equals(testDates.get(j).getName())){
                        testDates.get(j).setChecked(true);
                    }
                }
            }
        }
    }

    private void initView(View parent){
		parent.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		parent.findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        text_title = (TextView) parent.findViewById(R.id.text_title);
        et_alarm_clock_edite_maker = (TextView) parent.findViewById(R.id.et_alarm_clock_edite_maker);
        btn_alarm_clock_delete = (Button) parent.findViewById(R.id.btn_alarm_clock_delete);
        btn_alarm_clock_delete.setOnClickListener(clickListener);
        rl_alarm_clock_bell = (RelativeLayout) parent.findViewById(R.id.rl_alarm_clock_bell);
        rl_alarm_clock_bell.setOnClickListener(clickListener);//计划任务闹钟铃声
        tv_alarm_clock_edite_bell_name = (TextView) parent.findViewById(R.id.tv_alarm_clock_edite_bell_name);
        text_title.setText(getResources().getString(R.string.alarm_clock_nomal_edit_alarm));
        btn_back = (LinearLayout) parent.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(clickListener);
        parent.findViewById(R.id.rl_tag).setOnClickListener(clickListener);//绑定标签
        TextView text_right = (TextView) parent.findViewById(R.id.text_right);
        text_right.setVisibility(View.VISIBLE);
        text_right.setText(getResources().getString(R.string.alarm_clock_nomal_confirm));
        text_right.setOnClickListener(clickListener);

        tp_alarm_clock_edit = (TimePicker) parent.findViewById(R.id.tp_alarm_clock_edit);
        // Expects the picker to use the spinner layout searched in setTimePickerDividerColor.
        setTimePickerDividerColor(tp_alarm_clock_edit);//更改时间控件分隔线颜色
        tp_alarm_clock_edit.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Picks the calendar date for the chosen time: today if it is later than now,
                // otherwise tomorrow. With the clock at 14:30, picking 15:10 gives today, while
                // picking 14:30 or 14:00 gives tomorrow.
                Calendar c = Calendar.getInstance();
                Date date= new Date();
                c.setTime(date);
                int day=c.get(Calendar.DATE);

                int hours = hourOfDay - date.getHours();
                int minutes = minute - date.getMinutes();
                if(hours>=0&&(hours!=0||minutes>0)){
                    c.set(Calendar.DATE,day);
                }else{
                    // Calendar is lenient by default, so day+1 past the end of the month rolls
                    // into the next month.
                    c.set(Calendar.DATE,day+1);
                }
                String dayAfter = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

                StringBuffer buffer = new StringBuffer();//用来拼接闹钟时间
                // Only an existing item is updated. After createNewDates has run, a new alarm has
                // one as well.
                if(alarmEditMgItem!=null){
                	if(alarmEditMgItem!=null){//修改编辑项内容
                		// 12 itself is labelled PM here and in createNewDates.
                		if(hourOfDay>=12){
                			alarmEditMgItem.setAmOrPm(getResources().getString(R.string.alarm_clock_nomal_pm));
                		}else{
                			alarmEditMgItem.setAmOrPm(getResources().getString(R.string.alarm_clock_nomal_am));
                		}
                		// Zero-pads the minute but not the hour. Hour 7 with minute 5 ends in "
                		// 7:05:00".
                		if(minute<10){
                			buffer.append(dayAfter+" "+hourOfDay + ":0" + minute+":00");
                		}else{
                			buffer.append(dayAfter+" "+hourOfDay + ":" + minute+":00");
                		}
                		alarmEditMgItem.setAlarmClockTime(buffer.toString());
                	}
                }
            }
        });

        // Editing: label, ring name and time are copied from the stored item.
        if(alarmEditMgItem!=null){//是编辑闹钟，更换数据
            isCreateAlarm = false;
            et_alarm_clock_edite_maker.setText(alarmEditMgItem.getMark());
            tv_alarm_clock_edite_bell_name.setText(alarmEditMgItem.getRingMusicName());
            et_alarm_clock_edite_maker.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Hides the soft keyboard when the label loses focus, and keeps it focusable
                    // and focused when it gains focus.
                    if (!hasFocus) {
                        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }else{
                        et_alarm_clock_edite_maker.setFocusable(true);
                        et_alarm_clock_edite_maker.setFocusableInTouchMode(true);
                        et_alarm_clock_edite_maker.requestFocus();
                    }
                }
            });//获取焦点
            // The stored time must be in the "yyyy-MM-dd HH:mm:ss" form for the picker to be set
            // from it.
            String time = alarmEditMgItem.getAlarmClockTime();
            Date date = null;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = formatter.parse(time);
                System.out.print("data getHours = " + date.getHours() + " ; " + date.getMinutes());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tp_alarm_clock_edit.setCurrentHour(date.getHours());
            tp_alarm_clock_edit.setCurrentMinute(date.getMinutes());
        }else{//是创建闹钟,给出默认数据
            // New alarm: only the default label is set here. The item itself is created by
            // createNewDates.
            isCreateAlarm = true;
            et_alarm_clock_edite_maker.setText(getResources().getString(R.string.alarm_clock_nomal_alarm));
        }

        // These three views are looked up through the activity, not through parent, so they must
        // already be in the activity's view tree.
        rl_alarm_clock_edite = (RelativeLayout)getActivity().findViewById(R.id.rl_alarm_clock_edite);
        rl_alarm_clock_edite.setOnClickListener(clickListener);
        iv_alarm_clock_edite_next = (ImageView)getActivity().findViewById(R.id.iv_alarm_clock_edite_next);
        iv_alarm_clock_edite_next.setOnClickListener(clickListener);
        tv_alarm_clock_edite_time = (TextView) getActivity().findViewById(R.id.tv_alarm_clock_edite_time);

    }

    //更改时间控件分割线颜色
    public static void setTimePickerDividerColor(TimePicker timePicker) {
        // Expects the picker's first child to be a LinearLayout whose second child holds the
        // NumberPicker spinners. For each spinner it uses reflection to replace NumberPicker's
        // private "mSelectionDivider" with an empty ColorDrawable, whose default colour is
        // transparent.
        LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(1);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            if (mSpinners.getChildAt(i) instanceof NumberPicker) {
                Field[] pickerFields = NumberPicker.class.getDeclaredFields();
                for (Field pf : pickerFields) {
                    if (pf.getName().equals("mSelectionDivider")) {
                        pf.setAccessible(true);
                        try {
                            pf.set(mSpinners.getChildAt(i), new ColorDrawable());
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // Stops scanning fields once the divider field is found, so each spinner
                        // is changed once.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 添加新闹钟时创建一个空实体类AlarmEditMgItem
     */
    private void createNewDates(){
        // Runs only when no item was passed in. Music id -1 stands for no ring chosen;
        // showRingList replaces it with the first ring when no ring has that id.
        if(alarmEditMgItem==null){
            alarmEditMgItem = new AlarmEditMgItem();
            alarmEditMgItem.setMusicId(-1);
            alarmEditMgItem.setChecked(true);
            // The default time is this same clock time tomorrow. At 09:15 now, it is tomorrow at
            // 09:15, marked AM, and the picker shows 09:15.
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            int day=c.get(Calendar.DATE);
            c.set(Calendar.DATE,day+1);
            String alarmClockTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
            Date date = c.getTime();
            if(date.getHours()>=12){
                alarmEditMgItem.setAmOrPm(getResources().getString(R.string.alarm_clock_nomal_pm));
            }else{
                alarmEditMgItem.setAmOrPm(getResources().getString(R.string.alarm_clock_nomal_am));
            }
            alarmEditMgItem.setAlarmClockTime(alarmClockTime);
            tp_alarm_clock_edit.setCurrentHour(date.getHours());
            tp_alarm_clock_edit.setCurrentMinute(date.getMinutes());
            // For a new alarm every entry in testDates is unchecked, so this gives an empty
            // weekDays list.
            ArrayList<String> days = new ArrayList<>();
            for (int i = 0; i < testDates.size(); i++) {
                if(testDates.get(i).isChecked()){
                    days.add(testDates.get(i).getName());
                }
            }
            alarmEditMgItem.setWeekDays(days);
        }
    }

    private void showDatesPop(){
        // The popup receives the current day list and the shared listener, so its cancel and
        // confirm buttons are handled in clickListener.
        isDateChange = true;
        popupWindowFromBottomAlarmEdit = new PopupWindowFromBottomAlarmEdit(getActivity(),testDates,clickListener);
        popupWindowFromBottomAlarmEdit.showAtLocation((View) getActivity().findViewById(R.id.iv_alarm_clock_edite_next), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void goRingFragment() {
        Bundle bundle = new Bundle();
        // The current ring id is passed along. The chosen ring returns under
        // REQUEST_CODE_ALARM_EDIT_MUSIC.
        bundle.putInt("musicId", alarmEditMgItem.getMusicId());
        ActivityUtils.startActivity(this, AlarmClockEditerRingFragment.class, bundle, REQUEST_CODE_ALARM_EDIT_MUSIC);
    }

    private void clickBtnComplete() {
        // A blank or whitespace-only label stops the save with a toast.
        if(TextUtils.isEmpty(et_alarm_clock_edite_maker.getText().toString().trim())){
            Toaster.showShortToast(getActivity(),"闹钟标签不能为空");
            return;
        }
        alarmClockListBean = new Alarm(0, "", null, 0, "", "", 0, "", 0);
        isDateChange = false;//重置重复日期改变标记
        List<Integer> weeks = new ArrayList<Integer>();//一周内那几天开启重复
        if(testDates!=null){
        	// Converts list positions to week numbers: positions 0 to 5 become 1 to 6, and
        	// position 6 becomes Sunday's 0. With Monday and Sunday checked the result is [1, 0],
        	// so Sunday always comes last.
        	for(int i=0;i<testDates.size();i++){
        		if(testDates.get(i).isChecked()){
        			if(i==6){//设置为周日
        				weeks.add(0);
        			}else{
        				weeks.add(i+1);
        			}
        		}
        	}
        }
        alarmClockListBean.setWeekList(weeks);
        alarmEditMgItem.setMark(et_alarm_clock_edite_maker.getText().toString());//备注，设置闹钟标签
        alarmClockListBean.setLabel(et_alarm_clock_edite_maker.getText().toString());
        alarmClockListBean.setRingAudioId(alarmEditMgItem.getMusicId());
        alarmClockListBean.setRingAudioName(alarmEditMgItem.getRingMusicName());
        // A ring picked on the ring screen replaces the stored name in both the item and the
        // Alarm.
        if(mAlarmEditMusicItem!=null){//选择了铃声时，闹钟列表的音乐就是修改后的音乐
        	alarmEditMgItem.setRingMusicName(mAlarmEditMusicItem.getName());
        	alarmClockListBean.setRingAudioName(mAlarmEditMusicItem.getName());
        }
        //设置闹钟重复次数
        if(weeks.size()==0){//不选重复日期，只响一次
        	alarmEditMgItem.setRepeatTimes(1);
        	alarmClockListBean.setRepeatTimes(1);
        }else{
        	alarmEditMgItem.setRepeatTimes(0);
        	alarmClockListBean.setRepeatTimes(0);
        }

        alarmClockListBean.setExpireTime(getAlarmTimeDo(alarmEditMgItem.getAlarmClockTime(),alarmClockListBean.getWeekList()));//设置过期时间
        alarmClockListBean.setIsOpen(1);
        alarmClockListBean.setRingAudioId(alarmEditMgItem.getMusicId());

        if(isCreateAlarm){
            addAlarm();
        }else{
            // Integer.valueOf throws NumberFormatException if the stored id string is not a
            // number.
            alarmClockListBean.setAlarmClockId(Integer.valueOf(alarmEditMgItem.getAlarmClockId()));
            updateAlarm();
        }

    }


    /**
     * 设置倒计时的方法，这里包括单次循环倒计时和每周循环倒计时(包含具体时间点判定)，
     * 返回从当前时刻算起的过期时间
     */
    private String getAlarmTimeDo(String date_time,List<Integer> datas){
        Date date = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = formatter.parse(date_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // First computes the seconds from now to the next occurrence of the alarm's hour and
        // minute, ignoring its date part. Days are added further down.
        Date currentTime = new Date();
        long expireTime = 0;//倒计时时间，单位是秒，从当前时刻算起
        if(date != null){
                int hours = date.getHours()-currentTime.getHours();
                int minutes = date.getMinutes()-currentTime.getMinutes();

                // Same hour: from 10:20 to 10:50 gives 1800 s. From 10:50 to 10:20, minutes -30
                // becomes 30, giving 23 h 30 min = 84600 s. With equal minutes, 60 is capped to
                // 59, giving 23 h 59 min.
                if(hours==0){//同一个小时内，分钟为负或0，则说明下个周期距离当前分钟数，即60-minutes
                    if(minutes>0){
                        expireTime = minutes*60;
                    }else{
                        minutes = minutes+60;
                        if(minutes>=60){
                            minutes = 59;
                        }
                        expireTime = (23)*60*60+minutes*60;
                    }
                }else if(hours>0){//小时数为正
                    // Later hour: from 10:20 to 13:50 gives 3 h 30 min. From 10:50 to 13:20, one
                    // hour is borrowed, giving 2 h 30 min. From 10:50 to 11:20 the borrow leaves 0
                    // h, so only the 30 minutes count.
                    if(minutes>0){
                        expireTime = hours*60*60+minutes*60;
                    }
                    if(minutes == 0){
                    	expireTime = hours*60*60;
                    }
                    if(minutes<0){
                        hours = hours-1;
                        minutes = minutes+60;//隔了一个小时
                        if(minutes>=60){
                            minutes = 59;//考虑边界的琐碎
                        }
                        if(hours>0){
                            expireTime = hours*60*60+minutes*60;
                        }else{
                            expireTime = minutes*60;
                        }
                    }

                }else if(hours<0){//小时数为负
                    // Earlier hour wraps past midnight: from 22:20 to 07:50, -15 becomes 9 h, plus
                    // 30 min. From 22:50 to 07:20 a borrow gives 8 h 30 min. From 23:50 to 00:20
                    // the hour-1 branch gives 30 min.
                    hours = hours+24;
                    if(hours>=24){
                        hours = 23;
                    }
                    if(minutes>0){//分钟为正
                        if(hours>0){
                            expireTime = hours*60*60+minutes*60;
                        }else{
                            expireTime = minutes*60;
                        }
                    }
                    if(minutes==0&&hours>0){
                    	expireTime = hours*60*60;
                    }
                    if(minutes<0){
                    	if(hours>0){
	                    	if(hours==1){
	                    		minutes = minutes+60;
	                            if(minutes>=60){
	                                minutes = 59;
	                            }
	                            expireTime = minutes*60;
	                    	}else{
	                    		hours = hours-1;
	                    		minutes = minutes+60;
	                            if(minutes>=60){
	                                minutes = 59;
	                            }
	                            expireTime = hours*60*60+minutes*60;
	                    	}
                    	}
                    }
                }
        }

        // Weekly alarm. days is the gap from today to the next selected weekday, and it is added
        // on top of the same-day or next-day offset computed above.
        if(datas.size()>0){
        	int hours = date.getHours()-currentTime.getHours();
            int minutes = date.getMinutes()-currentTime.getMinutes();
        	int days = getDaysBetween(datas);//每周循环取当天的下一个循环的时间差（天数）
        	// If the time is still ahead today and today is selected, the offset above is the
        	// answer and no days are added.
        	if(hours>=0&&(hours!=0||minutes>0)){//在当前循环时间点前
        		int day_id = getDaysId();//当前日期位置
            	int id = datas.indexOf(day_id);
            	if(id!=-1){//当前时间还没过期，在当天
            		Date d = new Date(currentTime .getTime() + expireTime * 1000);  //单位是秒
            		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            		return sdf.format(d);
            	}
        	}else{//在当前循环时间点后，得顾及下个循环的天数跨度
        		// The time has already passed today, and the offset above already reaches into
        		// tomorrow, so one day is removed. Today Wednesday (3) with list [5] gives days 2,
        		// reduced to 1, landing on Friday.
        		days--;
        	}
        	if(days>0){
        		expireTime = expireTime + (days*24*60*60);
        	}
        }else{//单次循环就直接是时间差作延续
        	// One-time alarm: adds the whole days between now and the stored date. With the stored
        	// time tomorrow at 09:15 and now at 09:10, the difference is 1 day 5 min, so 1 day is
        	// added to the 5-minute offset.
        	int days = getDiscrepantDays(currentTime,date);//时间差（天数）
        	if(days>0){
        		expireTime = expireTime + (days*24*60*60);
        	}
        }

        Date d = new Date(currentTime .getTime() + expireTime * 1000);  //单位是秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(d);
    }

    /**
     * 计算两个日期相隔的天数
     */
    private int getDiscrepantDays(Date dateStart,Date dateEnd){
        // Integer division truncates, so 47 hours gives 1 day. The result is negative when dateEnd
        // is before dateStart.
        long countDays = (dateEnd.getTime()-dateStart.getTime())/1000/60/60/24;
        return (int) countDays;
    }

    /**
     * 根据闹钟星期设置计算当天的时间戳与每个星期的时间戳的时间差（天数）
     */
    private int getDaysBetween(List<Integer> datas){
        // Returns the gap to the first later weekday, in list order. The list comes from
        // clickBtnComplete as Monday to Saturday with Sunday's 0 last. Today Tuesday (2) with [1,
        // 4] skips -1 and returns 2. It is called only with a non-empty list.
        int current_day = getDaysId();
        int between = 0;
        for (Integer item : datas) {
            between = item-current_day;
            if(between>0){
                return between;
            }
        }
        // A list that matches only today gives 0, which also wraps to 7 days.
        if (between <= 0) {
        	// No later day this week, so wrap to the earliest selected day next week. Example: today
        	// Wednesday (3), list [1] gives 7 - 3 + 1 = 5 days.
        	between = 7-current_day+Collections.min(datas);
        }
        return between;
    }

    private int getDaysId(){
    	 Calendar cal = Calendar.getInstance();
         cal.setTime(new Date());
         // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0
         // for Sunday through 6 for Saturday, matching the week numbers built in clickBtnComplete.
         int id = cal.get(Calendar.DAY_OF_WEEK) - 1;
         if(id<0){
        	 id =0;
         }
         return id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ring result: keeps the returned item and shows its name and id. Tag result: replaces the
        // label with the "alarm_tag" extra.
        if(requestCode==REQUEST_CODE_ALARM_EDIT_MUSIC&&resultCode==RESULT_CODE_ALARM_EDIT_MUSIC){
            if(data!=null){
                mAlarmEditMusicItem = (AlarmEditMusicItem) data.getSerializableExtra("data");
                if(mAlarmEditMusicItem!=null){
                    updateMusicData(mAlarmEditMusicItem);
                }
            }
        }else if(requestCode==REQUEST_CODE_ALARM_EDIT_TAG&&resultCode==RESULT_CODE_ALARM_EDIT_TAG){
            String tagContent = data.getStringExtra("alarm_tag");
            et_alarm_clock_edite_maker.setText(tagContent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the id is stored in the item here. The name reaches the item on confirm, through
     * mAlarmEditMusicItem.
     */
    private void updateMusicData(AlarmEditMusicItem data){
        if(data!=null){
            tv_alarm_clock_edite_bell_name.setText(data.getName());
            if(alarmEditMgItem!=null){
                alarmEditMgItem.setMusicId(data.getMusicId());
            }
        }
    }

    private void addAlarm() {
        mPresenter.addAlarm(alarmClockListBean);
    }

    private void updateAlarm(){
        mPresenter.updateAlarm(alarmClockListBean);
    }


    /**
     * One listener serves the page's views and the day popup's cancel and confirm buttons.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back://返回键
                    getActivity().finish();
                    break;

                case R.id.text_right://创建闹钟完成
                    Log.d("tyz123456", "text_right");
                    clickBtnComplete();
                    break;

                case R.id.rl_alarm_clock_edite://设置重复日期
                    showDatesPop();
                    break;

                case R.id.rl_tag:
                    ActivityUtils.startActivity(AlarmClockEditerFragment.this, AlarmTagFragment.class, null, REQUEST_CODE_ALARM_EDIT_TAG);
                    break;

                case R.id.rl_alarm_clock_bell://设置铃声
                    goRingFragment();
                    break;

                case R.id.btn_alarm_edit_cancel://点击取消按钮
                    // Cancel leaves testDates as the current list.
                    popupWindowFromBottomAlarmEdit.dismiss();//关闭弹窗
                    break;

                case R.id.btn_alarm_edit_confirm://点击重复时间确认按钮
                    // Confirm adopts the popup's list as testDates and redraws the repeat text
                    // from its alarmDatas.
                    testDates = popupWindowFromBottomAlarmEdit.getAlarmDatas();//获取新的日期设置数据
                    popupWindowFromBottomAlarmEdit.dismiss();//关闭弹窗
                    updateDaysView(popupWindowFromBottomAlarmEdit.alarmDatas);
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 判断是否为工作日的方法
     */
    private boolean judgeIsWorkDay(List<AlarmEditItem> alarmDatas){
        // Returns false as soon as a checked Saturday or Sunday is seen. Otherwise it is true only
        // when exactly five days are checked; in the seven-day list that means Monday to Friday,
        // e.g. Monday to Friday checked gives true, and adding Saturday gives false.
        int days = 0; //重复日期里面被选中的日期数
        for(int i=0;i<alarmDatas.size();i++){//遍历判断是否为周日或周六重复
            if(alarmDatas.get(i).isChecked()){//被选中了
                days++;
            }
            if(("周六").equals(alarmDatas.get(i).getName())&&alarmDatas.get(i).isChecked()||("周日").equals(alarmDatas.get(i).getName())&&alarmDatas.get(i).isChecked()){
                return false;//包含周日或周六，一定不是工作日提醒
            }
        }
        return days==5;//不包含周日周六切重复选中了5天肯定是工作日提醒
    }

    /**
     * 判断是否为周末的方法，遍历AlarmEditItem进行判定
     */
    private boolean judgeIsWeekend(List<AlarmEditItem> alarmDatas){
        // True only when exactly two days are checked and both are Saturday and Sunday.
        int count = 0;
        int weekDay = 0;
        for(int i=0;i<alarmDatas.size();i++){//遍历判断是否为周日或周六重复
            if(alarmDatas.get(i).isChecked()){//被选中了
                count++;
                if(("周六").equals(alarmDatas.get(i).getName())||("周日").equals(alarmDatas.get(i).getName())){//周六或周日
                    weekDay++;
                }
            }
        }
        return count==2&&weekDay==2;//选中的日期不多不少刚好是周日和周六就是周末重复
    }

    //******************************************************************************************************************************
    //mvp相关数据接口

    @Override
    public void showAlarmList(List<Alarm> list) {

    }

    @Override
    public void updateAlarmFailed(String message) {
        // Shows the presenter's message as a toast, and the page stays open so the user can retry.
        Toaster.showShortToast(getActivity(),message);
    }

    @Override
    public void updateAlarmSuccess() {
        // Returns RESULT_CODE_ALARM_EDIT_TAG to the caller and closes the editor.
        Intent in = new Intent();
        getActivity().setResult(RESULT_CODE_ALARM_EDIT_TAG,in);
        getActivity().finish();
    }

    @Override
    public void deleteAlarmSuccess() {

    }

    @Override
    public void deleteAlarmFailed(String message) {

    }

    @Override
    public void showRingList(List<RingInfo> ringInfoList) {
        // Checks the item's ring id against the loaded rings. A new alarm's -1 will not match a
        // real ring id unless one uses it.
        initAlarmMusic(alarmEditMgItem.getMusicId(), ringInfoList);
    }

    /**
     * 初始化闹钟音乐
     * 根据传递的musicId判定是否存在,true:设置为其原有的铃声,false:设置为默认的铃声列表第一项
     */
    private void initAlarmMusic(int musicId, List<RingInfo> ringInfoList) {
        boolean isTrue = false;
        // A null or empty list leaves the item's ring unchanged.
        if (ringInfoList == null || ringInfoList.size() <= 0) return;
        for (int i = 0; i < ringInfoList.size(); i++) {
            if (ringInfoList.get(i).getId() == musicId) {
                isTrue = true;
            }
        }
        // When the stored id is absent from the list, the first ring's id and name are stored and
        // displayed.
        if (!isTrue) {
            alarmEditMgItem.setMusicId((int) ringInfoList.get(0).getId());
            alarmEditMgItem.setRingMusicName(ringInfoList.get(0).getName());
            tv_alarm_clock_edite_bell_name.setText(alarmEditMgItem.getRingMusicName());
        }
    }

    @Override
    public void showRingListFailed() {

    }

    //******************************************************************************************************************************
    //将列表从id位置开始轮转排序
    private List<AlarmEditItem> sortDates(List<AlarmEditItem> alarmEditItems,int id){
        // Rotates the list so that it starts at position id. A seven-day list with id 6 gives
        // Sunday, then Monday to Saturday. id must be between 0 and the list size.
        List<AlarmEditItem> datas = new ArrayList<AlarmEditItem>();
        for(int i=id;i<alarmEditItems.size();i++){
            datas.add(alarmEditItems.get(i));
        }
        for(int i=0;i<id;i++){
            datas.add(alarmEditItems.get(i));
        }
        return datas;
    }

}
