/*
 * Publishes a circle post made of text and up to three images. Photos picked in another screen
 * come back through onActivityResult, and each one is compressed and uploaded on its own. Each
 * successful upload response adds the server's image name to mUploadList. Tapping the publish text
 * sends the content and the first three uploaded names, then on success broadcasts message 2 and
 * closes.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.adapter.PublishAppraiseImgAdapter;
import cn.briroza.robot.wlxq.gangxiang.base.BaseActivity;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.util.BitmapCompressor;
import cn.briroza.robot.wlxq.gangxiang.util.EmptyCheck;
import cn.briroza.robot.wlxq.gangxiang.widght.StaticGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishDynamicActivity extends BaseActivity {

    @BindView(R.id.staticGridView)
    StaticGridView mPictureGv;

    private PublishAppraiseImgAdapter mPictureAdapter;
    /**
     * Counts successful upload responses. requestCallBack compares it with the number of picked
     * photos.
     */
    private int mUploadNum;
    /**
     * Server-side image names returned by the upload calls, in the order the responses arrive.
     */
    private List<String> mUploadList = new ArrayList<>();
    private List<String> mImageList = new ArrayList<>();

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_ublish_dynamic;
    }

    @Override
    public void init() {
        initPictureAdapter();
        setOtherTv(R.string.fb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = getEtString(R.id.et_nr);
                // Publishing needs either text or at least one uploaded image. Only when both are
                // missing is it refused.
                if (EmptyCheck.isEmpty(content) && mUploadList.size() <= 0) {
                    showShort(R.string.btyf);
                } else {
                    mLoadingDiaolg.show();
                    String oneImg = "";
                    // Missing image slots are sent as empty strings. For example, two uploads give
                    // oneImg and twoImg, and threeImg stays "".
                    if (mUploadList.size() > 0) {
                        oneImg = mUploadList.get(0);
                    }
                    String twoImg = "";
                    if (mUploadList.size() > 1) {
                        twoImg = mUploadList.get(1);
                    }
                    String threeImg = "";
                    if (mUploadList.size() > 2) {
                        threeImg = mUploadList.get(2);
                    }
                    if (EmptyCheck.isEmpty(content)) {
                        content = "";
                    }
                    ApiService.addFriendCircle(content, oneImg, twoImg, threeImg, mStringCallback, RequestIds.id_add_circle);
                }
            }
        });
    }

    private void initPictureAdapter() {
        mPictureAdapter = new PublishAppraiseImgAdapter(mActivity);
        mPictureGv.setAdapter(mPictureAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2) {     //选取图片的返回
            // The picked photos arrive as local file paths under "PHOTOS". The counter is reset so
            // a new batch is counted from zero.
            mImageList = (List<String>) data.getSerializableExtra("PHOTOS");
            mUploadNum = 0;
            for (int i = 0; i < mImageList.size(); i++) {
                mLoadingDiaolg.show();
                // Each photo is decoded within 800x1280, compressed to a string and uploaded as
                // request id_uploadImg.
                String img = BitmapCompressor.compreeBitmapToString(
                        BitmapCompressor.getBitmapFromFile(new File(mImageList.get(i)), 800, 1280), 800, 1280);
                ApiService.uploadImg(img, mStringCallback, RequestIds.id_uploadImg);
                // The grid first shows the local paths. It switches to the uploaded names once all
                // uploads in the batch have answered with success.
                mPictureAdapter.setList(mImageList);
            }
        }
    }

    @Override
    public void requestCallBack(String response, int id) {

        switch (id) {
            case RequestIds.id_uploadImg: //上传"图片"
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String img = data.optString("Img");
                        mUploadList.add(img);
                        mUploadNum++;
                        // Fires once the number of successful responses equals the number of
                        // photos picked, e.g. the third success when three were picked.
                        if (mUploadNum == mImageList.size()) {
                            mPictureAdapter.setList(mUploadList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RequestIds.id_add_circle: //发布朋友圈
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    showShort(jsonObject.optString("data"));
                    if (jsonObject.optBoolean("success")) {
                        mMessageManager.sendMessage(2);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
