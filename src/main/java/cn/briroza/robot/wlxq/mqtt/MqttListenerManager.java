/*
 * Receives IoT channel pushes and reads the numeric id from each JSON message. For reports that
 * belong to the stored device udid, it caches the online status, the play status or the playing
 * file id in UnisCacheUtils; id 1013 starts the TTS merge dialog flow instead. After this
 * handling, every message of type NONE, whatever its id, is passed to each registered
 * MessageCallback, so callbacks see cache values already updated for that message. setContext must
 * come first, because the udid lookup, the dialog and the navigation all use mContext. The status
 * field links handleTTSMessage to the later onConfirm dialog callback.
 */
package cn.briroza.robot.wlxq.mqtt;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import cn.briroza.robot.wlxq.presenter.tts.MergeStatusManger;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.view.dialog.CommonContentDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.altemex.kar.client.communicate.UniKarPushListener;
import com.altemex.kar.communicate.IotMessageEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.tts.TTSMergeBean;
import com.altemex.util.UnisCacheUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * iot通道消息回调类
 */
public class MqttListenerManager implements UniKarPushListener,CommonContentDialog.OnClickBtnListener {

    /**
     * A CopyOnWriteArraySet lets callbacks be added or removed, even from inside onCallback, while
     * a message is being dispatched; a second registration of the same callback is ignored.
     */
    private Set<MessageCallback> mMessageCallbackSet = new CopyOnWriteArraySet<>();

    private FragmentActivity mContext;

    public void setContext(FragmentActivity context){
        this.mContext = context;
    }

    /**
     * Merge status from the last TTS message, or -1 when it failed to map; onConfirm uses it.
     */
    private int status;

    /**
     * Ids are compared with the top-level id field of the incoming JSON; -1 is also the value id
     * keeps when that field cannot be read.
     */
    private static final int MSG_DEVICE_STATUS = -1;

    private static final int MSG_DEVICE_PLAY_STATUS = 1006;

    private static final int MSG_AUDIO_INFO = 1003;

    private static final int MSG_TTS_RESULT = 1013;


    /**
     * 存储设备状态关键key
     */
    public static final String DEVICE_ONLINE_STATUS= "online_status";

    /**
     * The online key is suffixed with the udid, but the playing status and playing index keys are
     * fixed, so each holds only the latest value.
     */
    public static final String DEVICE_PLAYING_STATUS= "playing_status";

    public static final String DEVICE_PLAYING_INDEX= "playing_index";

    /**
     * 设置callback
     *
     * @param messageCallback
     */
    public void setMessageCallback(MessageCallback messageCallback) {
        // Null is ignored, and adding a callback that is already registered has no effect.
        if (messageCallback != null) {
            mMessageCallbackSet.add(messageCallback);
        }
    }

    /**
     * 删除callback
     *
     * @param messageCallback
     */
    public void removeMessageCallback(MessageCallback messageCallback) {
        // Null is ignored, and removing a callback that was never registered does nothing.
        if (messageCallback != null && mMessageCallbackSet.contains(messageCallback)) {
            mMessageCallbackSet.remove(messageCallback);
        }
    }

    @Override
    public void onChannelConnected() {

    }

    @Override
    public void onChannelDisConnected() {

    }

    /**
     * 通道消息监听器
     * @param iotMessageEnum
     * @param body
     * @param message
     */
    @Override
    public void onReceivedMessage(IotMessageEnum iotMessageEnum, Object body, String message) {
        // Read once per message and passed to the handlers, so only reports whose udid matches the
        // stored device udid are cached.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        Log.d("MqttListenerManager","message : "+message);
        Log.e("message",message);
        //id-1005(-1),状态消息,机器人上报自身的相关状态
        //id-1006(-1),状态消息,机器人上报自身的相关状态
        //id-1003,状态消息，机器人上报当前播放的音频item
            if(iotMessageEnum.equals(IotMessageEnum.NONE)){
                //解析消息中的id字段
                int id = -1;
                // Device status reports arrive as a JSON array, so the cast to JsonObject fails
                // and id stays -1; that is how they reach the MSG_DEVICE_STATUS branch, while the
                // entries inside the array carry id 1005.
                try {
                    JsonParser parse = new JsonParser();
                    JsonObject jsonObject = (JsonObject) parse.parse(message);
                    id  = jsonObject.get("id").getAsInt();
                } catch (Exception e){
                    Logger.e(e.getMessage());
                }

                //对应消息里面的处理逻辑
                if(id== MSG_DEVICE_STATUS){
                    //消息id为-1(1005),该消息为上报的设备状态消息
                    //存储对应的设备状态
                    handleDeviceOnlineMessage(message, udid);
                }else if(id== MSG_DEVICE_PLAY_STATUS){
                    //消息id为1006(-1),该消息为设备上报的播放状态
                    //存储对应的播放状态
                    handlePlayStatusMessage(message, udid);
                }else if(id== MSG_AUDIO_INFO) {
                    //消息id为1003,设备上报状态消息，机器人上报当前播放的音频item
                    //存储对应的播放状态
                    handleAudioMessage(message, udid);
                }else if(id== MSG_TTS_RESULT) {
                    // TTS results are not filtered by udid and do not touch the device caches.
                    handleTTSMessage(message);
                }
                //回调监听
                Iterator<MessageCallback> callbackIterator = mMessageCallbackSet.iterator();
                // The iterator walks a snapshot of the set, so callbacks added or removed during
                // dispatch only affect later messages.
                while (callbackIterator.hasNext()) {
                    MessageCallback messageCallback = callbackIterator.next();
                    if (messageCallback != null) {
                        messageCallback.onCallback(message);
                    }
                }
            }
    }

    /**
     * 处理设备上线回调消息
     * @param message
     * @param udid
     */
    private void handleDeviceOnlineMessage(String message, String udid) {
        // Returns an empty list for input that is not a JSON array, in which case the loop does
        // nothing.
        List<DeviceStatusMessage> deviceStatusMessageList = MqttMessageParse.json2DeviceStatusMessageArray(message);
        // Only entries with id 1005 and the stored udid are cached, under DEVICE_ONLINE_STATUS
        // plus the udid; for example, udid abc gives the key online_statusabc.
        for (DeviceStatusMessage deviceStatusMessage : deviceStatusMessageList) {
            //当前udid的消息
            if (deviceStatusMessage.getUdid() != null && deviceStatusMessage.getUdid().equals(udid) && deviceStatusMessage.getId() == 1005) {
                //缓存当前设备状态
                UnisCacheUtils.put(DEVICE_ONLINE_STATUS+deviceStatusMessage.getUdid(), deviceStatusMessage.getStatus());
            }
        }

    }

    /**
     * 处理播放状态回调消息
     * @param message
     * @param udid
     */
    private void handlePlayStatusMessage(String message, String udid) {
        // This report is a single JSON object, unlike the array handled for online status.
        DeviceStatusMessage deviceStatusMessage = JsonParseUtil.json2Object(message,DeviceStatusMessage.class);
        // MusicMqttMessageHandler reads this playing_status value and treats anything other than 1
        // as not playing.
        if (deviceStatusMessage != null && deviceStatusMessage.getUdid() != null && deviceStatusMessage.getUdid().equals(udid)) {
            //缓存当前设备状态
            UnisCacheUtils.put(DEVICE_PLAYING_STATUS, deviceStatusMessage.getStatus());
        }
    }

    /**
     * 处理当前播放音频回调消息
     * @param message
     * @param udid
     */
    private void handleAudioMessage(String message, String udid) {
        PlayerItem playerItem = JsonParseUtil.json2Object(message, PlayerItem.class);
        if (playerItem != null) {
            // Caches the reported file id only when the item belongs to the stored udid.
            if(udid.equals(playerItem.getUdid())){
                UnisCacheUtils.put(DEVICE_PLAYING_INDEX, playerItem.getFileID());
            }
        }
    }

    /**
     * 处理tts回调消息
     * @param message
     */
    private void handleTTSMessage(String message) {
        // Saves the status for onConfirm, shows the dialog, and then caches the task id under
        // tts_mode_code.
        TTSMergeBean ttsMergeBean = JsonParseUtil.json2Object(message,TTSMergeBean.class);
        if (ttsMergeBean!=null){
            status = ttsMergeBean.getStatus();
            showMergeCompletePop();
            //tts合成taskid
            UnisCacheUtils.put("tts_mode_code",ttsMergeBean.getTaskId());
        }else{
            // A body that cannot be mapped still shows the dialog, and status -1 then decides the
            // target screen in onConfirm.
            status= -1;
            showMergeCompletePop();
        }
    }

    /**
     * 提示tts合成完成
     */
    private void showMergeCompletePop() {
        final CommonContentDialog contentDialog = CommonContentDialog.newInstance("音色合成完成，点击前往查看",false);
        // Needs the FragmentActivity set through setContext; the dialog is shown with a fade
        // transition under the tag df, and this manager becomes its confirm listener.
        FragmentTransaction ft = mContext.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        contentDialog.show(ft, "df");
        contentDialog.setClickConfirm(this);
    }


    @Override
    public void onConfirm() {
        // Statuses are checked in the order success, failed, in progress; a status that matches
        // none of them opens the failure screen with system_error.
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
