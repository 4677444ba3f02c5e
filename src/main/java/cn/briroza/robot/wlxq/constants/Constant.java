/*
 * Gathers app-wide constants: extra and preference key names, chat and page types, bind and
 * register result codes, device capability and command identifiers, play modes, list actions and
 * size limits. Most are static final. A few further down are plain static fields. Several int
 * groups reuse the same small numbers, so a value only has meaning together with the group it is
 * compared against.
 */
package cn.briroza.robot.wlxq.constants;

public class Constant {

    public final static int DEL_FAC = 0;
    public static final String CLIENTID = "client_id";

    public static final String REQUEST_CODE = "REQUEST_CODE";

    public static final int CHATTYPE_SINGLE = 1; // 单聊

    public static final int CHATTYPE_GROUP = 2; // 群聊

    public static final int CHATTYPE_CHATROOM = 3; // 聊天室


    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";


    /**
     * webview 链接地址
     */
    public static final String WEB_PAGE_URL = "web_page_url";


    /**
     * 各个分页
     */
    public static final int GELING_BANNER = 4;
    public static final int XIMALAYA_BANNER = 5;
    public static final int WEB_PAGE = 3;


    /**
     * 手机号 密码 key
     */
    public static final String CACHE_REMINDER = "cache_reminder";
    /**
     * From here on, PHONENUM, PASSWORD, USER_EXIT, USER_NOEXIT, POSITION, XIMALAYA, GELING, OTHER
     * and XIMALAYA_TITLEID are not final. Any code can reassign them, and every reader then sees
     * the latest write.
     */
    public static String PHONENUM = "phonenum";
    public static String PASSWORD = "password";
    public static String USER_EXIT = "uc_0205";
    public static String USER_NOEXIT = "uc_0206";
    public static String POSITION = "position";

    /**
     * OTHER 0, XIMALAYA 1 and GELING 2 do not overlap WEB_PAGE 3, GELING_BANNER 4 or
     * XIMALAYA_BANNER 5, so the six can be told apart in one comparison.
     */
    public static int XIMALAYA = 1;

    public static int GELING = 2;

    /**
     * The binding outcomes use four consecutive codes from 666 to 669, and registration uses 888.
     * None of these equals another int constant in this class.
     */
    public static final int BIND_SCUESS = 666;
    public static final int BIND_DEVICE = 667;
    public static final int UNBIND_DEVICE = 668;
    public static final int NO_BIND_DEVICE = 669;

    public static final int REGISTER_SUCCESS = 888;


    public static int OTHER = 0;

    public static String XIMALAYA_TITLEID = "XIMALAYA_TITLEID";
    public static final String URL_OTA = "http://otav2.hivoice.cn:80/rest/v1/data/check_update";
    public static final String SHARED_KARROBOT = "karrobot_shared";

    public static final String MUSIC_UDID_MAP = "music_udid_map";

    public static final String SP_CONTROLLED_DEVICE = "controlledDevice";


    public static final String EVENT_ALBUM_KEYWORD = "event_album_key_word";

    public static final String EVENT_KEYWORD = "event_audio_key_word";

    public static final String EVENT_REQUEST_END = "request_end";

    public static final String PAGE_NO_MAP_KEY = "page_no_key";

    public static final int CLASSICAL_MORE_LIMIT = 10;

    public static final String mode_select = "mode_select";

    /**
     * Capabilities use the iot.capability. prefix, and their commands use iot.command. followed by
     * the same segment. For example, devicemgr pairs FEATURE_KEY with FEATURE_VOLUM,
     * FEATURE_POWEROFF and FEATURE_CHILDLOCK, and auopr pairs FEATURE_KEY_AUOPR with
     * FEATURE_PROGRESS.
     */
    public static final String FEATURE_KEY = "iot.capability.devicemgr";

    public static final String DEVICE_APPKEY = "YOUR_APP_KEY";

    public static final String FEATURE_VOLUM = "iot.command.devicemgr.app.setting.volum";

    public static final String FEATURE_POWEROFF = "iot.command.devicemgr.app.setting.poweroff";

    public static final String FEATURE_CHILDLOCK = "iot.command.devicemgr.app.setting.childlock";

    public static final String FEATURE_REMINDER = "iot.capability.app.skill.reminder";

    public static final String SINGLE_REMINDER = "iot.command.app.skill.reminder.simplesetting";

    public static final String MULTIL_REMINDER = "iot.command.app.skill.reminder.mutilsetting";

    public static final String FEATURE_KEY_AUOPR = "iot.capability.auopr";

    public static final String FEATURE_PROGRESS = "iot.command.auopr.progress";


    /**
     * Play modes run from 1 to 3. An int left at its default 0 matches none of them.
     */
    public static final int MUSIC_MODE_LOOP = 0X01;
    public static final int MUSIC_MODE_SINGLE = 0X02;
    public static final int MUSIC_MODE_RANDOM = 0X03;

    public static final int MAX_DEVICE_SIZE = 100;

    public static final int MAX_USER_SIZE = 100;


    /**
     * These equal XIMALAYA 1 and GELING 2, so an album type must never be compared against the
     * source constants.
     */
    public static final int ALBUM = 1;
    public static final int ALBUM_LIST = 2;

    public static final String isCanSkip = "isCanSkip";



    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";

    /**
     * Load more is 1, refresh is 2 and none is 0, so an int field that was never set reads as no
     * action.
     */
    public static final int ACTION_TYPE_REFRESH = 0x002;
    public static final int ACTION_TYPE_LOAD_MORE = 0x001;
    public static final int ACTION_TYPE_NONE = 0x000;

    public static final int PAGE_SIZE = 30;

    public static final int DIANBO = 0;




}
