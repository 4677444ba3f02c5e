/*
 * On a 1006 play status message, stops the given animation when the cached playing status is
 * anything other than 1. That status comes from the playing_status entry that MqttListenerManager
 * fills for the stored udid. Messages with any other id, or with no readable id, are ignored.
 */
package cn.briroza.robot.wlxq.mqtt;

import android.graphics.drawable.AnimationDrawable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.altemex.util.UnisCacheUtils;

public  class MusicMqttMessageHandler {




    /**
     * 处理mqtt消息
     */
    public static void handleMttMessage(String message, AnimationDrawable mAnimationDrawable) {
        Logger.d("MusicMqttMessageHandlermusic message :"+message);
        // Stays -1 when the message is not a JSON object with an id, and -1 matches no branch.
        int id = -1;
        try {
            JsonParser parse = new JsonParser();
            JsonObject jsonObject = (JsonObject) parse.parse(message);
            id  = jsonObject.get("id").getAsInt();
        } catch (Exception ignored){
        }

        //更改当前播放状态
        if (id == 1006){
            //非播放状态时
            if ((Integer)UnisCacheUtils.getResult(MqttListenerManager.DEVICE_PLAYING_STATUS)!= 1){
                //停止动画
                if (mAnimationDrawable!=null){
                    mAnimationDrawable.stop();
                }
            }
        }
    }
}
