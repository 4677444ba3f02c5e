/*
 * Collects ten text fields and uploaded photo paths and submits them as a new sign-up or, in isMe
 * mode, as an update of an existing one after prefilling the form from the server. Photos chosen
 * in the picker are compressed and uploaded one request each, and the adapter refreshes once every
 * reply is counted. All replies arrive in requestCallBack, parsed as JSON before dispatch by
 * request id.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.content.Intent;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.adapter.BaoMingImgAdapter;
import cn.briroza.robot.wlxq.gangxiang.base.BaseActivity;
import cn.briroza.robot.wlxq.gangxiang.bean.MostNewActivity;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.ui.view.EnsureCommitDialog;
import cn.briroza.robot.wlxq.gangxiang.util.BitmapCompressor;
import cn.briroza.robot.wlxq.gangxiang.util.EmptyCheck;
import cn.briroza.robot.wlxq.gangxiang.widght.StaticGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动报名：填写孩子的信息和最多 3 张照片后提交。
 * extra "data" 为活动（MostNewActivity.DataBean），"isMe" 为 true 时是查看并修改自己的报名（BoyId）。
 * 提交成功发消息 11，活动详情和我的活动列表随之关闭，活动列表刷新。
 */
public class WriteInfoActivity extends BaseActivity {

    /**
     * 报名字段（接口参数名）和对应的输入框；最后一项 BoyDesc 可以不填
     */
    private static final String[] KEYS = {"ChildRelationship", "ParentMobile", "WeiXinNumber", "Address",
            "BoyName", "BoySex", "BoyGrade", "BoyAge", "BoyHobby", "BoyDesc"};
    /**
     * Parallel to KEYS: index i pairs a server key with its input, and commit passes the values
     * positionally in this order, so reordering either array changes which value goes to which
     * parameter.
     */
    private static final int[] IDS = {R.id.et_gx, R.id.et_sjh, R.id.et_wxh, R.id.et_dz,
            R.id.et_xm, R.id.et_xb, R.id.et_nj, R.id.et_nl, R.id.et_ah, R.id.et_ms};

    private MostNewActivity.DataBean mDataBean;
    private boolean mIsMe;
    /**
     * Shares mImageList, which it receives in init and again after each change.
     */
    private BaoMingImgAdapter mPictureAdapter;
    private List<String> mImageList = new ArrayList<>();
    /**
     * Replies counted for the current photo batch; compared with mPickNum to spot the batch's last
     * reply.
     */
    private int mUploadNum;
    private int mPickNum;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_write_info;
    }

    @Override
    public String setTitle() {
        return getString(R.string.bmxx);
    }

    @Override
    public void init() {
        mDataBean = (MostNewActivity.DataBean) getIntent().getSerializableExtra(MostNewAtivityDetailActivity.data);
        mIsMe = getIntent().getBooleanExtra(MostNewAtivityDetailActivity.isMe, false);
        mPictureAdapter = new BaoMingImgAdapter(mActivity);
        mPictureAdapter.setList(mImageList);
        ((StaticGridView) f(R.id.staticGridView)).setAdapter(mPictureAdapter);
        setOtherTv(R.string.tj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks indices 0 to 8 only; the first empty one stops the submit before the
                // confirm dialog appears.
                for (int i = 0; i < IDS.length - 1; i++) {
                    if (EmptyCheck.isEmpty(getEtString(IDS[i]))) {
                        showShort("请把报名信息填写完整");
                        return;
                    }
                }
                EnsureCommitDialog dialog = new EnsureCommitDialog(mActivity);
                dialog.setOnClickListen(new EnsureCommitDialog.OnClickListen() {
                    @Override
                    public void onClick() {
                        // commit runs only after the user confirms in this dialog.
                        commit();
                    }
                });
                dialog.show();
            }
        });
        if (mIsMe) {
            mLoadingDiaolg.show();
            // Prefill request for the existing sign-up, keyed by the event's BoyId.
            ApiService.getShowBoyActivity(mDataBean.getBoyId(), mStringCallback, RequestIds.id_getShowBoyActivity);
        }
    }

    /**
     * Gives "" for an unused slot so commit always sends three image arguments; with two photos,
     * img(2) is "". Only the first three entries are ever sent.
     */
    private String img(int index) {
        return mImageList.size() > index ? mImageList.get(index) : "";
    }

    private void commit() {
        mLoadingDiaolg.show();
        String[] v = new String[IDS.length];
        for (int i = 0; i < IDS.length; i++) {
            v[i] = getEtString(IDS[i]);
        }
        if (mIsMe) {
            // An update also passes BoyId; both paths share id_setBoyActivity, so one reply branch
            // handles either.
            ApiService.updateBoyActivity(mDataBean.getBoyId(), mDataBean.getId(), v[0], v[1], v[2], v[3], v[4], v[5], v[6],
                    v[7], v[8], img(0), img(1), img(2), v[9], mStringCallback, RequestIds.id_setBoyActivity);
        } else {
            ApiService.setBoyActivity(mDataBean.getId(), v[0], v[1], v[2], v[3], v[4], v[5], v[6],
                    v[7], v[8], img(0), img(1), img(2), v[9], mStringCallback, RequestIds.id_setBoyActivity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图（GalleryActivity，请求码 2）返回本地路径，逐张压缩上传
        if (resultCode == RESULT_OK && requestCode == 2) {
            List<String> photos = (List<String>) data.getSerializableExtra("PHOTOS");
            // A new batch resets the counter, so completion is judged per pick.
            mPickNum = photos.size();
            mUploadNum = 0;
            for (String photo : photos) {
                mLoadingDiaolg.show();
                // Each photo is decoded and compressed within 800 by 1280 into a string before its
                // upload.
                String img = BitmapCompressor.compreeBitmapToString(
                        BitmapCompressor.getBitmapFromFile(new File(photo), 800, 1280), 800, 1280);
                ApiService.uploadImg(img, mStringCallback, RequestIds.id_uploadImg);
            }
        }
    }

    @Override
    public void requestCallBack(String response, int id) {
        try {
            // Every reply is parsed here, whatever its id; a non-JSON reply is only logged.
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.optBoolean("success");
            switch (id) {
                case RequestIds.id_getShowBoyActivity:
                    JSONObject boy = jsonObject.optJSONObject("data");
                    if (success && boy != null) {
                        for (int i = 0; i < IDS.length; i++) {
                            // KEYS and IDS share indices, so each server value lands in its
                            // matching input.
                            setEtText(IDS[i], boy.optString(KEYS[i]));
                        }
                        for (String key : new String[]{"OneImg", "TwoImg", "ThreeImg"}) {
                            if (!EmptyCheck.isEmpty(boy.optString(key))) {
                                // Appends non-empty image paths in One, Two, Three order without
                                // clearing, so any photos already added stay ahead.
                                mImageList.add(boy.optString(key));
                            }
                        }
                        mPictureAdapter.setList(mImageList);
                    }
                    break;
                case RequestIds.id_uploadImg:
                    // Counted before the success check, so failed uploads still finish the batch:
                    // pick 3 with one failure and the count reaches 3, the list gains 2, and the
                    // adapter refreshes once.
                    mUploadNum++;
                    if (success) {
                        mImageList.add(jsonObject.optJSONObject("data").optString("Img"));
                    }
                    if (mUploadNum == mPickNum) {
                        mPictureAdapter.setList(mImageList);
                    }
                    break;
                case RequestIds.id_setBoyActivity:
                    // The server's data text is shown on failure too.
                    showShort(jsonObject.optString("data"));
                    if (success) {
                        mMessageManager.sendMessage(11);
                        // Finishes only on success, so a failed submit leaves the filled form
                        // open.
                        finish();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
