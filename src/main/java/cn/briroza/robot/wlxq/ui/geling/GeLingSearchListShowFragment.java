/*
 * Shows the chapter list of one book passed in the "book" argument: a header with cover and name,
 * then a paged list of audio items that opens the music player on tap. The first page is requested
 * when the view is set up, and further pages are requested when the user scrolls to the bottom.
 * Queries run on a worker thread; the shared callback routes each raw JSON result back through
 * handleMessage according to albumIdFlag. mDatas accumulates every loaded item, and the adapter is
 * fed slices of it.
 */
package cn.briroza.robot.wlxq.ui.geling;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.briroza.robot.wlxq.ui.geling.GelingBean.GeLingResponseBean;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.ImageLoaderUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.roundedimageview.RoundedImageView;

import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.util.JsonTool;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class GeLingSearchListShowFragment extends AppBaseFragment {
	private static final String TAG = "GeLingShowFragment";
	/**
	 * Message codes that double as the value of albumIdFlag, telling the shared callback which
	 * kind of request is in flight.
	 */
	private static final int GET_AUDIO_BY_ALBUMID = 100041;
	private static final int UPDATE_AUDIO_BY_ALBUMID = 100042;
	@BindView(R.id.imgAlbumImg)
	RoundedImageView imgAlbumImg;
	@BindView(R.id.tvAlbumName)
	TextView tvAlbumName;
	@BindView(R.id.rlvXiMaLaYaAudioShowMain)
	RecyclerView rlvXiMaLaYaAudioShowMain;
	@BindView(R.id.iv_back)
	ImageView iv_back;//返回
	/**
	 * 本地话或第三方的数据服务类
	 */
	private KarXiMaLaYaManager karXiMaLaYaManager;
	private CommonAdapter commonAdapterSearchMain;
	/**
	 * Main-looper handler, used only to delay the adapter update after a later page arrives.
	 */
	private android.os.Handler mHandler;
	/**
	 * Set just before each query and read when its result arrives, so only one query should be in
	 * flight at a time; mLoading guards the scroll path.
	 */
	private  int albumIdFlag;
	private GeLingBookInfo.ResultBean.BookBean.ListBean book;
	private String albumId;
	/**
	 * Page size shared by the query, the has-more test and the slicing of mDatas.
	 */
	private  final int PAGE_COUNT = 10;
	/**
	 * 1-based page index; pre-incremented before each scroll load and rolled back in onError if
	 * that load fails.
	 */
	private int mPageIndex = 1;
	private ArrayList<Audio> mDatas = new ArrayList<>();
	/**
	 * Volatile because these flags are read in the scroll listener and also written from the query
	 * callback.
	 */
	private volatile boolean mHasMore = false;
	private volatile boolean mLoading = false;
	public GeLingSearchListShowFragment() {
		mHandler = new android.os.Handler(Looper.getMainLooper());
	}
	
	@Override
	protected int getContentView() {
		return R.layout.fragment_geling_list_show;
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Requires arguments holding a Serializable "book"; without them this line throws.
		book = (GeLingBookInfo.ResultBean.BookBean.ListBean) getArguments().getSerializable("book");
		albumId = String.valueOf(book.getBookId());
	}

	@Override
	protected void initView(Bundle savedInstanceState, View view) {
		super.initView(savedInstanceState, view);
		getToolBarContainer().setVisibility(View.GONE);
		LinearLayoutManager linearLayoutManager =new LinearLayoutManager(GeLingSearchListShowFragment.this.getContext());
		rlvXiMaLaYaAudioShowMain.setLayoutManager(linearLayoutManager);
		rlvXiMaLaYaAudioShowMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// dy > 0 limits loading to downward scrolls, and canScrollVertically(1) being
				// false means the list is at its bottom; mLoading blocks a second request until
				// the current one finishes or fails.
				if (dy > 0 && !mLoading && mHasMore && !recyclerView.canScrollVertically(1)) {
					mLoading = true;
					albumIdFlag = UPDATE_AUDIO_BY_ALBUMID;
					queryAudioListByAlbumId(albumId, ++mPageIndex, uniKarInnerCallback);
				}
			}
		});
		// The manager must exist before initData() below, because that call queries through it at
		// once.
		karXiMaLaYaManager = new KarXiMaLaYaManager(GeLingSearchListShowFragment.this.getContext());
		Log.d("dev123","albumId = "+albumId);
		initData();
	}


	/**
	 * Fills the header from the book and replaces the adapter's contents with the first page.
	 */
	private void initView(List<Audio> mDatas) {

		imgAlbumImg.setCornerRadius(5f);
		ImageLoaderUtils.getInstance().getImgFromNetByUrl(book.getCoverImg(), imgAlbumImg, R.drawable.icon_test);
		tvAlbumName.setText(book.getBookName());
		commonAdapterSearchMain.updateAndResetList(mDatas);
	}

	private void initData() {

		// Built before any result arrives, when mDatas is normally empty, so getDatas(0,10) yields
		// an empty list and the has-more flag passed below is false.
		commonAdapterSearchMain = new CommonAdapter<Audio>(getContext(), R.layout.item_ximalaya_search_item_content, getDatas(0,10), new CommonAdapter.ItemRecyclerTouchListener() {
			@Override
			public void onItemClick(int position) {
				// The player is opened only when the online status is 1; position is used as an
				// index into mDatas, which is passed whole as the playlist.
				if(DeviceMgrUtils.getOnlineStatus()==1) {
					ActivityJumpUtils.toMusicPlayer(GeLingSearchListShowFragment.this, mDatas, mDatas.get(position), position, PlayListEnum.ALBUM.getType(), Constant.GELING);
				}else{
					Toaster.showShortToast(getContext(), getString(R.string.device_off_line));
				}
			}
		}, getDatas(0,10).size()>=PAGE_COUNT) {
			@Override
			public void convert(RecyclerView.ViewHolder holder, Audio s) {
				// Holders of other types are left unbound.
				if (holder instanceof RecylerViewHolder) {
					((RecylerViewHolder) holder).setText(R.id.tvItemMoreItemTwoCenterTopName, s.getTitle());
					((RecylerViewHolder) holder).setImageBitmapUri(R.id.civItemMoreItemTwoNormal, s.getImgUrl());
				}
			}
		};
		rlvXiMaLaYaAudioShowMain.setAdapter(commonAdapterSearchMain);

		albumIdFlag = GET_AUDIO_BY_ALBUMID;
		queryAudioListByAlbumId(albumId, mPageIndex, uniKarInnerCallback);
	}

	/**
	 * 搜索结果的动态加载
	 *
	 * @param firstIndex
	 * @param lastIndex
	 */
	private void updateRecyclerView(int firstIndex, int lastIndex) {
		// Example: if the adapter reports 10 as its real last position and mDatas now holds 17
		// items, getDatas(10, 20) returns the 7 new items, which are passed with false.
		List<Audio> newDatas = getDatas(firstIndex, lastIndex);
		if (newDatas.size() > 0) {
			//判断得到的数据是否等于10，如果等于10则加上加载页
			if (newDatas.size() == PAGE_COUNT) {
				//是否是分页
				commonAdapterSearchMain.updateList(newDatas, true);
			} else {
				commonAdapterSearchMain.updateList(newDatas, false);
			}
		} else {
			// An empty slice passes null with false.
			commonAdapterSearchMain.updateList(null, false);
		}
	}

	/**
	 * 获取开始和结束中间的所有的数据
	 * 当该页数据索引没有超过当前索引时才会获取数据并增加
	 *
	 * @param firstIndex
	 * @param lastIndex
	 * @return
	 */
	private List<Audio> getDatas(int firstIndex, int lastIndex) {
		List<Audio> resList = new ArrayList<Audio>();
		// Indices at or past mDatas.size() are skipped, so the result may be shorter than
		// lastIndex - firstIndex, and it is empty when firstIndex >= lastIndex.
		for (int i = firstIndex; i < lastIndex; i++) {
			if (i < mDatas.size()) {
				resList.add(mDatas.get(i));
			}
		}
		return resList;
	}
	private void queryAudioListByAlbumId(final String albumId, final int pageIndex,
	                                     final UniKarInnerCallback callback) {
		// The manager call is made on a worker thread; results come back through the callback, not
		// a return value.
		ThreadUtils.execute(new Runnable() {
			@Override
			public void run() {
				karXiMaLaYaManager.queryAudioListByAlbumId(albumId, PAGE_COUNT, pageIndex, 2, callback);
			}
		});
	}
	
	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case GET_AUDIO_BY_ALBUMID:
			String da2 = (String) msg.obj;
			GeLingResponseBean data = JsonTool.fromJson(da2, GeLingResponseBean.class);
			// The first page is appended to mDatas and also shown directly; a page shorter than 10
			// items ends paging.
			mDatas.addAll(data.getList());
			mHasMore = data.getList().size() >= PAGE_COUNT;
			initView(data.getList());
			// Every item gets the book id as its album id, parsed from the string made in
			// initData.
			for (Audio audio: mDatas) {
				audio.setAlbumId(Long.parseLong(albumId));
			}
			break;
		case UPDATE_AUDIO_BY_ALBUMID:
			String da = (String) msg.obj;
			GeLingResponseBean bean = JsonTool.fromJson(da, GeLingResponseBean.class);
			// Later pages are appended first, so the slice taken in the delayed runnable below
			// finds them in mDatas.
			mDatas.addAll(bean.getList());
			for (Audio audio: mDatas) {
				audio.setAlbumId(Long.parseLong(albumId));
			}
			mHasMore = bean.getList().size() >= PAGE_COUNT;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The slice starts at the adapter's real last position and spans one page;
					// mLoading is cleared only after this update, which keeps further scroll loads
					// blocked during the 500 ms delay.
					updateRecyclerView(commonAdapterSearchMain.getRealLastPosition(), commonAdapterSearchMain.getRealLastPosition()+PAGE_COUNT);
					mLoading = false;
				}
			},500);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected String getPageTitle() {
		return null;
	}
	
	@Override
	public BasePresenter initPresenter() {
		return null;
	}
	
	UniKarInnerCallback uniKarInnerCallback = new UniKarInnerCallback() {
		@Override
		public void onError(KarError error) {
			karXiMaLaYaManager.cancelCallback();
			// Only a failed scroll load undoes the page increment, so the next bottom scroll asks
			// for the same page again.
			if (albumIdFlag == UPDATE_AUDIO_BY_ALBUMID && mLoading) {
				mPageIndex--;
				mLoading = false;
			}
		}
		
		@Override
		public void onResult(KarResult result) {
			// Hands the raw result string to handleMessage, using the message code that matches
			// albumIdFlag.
			karXiMaLaYaManager.cancelCallback();
			if (albumIdFlag == GET_AUDIO_BY_ALBUMID) {
				Message msg = Message.obtain();
				msg.what = GET_AUDIO_BY_ALBUMID;
				msg.obj = result.getOrigResult();
				getMainHandler().sendMessage(msg);
			} else if (albumIdFlag == UPDATE_AUDIO_BY_ALBUMID) {
				Message msg = Message.obtain();
				msg.what = UPDATE_AUDIO_BY_ALBUMID;
				msg.obj = result.getOrigResult();
				getMainHandler().sendMessage(msg);
			}
		}
	};
	
	@OnClick({R.id.iv_back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				// Back closes the whole host activity.
				getActivity().finish();
				break;
			default:
				break;
		}
	}
}
