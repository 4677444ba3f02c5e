/*
 * Shows one dynamic post as a web page header above a paged comment list, with a bottom bar for
 * posting comments and a WeChat share button. It reads the post id, text and image URL from the
 * launching Intent in init(), then starts the first comment request. Every request uses the shared
 * mStringCallback and is sorted out by request id in requestCallBack. Posting or deleting a
 * comment, when the server reports success, reloads the list from page 0. Sharing builds a webpage
 * message for the same URL the header WebView loads and sends it through the IWXAPI registered in
 * init().
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseRecyclerViewAcrtivity;
import cn.briroza.robot.wlxq.gangxiang.bean.NewComment;
import cn.briroza.robot.wlxq.gangxiang.config.Configs;
import cn.briroza.robot.wlxq.gangxiang.config.WebUrl;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.ui.view.ShareDialog;
import cn.briroza.robot.wlxq.gangxiang.util.BitmapUtil;
import cn.briroza.robot.wlxq.gangxiang.util.EmptyCheck;
import cn.briroza.robot.wlxq.gangxiang.util.SharedUtils;
import cn.briroza.robot.wlxq.gangxiang.util.SimpleDraweeViewUtil;
import cn.briroza.robot.wlxq.util.BitmapUtils;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态详情，含评论列表与微信分享
 *
 */

public class NewDetailActivity extends BaseRecyclerViewAcrtivity<NewComment.DataBean> {

    /**
     * Intent extra keys: the caller puts the post id, its text (used as share text) and an image
     * URL (used only to look up a cached share thumbnail).
     */
    public static final String id = "id";
    public static final String content = "content";
    public static final String url = "url";

    private static final int THUMB_WIDTH = 140;
    private static final int THUMB_HEIGHT = 80;

    private String mId;
    private String mUrl;
    private String mContent;
    private ShareDialog mShareDialog;
    /**
     * Created and registered in init() and released in onPause() only when the activity is
     * finishing, so it stays usable across ordinary pauses.
     */
    private IWXAPI mApi;

    private int mTargetScene_friend = SendMessageToWX.Req.WXSceneSession;// 好友
    private int mTargetScene_weixin = SendMessageToWX.Req.WXSceneTimeline;// 朋友圈


    @Override
    public void init() {
        super.init();
        mId = getIntent().getStringExtra(id);
        mContent = getIntent().getStringExtra(content);
        mUrl = getIntent().getStringExtra(url);
        // The bottom view must be added before initBottomview() looks up its buttons in
        // mBottomView.
        addBottomView(R.layout.bottomview_new_detail);
        initHeadView();
        initBottomview();
        mLoadingDiaolg.show();
        // Request id id_getNewComment is the paged comment list. It must match
        // getListDateInterfaceId(), and requestCallBack updates the header count for it.
        ApiService.getNewComment(mId, mPageIndex, mStringCallback, RequestIds.id_getNewComment);

        mApi = WXAPIFactory.createWXAPI(mActivity, Configs.WX_APPID);
        mApi.registerApp(Configs.WX_APPID);
        setImageResource(R.id.iv_other, R.drawable.zhuanfa01);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            mApi.unregisterApp();
            mApi.detach();
        }
    }

    @OnClick({R.id.iv_other})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_other:
                initShareDialog();
                break;
        }
    }

    /**
     * Builds the dialog lazily on first tap and reuses it afterwards. Both share targets send the
     * post URL WebUrl.xiaoqi_new + mId, the page the header shows, and differ only in the scene:
     * chat session or timeline.
     */
    private void initShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(mActivity);
            mShareDialog.setOnClickliasten(new ShareDialog.OnClickliasten() {
                @Override
                public void wx() {
                    share_to_wx_for_url(mTargetScene_friend, WebUrl.xiaoqi_new + mId, getString(R.string.wlxq),
                            mContent);
                }

                @Override
                public void pyq() {
                    share_to_wx_for_url(mTargetScene_weixin, WebUrl.xiaoqi_new + mId, getString(R.string.wlxq),
                            mContent);
                }

                @Override
                public void fzlj() {

                }
            });
        }
        mShareDialog.show();
    }

    /**
     * The sence argument picks the target (WXSceneSession or WXSceneTimeline). The message's title
     * field gets the content argument and its description gets the title argument.
     */
    private void share_to_wx_for_url(int sence, String url, String title, String content) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        System.out.println("=====>shareUrl:" + webpage.webpageUrl);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content;
        msg.description = title;
        Bitmap cacheBmp = BitmapUtil.getCacheBitmap(mUrl);
        // The thumbnail is added only when the image is already cached under mUrl. It is stretched
        // to THUMB_WIDTH x THUMB_HEIGHT (140x80).
        if (cacheBmp != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(cacheBmp, THUMB_WIDTH,
                    THUMB_HEIGHT, true);
            msg.thumbData = BitmapUtils.bitmap2ByteArray(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" followed by the current time in milliseconds, so each
        // request carries a distinct tag.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = sence;

        mApi.sendReq(req);
    }

    /**
     * A null type gives just the millisecond time as a string. Otherwise the type is prefixed,
     * e.g. "webpage" and 123 give "webpage123". The ternary binds as (type == null) ? millis :
     * (type + millis).
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    private void initHeadView() {
        // The header WebView shows the post itself, so the list's head view is the post body and
        // the rows below are its comments.
        WebView webView = (WebView) mHeadView.findViewById(R.id.webView);
        webView.loadUrl(WebUrl.xiaoqi_new + mId);
    }

    private void initBottomview() {
        mBottomView.findViewById(R.id.fs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting is blocked with a long toast when SharedUtils.isCanPublishDynamic() is
                // false, and blank input is refused with a short toast.
                if (!SharedUtils.isCanPublishDynamic()) {
                    showLong(R.string.ggnbjr);
                } else {
                    String content = getEtString(R.id.et_pl);
                    if (EmptyCheck.isEmpty(content)) {
                        showShort(R.string.nrbkwek);
                    } else {
                        mLoadingDiaolg.show();
                        // The input is cleared before the request is sent, so the typed text is
                        // gone whatever the server answers.
                        setEtText(R.id.et_pl, "");
                        ApiService.publishNewComment(mId, content, mStringCallback, RequestIds.id_addAppraise);
                    }
                }
            }
        });
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0 and clears mIsLoadMore. onLoadMore below
                // increments the page and sets it. Both reuse id_getNewComment.
                mPageIndex = 0;
                mIsLoadMore = false;
                ApiService.getNewComment(mId, mPageIndex, mStringCallback, RequestIds.id_getNewComment);
            }
        };
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mPageIndex++;
                mIsLoadMore = true;
                ApiService.getNewComment(mId, mPageIndex, mStringCallback, RequestIds.id_getNewComment);
            }
        };
    }

    @Override
    public int attachHeadViewLayoutRes() {
        return R.layout.headview_new_detail;
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_new_detail;
    }

    @Override
    public int getListDateInterfaceId() {
        return RequestIds.id_getNewComment;
    }

    @Override
    public void convertView(BaseViewHolder holder, final NewComment.DataBean item) {
        holder.setText(R.id.name, item.getRealName());
        holder.setText(R.id.content, item.getComTitle());
        // The delete button appears only on comments whose userId equals the current member id.
        // The else branch hides it again, because recycled row views may still show it from an
        // earlier item.
        if (getMemberId().equals(item.getUserId())) {
            holder.setVisible(R.id.scpl, true);
            holder.setOnClickListener(R.id.scpl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadingDiaolg.show();
                    ApiService.delNewComment(item.getId(), mStringCallback, RequestIds.id_delAppraise);
                }
            });
        } else {
            holder.setVisible(R.id.scpl, false);
        }

        SimpleDraweeViewUtil.setNetWorkImage(holder.getView(R.id.head_img_tp), item.getUserImg());
    }

    @Override
    public void requestCallBack(String response, int id) {
        // The base class handles the response first, and only then does this method act on the
        // specific request id.
        super.requestCallBack(response, id);
        switch (id) {
            case RequestIds.id_addAppraise: //评论动态
            case RequestIds.id_delAppraise: //删除评论
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's "data" field is shown as a toast whether or not the call
                    // succeeded.
                    showShort(jsonObject.optString("data"));
                    // After a successful post (id_addAppraise) or delete (id_delAppraise), reload
                    // the comments from page 0.
                    if (jsonObject.optBoolean("success")) {
                        mLoadingDiaolg.show();
                        mPageIndex = 0;
                        mIsLoadMore = false;
                        ApiService.getNewComment(mId, mPageIndex, mStringCallback, RequestIds.id_getNewComment);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RequestIds.id_getNewComment: //动态详情分页评论列表
                // The header count is mDateList.size(), the number of comments currently held in
                // the list. An empty or null list hides the whole comment-header row.
                if (mDateList != null && mDateList.size() > 0) {
                    TextView plsl = (TextView) mHeadView.findViewById(R.id.plsl);
                    plsl.setText("用户评论  " + mDateList.size());
                    mHeadView.findViewById(R.id.rl_pl).setVisibility(View.VISIBLE);
                } else {
                    mHeadView.findViewById(R.id.rl_pl).setVisibility(View.GONE);
                }
                break;
        }
    }
}
