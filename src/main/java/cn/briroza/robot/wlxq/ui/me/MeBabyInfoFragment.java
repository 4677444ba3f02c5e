/*
 * Shows the children stored by KarChildManager as a list, with an edit mode for deleting them and
 * an editor screen for adding or changing one. Each manager call runs through ThreadUtils.execute,
 * and its result comes back as a Message whose what code picks the branch in handleMessage. The
 * first load builds babyInfos and only then creates the adapter, which holds that same list
 * object, so later changes are made in place and followed by notify calls. Edit mode is marked by
 * which of imgMeBabyTitleEdit and tv_confirm is visible, and it is copied into each entry's
 * needEdit flag.
 */
package cn.briroza.robot.wlxq.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.model.MeBabyInfo;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.aitsuki.swipe.SwipeItemLayout;
import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.kar.child.manager.KarChildManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 宝贝信息
 */
public class MeBabyInfoFragment extends AppBaseFragment implements ItemMeBabyTouchListener {
    public static final String TAG = "MeBabyInfoFragment";

    /**
     * Keys under which newInstance stores its two strings in the fragment arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.imgMeBabyTitleEdit)
    ImageView imgMeBabyTitleEdit;
    @BindView(R.id.tvMeBabyAdd)
    TextView tvMeBabyAdd;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Used for both the add launch and the edit launch, so onActivityResult reloads after either
     * one.
     */
    private static final int REQUEST_CODE = 1000;
    /**
     * These what codes tie each background manager call to its branch in handleMessage.
     */
    private static final int MAG_WHAT_GET_CHILD_LIST = 10005;
    private static final int MAG_WHAT_UPDAT_CHILD_LIST = 10006;
    private static final int MAG_WHAT_DELETE_CHILD = 10009;


    /**
     * Stays null until the first load result arrives. After that it is the same object the adapter
     * holds, so it is changed in place and never replaced.
     */
    private List<MeBabyInfo> babyInfos;
    private BabyRecyclerViewAdapter mBabyRecyclerViewAdapter;
    private KarChildManager mKarChildManager;
    /**
     * Latest list returned by queryChildInfo, replaced on every load or reload.
     */
    private List<ChildInfo> mChildInfos;

    public MeBabyInfoFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_baby;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * Only the layout manager and the divider are set here. The adapter is attached later, by
     * initView(), once the first child list has come back.
     */
    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        getToolBarContainer().setVisibility(View.GONE);
        /**
         * RecyclerView配置
         */
        // 创建一个线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAppContext);
        // 设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mAppContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mAppContext, R.drawable.rv_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The manager must exist before getChildDatas runs, because its background task calls the
        // manager.
        mKarChildManager = new KarChildManager(mAppContext); //初始化管理类
        getChildDatas();
    }

    /**
     * tv_confirm leaves edit mode and imgMeBabyTitleEdit enters it. The two buttons swap
     * visibility each time, and handleMessage later reads that visibility to tell whether edit
     * mode is on.
     */
    @OnClick({R.id.iv_back, R.id.imgMeBabyTitleEdit, R.id.tvMeBabyAdd, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                imgMeBabyTitleEdit.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.GONE);
                initData(false);
                break;
            case R.id.imgMeBabyTitleEdit:
                // Until the first load has created the adapter there are no rows, and
                // initData(true) would fail on the still-null list.
                if (mBabyRecyclerViewAdapter == null) {
                    break;
                }
                tv_confirm.setVisibility(View.VISIBLE);
                imgMeBabyTitleEdit.setVisibility(View.GONE);
                initData(true);
                break;
            case R.id.tvMeBabyAdd:
                //增加孩子信息。
                ActivityUtils.startActivity(this, MeBabyInfoEditFragment.class, null, REQUEST_CODE);
                break;
        }
    }


    /**
     * Called from initRecentListView right after initData(false) has built babyInfos, so the
     * adapter receives the filled list.
     */
    private void initView() {
        /**
         * RecyclerView配置
         */

        mBabyRecyclerViewAdapter = new BabyRecyclerViewAdapter(babyInfos, this);
        recyclerView.setAdapter(mBabyRecyclerViewAdapter);
    }

    /**
     * With isEdit false and no list yet, it builds one entry per ChildInfo with index i, or an
     * empty list when there are none. Otherwise it sets every entry's needEdit to isEdit,
     * renumbers index to match position and redraws. Example: with three entries and isEdit true,
     * the indexes become 0, 1 and 2, and all three rows show the delete icon.
     */
    private void initData(boolean isEdit) {
        if (!isEdit) {
            if (babyInfos == null) {
                babyInfos = new ArrayList<>();
                if (mChildInfos != null && mChildInfos.size() > 0) {
                    for (int i = 0; i < mChildInfos.size(); i++) {
                        MeBabyInfo meBabyInfo = new MeBabyInfo();
                        meBabyInfo.setChildInfo(mChildInfos.get(i));
                        meBabyInfo.setIndex(i);
                        babyInfos.add(meBabyInfo);
                    }
                }
            } else {
                for (int i = 0; i < babyInfos.size(); i++) {
                    babyInfos.get(i).setNeedEdit(false);
                    babyInfos.get(i).setIndex(i);
                }
                mBabyRecyclerViewAdapter.notifyDataSetChanged();
            }
        } else {
            for (int i = 0; i < babyInfos.size(); i++) {
                babyInfos.get(i).setNeedEdit(true);
                babyInfos.get(i).setIndex(i);
            }
            mBabyRecyclerViewAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Stores both strings in the arguments Bundle under ARG_PARAM1 and ARG_PARAM2, then returns
     * the new fragment.
     */
    public static MeBabyInfoFragment newInstance(String param1, String param2) {
        MeBabyInfoFragment fragment = new MeBabyInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * A tap on a row first leaves edit mode, then opens the editor with that row's MeBabyInfo as
     * the Serializable extra "data". The add button opens the same editor with no Bundle.
     */
    @Override
    public void onItemClick(int position) {
        initData(false);
        imgMeBabyTitleEdit.setVisibility(View.VISIBLE);
        tv_confirm.setVisibility(View.GONE);
        //编辑孩子信息。
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", babyInfos.get(position));
        ActivityUtils.startActivity(this, MeBabyInfoEditFragment.class, bundle, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only this request code together with result 1002 triggers a reload; any other result
        // leaves the list as it is.
        if (requestCode == REQUEST_CODE && resultCode == 1002) {
            updateDatas();//重新获取孩子列表
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void updateDatas() {
        updateChildDatas();
    }

    /**
     * The background delete is started with the entry before the entry is removed, because the
     * task keeps its own reference to it. The row then disappears at once, and the edit icon is
     * disabled when no entries remain.
     */
    @Override
    public void onLeftMenuClick(int position) {
        deleteBabyById(babyInfos.get(position));
        babyInfos.remove(position);
        imgMeBabyTitleEdit.setEnabled(babyInfos.size() > 0);
        mBabyRecyclerViewAdapter.notifyItemRemoved(position);

    }

    /**
     * The manager's int return code is boxed into an Integer to travel as message.obj under
     * MAG_WHAT_DELETE_CHILD.
     */
    private void deleteBabyById(final MeBabyInfo babyInfo) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int reCode = mKarChildManager.deleteChild(babyInfo.getChildInfo().getChildID());
                Message message = Message.obtain();
                message.what = MAG_WHAT_DELETE_CHILD;
                message.obj = reCode;
                getMainHandler().sendMessage(message);
            }
        });
    }

    /**
     * Returns the whole years as a string. It returns an empty string when birthday is null, empty
     * or not parseable as yyyy-MM-dd, and in that last case the parse error is only printed.
     */
    public static String getAgeFromBirthday(String birthday) {
        String age = "";
        if (!TextUtils.isEmpty(birthday)) {
            try {
                age = "" + yearsBetween(birthday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return age;
    }

    /**
     * Shared by every call to yearsBetween, along with startDate and endDate, which are
     * overwritten on each call.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    // 出生日期
    private static Calendar startDate = Calendar.getInstance();

    // 当前日期
    private static Calendar endDate = Calendar.getInstance();

    /**
     * 计算出生日期到今天相差的年数
     *
     * @param start
     * @return
     * @throws ParseException
     */
    public static int yearsBetween(String start) throws ParseException {

        startDate.setTime(sdf.parse(start));
        // Today is formatted and then parsed back, so both calendars hold a plain yyyy-MM-dd date
        // without the time of day.
        endDate.setTime(sdf.parse(getTimeString()));
        // One year is taken off while this year's birthday has not yet been reached.
        int years = endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
        // Example: for a birthday on August 20, nine calendar years back, a current date of June
        // 10 gives 9 and then 8, since June comes before August. On August 20 itself the result
        // stays 9.
        if (endDate.get(Calendar.MONTH) < startDate.get(Calendar.MONTH)
                || (endDate.get(Calendar.MONTH) == startDate.get(Calendar.MONTH)
                && endDate.get(Calendar.DAY_OF_MONTH) < startDate.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String getTimeString() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        return df.format(calendar.getTime());
    }

    /**
     * Queries the children off the calling thread and hands the list back under
     * MAG_WHAT_GET_CHILD_LIST, whose branch performs the first build.
     */
    private void getChildDatas() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<ChildInfo> childInfos = mKarChildManager.queryChildInfo();
                Message message = Message.obtain();
                message.what = MAG_WHAT_GET_CHILD_LIST;
                message.obj = childInfos;
                getMainHandler().sendMessage(message);
            }
        });
    }

    /**
     * Runs the same query as getChildDatas, but under MAG_WHAT_UPDAT_CHILD_LIST, whose branch
     * refills the existing list instead of building a new one.
     */
    private void updateChildDatas() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<ChildInfo> childInfos = mKarChildManager.queryChildInfo();
                Message message = Message.obtain();
                message.what = MAG_WHAT_UPDAT_CHILD_LIST;
                message.obj = childInfos;
                getMainHandler().sendMessage(message);
            }
        });
    }

    @Override
    protected void handleMessage(Message message) {

        switch (message.what) {
            case MAG_WHAT_GET_CHILD_LIST:
                mChildInfos = (ArrayList<ChildInfo>) message.obj;
                // For a null or empty result only the edit icon is disabled. The empty list and
                // the adapter are still created below.
                if (mChildInfos == null || mChildInfos.size() == 0) {
                    imgMeBabyTitleEdit.setEnabled(false);
                }
                initRecentListView();
                break;
            case MAG_WHAT_UPDAT_CHILD_LIST:
                mChildInfos = (ArrayList<ChildInfo>) message.obj;
                // A null or empty result changes nothing, so rows already removed locally stay
                // removed.
                if (mChildInfos == null || mChildInfos.size() == 0) {

                } else {
                    for (int i = 0; i < mChildInfos.size(); i++) {
                        // clear keeps the same list object that the adapter holds, so the notify
                        // below shows the new contents. The list ends with one entry per
                        // ChildInfo.
                        babyInfos.clear();
                        if (mChildInfos != null && mChildInfos.size() > 0) {
                            for (int j = 0; j < mChildInfos.size(); j++) {
                                MeBabyInfo meBabyInfo = new MeBabyInfo();
                                meBabyInfo.setChildInfo(mChildInfos.get(j));
                                meBabyInfo.setIndex(j);
                                // A hidden edit icon means edit mode is on, so reloaded rows keep
                                // showing their delete icon.
                                if (imgMeBabyTitleEdit.getVisibility() != View.VISIBLE) {
                                    meBabyInfo.setNeedEdit(true);
                                }
                                babyInfos.add(meBabyInfo);
                            }
                        }
                    }
                    imgMeBabyTitleEdit.setEnabled(babyInfos.size() > 0);
                    mBabyRecyclerViewAdapter.notifyDataSetChanged();
                }
                break;
            case MAG_WHAT_DELETE_CHILD:
                // The list is reloaded for every return code, so a failed delete brings the row
                // back.
                updateDatas();
                break;
        }
    }

    private void initRecentListView() {
        initData(false);
        initView();
    }

    /**
     * Reads rows straight from the list it was given, so it sees every in-place change to
     * babyInfos once it is notified.
     */
    private static class BabyRecyclerViewAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
        private List<MeBabyInfo> mData;
        private ItemMeBabyTouchListener mItemTouchListener;


        BabyRecyclerViewAdapter(List<MeBabyInfo> data, ItemMeBabyTouchListener itemTouchListener) {
            mData = data;
            mItemTouchListener = itemTouchListener;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_me_baby, viewGroup, false);
            SimpleViewHolder simpleViewHolder = new SimpleViewHolder(rootView);
            return simpleViewHolder;
        }

        @Override
        public void onBindViewHolder(final SimpleViewHolder simpleViewHolder, final int position) {
            simpleViewHolder.tvMeBabyInfoName.setText(mData.get(position).getChildInfo().getName());
            // Swiping is off for every row, so deletion goes through imgMeBabyDelete, which is
            // shown only for entries in edit mode.
            simpleViewHolder.mSwipeItemLayout.setSwipeEnable(false);
            // An empty age string still gets the unit appended.
            simpleViewHolder.tvMeBabyItemAge.setText(getAgeFromBirthday(mData.get(position).getChildInfo().getBirthday()) + "岁");
            simpleViewHolder.tvMeBabyItemTag.setText(mData.get(position).getChildInfo().getTag());
            // Gender "男" shows "小王子"; any other value shows "小公主".
            simpleViewHolder.tvMeBabyItemName.setText(mData.get(position).getChildInfo().getGender().equals("男") ? "小王子" : "小公主");
            if (mData.get(position).isNeedEdit) {
                simpleViewHolder.imgMeBabyDelete.setVisibility(View.VISIBLE);

            } else {
                simpleViewHolder.imgMeBabyDelete.setVisibility(View.GONE);
            }
            simpleViewHolder.imgMeBabyDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than kept from bind, because
                    // earlier removals shift the rows. A holder that is no longer placed reports
                    // NO_POSITION, and the click is then ignored.
                    int adapterPosition = simpleViewHolder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        mItemTouchListener.onLeftMenuClick(adapterPosition);
                    }
                }
            });
            if (mItemTouchListener != null) {
                simpleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemTouchListener.onItemClick(simpleViewHolder.getAdapterPosition());
                    }
                });

                if (simpleViewHolder.mLeftMenu != null) {
                    simpleViewHolder.mLeftMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemTouchListener.onLeftMenuClick(simpleViewHolder.getAdapterPosition());
                            // The swipe layout that holds the left menu is closed after the delete
                            // call.
                            simpleViewHolder.mSwipeItemLayout.close();
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }


    }

    /**
     * Row views are bound by ButterKnife once, when the holder is created. onBindViewHolder then
     * sets their contents again on every bind.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.swipe_layout)
        SwipeItemLayout mSwipeItemLayout;
        @BindView(R.id.left_menu)
        View mLeftMenu;
        @BindView(R.id.tvMeBabyInfoName)
        TextView tvMeBabyInfoName;
        @BindView(R.id.imgMeBabyDelete)
        ImageView imgMeBabyDelete;
        @BindView(R.id.tvMeBabyItemAge)
        TextView tvMeBabyItemAge;
        @BindView(R.id.tvMeBabyItemName)
        TextView tvMeBabyItemName;
        @BindView(R.id.tvMeBabyItemTag)
        TextView tvMeBabyItemTag;

        SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
