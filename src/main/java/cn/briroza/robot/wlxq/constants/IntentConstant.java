/*
 * Names the keys used to put values into an Intent when starting another screen and to read them
 * back there. The keys cover type, album, audio, source, album id and link, play-on-mobile flag,
 * type and audio lists, list index, device detail and alarm tag. Each key is a static final
 * String, and both sides must use the same field.
 */
package cn.briroza.robot.wlxq.constants;

public class IntentConstant {
    /**
     * 跳转带值
     */
    public static final String INTENT_TYPE = "type";

    public static final String INTENT_ALBUM = "album";
    public static final String INTENT_AUDIO = "audio";

    public static final String INTENT_SOURCE_ID = "source";

    public static final String INTENT_ALBUM_URL = "url"; // 专辑链接

    public static final String INTENT_ALBUM_ID = "albumId";

    public static final String INTENT_PLAY_ON_MOBILE = "playOnMobile";

    public static final String INTENT_TYPE_LIST = "type_list";
    public static final String INTENT_AUDIO_LIST = "audio_list";
    public static final String INTENT_AUDIO_INDEX = "audio_index";
    public static final String INTENT_DEVICE_DETAIL = "device_detail";
    public static final String INTENT_ALARM_TAG = "alarm_tag";

}
