/*
 * initData reads the column name and type from the arguments, initView sets up the list and asks
 * the presenter for the albums, and showDetailAlbum stores the answer and hands it to the adapter.
 * A tap opens that album's detail page. The contract's other view callbacks are left empty here.
 */
package cn.briroza.robot.wlxq.ui.content;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.MoreContentItemAdapter;
import cn.briroza.robot.wlxq.presenter.album.AlbumCollectionContract;
import cn.briroza.robot.wlxq.presenter.album.AlbumCollectionPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.client.skill.ContentTypeEnum;

import java.util.List;

/**
 * 一个栏目下的专辑列表, 点击进入专辑详情. 参数: "album" 栏目名, "type" 栏目类型 (为空时按子分类查询).
 */
public class AlbumListFragment extends AppBaseFragment<AlbumCollectionContract.AlbumCollectionView, AlbumCollectionContract.IAlbumCollectionPresenter>
        implements AlbumCollectionContract.AlbumCollectionView {

    private ListView mLvAlbumList;

    private String mAlbum;
    private String mType;
    private List<Album> mAlbumList;
    private MoreContentItemAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_album_list;
    }

    @Override
    public AlbumCollectionContract.IAlbumCollectionPresenter initPresenter() {
        return new AlbumCollectionPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            mAlbum = getArguments().getString("album");
            mType = getArguments().getString("type");
        }
        // An absent or empty type falls back to the subcategory content type's name before the
        // query is made.
        if (TextUtils.isEmpty(mType)) {
            mType = ContentTypeEnum.SUBCATEGORY.getName();
        }
    }

    @Override
    protected String getPageTitle() {
        return mAlbum;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        mLvAlbumList = (ListView) contentView.findViewById(R.id.lv_album_list);
        mAdapter = new MoreContentItemAdapter(getActivity());
        mLvAlbumList.setAdapter(mAdapter);
        mLvAlbumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mAlbumList is the same list handed to the adapter in showDetailAlbum, and
                // position indexes into it.
                Album album = mAlbumList.get(position);
                // The display name and the square image are preferred, with the album name and the
                // plain image used when those are null or empty; for example, an album with no
                // square image opens with getImgUrl() as its cover.
                String name = TextUtils.isEmpty(album.getDisplayName()) ? album.getAlbumName() : album.getDisplayName();
                String cover = TextUtils.isEmpty(album.getSquareImgUrl()) ? album.getImgUrl() : album.getSquareImgUrl();
                ActivityJumpUtils.toAlbumDetail(AlbumListFragment.this, name, album.getAlbumId(), cover);
            }
        });
        // This is requested after the adapter exists, so showDetailAlbum can show the answer at
        // once.
        mPresenter.getDetailAlbumList(mType, mAlbum);
    }

    @Override
    public void showDetailAlbum(List<Album> albumList) {
        mAlbumList = albumList;
        if (mAdapter != null) {
            mAdapter.setAlbumList(albumList, null);
        }
    }

    /**
     * Left empty, because this page shows only the detail album list.
     */
    @Override
    public void showCategory(List<Album> albumList) {
    }

    @Override
    public void playing() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void online() {
    }

    @Override
    public void offline() {
    }

    @Override
    public void onGetStatusComplete() {
    }

    @Override
    public void pause() {
    }
}
