/*
 * A two-pane album browser: the left list shows categories from the presenter, and the right list
 * shows the albums of the selected category. initView asks the presenter for categories using the
 * type and album from the fragment arguments. showCategory then picks the first category and
 * requests its albums, and showDetailAlbum fills the right list. Tapping a left row moves the
 * indicator line and requests that category's albums. A toolbar image holds an AnimationDrawable
 * that device-status callbacks and MQTT messages start or stop; tapping the image opens the music
 * player only when the device is online.
 */
package cn.briroza.robot.wlxq.ui.album;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.StoryAlbumAdapter;
import cn.briroza.robot.wlxq.base.BaseViewHolderAdapter;
import cn.briroza.robot.wlxq.dao.TagContentDB;
import cn.briroza.robot.wlxq.mqtt.MusicMqttMessageHandler;
import cn.briroza.robot.wlxq.presenter.album.AlbumCollectionContract;
import cn.briroza.robot.wlxq.presenter.album.AlbumCollectionPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.easeui.utils.UiUtils;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.ImageLoaderUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.RoundCornerImageView;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.client.skill.ContentTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class StoryAlbumCollectionFragment extends
        AppBaseFragment<AlbumCollectionContract.AlbumCollectionView, AlbumCollectionContract.IAlbumCollectionPresenter>
        implements AlbumCollectionContract.AlbumCollectionView, View.OnClickListener {

    @BindView(R.id.lv_album)
    ListView mLvAlbum;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.lv_album_content)
    ListView mLvAlbumContent;

    /**
     * Categories for the left ListView; replaced wholesale on each showCategory call.
     */
    private List<Album> mAlbumList = new ArrayList<>();
    /**
     * Albums of the selected category for the right ListView; replaced on each showDetailAlbum
     * call.
     */
    private List<Album> mDetailAlbumList = new ArrayList<>();
    private StoryAlbumAdapter adapter;

    private ImageView img_right;
    /**
     * Current category name, sent to the presenter as the album argument; starts from the "album"
     * argument and changes when a category is chosen.
     */
    private String album;
    /**
     * Content type sent with album; always SUBCATEGORY once any category request has been made.
     */
    private String type;
    //播放动画
    private AnimationDrawable mAnimationDrawable;

    @Override
    protected int getContentView() {
        return R.layout.activity_album_collection;
    }

    @Override
    protected String getPageTitle() {
        return super.getPageTitle();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle or this line throws.
        album = getArguments().getString("album");
        type = getArguments().getString("type");
        // A missing or empty "type" argument falls back to the SUBCATEGORY type name.
        if (type == null || (type.equals("")))
            type = ContentTypeEnum.SUBCATEGORY.getName();
    }

    @Override
    public void onResume() {
        super.onResume();
        //查询设备在线状态
        queryDeviceStatus();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The category request goes out before the toolbar and list listener are set up; its reply
        // arrives in showCategory, which in turn requests the detail albums.
        mPresenter.getAlbumCategory(type, album);
        initView();
    }

    /**
     * 查询设备在线状态
     */
    public void queryDeviceStatus() {
        mPresenter.getDeviceStatus();
    }

    /**
     * MQTT消息回调
     *
     * @param message
     */
    @Override
    protected void onMqttMessgeCallBack(String message) {
        super.onMqttMessgeCallBack(message);
        //语音控制时间响应
        MusicMqttMessageHandler.handleMttMessage(message, mAnimationDrawable);
    }

    private void initView() {
        // The toolbar title is the album name when one was passed in, otherwise the generic
        // album_collect string.
        if (TextUtils.isEmpty(album)) {
            mTvTitle = UiUtils.setCenterTitle(getActivity(), getToolBar(), getString(R.string.album_collect));
        } else {
            mTvTitle = UiUtils.setCenterTitle(getActivity(), getToolBar(), album);
        }

        img_right = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.drawable_music_palystate, 5);
        img_right.setId(R.id.btn_title_right);
        img_right.setOnClickListener(this);
        initListviewListener();
        img_right.setImageResource(R.drawable.drawable_music_palystate);
        // The cast needs drawable_music_palystate to be an animation-list resource; any other
        // drawable type would throw ClassCastException here.
        mAnimationDrawable = (AnimationDrawable) img_right.getDrawable();
        // Starts idle; only playing() starts the frames.
        mAnimationDrawable.stop();
    }


    private void initListviewListener() {
        mLvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setSelectedIndex(i);
                //绑定左侧分类划线动画
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(mViewLine.getLayoutParams());
                int pos_y = (int) view.getY();
                margin.setMargins(margin.leftMargin, pos_y, margin.rightMargin, margin.height + pos_y);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                mViewLine.setLayoutParams(layoutParams);


                // The tapped category becomes the current album and the type is reset, so the next
                // detail request and any later refresh use this category.
                album = adapter.list.get(i).getAlbumName();
                type = ContentTypeEnum.SUBCATEGORY.getName();
                mPresenter.getDetailAlbumList(type, album);
            }
        });
    }

    /**
     * 对内容列表进行排序
     */
    private List<TagContentDB> sortContentList(List<TagContentDB> storyBeans) {

        // Sorts in place by ascending getPosition with a bubble sort and returns the same list; a
        // null input returns a new empty list instead. Example: positions [3,1,2] become [1,3,2]
        // then [1,2,3] in the first outer pass.
        if (storyBeans != null) {
            //升序排列
            for (int i = 0; i < storyBeans.size(); i++) {
                for (int j = 0; j < storyBeans.size() - i - 1; j++) {
                    if (storyBeans.get(j).getPosition() > storyBeans.get(j + 1).getPosition()) {
                        TagContentDB temp = storyBeans.get(j);
                        storyBeans.set(j, storyBeans.get(j + 1));
                        storyBeans.set(j + 1, temp);
                    }
                }
            }
        } else {
            storyBeans = new ArrayList<>();
        }
        return storyBeans;
    }

    @Override
    public void showCategory(List<Album> albumList) {
        mAlbumList = albumList;
        // The adapter is created on the first call only; later calls just notify the existing one.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new StoryAlbumAdapter(getActivity(), mAlbumList);
            mLvAlbum.setAdapter(adapter);
        }
        // With a non-empty result the first category is preselected; with an empty one, album
        // keeps its previous value and the detail request below still uses it.
        if (adapter.list.size() > 0) {
            album = adapter.list.get(0).getAlbumName();
        }
        type = ContentTypeEnum.SUBCATEGORY.getName();
        mPresenter.getDetailAlbumList(type, album);
    }

    @Override
    public void showDetailAlbum(List<Album> albumList) {
        mDetailAlbumList = albumList;


        // A new adapter is built for every result and replaces the previous one on the right list.
        StorySortAdapter storySortAdapter = new StorySortAdapter(getActivity(), mDetailAlbumList,
                R.layout.activity_story_sort_item);
        mLvAlbumContent.setAdapter(storySortAdapter);
    }

    @Override
    public void online() {

    }

    @Override
    public void offline() {
        // Each playback callback null-checks the drawable because status replies can arrive before
        // initView has assigned it.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void playing() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
    }

    @Override
    public void stop() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void pause() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void onGetStatusComplete() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_right:
                toMusicPlayer();
                break;
        }
    }

    private void toMusicPlayer() {
        // An online status of exactly 1 opens the player; any other value shows the
        // device_off_line toast.
        if (DeviceMgrUtils.getOnlineStatus() == 1) {
            ActivityJumpUtils.toMusicPlayer(getActivity());
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_off_line);
        }
    }

    @Override
    public AlbumCollectionContract.IAlbumCollectionPresenter initPresenter() {
        // The presenter gets the main-thread handler from the base fragment.
        return new AlbumCollectionPresenter(getMainHandler());
    }


    /**
     * Row adapter for the right list. Each row shows the display name, or the album name when the
     * display name is null or empty; the track count with the "首" suffix; and the square image, or
     * imgUrl when the square URL is empty, with icon_test as placeholder. The arrow is hidden.
     * Tapping a row opens the album detail with the name, id and the same chosen image URL.
     */
    class StorySortAdapter extends BaseViewHolderAdapter<Album> {

        public StorySortAdapter(final  Context context, List data, int layoutRes) {
            super(context, data, layoutRes);
        }

        @Override
        protected void bindData(final int pos, final Album itemData) {
            TextView tvName = getViewFromHolder(R.id.tvName);
            if (itemData.getDisplayName() == null || itemData.getDisplayName().equals(""))
                tvName.setText(itemData.getAlbumName());
            else
                tvName.setText(itemData.getDisplayName());
            TextView tv_num = getViewFromHolder(R.id.tv_num);
            tv_num.setText(String.valueOf(itemData.getCounter())+"首");
            ImageView img_arrow = getViewFromHolder(R.id.img_arrow1);
            img_arrow.setVisibility(View.GONE);
            RoundCornerImageView iv_avatar = getViewFromHolder(R.id.iv_avatar);
            if (TextUtils.isEmpty(itemData.getSquareImgUrl())) {
                ImageLoaderUtils.getInstance().getImgFromNetByUrl(itemData.getImgUrl(), iv_avatar, R.drawable.icon_test);
            } else {
                ImageLoaderUtils.getInstance().getImgFromNetByUrl(itemData.getSquareImgUrl(), iv_avatar, R.drawable.icon_test);
            }
            RelativeLayout groups = getViewFromHolder(R.id.groups);
            groups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String albumUrl = null;
                    if (TextUtils.isEmpty(itemData.getSquareImgUrl())) {
                        albumUrl = itemData.getImgUrl();
                    } else {
                        albumUrl = itemData.getSquareImgUrl();
                    }
                    ActivityJumpUtils.toAlbumDetail(StoryAlbumCollectionFragment.this, itemData.getAlbumName(),
                            itemData.getAlbumId(), albumUrl);
                }
            });
        }
    }


}
