/*
 * Gives names to the integer request ids that callers pass to ApiService methods and get back with
 * each response, so a shared callback can switch on them. The values run from 1 to 31 with no
 * repeats, which that switching depends on.
 */
package cn.briroza.robot.wlxq.gangxiang.model;

/**
 * All members are static final int constants. Java inlines them into the classes that use them, so
 * a changed value only takes effect once those classes are recompiled.
 */
public class RequestIds {

    public final static int id_register = 1;    // 注册

    public final static int id_getSourceMater = 2;      // 获取素材图片
    public final static int id_getSysAdvert = 3;      // 获取轮播图
    public final static int id_getTopArticleListPage = 4;      // 获取文章列表
    public final static int id_uploadImg = 5;      // 上传图片
    public final static int id_add_circle = 6;      // 发送朋友圈
    public final static int id_get_circle = 7;      // 获取朋友圈
    public final static int id_dianzhan = 8;   //  点赞
    public final static int id_delFriendCircle = 9;     // 删除朋友圈
    public final static int id_addUserFollow = 10;       // 添加关注
    public final static int id_addAppraise = 11;        // 添加评论
    public final static int id_getAppraise = 12;        // 获取评论
    public final static int id_delAppraise = 13;        // 删除评论
    public final static int id_getUserInfo = 14;        // 获取用户朋友圈信息
    public final static int id_addFeedBack = 15;        // 意见反馈
    public final static int id_getFocus = 16;        // 获取焦点
    public final static int id_getNewComment = 17;       // 获取资讯评论
    public final static int id_GetActiveAddress = 18;       // 获取活动地址
    public final static int id_updateUserInfo = 19;         // 更新用户信息
    public final static int id_GetQiActivity = 20;         // 获取活动信息
    public final static int id_setBoyActivity = 21;         // 增加小孩活动信息
    public final static int id_getNotice = 22;              // 获取活动消息
    public final static int id_getFeedBack = 23;            // 获取意见反馈
    public final static int id_getShowBoyActivity = 24;     // 获取小孩活动详细信息
    public final static int id_noticeCount = 25;            // 活动提醒数量
    public final static int id_updatenoticeCount = 26;      // 活动提醒更新
    public final static int id_top_circle = 27;             // 是否完成信息补充
    public final static int id_getWeiFCReply = 28;          // 本人朋友圈消息提醒
    public final static int id_updateWeiFCReply = 29;       // 更新本人朋友圈消息数量
    public final static int id_getAppVersion = 30;          // 更新版本
    public final static int id_getADVER = 31;          // 获取广告
}
