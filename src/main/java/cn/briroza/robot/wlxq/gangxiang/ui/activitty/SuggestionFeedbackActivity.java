/*
 * Sends the text typed in et_yj as feedback after a non-empty check and handles the single
 * response kind it requests. On success it clears the field and shows the success dialog; on
 * failure it shows the server's data text as a toast.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseActivity;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.ui.view.FeekBackSucDialog;
import cn.briroza.robot.wlxq.gangxiang.util.EmptyCheck;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈：提交后弹出成功框；"我的反馈"进入 FeekBackActivity 查看反馈与回复
 */
public class SuggestionFeedbackActivity extends BaseActivity {

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    public String setTitle() {
        return getString(R.string.yjfk);
    }

    @Override
    public void init() {
        setOtherTv(R.string.tj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = getEtString(R.id.et_yj);
                // Empty input sends no request; only a message is shown.
                if (EmptyCheck.isEmpty(content)) {
                    showShort(R.string.nrbkwek);
                } else {
                    mLoadingDiaolg.show();
                    // The response comes back through requestCallBack with id_addFeedBack.
                    ApiService.addFeedBack(content, mStringCallback, RequestIds.id_addFeedBack);
                }
            }
        });
        setClickListener(R.id.tv_wdfk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(FeekBackActivity.class);
            }
        });
    }

    @Override
    public void requestCallBack(String response, int id) {
        if (id == RequestIds.id_addFeedBack) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optBoolean("success")) {
                    // Cleared only on success, so a failed submit keeps the typed text for another
                    // try.
                    setEtText(R.id.et_yj, "");
                    new FeekBackSucDialog(mActivity).show();
                } else {
                    showShort(jsonObject.optString("data"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
