/*
 * Builds every czbb endpoint at class initialisation by appending a path to HOST, so changing HOST
 * moves all requests at once, including the picture-book H5 pages. The two EXTRA keys at the end
 * name Intent extras passed between screens.
 */
package cn.briroza.robot.app.czbb.common;

/**
 * czbb 的服务器设置和页面间传参的键. 所有地址都指向本机的替身服务器.
 */
public class Const {

    /**
     * czbb 服务器根地址, 接口路径直接接在后面
     */
    public static final String HOST = "http://127.0.0.1:18086/czbb/";

    // 用户
    public static final String URL_LOGIN = HOST + "user/login";
    /**
     * HOST already ends in a slash, so each path here is written without a leading one;
     * URL_LOGOUT, for example, is the root followed directly by user/logout.
     */
    public static final String URL_LOGOUT = HOST + "user/logout";
    public static final String URL_USER_GET = HOST + "user/get";
    public static final String URL_USER_UPDATE = HOST + "user/update";

    // 设备
    public static final String URL_EQUIPMENT_LIST = HOST + "equipment/list";
    /**
     * MyNewDeviceLogic uses this endpoint with a mid parameter. The list, set-default and delete
     * endpoints below serve the same screen, each with the login token sent as a header.
     */
    public static final String URL_EQUIPMENT_GET = HOST + "equipment/get";
    public static final String URL_EQUIPMENT_USERS = HOST + "equipment/users";
    public static final String URL_EQUIPMENT_SET_DEFAULT = HOST + "equipment/setDefault";
    public static final String URL_EQUIPMENT_DELETE = HOST + "equipment/delete";
    public static final String URL_EQUIPMENT_USER_TYPES = HOST + "equipment/listByUserType";
    public static final String URL_EQUIPMENT_ADD = HOST + "equipment/add";

    // 宝宝日志(应用使用记录)、家长控制、聊天记录
    public static final String URL_BAOBAORZ = HOST + "behavior/list";
    public static final String URL_NEWBAOBAORZ = HOST + "behavior/today";
    public static final String GET_PARENT_CONTROL = HOST + "parentControl/list";
    public static final String URL_CHATRECORD_LISTBYCHAT = HOST + "chatRecord/listByChat";

    // 内容点播
    public static final String GET_HOME_PAGE_DATA = HOST + "label/home";
    public static final String GET_BANNER = HOST + "banner/list";
    public static final String GET_LABLE_CHILD = HOST + "label/child";
    public static final String GET_ALBUM_COLLECTION = HOST + "album/content";
    public static final String GET_GRAD_SELECT = HOST + "learning/grade";
    public static final String GET_SUB_SELECT = HOST + "learning/subject";
    public static final String GET_PUB_SELECT = HOST + "learning/publisher";

    // 收藏与播放记录
    public static final String GET_FAVOURITE_SONG = HOST + "favourite/songs";
    public static final String GET_FAVOURITE_ALBUM = HOST + "favourite/albums";
    public static final String PUSH_FAVOURITE_SONG = HOST + "favourite/addSong";
    public static final String PUSH_FAVOURITE_ALBUM = HOST + "favourite/addAlbum";
    public static final String DEL_FAVOURITE_SONG = HOST + "favourite/delete";
    public static final String USER_PUSH_RECORD = HOST + "record/push";
    public static final String GET_DEVICE_RECORD = HOST + "record/list";

    // 通话记录
    public static final String USER_SAVE_CALL_RECORD = HOST + "callRecord/save";
    public static final String USER_SAVE_MONITOR_RECORD = HOST + "monitorRecord/save";

    // 意见反馈
    public static final String ADD_FEEDBACK = HOST + "feedback/add";

    // 绘本 H5 页面
    public static final String HUIBEN_DUSHU = HOST + "h5/huiben/dushu.html";
    /**
     * These H5 pages are full URLs under the same root as the API endpoints, not files packed in
     * the app.
     */
    public static final String HUIBEN_TINGTING = HOST + "h5/huiben/tinggushi.html";

    // Intent 参数
    public static final String EXTRA_MID = "extra_mid";
    /**
     * These two are Intent extra keys, not URLs, so they carry no HOST prefix.
     */
    public static final String EXTRA_DEVICE = "extra_device";

    /**
     * The constructor is private because the class only holds constants and cannot be instantiated
     * from outside.
     */
    private Const() {
    }
}
