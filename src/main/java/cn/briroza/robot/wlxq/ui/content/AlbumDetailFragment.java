/*
 * loadPage asks the presenter for page mPageNo, and the answer comes back in showAudioList, which
 * appends the tracks and decides whether to ask for more. Scrolling to the last row calls loadPage
 * again; mLoading and mHasMore keep it to one request at a time and stop it after the final page.
 * A tap passes the whole loaded list to the music player.
 */
package cn.briroza.robot.wlxq.ui.content;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.AlbumContentAdapter;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.model.PlayListEnum;
import cn.briroza.robot.wlxq.presenter.album.AlbumDetailContract;
import cn.briroza.robot.wlxq.presenter.album.AlbumDetailPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.ImageLoaderUtils;
import cn.briroza.robot.wlxq.util.Toaster;

import com.altemex.kar.audio.bean.Audio;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑详情: 封面, 专辑名和曲目列表. 曲目按页 (每页 Constant.PAGE_SIZE 首) 加载, 滚到底部时加载下一页;
 * 点击曲目在设备上播放这张专辑 (设备在线时).
 * 参数: "album" 专辑名, "albumId" 专辑 id, "url" 封面地址.
 */
public class AlbumDetailFragment extends AppBaseFragment<AlbumDetailContract.AlbumDetailView, AlbumDetailContract.IAlbumDetailPresenter>
        implements AlbumDetailContract.AlbumDetailView {

    private ImageView mIvAlbumCover;
    private TextView mTvAlbumName;
    private ListView mLvAlbumContent;

    private String mAlbumName;
    private long mAlbumId;
    private String mAlbumCoverUrl;
    /**
     * This list is passed to the adapter and to the music player; it only grows, with each page
     * appended in request order.
     */
    private final ArrayList<Audio> mAudioList = new ArrayList<>();
    private AlbumContentAdapter mAdapter;
    /**
     * 下一次要加载的页, 从 1 开始.
     */
    private int mPageNo = 1;
    /**
     * mLoading is true from a request until its answer and blocks duplicate requests; mHasMore
     * turns false after a short page or a failed request, and then no more requests are made.
     */
    private boolean mLoading;
    private boolean mHasMore = true;

    @Override
    protected int getContentView() {
        return R.layout.fragment_album_detail;
    }

    @Override
    public AlbumDetailContract.IAlbumDetailPresenter initPresenter() {
        return new AlbumDetailPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mAlbumName = args.getString("album");
            mAlbumId = args.getLong("albumId");
            mAlbumCoverUrl = args.getString("url");
        }
    }

    @Override
    protected String getPageTitle() {
        return mAlbumName;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        mIvAlbumCover = (ImageView) contentView.findViewById(R.id.iv_album_cover);
        mTvAlbumName = (TextView) contentView.findViewById(R.id.tv_album_name);
        mLvAlbumContent = (ListView) contentView.findViewById(R.id.lv_album_content);
        mTvAlbumName.setText(mAlbumName);
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(mAlbumCoverUrl, mIvAlbumCover, R.drawable.default_im);
        mAdapter = new AlbumContentAdapter(getActivity(), mAudioList, mAlbumCoverUrl);
        mLvAlbumContent.setAdapter(mAdapter);
        mLvAlbumContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playAudio(position);
            }
        });
        mLvAlbumContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This test holds on every scroll callback while the last row is visible, and
                // loadPage's guard turns those callbacks into one request. Example: with 20 rows,
                // first visible 14 and 6 visible, 14 + 6 = 20 >= 20, so the next page is
                // requested.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage();
                }
            }
        });
        // The first page is requested here, because an empty list has no bottom for onScroll to
        // reach.
        loadPage();
    }

    private void loadPage() {
        if (mLoading || !mHasMore) {
            return;
        }
        mLoading = true;
        // Asks for Constant.PAGE_SIZE tracks from page mPageNo of this album.
        mPresenter.queryAudioList(mAlbumId, Constant.PAGE_SIZE, mPageNo);
    }

    @Override
    public void showAudioList(List<Audio> audioList) {
        mLoading = false;
        if (audioList == null) {
            // 请求失败: 不再自动加载, 列表保持原样.
            mHasMore = false;
            return;
        }
        for (Audio audio : audioList) {
            // Each track is tagged with this album's id before it joins the list.
            audio.setAlbumId(mAlbumId);
        }
        mAudioList.addAll(audioList);
        // A full page means more may follow, and a short page ends paging. Example, taking
        // PAGE_SIZE as 20: 20 tracks keep mHasMore true and move mPageNo from 1 to 2, and 7 tracks
        // stop paging. With exactly 40 tracks, a third request returns 0 and only then stops
        // paging.
        mHasMore = audioList.size() >= Constant.PAGE_SIZE;
        mPageNo++;
        // mAdapter is null until initView runs; until then the tracks are kept only in mAudioList.
        if (mAdapter != null) {
            mAdapter.setData(mAudioList);
        }
    }

    private void playAudio(int position) {
        // Any status other than 1 shows the device-offline toast instead; the player gets the full
        // loaded list, the tapped track and its index.
        if (DeviceMgrUtils.getOnlineStatus() == 1) {
            ActivityJumpUtils.toMusicPlayer(this, mAudioList, mAudioList.get(position), position,
                    PlayListEnum.ALBUM.getType(), Constant.OTHER);
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_off_line);
        }
    }

    /**
     * 设备报告的播放曲目变化后刷新列表中的正在播放标记.
     */
    @Override
    protected void onMqttMessgeCallBack(String message) {
        // The base handler runs first, then every row is redrawn; the adapter decides which row is
        // marked.
        super.onMqttMessgeCallBack(message);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
