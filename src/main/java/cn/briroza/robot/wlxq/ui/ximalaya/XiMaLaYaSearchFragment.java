/*
 * Provides a search screen for an audio catalogue: it loads hot-word tags on a worker thread, runs
 * keyword searches, and lists the results with paging. Worker runnables call KarXiMaLaYaManager
 * and send the results to the main handler as messages. handleMessage switches on each message's
 * what code and updates the views there. mDatas holds every result bean fetched for the current
 * keyword, and mAudioList holds a parallel list of Audio objects that is handed to the player. The
 * adapter shows mDatas in slices of PAGE_COUNT, and a scroll listener asks for the next server
 * page. mPageIndex is shared by both paths: a new search resets it and each scroll-triggered load
 * increments it.
 */
package cn.briroza.robot.wlxq.ui.ximalaya;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.recylerviewAdapter.CommonAdapter;
import cn.briroza.robot.wlxq.adapter.recylerviewAdapter.RecylerViewHolder;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.model.PlayListEnum;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.Toaster;

import com.google.android.flexbox.FlexboxLayout;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.kar.util.JsonTool;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout, presenter and title come from the overrides below, and initView hides the base
 * toolbar container so this layout shows its own back and cancel controls.
 */
public class XiMaLaYaSearchFragment extends AppBaseFragment {
    private static final String TAG = "XiMaLaYaSearchFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.editFragmentSearchInput)
    EditText editFragmentSearchInput;
    @BindView(R.id.tvFragmentSearchCancel)
    TextView tvFragmentSearchCancel;
    @BindView(R.id.rlvXiMaLaYaSearchMain)
    RecyclerView rlvXiMaLaYaSearchMain;
    @BindView(R.id.fblXiMaLaYaHotWord)
    FlexboxLayout fblXiMaLaYaHotWord;
    @BindView(R.id.llXiMaLaYaSearchHotword)
    LinearLayout llXiMaLaYaSearchHotword;
    @BindView(R.id.imgXimalayaSearch)
    ImageView imgXimalayaSearch;
    @BindView(R.id.tv_empty_content)
    TextView tv_empty_content;

    private static final int GET_HOTWORD_LIST = 100030;
    private static final int GET_HOTWORD_ERR = 100038;
    private static final int GET_AUDIO_BY_KEWORD_LIST = 100031;
    private static final int UPDATE_AUDIO_BY_KEWORD_LIST = 100032;


    private ArrayList<Audio> mAudioList;

    private KarXiMaLaYaManager karXiMaLaYaManager;

    private List<String> flags;
    private List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> mDatas;

    private List<View> imageViews;

    private CommonAdapter commonAdapterSearchMain;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Stores both strings in the argument bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static XiMaLaYaSearchFragment newInstance(String param1, String param2) {
        XiMaLaYaSearchFragment fragment = new XiMaLaYaSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public XiMaLaYaSearchFragment() {
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya_search_main;
    }

    @Override
    public BasePresenter initPresenter() {
        // There is no presenter; background work goes through ThreadUtils and handleMessage
        // instead.
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // imageViews must exist before updateBox runs, because updateBox clears it and adds to it
        // for each tag.
        imageViews = new ArrayList<>();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // Hides the base toolbar container, since this layout has its own back button and search
        // bar.
        getToolBarContainer().setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rlvXiMaLaYaSearchMain.setLayoutManager(linearLayoutManager);

        // The manager is created here, before getHotWord starts a worker thread that uses it.
        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        editFragmentSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these four IME actions starts a search. Returning false leaves the event
                // unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_PREVIOUS
                        || actionId == EditorInfo.IME_ACTION_SEND) {
                    doSearchByKeyword();
                }
                return false;
            }
        });
        // Runs after the views are bound, so the hot-word panel is visible before any results
        // arrive.
        initData();
    }

    private void initData() {
        initView();
        //获取喜马拉雅热词分类
        getHotWord();
    }

    private void initView() {
        llXiMaLaYaSearchHotword.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the tag list with the fetched words and rebuilds the tag views. flags is created
     * lazily on the first call.
     */
    private void initFlagData(List<String> datas) {
        if (flags == null) {
            flags = new ArrayList<>();
        }
        flags.clear();
        flags.addAll(datas);
        updateBox();
    }

    /**
     * Rebuilds the hot-word tags from flags. Each tag gets a check image that is tracked in
     * imageViews, which allows at most one tag to show its check at a time.
     */
    private void updateBox() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        // Clearing the views and imageViews first keeps a second hot-word load from duplicating
        // the tags or keeping stale check images.
        fblXiMaLaYaHotWord.removeAllViews();
        imageViews.clear();
        for (int i = 0; i < flags.size(); i++) {
            Point point = new Point();
            // Sizes are scaled from the screen height against a base of 667. For example, a height
            // of 1334 px gives 1334*15/667 = 30 px margins and 1334*32/667 = 64 px tag height.
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);

            View view = mLayoutInflater.inflate(R.layout.layout_ximalaya_hotword_item, null, false);

            int margin = point.y * 15 / 667;

            final RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.llMeBabyFlagItem);
            final TextView textView = (TextView) view.findViewById(R.id.tvMeBabyFlagItem);
            ImageView imgMeBabyFlagItem = (ImageView) view.findViewById(R.id.imgMeBabyFlagItem);
            textView.setText(flags.get(i));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ximalaya_hotword_corner));
            final ImageView finalImgMeBabyFlagItem = imgMeBabyFlagItem;
            imageViews.add(imgMeBabyFlagItem);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tag whose check is showing clears every check. Tapping any other
                    // tag clears all checks, marks this one, copies its text into the input and
                    // searches.
                    if (finalImgMeBabyFlagItem.isShown()) {
                        for (View view : imageViews) {
                            view.setVisibility(View.GONE);
                        }
                        finalImgMeBabyFlagItem.setVisibility(View.GONE);
                    } else {
                        for (View view : imageViews) {
                            view.setVisibility(View.GONE);
                        }
                        finalImgMeBabyFlagItem.setVisibility(View.VISIBLE);
                        editFragmentSearchInput.setText(textView.getText());
                        doSearchByKeyword();
                    }
                }
            });
            // The item is added before its layout params are read, because
            // FlexboxLayout.LayoutParams are only present once the view has a Flexbox parent.
            fblXiMaLaYaHotWord.addView(view);

            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            if (params instanceof FlexboxLayout.LayoutParams) {
                FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) params;
                int left = point.y * 15 / 667;
                int top = point.y * 15 / 667;
                layoutParams.setMargins(left, top, 0, 0);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int height = point.y * 32 / 667;
                layoutParams.height = height;
            }
        }
    }

    /**
     * Starts a fresh result list. It replaces mDatas, rebuilds the parallel mAudioList, creates a
     * new adapter showing at most the first PAGE_COUNT items, and enables paging only when that
     * first slice is full.
     */
    private void initView(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> datas) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        // mAudioList is rebuilt in the same order as mDatas, so an adapter position can index it
        // directly on click.
        setAudioDataByBean(mDatas);
        Log.d("tyz123", "mDatas size= " + mDatas.size());
        commonAdapterSearchMain = new CommonAdapter<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>(getContext()
                , R.layout.item_ximalaya_search_keyword_content, getDatas(0, PAGE_COUNT), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                // The player opens only when the online status equals 1. Any other value shows the
                // device-offline toast.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    ActivityJumpUtils.toMusicPlayer(XiMaLaYaSearchFragment.this, mAudioList, mAudioList.get(position), position, PlayListEnum.SEARCH.getType(),Constant.XIMALAYA);
                } else {
                    Toaster.showShortToast(getContext(), getString(R.string.device_off_line));
                }
            }
        }, getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean s) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemMoreItemTwoCenterTopName, s.getN());
                    ((RecylerViewHolder) holder).setImageBitmapUri(R.id.civItemMoreItemTwoNormal, s.getImgUrl());
                }
            }
        };
        rlvXiMaLaYaSearchMain.setAdapter(commonAdapterSearchMain);
        // The listener is removed before it is added so repeated searches never register it twice.
        // With fewer than PAGE_COUNT first results there is no further page, so scroll loading
        // stays off.
        if (getDatas(0, PAGE_COUNT) != null && getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            rlvXiMaLaYaSearchMain.removeOnScrollListener(monScrollListener);
            rlvXiMaLaYaSearchMain.addOnScrollListener(monScrollListener);
        } else {
            rlvXiMaLaYaSearchMain.removeOnScrollListener(monScrollListener);
        }
    }

    /**
     * 更新最后一页数据
     */
    private void updateRecyclerView(int fromIndex, int toIndex) {
        // Passes true only when a full PAGE_COUNT slice is available, which is the same test the
        // constructor uses for the first slice. An empty slice is passed as null with false.
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> newDatas = getDatas(fromIndex, toIndex);
        if (newDatas.size() > 0) {
            if (newDatas.size() == PAGE_COUNT) {
                commonAdapterSearchMain.updateList(newDatas, true);
            } else {
                commonAdapterSearchMain.updateList(newDatas, false);
            }
        } else {
            commonAdapterSearchMain.updateList(null, false);
        }
    }

    /**
     * Returns the items at indices firstIndex up to but not including lastIndex, skipping any
     * index past the end of mDatas. For example, with 15 items getDatas(10, 20) returns the 5
     * items at indices 10 to 14.
     */
    private List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> getDatas(int firstIndex, int lastIndex) {
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> resList = new ArrayList<>();
        for (int i = firstIndex; i < lastIndex; i++) {
            if (i < mDatas.size()) {
                resList.add(mDatas.get(i));
            }
        }
        return resList;
    }

    private void getHotWord() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<String> hotwords = karXiMaLaYaManager.getHotWordList();

                // A null or empty hot-word list is reported as GET_HOTWORD_ERR, so the screen
                // falls back to the empty-content view.
                if (hotwords != null && hotwords.size() > 0) {
                    Message message = Message.obtain();
                    message.what = GET_HOTWORD_LIST;
                    message.obj = hotwords;
                    getMainHandler().sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = GET_HOTWORD_ERR;
                    getMainHandler().sendMessage(message);
                }
            }
        });
    }

    /**
     * type selects the message code, so the same query serves both a new search
     * (GET_AUDIO_BY_KEWORD_LIST) and a next page (UPDATE_AUDIO_BY_KEWORD_LIST). Each request asks
     * for PAGE_COUNT items at pageIndex.
     */
    private void queryAudioListByKeyword(final int type, final String keyword, final int pageIndex) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> datas = karXiMaLaYaManager.queryAudioListByKeyword(keyword, PAGE_COUNT, pageIndex);
                if (datas != null) {
                    Message message = Message.obtain();
                    message.what = type;
                    message.obj = datas;
                    getMainHandler().sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = GET_HOTWORD_ERR;
                    getMainHandler().sendMessage(message);
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case GET_HOTWORD_LIST:
                initFlagData((List<String>) message.obj);
                break;
            case GET_AUDIO_BY_KEWORD_LIST:
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> datas = (List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) message.obj;
                // An empty or null first page leaves every view as it was, so the hot words or
                // earlier results stay on screen.
                if (datas != null && datas.size() > 0) {
                    tv_empty_content.setVisibility(View.GONE);
                    llXiMaLaYaSearchHotword.setVisibility(View.GONE);
                    rlvXiMaLaYaSearchMain.setVisibility(View.VISIBLE);
                    initView(datas);
                }
                break;
            case UPDATE_AUDIO_BY_KEWORD_LIST:
                // Appends the new server page to the full list and rebuilds mAudioList so that
                // player indices keep matching mDatas.
                mDatas.addAll((ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) message.obj);
                setAudioDataByBean(mDatas);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a 500 ms delay, shows the next slice starting at the adapter's
                        // real last position. For example, after 10 shown items this requests
                        // getDatas(10, 20).
                        updateRecyclerView(commonAdapterSearchMain.getRealLastPosition(), commonAdapterSearchMain.getRealLastPosition() + PAGE_COUNT);
                    }
                }, 500);
                break;
            case GET_HOTWORD_ERR:
                llXiMaLaYaSearchHotword.setVisibility(View.GONE);
                rlvXiMaLaYaSearchMain.setVisibility(View.GONE);
                tv_empty_content.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Converts each bean to an Audio by serializing it to JSON and parsing that JSON as Audio, so
     * fields carry over by their JSON names. Clearing first keeps the list the same length as
     * datas.
     */
    private void setAudioDataByBean(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> datas) {
        if (mAudioList == null) {
            mAudioList = new ArrayList<>();
        } else {
            mAudioList.clear();
        }
        for (XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean bean : datas) {
            JsonTool.toJson(bean);
            String json = JsonTool.toJson(bean);
            Audio audio = JsonTool.fromJson(json, Audio.class);
            mAudioList.add(audio);
        }
    }

    @OnClick({R.id.iv_back, R.id.tvFragmentSearchCancel, R.id.imgXimalayaSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tvFragmentSearchCancel:
                // Cancel empties the input, hides the keyboard and returns to the hot-word panel.
                // The adapter and mDatas are left as they are until the next search.
                editFragmentSearchInput.setText("");
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editFragmentSearchInput.getWindowToken(),0);
                llXiMaLaYaSearchHotword.setVisibility(View.VISIBLE);
                rlvXiMaLaYaSearchMain.setVisibility(View.GONE);
                tv_empty_content.setVisibility(View.GONE);
                break;
            case R.id.imgXimalayaSearch:
                doSearchByKeyword();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard and searches for the input text exactly as typed, including an empty
     * string. The adapter is reset and mPageIndex goes back to 1, so a later scroll load continues
     * from page 2 of this keyword.
     */
    private void doSearchByKeyword() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editFragmentSearchInput.getWindowToken(),0);
        String data = editFragmentSearchInput.getText().toString();
        if (commonAdapterSearchMain != null) {
            commonAdapterSearchMain.resetDatas();
        }
        mPageIndex = 1;
        queryAudioListByKeyword(GET_AUDIO_BY_KEWORD_LIST, data, mPageIndex);
    }

    /**
     * Updated on every scroll-state change, so the idle check below compares against the last row
     * that was visible when scrolling stopped.
     */
    private int mLastVisibleItemPosition;

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // Next-page loads are checked only when scrolling stops. With 11 adapter items, the
            // first test fires when the last visible index is 10, and the second fires when it is
            // 9. Each load increments mPageIndex before the query.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!commonAdapterSearchMain.isFadeTips() && mLastVisibleItemPosition + 1 == commonAdapterSearchMain.getItemCount()) {
                    queryAudioListByKeyword(UPDATE_AUDIO_BY_KEWORD_LIST, editFragmentSearchInput.getText().toString(), ++mPageIndex);
                }
                if (commonAdapterSearchMain.isFadeTips() && mLastVisibleItemPosition + 2 == commonAdapterSearchMain.getItemCount()) {
                    queryAudioListByKeyword(UPDATE_AUDIO_BY_KEWORD_LIST, editFragmentSearchInput.getText().toString(), ++mPageIndex);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * One value sets both the page size requested from the server and the slice size shown by the
     * adapter, so server pages and adapter slices stay aligned.
     */
    private final int PAGE_COUNT = 10;
    /**
     * Page numbering starts at 1. doSearchByKeyword resets it to 1, and each scroll-triggered load
     * increments it.
     */
    private int mPageIndex = 1;
}
