/*
 * Screen for choosing the text-to-speech voice: a boy/girl radio group for the two built-in voices
 * plus a list of custom voices whose merge status decides how each row looks and what tapping it
 * does. Presenter callbacks swap in a new mPronunciationPersonInfoList, and MyAdapter and the
 * click handlers read that field by position. select_id holds the chosen mode code (1 boy, 2 girl,
 * otherwise a list item's code), and currentId holds the one restored from the cache; Complete
 * compares the two to decide whether setTTSPlayer must be called. A non-empty list schedules a
 * merge-status query 20 seconds later through mHandler. onPause drops every pending message and
 * leaves edit mode.
 */
package cn.briroza.robot.wlxq.ui.tts;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.presenter.tts.MergeStatusManger;
import cn.briroza.robot.wlxq.presenter.tts.TTSPlayerListContract;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.playerlist.TTSchangePresenterImpl;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.PopupWindowUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.Utils;

import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.util.UnisCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class TTSPlayerListFragment extends AppBaseFragment<TTSPlayerListContract.ITTSPlayerListView, TTSPlayerListContract.ITTSplayerListPresenter>
        implements TTSPlayerListContract.ITTSPlayerListView {

    private static final String TAG = "TTSPlayerListFragment";

    /**
     * Fields bound by ButterKnife from these layout ids.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_record_tag)
    TextView mTvRecordTag;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.lvTtsModelList)
    ListView mLvTtsModelList;
    @BindView(R.id.rb_boy)
    RadioButton mRbBoy;
    @BindView(R.id.rb_girl)
    RadioButton mRbGirl;
    @BindView(R.id.nrg_info)
    RadioGroup mNrgInfo;
    @BindView(R.id.tv_create_already)
    TextView mTvCreateAlready;

    /**
     * Created in initView; null before that, which is why several callers check it.
     */
    private MyAdapter myAdapter;
    /**
     * Mode code the user currently has selected; -1 means none. The adapter compares each row's
     * parsed mode code against it to draw the check mark.
     */
    private int select_id = -1;
    /**
     * Voice id read from the "tts_player_id" cache entry when the list loads; stays -1 if nothing
     * is cached.
     */
    private int currentId = -1;
    /**
     * Replaced by reference, not copied, in showListview; getCount, getView and the click handlers
     * index into it by position.
     */
    private List<PronunciationPersonInfo> mPronunciationPersonInfoList = new ArrayList<>();

    /**
     * The what code of the message that triggers a merge-status query.
     */
    private static final int LOOP_REUEST = 10002;

    @SuppressLint("HandlerLeak")
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOOP_REUEST:
                    mPresenter.queryMergeStatus(mPronunciationPersonInfoList);
                    break;
            }
        }
    };
    /**
     * Sends a message instead of calling the presenter directly, so both the delayed runnable and
     * the message sit on mHandler and onPause can clear either one.
     */
    private Runnable mLoopQueruStatus = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(LOOP_REUEST);
        }
    };
    /**
     * Returns true to consume the long press, so the item click listener does not also fire for
     * the same gesture.
     */
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            showDialog(position, view);
            return true;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Called on every resume, not only the first.
        mPresenter.getDeviceInfo();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);

        // The layout carries its own header with a back button (iv_back in onViewClicked), so the
        // base toolbar is hidden.
        getToolBarContainer().setVisibility(View.GONE);

        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tts_player_list;
    }

    @Override
    protected String getPageTitle() {
        // No title, since the base toolbar is hidden.
        return null;
    }

    @Override
    public TTSPlayerListContract.ITTSplayerListPresenter initPresenter() {
        return new TTSchangePresenterImpl(getMainHandler());
    }

    /**
     * Wires the list and radio buttons; it needs the ButterKnife-bound views, so it runs after
     * super.initView.
     */
    private void initView() {
        myAdapter = new MyAdapter();
        mLvTtsModelList.setAdapter(myAdapter);
        mLvTtsModelList.setOnItemLongClickListener(mOnItemLongClickListener);

        mLvTtsModelList.setOnItemClickListener(mOnItemClickListener);

        mRbBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping either radio button switches the header to the Complete state but does
                // not turn on the adapter's edit mode.
                mIvEdit.setVisibility(View.GONE);
                mTvComplete.setVisibility(View.VISIBLE);

            }
        });

        mRbGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvEdit.setVisibility(View.GONE);
                mTvComplete.setVisibility(View.VISIBLE);
            }
        });

        //设置监听器
        mNrgInfo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            //实现onCheckedChanged抽象方法
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // select_id is cleared first, then set to 1 or 2 for the checked button. When the
                // group is cleared, i is -1 and no case matches, so it stays -1.
                select_id = -1;
                myAdapter.notifyDataSetChanged();
                switch (i) {
                    case R.id.rb_girl:
                        select_id = 2;
                        break;
                    case R.id.rb_boy:
                        select_id = 1;
                        break;
                }
            }
        });
    }

    @Override
    public void onCttsCreated() {
        ActivityJumpUtils.toCreateVoice(this);
    }

    @Override
    public void unuseCttsResource() {
        Toaster.showShortToast(getActivity(), "");
    }

    /**
     * Each jump helper opens a screen for one merge status; failed and system error share
     * toMergeFailed and differ only in the string passed.
     */
    private void jumpToMergeSuccess() {
        ActivityJumpUtils.toMergeSuccess(this, true);
    }

    private void jumpToMergeIng() {
        ActivityJumpUtils.toMergeIng(this, "mergeing");
    }

    private void jumpToMergeFailed() {
        ActivityJumpUtils.toMergeFailed(this, "merge_failed");
    }

    private void jumpToMergeSystemError() {
        ActivityJumpUtils.toMergeFailed(this, "system_error");
    }

    @Override
    public void queryStatusFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void onGetTTSPlayerListSuccess(List<PronunciationPersonInfo> list) {
        showListview(list);
    }

    private void showListview(final List<PronunciationPersonInfo> list) {
        // Callbacks may arrive off the main thread, so the list and views are updated on the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty entry skips the restore and leaves both ids unchanged. A
                // non-numeric entry makes parseInt throw NumberFormatException.
                String ttsId = (String) UnisCacheUtils.getResult("tts_player_id");
                if (!TextUtils.isEmpty(ttsId)) {
                    currentId = Integer.parseInt(ttsId);
                    select_id = currentId;
                    // Only ids 1 and 2 map to radio buttons. Checking one also fires
                    // onCheckedChanged, which sets select_id to the same value. Any other id
                    // leaves the radios alone and is shown only as the matching row's check mark.
                    if (currentId == 1) {
                        mRbBoy.setChecked(true);
                    } else if (currentId == 2) {
                        mRbGirl.setChecked(true);
                    }
                }

                mPronunciationPersonInfoList = list;
                if (list.size() > 0) {
                    // 1000 * 20 = 20,000 ms, so the status query runs 20 s later. Nothing here
                    // removes an earlier posting, so two successful loads within 20 s queue two
                    // queries.
                    mHandler.postDelayed(mLoopQueruStatus, 1000 * 20);
                    mTvCreateAlready.setVisibility(View.VISIBLE);
                } else {
                    mTvCreateAlready.setVisibility(View.GONE);
                }
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onGetFailedMessage(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void onGetTTSPlayerListFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void onDeleteSucceed() {
        // Reloads the list so the deleted voice disappears; the new list comes back through
        // onGetTTSPlayerListSuccess.
        mPresenter.getPronunciationPersonList();
        Toaster.showShortToast(getActivity(), "删除成功");
    }

    @Override
    public void onDeleteFailed() {
        Toaster.showShortToast(getActivity(), "删除失败");
    }

    @Override
    public void jumpToCantCreateVoice(CttsStatusBean cttsStatusBean, int resultCode) {
        ActivityJumpUtils.toCantCreateVoice(this, cttsStatusBean, resultCode);
    }

    @Override
    public void onSetTTSPlayerSuccess() {
        // Closes the host activity once the voice has been applied.
        this.getActivity().finish();
    }

    @Override
    public void onSetTTSPlayerFailed(String message) {
        Toaster.showShortToast(getActivity(), getResources().getString(R.string.set_tts_model));
    }

    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.tv_complete, R.id.ll_tts_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_edit:
                // Enters edit mode: the header shows Complete and every row's icon becomes a
                // forward arrow.
                clickEdit(View.GONE, View.VISIBLE, true);
                break;
            case R.id.tv_complete:
                clickComplete();
                break;
            case R.id.ll_tts_tag:
                queryCttsStatus();
                break;
            default:
                break;
        }
    }

    private void clickEdit(int gone, int visible, boolean edit) {
        mIvEdit.setVisibility(gone);
        mTvComplete.setVisibility(visible);
        if (myAdapter != null) {
            myAdapter.setEdit(edit);
        }
    }

    /**
     * The server call is made only when the choice changed. For example, with cached id "1" and
     * girl checked, 2 != 1, so setTTSPlayer(2) runs and the result arrives through
     * onSetTTSPlayerSuccess or onSetTTSPlayerFailed. With nothing cached and nothing chosen, both
     * are -1, so the success popup shows and the activity finishes.
     */
    private void clickComplete() {
        mTvComplete.setVisibility(View.GONE);
        mIvEdit.setVisibility(View.VISIBLE);
        if (select_id != currentId) {
            setPronList(select_id);
        } else {
            showResult(getString(R.string.tts_set_success), true);
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            afterClickItem(position);
        }
    };

    /**
     * The tapped item's mode code is cached before routing. status must be numeric or parseInt
     * throws. A merged item opens the success screen only in edit mode; outside edit mode it goes
     * on to the later status checks. Each jump branch caches the item's name after starting its
     * screen.
     */
    private void afterClickItem(int position) {
        UnisCacheUtils.put("tts_mode_code", mPronunciationPersonInfoList.get(position).getModeCode());
        String status = mPronunciationPersonInfoList.get(position).getStatus();
        if (myAdapter != null) {
            if (myAdapter.isEdit() && MergeStatusManger.isMergeSuccess(Integer.parseInt(status))) {
                jumpToMergeSuccess();
                UnisCacheUtils.put("tts_player_name", mPronunciationPersonInfoList.get(position).getName());
            } else if (MergeStatusManger.isMergeing(Integer.parseInt(status))) {
                jumpToMergeIng();
                UnisCacheUtils.put("tts_player_name", mPronunciationPersonInfoList.get(position).getName());
            } else if (MergeStatusManger.isMergeFaild(Integer.parseInt(status))) {
                jumpToMergeFailed();
                UnisCacheUtils.put("tts_player_name", mPronunciationPersonInfoList.get(position).getName());
            } else if (MergeStatusManger.isMergeSystemError(Integer.parseInt(status))) {
                jumpToMergeSystemError();
                UnisCacheUtils.put("tts_player_name", mPronunciationPersonInfoList.get(position).getName());
            } else {
                // Selecting a merged voice puts the header in the Complete state so the choice can
                // be confirmed.
                mIvEdit.setVisibility(View.GONE);
                mTvComplete.setVisibility(View.VISIBLE);
                // When a button is checked, clearCheck fires onCheckedChanged, which resets
                // select_id to -1, so the item's mode code must be assigned after this call, not
                // before.
                mNrgInfo.clearCheck();
                select_id = Integer.parseInt(mPronunciationPersonInfoList.get(position).getModeCode());
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    private void queryCttsStatus() {
        mPresenter.queryCttsResource();
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {

        ImageView heard;
        TextView name;
        ImageView selectIcon;
        TextView tvMegerStatus;
    }

    public class MyAdapter extends BaseAdapter {

        /**
         * When true, every row shows a forward arrow instead of a check icon, and afterClickItem
         * lets merged items open their success screen.
         */
        private boolean isEdit = false;

        public boolean isEdit() {
            return isEdit;
        }

        /**
         * Redraws at once so the row icons follow the new mode.
         */
        public void setEdit(boolean edit) {
            isEdit = edit;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mPronunciationPersonInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPronunciationPersonInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                // Rows are inflated only when there is no recycled view; otherwise the cached
                // holder is reused.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_tts_change_item, parent, false);

                mViewHolder.heard = (ImageView) convertView.findViewById(R.id.iv_pron_heard);

                mViewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_pron_select);

                mViewHolder.name = (TextView) convertView.findViewById(R.id.tv_pron_name);

                mViewHolder.tvMegerStatus = (TextView) convertView.findViewById(R.id.tv_merge_status);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.name.setText(mPronunciationPersonInfoList.get(position).getName());

            if (position == 0) {
                mViewHolder.heard.setImageResource(R.drawable.icon_face_boy);
            } else {
                mViewHolder.heard.setImageResource(R.drawable.icon_face_girl);
            }
            // This block sets the face in every case, so it replaces the position-based choice
            // above: code "1" shows the boy face, "2" the girl face, and any other code the
            // customized face.
            if (mPronunciationPersonInfoList.get(position).getModeCode().equals("1")) {
                mViewHolder.heard.setImageResource(R.drawable.icon_face_boy);
            } else if (mPronunciationPersonInfoList.get(position).getModeCode().equals("2")) {
                mViewHolder.heard.setImageResource(R.drawable.icon_face_girl);
            } else {
                mViewHolder.heard.setImageResource(R.drawable.icon_face_customized);
            }

            // The mode code is parsed as a long and compared with select_id; a non-numeric code
            // throws NumberFormatException. For example, code "2" with the girl button checked
            // gets the selected icon.
            if (Long.parseLong(mPronunciationPersonInfoList.get(position).getModeCode()) == select_id) {
                mViewHolder.selectIcon.setImageResource(R.drawable.device_select);
            } else {
                mViewHolder.selectIcon.setImageResource(R.drawable.device_uselect);
            }

            // In edit mode the forward arrow replaces whichever check icon was set above.
            if (isEdit) {
                mViewHolder.selectIcon.setImageResource(R.drawable.forward);
            } else {
                if (Long.parseLong(mPronunciationPersonInfoList.get(position).getModeCode()) == select_id) {
                    mViewHolder.selectIcon.setImageResource(R.drawable.device_select);
                } else {
                    mViewHolder.selectIcon.setImageResource(R.drawable.device_uselect);
                }
            }

            // Merged rows show a grey name and a visible icon. Merging rows show a blue
            // in-progress label, and every other status shows a dark red failed label; both of
            // these hide the icon, so only merged rows can show a check or an arrow.
            if (MergeStatusManger.isMergeSuccess(Integer.parseInt(mPronunciationPersonInfoList.get(position).getStatus()))) {

                mViewHolder.name.setTextColor(getResources().getColor(R.color.color_light_gary));
                mViewHolder.tvMegerStatus.setVisibility(View.GONE);
                mViewHolder.selectIcon.setVisibility(View.VISIBLE);
            } else if (MergeStatusManger.isMergeing(Integer.parseInt(mPronunciationPersonInfoList.get(position).getStatus()))) {
                mViewHolder.name.setTextColor(getResources().getColor(R.color.color_home_bottom_normal));
                mViewHolder.tvMegerStatus.setVisibility(View.VISIBLE);
                mViewHolder.tvMegerStatus.setTextColor(getResources().getColor(R.color.color_blue));
                mViewHolder.tvMegerStatus.setText(R.string.tts_merge_ing);
                mViewHolder.selectIcon.setVisibility(View.GONE);
            } else {
                mViewHolder.tvMegerStatus.setTextColor(getResources().getColor(R.color.color_dark_red));
                mViewHolder.name.setTextColor(getResources().getColor(R.color.color_home_bottom_normal));
                mViewHolder.tvMegerStatus.setVisibility(View.VISIBLE);
                mViewHolder.tvMegerStatus.setText(R.string.tts_merge_failed);
                mViewHolder.selectIcon.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    @Override
    public boolean onBackPressed() {
        // Finishes the host activity, then returns whatever the base class reports.
        getActivity().finish();
        return super.onBackPressed();
    }

    private void setPronList(int pronId) {
        mPresenter.setTTSPlayer(pronId);
    }

    /**
     * The popup's callback dismisses the dialog and, when skip is true, finishes the activity;
     * clickComplete passes true.
     */
    private void showResult(String info, final boolean skip) {
        PopupWindowUtils.getInstance().showDialog(info, getActivity());

        PopupWindowUtils.getInstance().showResult(info, new Runnable() {
            @Override
            public void run() {
                PopupWindowUtils.getInstance().dismissDialog();
                if (skip) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    private void showDialog(final int position, View childView) {

        // The popup is inflated without a parent, and its size is set to WRAP_CONTENT below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_delete_item, null);
        final PopupWindow dialog = new PopupWindow(view);
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPronunciationPersonInfoList != null) {
                    // Deletes by the mode code of the row that was long-pressed; the outcome comes
                    // back through onDeleteSucceed or onDeleteFailed.
                    mPresenter.deleteTTSPlayer(mPronunciationPersonInfoList.get(position).getModeCode());
                }
                dialog.dismiss();
            }
        });
        // Touches on the popup that no child consumes dismiss it; tv_delete consumes its own taps
        // through its click listener.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });
        int[] location = new int[2];
        childView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        dialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTouchable(true);
        dialog.setFocusable(true);
        dialog.setOutsideTouchable(true);
        // Color 0 gives the popup a fully transparent background.
        ColorDrawable dw = new ColorDrawable(0);
        dialog.setBackgroundDrawable(dw);
        // The vertical offset is the row's screen y minus five row heights minus 5dp in pixels.
        // For example, a row at y 800 that is 100 px tall gives 800 - 500 - 5dp.
        dialog.showAtLocation(childView, Gravity.CENTER, x,
                y - childView.getHeight() * 5 - Utils.dip2px(getActivity(), 5.0F));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Leaving the screen resets the header and turns off the adapter's edit mode.
        clickEdit(View.VISIBLE, View.GONE, false);
        if (mHandler != null) {
            Log.d(TAG, "removeCallbacksAndMessages");
            // A null token removes every pending callback and message, so a queued status query,
            // whether still a delayed runnable or already a message, is dropped on pause.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
