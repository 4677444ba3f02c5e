/*
 * Reacts to a raw MQTT JSON message whose id field is 1013: it maps the message to a TTSMergeBean,
 * saves the merge status, shows a confirm dialog and caches the task id. When the dialog is
 * confirmed, onConfirm opens a success, failure or in-progress screen based on that saved status,
 * so status is the state shared between the message handler and the dialog callback. setContext
 * must be called before a 1013 message arrives, because both the dialog and the navigation use
 * mContext.
 */
package cn.briroza.robot.wlxq.mqtt;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import cn.briroza.robot.wlxq.presenter.tts.MergeStatusManger;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.view.dialog.CommonContentDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.tts.TTSMergeBean;
import com.altemex.util.UnisCacheUtils;

public  class MainActivityPresenter
        implements IMainActivityPresenter ,CommonContentDialog.OnClickBtnListener {


    /**
     * Merge status from the last 1013 message, or -1 when that message could not be mapped;
     * onConfirm reads it later.
     */
    private int status;

    private FragmentActivity mContext;


    public void setContext(FragmentActivity context){
        this.mContext = context;
    }

    @Override
    public void handleMqttMessage(String message) {
        int id = -1;
        // If the text is not a JSON object or has no id, the exception is swallowed and id stays
        // -1, so the message is ignored.
        try {
            JsonParser parse = new JsonParser();
            JsonObject jsonObject = (JsonObject) parse.parse(message);
            id  = jsonObject.get("id").getAsInt();
        } catch (Exception ignored){
        }
        if(id== 1013){
            TTSMergeBean ttsMergeBean = JsonParseUtil.json2Object(message,TTSMergeBean.class);
            if (ttsMergeBean!=null){
                status = ttsMergeBean.getStatus();
                showMergeCompletePop();
                //tts合成taskid
                UnisCacheUtils.put("tts_mode_code",ttsMergeBean.getTaskId());
            }else{
                // A 1013 message that fails to map still shows the dialog, and onConfirm then
                // works from status -1.
                status= -1;
                showMergeCompletePop();
            }
        }
    }

    private void showMergeCompletePop() {
        final CommonContentDialog contentDialog = CommonContentDialog.newInstance("音色合成完成，点击前往查看",false);
        FragmentTransaction ft = mContext.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The transaction is committed under the tag df, and this presenter then becomes the
        // dialog's confirm listener.
        contentDialog.show(ft, "df");
        contentDialog.setClickConfirm(this);
    }

    @Override
    public void onConfirm() {
        if (MergeStatusManger.isMergeSuccess(status)){
            ActivityJumpUtils.toMergeSuccess(mContext,false);
        }else if (MergeStatusManger.isMergeFaild(status)){
            ActivityJumpUtils.toMergeFailed(mContext,"merge_failed");
        }else if (MergeStatusManger.isMergeing(status)){
            ActivityJumpUtils.toMergeIng(mContext,"mergeing");
        }else {
            ActivityJumpUtils.toMergeFailed(mContext,"system_error");
        }
    }

}
