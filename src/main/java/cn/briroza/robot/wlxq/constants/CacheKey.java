/*
 * Names the string keys under which the app stores and reads back user details, the chosen TTS
 * voice and device online and playback status.
 */
package cn.briroza.robot.wlxq.constants;

public class CacheKey {

    public static final String USER_INFO = "user_info";
    public static final String PhoneNum = "phone_num";


    public static final String TTS_PLAYER_NAME = "tts_player_name";
    public static final String TTS_PLAYER_ID = "tts_player_id";
    public static final String TTS_NEW = "tts_new";
    public static final String TTS_MODE_CODE = "tts_mode_code";


    //设备状态
    public static final String DEVICE_ONLINE_STATUS = "online_status"; // 在线 或离线
    public static final String DEVICE_PLAYING_STATUS = "playing_status"; // 正在播放 或停止

}
