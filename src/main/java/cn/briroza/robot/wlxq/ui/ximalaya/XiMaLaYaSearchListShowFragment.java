/*
 * Shows the tracks of one album in a paged list, fetched either by a search keyword or by the
 * album's id, and loads ten more whenever the user scrolls to the bottom. The arguments supply the
 * album bean and an optional keyword, and initView creates the manager before starting the first
 * query off the main thread. Keyword queries post the bean list straight to the main handler,
 * while album-id queries go through one shared callback that posts the raw JSON string, tagged by
 * albumIdFlag. handleMessage builds the adapter from the first page, or appends to mDatas and,
 * after a short delay, feeds the next slice to the adapter, while mAudioList mirrors mDatas for
 * the player.
 */
package cn.briroza.robot.wlxq.ui.ximalaya;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import cn.briroza.robot.wlxq.util.ImageLoaderUtils;
import cn.briroza.robot.wlxq.util.Toaster;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.util.JsonTool;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiMaLaYaSearchListShowFragment extends AppBaseFragment {

    private static final String TAG = "XiMaLaYaSearchListShow";
    /**
     * Main-looper handler used only to delay each load-more list update by 500 ms.
     */
    private android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
    /**
     * Message codes shared by the query methods, the callback and handleMessage: the GET codes
     * build the list for the first time, the UPDATE codes append a further page.
     */
    private static final int GET_AUDIO_BY_KEYWORD = 100040;
    private static final int GET_AUDIO_BY_ALBUMID = 100041;
    private static final int UPDATE_AUDIO_BY_ALBUMID = 100042;
    private static final int UPDATE_AUDIO_BY_KEYWORD = 100043;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.imgAlbumImg)
    ImageView imgAlbumImg;
    @BindView(R.id.tvAlbumName)
    TextView tvAlbumName;
    @BindView(R.id.rlvXiMaLaYaAudioShowMain)
    RecyclerView rlvXiMaLaYaAudioShowMain;
    private KarXiMaLaYaManager karXiMaLaYaManager;
    /**
     * Posted when a keyword query returns nothing, so handleMessage can release the loading flag.
     */
    private final static int GET_HOTWORD_ERR = 100048;
    private CommonAdapter commonAdapterSearchMain;
    /**
     * Refreshed on every scroll state change and compared with the adapter's item count to detect
     * the bottom of the list.
     */
    private int mLastVisibleItemPosition;// 列表中最后一个ItemPosition

    /**
     * Page size; the queries also request 10 items per page, so a slice shorter than this means
     * the server ran out.
     */
    private final int PAGE_COUNT = 10;
    /**
     * Pages are numbered from 1, and the number is pre-incremented before each load-more request,
     * so the second request asks for page 2.
     */
    private int mPageIndex = 1;
    /**
     * Set by the scroll listener when a load-more starts and cleared on the error paths or after
     * the delayed update, so a second request cannot start while one is still running.
     */
    private volatile boolean mLoadingMore = false;
    /**
     * Every bean fetched so far, across all pages and in arrival order; the adapter shows only the
     * slices it has been given.
     */
    private List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> mDatas;
    /**
     * Audio copies of mDatas at the same indexes, so a clicked adapter position selects the
     * matching track for the player.
     */
    private ArrayList<Audio> mAudioList;
    XiMaLaYaAlbumsInfo.ResultBean.ListBean listBean;
    private boolean isFromSearch = false;
    private String keyword;
    private String albumId;
    /**
     * Set before each album-id request so the shared callback knows whether the result is the
     * first page or an appended one.
     */
    private int albumIdFlag;


    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya_search_list_show;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The "data" argument must hold the album bean, because albumId is taken from it right
        // away and a missing bean fails here.
        listBean = (XiMaLaYaAlbumsInfo.ResultBean.ListBean) getArguments().getSerializable("data");
        keyword = getArguments().getString("keyword");
        albumId = String.valueOf(listBean.getId());

        // A non-empty keyword selects the search path for the first load and for every later page.
        if (!TextUtils.isEmpty(keyword)) {
            isFromSearch = true;
        } else {
            isFromSearch = false;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parentView) {
        super.initView(savedInstanceState, parentView);
        getToolBarContainer().setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        rlvXiMaLaYaAudioShowMain.setLayoutManager(linearLayoutManager2);
        // The manager has to exist before initData() runs, since both query paths call it.
        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        Log.d("tyz123", "keyword = " + keyword);
        Log.d("tyz123", "albumId = " + albumId);
        initData();
    }

    /**
     * Runs once per first-page result; it sets the album header, adds the beans to mDatas and
     * builds a new adapter holding only the first ten items.
     */
    private void initView(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> datas) {
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(listBean.getCoverSmall(), imgAlbumImg, R.drawable.icon_test);
        tvAlbumName.setText(listBean.getAlbumTitle());
        if (mDatas == null) {
            mDatas = new ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>();
        }
        mDatas.addAll(datas);
        setAudioDataByBean(mDatas);
        Log.d("tyz123", "mDatas size= " + mDatas.size());
        // The last constructor argument is true only when the first slice is a full page, e.g. 10
        // of 10 items, and false for something like 7 items.
        commonAdapterSearchMain = new CommonAdapter<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>(getContext(), R.layout.item_ximalaya_search_item_content,
                getDatas(0, PAGE_COUNT), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                // Playback opens only when the device reports online status 1; the whole
                // mAudioList goes to the player together with the clicked track and its index.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    ActivityJumpUtils.toMusicPlayer(XiMaLaYaSearchListShowFragment.this, mAudioList, mAudioList.get(position), position, PlayListEnum.ALBUM.getType(), Constant.XIMALAYA);
                } else {
                    Toaster.showShortToast(getContext(), getString(R.string.device_off_line));
                }
            }
        }, getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {


            @Override
            public void convert(RecyclerView.ViewHolder holder, XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean s) {
                // Only RecylerViewHolder instances are bound; any other holder is left as it is.
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemMoreItemTwoCenterTopName, s.getN());
                    ((RecylerViewHolder) holder).setImageBitmapUri(R.id.civItemMoreItemTwoNormal, s.getImgUrl());
                }
            }

        };
        rlvXiMaLaYaAudioShowMain.setAdapter(commonAdapterSearchMain);
        // The scroll listener is attached only when the first page is full, so a short first
        // result never triggers load-more.
        if (getDatas(0, PAGE_COUNT) != null && getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            rlvXiMaLaYaAudioShowMain.addOnScrollListener(monScrollListener);
        }
    }


    private void initData() {

        if (isFromSearch) {
            queryAudioListByKeyword(GET_AUDIO_BY_KEYWORD, keyword, mPageIndex);
        } else {
            albumIdFlag = GET_AUDIO_BY_ALBUMID;
            queryAudioListByAlbumId(albumId, mPageIndex, uniKarInnerCallback);
        }
    }

    /**
     * Hands the adapter the next slice of mDatas; with 23 items and a range of 20 to 30, getDatas
     * returns 3 beans, so updateList gets false, and an empty slice passes null.
     */
    private void updateRecyclerView(int fromIndex, int toIndex) {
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
     * Copies mDatas[firstIndex, lastIndex) and skips indexes beyond the list's end instead of
     * throwing, so it may return fewer items or none; mDatas must already exist.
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

    /**
     * Shared by every album-id request; it cancels the manager's callback first and then
     * dispatches on albumIdFlag rather than on anything in the result.
     */
    UniKarInnerCallback uniKarInnerCallback = new UniKarInnerCallback() {

        @Override
        public void onError(KarError karError) {
            karXiMaLaYaManager.cancelCallback();
            // An error leaves the list untouched and only allows the next scroll to try again.
            mLoadingMore = false;
        }

        @Override
        public void onResult(KarResult karResult) {
            karXiMaLaYaManager.cancelCallback();
            if (albumIdFlag == GET_AUDIO_BY_ALBUMID) {
                Message message = Message.obtain();
                message.what = GET_AUDIO_BY_ALBUMID;
                // The raw result string is passed along unparsed; handleMessage pulls its "list"
                // field out on the main thread.
                message.obj = karResult.getOrigResult();
                getMainHandler().sendMessage(message);
            } else if (albumIdFlag == UPDATE_AUDIO_BY_ALBUMID) {
                Message message = Message.obtain();
                message.what = UPDATE_AUDIO_BY_ALBUMID;
                message.obj = karResult.getOrigResult();
                getMainHandler().sendMessage(message);
            }
        }
    };

    /**
     * Runs the blocking keyword query on a worker thread and posts the result under the caller's
     * code, GET for the first page or UPDATE for later ones.
     */
    private void queryAudioListByKeyword(final int type, final String keyword, final int pageIndex) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> datas = karXiMaLaYaManager.queryAudioListByKeyword(keyword, 10, pageIndex);
                // A null or empty page posts GET_HOTWORD_ERR. handleMessage only clears the loading
                // flag for it, so nothing on screen changes.
                if (datas != null && datas.size() > 0) {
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

    /**
     * Starts the album-id query on a worker thread; the result arrives later through the callback
     * rather than as a return value.
     */
    private void queryAudioListByAlbumId(final String albumId, final int pageIndex, final UniKarInnerCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                karXiMaLaYaManager.queryAudioListByAlbumId(albumId, 10, pageIndex, 1, callback);
            }
        });
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_AUDIO_BY_KEYWORD:
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> datas = (List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) msg.obj;
                initView(datas);
                break;
            case GET_AUDIO_BY_ALBUMID:
                String da2 = (String) msg.obj;
                Log.d("tyz123", da2);
                String d2 = null;
                try {
                    // Only the "list" array of the response is parsed; a malformed response ends
                    // this case without building the list.
                    d2 = (new JSONObject(da2)).getString("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> dataLast2 = JsonTool.fromJson(d2,
                        new TypeToken<List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>>() {
                        }.getType());
                initView(dataLast2);
                break;

            case UPDATE_AUDIO_BY_ALBUMID:
                String da = (String) msg.obj;
                Log.d("tyz123", da);
                String d1 = null;
                try {
                    d1 = (new JSONObject(da)).getString("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing the flag here lets the next scroll to the bottom send a new
                    // request.
                    mLoadingMore = false;
                    break;
                }
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> dataLast = JsonTool.fromJson(d1,
                        new TypeToken<List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>>() {
                        }.getType());
                // New beans are appended and mAudioList is rebuilt from the whole of mDatas, so
                // the indexes of both lists stay the same.
                mDatas.addAll(dataLast);
                setAudioDataByBean(mDatas);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The next slice starts at the adapter's real last position and spans one
                        // page; the flag is cleared only after this delayed update runs.
                        updateRecyclerView(commonAdapterSearchMain.getRealLastPosition(), commonAdapterSearchMain.getRealLastPosition() + PAGE_COUNT);
                        mLoadingMore = false;
                    }
                }, 500);

                break;
            case UPDATE_AUDIO_BY_KEYWORD:
                // Same append and delayed update as the album-id case, except the beans arrive as
                // a list instead of JSON.
                mDatas.addAll((ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) msg.obj);
                setAudioDataByBean(mDatas);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(commonAdapterSearchMain.getRealLastPosition(), commonAdapterSearchMain.getRealLastPosition() + PAGE_COUNT);
                        mLoadingMore = false;
                    }
                }, 500);
                break;
            case GET_HOTWORD_ERR:
                mLoadingMore = false;
                break;
        }
    }

    /**
     * Rebuilds mAudioList from scratch by turning each bean into JSON and reading it back as an
     * Audio, then stamping it with this album's id parsed as a long.
     */
    private void setAudioDataByBean(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> datas) {
        if (mAudioList == null) {
            mAudioList = new ArrayList<>();
        } else {
            mAudioList.clear();
        }
        for (XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean bean : datas) {
            JsonTool.toJson(bean);
            String kk = JsonTool.toJson(bean);
            Audio uu = JsonTool.fromJson(kk, Audio.class);
            uu.setAlbumId(Long.parseLong(albumId));
            mAudioList.add(uu);
        }
    }


    /**
     * Checks for the bottom only when scrolling stops, then requests the next page by keyword or
     * by album id, whichever path the first load used.
     */
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // 1。判断是在最底部，如果是加载更多
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // With no fade tips showing, the bottom counts as reached once the last adapter
                // item is visible, e.g. position 9 of 10 items.
                if (!mLoadingMore && !commonAdapterSearchMain.isFadeTips()
                        && mLastVisibleItemPosition + 1 == commonAdapterSearchMain.getItemCount()) { // 真正到了底部，最后一条数据可见
                    mLoadingMore = true;
                    if (isFromSearch) {
                        queryAudioListByKeyword(UPDATE_AUDIO_BY_KEYWORD, keyword, ++mPageIndex);
                    } else {
                        albumIdFlag = UPDATE_AUDIO_BY_ALBUMID;
                        queryAudioListByAlbumId(albumId, ++mPageIndex, uniKarInnerCallback);
                    }
                }
//              2.显示底部提示时，倒数第二项可见也加载更多
                if (!mLoadingMore && commonAdapterSearchMain.isFadeTips()
                        && mLastVisibleItemPosition + 2 == commonAdapterSearchMain.getItemCount()) {
                    mLoadingMore = true;
                    if (isFromSearch) {
                        queryAudioListByKeyword(UPDATE_AUDIO_BY_KEYWORD, keyword, ++mPageIndex);
                    } else {
                        albumIdFlag = UPDATE_AUDIO_BY_ALBUMID;
                        queryAudioListByAlbumId(albumId, ++mPageIndex, uniKarInnerCallback);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back button closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }
}
