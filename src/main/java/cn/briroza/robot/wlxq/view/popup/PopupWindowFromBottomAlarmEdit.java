/*
 * Shows a full-screen bottom popup listing alarm edit items, each with a checked state the user
 * can toggle. The constructor clones the incoming items into alarmDatas, and the list adapter
 * wraps that same list, so toggles change only the copies. Callers read the result through
 * getAlarmDatas or the public field. Confirm and cancel both go to one caller listener, which
 * tells them apart by view id. Touches on the root that no child consumes dismiss the popup.
 */
package cn.briroza.robot.wlxq.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.model.alarm.AlarmEditItem;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowFromBottomAlarmEdit extends PopupWindow {

	private View mMenuView;
	private Context mContext;
	private MyAdapter mMyAdapter;
	/**
	 * Same list instance the adapter wraps; assigning a different list here would leave the
	 * adapter showing the old one.
	 */
	public List<AlarmEditItem> alarmDatas;
	public ListView lv_alarm_content_edit;
	public Button btn_alarm_edit_confirm;
	public Button btn_alarm_edit_cancel;

	public List<AlarmEditItem> getAlarmDatas() {
		return alarmDatas;
	}

	public PopupWindowFromBottomAlarmEdit(Context context,List<AlarmEditItem> datas, View.OnClickListener onClickListener) {
		mContext = context;

		// 复制一份数据，避免修改传入的列表
		alarmDatas = new ArrayList<>();
		// A null list gives an empty alarmDatas and an empty ListView instead of an exception.
		if(datas != null){
			for(AlarmEditItem item : datas){
				// A null element in datas would throw here.
				alarmDatas.add(item.clone());
			}
		}

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_window_from_bottom_alarm_edit, null);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
		lv_alarm_content_edit = (ListView) mMenuView.findViewById(R.id.lv_alarm_content_edit);
		btn_alarm_edit_confirm = (Button) mMenuView.findViewById(R.id.btn_alarm_edit_confirm);
		btn_alarm_edit_cancel = (Button) mMenuView.findViewById(R.id.btn_alarm_edit_cancel);

		// Both buttons share the caller's listener, and neither click dismisses the popup by
		// itself.
		mMenuView.findViewById(R.id.btn_alarm_edit_cancel).setOnClickListener(onClickListener);
		mMenuView.findViewById(R.id.btn_alarm_edit_confirm).setOnClickListener(onClickListener);

		mMyAdapter = new MyAdapter(alarmDatas);
		lv_alarm_content_edit.setAdapter(mMyAdapter);

		this.setContentView(mMenuView);
		//设置宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.anim_menu_bottombar);

	}



	/**
	 * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView name;
		ImageView state;
		RelativeLayout rl_time;
	}


	public class MyAdapter extends BaseAdapter {
		private List<AlarmEditItem> datas;

		public MyAdapter(List<AlarmEditItem> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they are stable only while the list is not reordered.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_from_bottom_alarm_edit_listitem, null);
				viewHolder.name = (TextView) convertView.findViewById(R.id.tv_alarm_edit_pop_item);
				viewHolder.state = (ImageView) convertView.findViewById(R.id.iv_alarm_edit_pop_item);
				viewHolder.rl_time = (RelativeLayout) convertView.findViewById(R.id.rl_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// When the Taiwan-language setting is on, the name goes through Utils.s2t before
			// display; otherwise it is shown as stored.
			if (SharedPreferencesUtils.isTWLanguage(mContext)) {
				viewHolder.name.setText(Utils.s2t(datas.get(position).getName()));
			} else {
				viewHolder.name.setText(datas.get(position).getName());
			}
			if (datas.get(position).isChecked()) {
				viewHolder.state.setImageResource(R.drawable.icon_chat_group_check_on);
			} else {
				viewHolder.state.setImageResource(R.drawable.icon_chat_group_uncheck);
			}

			// The click listener is rebound on every getView because a recycled row can show a
			// different position. It flips the item in alarmDatas, which is the adapter's datas
			// list, then redraws the rows so the check icon updates.
			viewHolder.rl_time.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alarmDatas.get(position).setChecked(!alarmDatas.get(position).isChecked());
					mMyAdapter.notifyDataSetChanged();

				}
			});
			return convertView;
		}
	}
}
