/*
 * Each server endpoint is wrapped as a static method. The method fills a map of string fields and
 * hands it, with an endpoint name and a request id chosen by the caller, to one of the shared
 * senders at the bottom of the class. Those senders put Configs.API in front of the name and
 * attach Token and Mobile headers, read from SharedUtils when the request is built. They run the
 * request through OkHttpUtils, so the reply reaches the given callback instead of being returned.
 * Many methods fill UserId from SharedUtils.getMemberId() rather than from an argument, so they
 * depend on the stored member id being set first. The id travels with the request into the
 * callback, which lets one callback tell replies apart, and RequestIds names those values.
 */
package cn.briroza.robot.wlxq.gangxiang.model;

import cn.briroza.robot.wlxq.gangxiang.config.Configs;
import cn.briroza.robot.wlxq.gangxiang.util.EmptyCheck;
import cn.briroza.robot.wlxq.gangxiang.util.SharedUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

/**
 * The class keeps no fields. Every call builds a fresh HashMap, so calls share nothing except what
 * SharedUtils holds and the headers it supplies.
 */
public class ApiService {

    /**
     * 注册
     */
    public static void register(String UserId, String UserName, String RealName, String UserImg, StringCallback stringCallback, int id) {
        // UserId comes from the argument here, not from the stored member id. The four fields go
        // as form fields of a POST to the Registered endpoint.
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("UserId", UserId);
        parmas.put("UserName", UserName);
        parmas.put("RealName", RealName);
        parmas.put("UserImg", UserImg);
        postRequest(parmas, "Registered", stringCallback, id);
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo(String UserId, String UserName, String RealName, String UserImg, StringCallback stringCallback, int id) {
        // The fields are the same as in register, but they go to UpdateUserInfo. The map is
        // printed here and printed again inside postRequest.
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("UserId", UserId);
        parmas.put("UserName", UserName);
        parmas.put("RealName", RealName);
        parmas.put("UserImg", UserImg);
        System.out.println("====>parmas:" + parmas.toString());
        postRequest(parmas, "UpdateUserInfo", stringCallback, id);
    }

    /**
     * 获取素材图片
     */
    public static void getShuCaiImage(int Page, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // Integers are sent as text by appending them to an empty literal, so Page 3 goes out as
        // the value "3".
        parmas.put("Page", "" + Page);
        getRequest(parmas, "GetSourceMater", stringCallback, id);
    }

    /**
     * 获取轮播图
     */
    public static void getSysAdvert(int TypeId, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // TypeId is the only filter, sent as a query field of a GET.
        parmas.put("TypeId", "" + TypeId);
        getRequest(parmas, "GetSysAdvert", stringCallback, id);
    }

    /**
     * 获取文章列表
     */
    public static void getTopArticleListPage(int TypeId, int Page, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // Both numbers become query text, so TypeId 2 and Page 1 are sent as "2" and "1".
        parmas.put("TypeId", "" + TypeId);
        parmas.put("Page", "" + Page);
        getRequest(parmas, "GetTopArticleListPage", stringCallback, id);
    }

    /**
     * 上传图片
     */
    public static void uploadImg(String Img, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // The image travels as one form field of a POST, in the form the caller gives it. No
        // encoding is done here.
        parmas.put("Img", Img);
        postRequest(parmas, "UploadImg", stringCallback, id);
    }

    /**
     * 发布朋友圈
     */
    public static void addFriendCircle(String FCTitle, String OneImg, String TwoImg, String ThreeImg, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // UserId is read from the stored member id at call time, not passed in. The three image
        // slots are sent as given, so the caller decides what goes in slots it does not use.
        parmas.put("UserId", SharedUtils.getMemberId());
        parmas.put("OneImg", OneImg);
        parmas.put("TwoImg", TwoImg);
        parmas.put("ThreeImg", ThreeImg);
        parmas.put("FCTitle", FCTitle);
        postRequest(parmas, "AddFriendCircle", stringCallback, id);
    }

    /**
     * 获取朋友圈信息
     */
    public static void getFriendCircle(String type, String UserId, int Page, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // The endpoint is the caller's type argument, so this single UserId-and-Page shape serves
        // any GET endpoint that accepts those two fields.
        parmas.put("UserId", UserId);
        parmas.put("Page", "" + Page);
        getRequest(parmas, type, stringCallback, id);
    }

    /**
     * 点赞
     */
    public static void updateFabulous(String FCID, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("FCID", FCID);
        // The liker is always the stored member. Only the FCID of the post comes from the caller.
        parmas.put("UserId", SharedUtils.getMemberId());
        postRequest(parmas, "XinUpdateFabulous", stringCallback, id);
    }

    /**
     * 删除朋友圈
     */
    public static void delFriendCircle(String FCID, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // Only FCID is sent, with no UserId field. Any check of who owns the post relies on the
        // Token and Mobile headers.
        parmas.put("FCID", FCID);
        postRequest(parmas, "DELFriendCircle", stringCallback, id);
    }

    /**
     * 添加关注
     */
    public static void addUserFollow(String FUserId, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // Follow and unfollow send the same two fields; only the endpoint name differs. UserId is
        // the stored member and FUserId is the target.
        parmas.put("UserId", SharedUtils.getMemberId());
        parmas.put("FUserId", FUserId);
        postRequest(parmas, "AddUserFollow", stringCallback, id);
    }

    /**
     * 取消关注
     */
    public static void quxiaoGuanZhu(String FUserId, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("UserId", SharedUtils.getMemberId());
        parmas.put("FUserId", FUserId);
        postRequest(parmas, "QuxiaoGuanZhu", stringCallback, id);
    }


    /**
     * 添加评论
     */
    public static void addFCReply(String FCId, String ReplyTitle, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // The commenter is the stored member. FCId names the post and ReplyTitle holds the comment
        // text.
        parmas.put("UserId", SharedUtils.getMemberId());
        parmas.put("FCId", FCId);
        parmas.put("ReplyTitle", ReplyTitle);
        postRequest(parmas, "AddFCReply", stringCallback, id);
    }

    /**
     * 获取评论
     */
    public static void getFCReply(String FCId, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // This read goes as a POST form, not a GET, like the write calls around it.
        parmas.put("FCId", FCId);
        postRequest(parmas, "GetFCReply", stringCallback, id);
    }

    /**
     * 删除评论
     */
    public static void delFCReply(String FCId, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // The one field is named FCId but carries the id of the comment to delete, whatever the
        // caller passes.
        parmas.put("FCId", FCId);
        postRequest(parmas, "DELFCReply", stringCallback, id);
    }

    /**
     * 获取朋友圈用户信息
     */
    public static void getUserInfo(String UserId, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // The user is taken from the argument, so this can look up any member, not only the stored
        // one.
        parmas.put("UserId", UserId);
        getRequest(parmas, "GetUserInfo", stringCallback, id);
    }

    /**
     * Sends both ids from the arguments as GET query fields to GetFriendCircleUserInfo. Neither id
     * is filled from the stored member id.
     */
    public static void getFriendCircleUserInfo(String UserId, String FUserId, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("UserId", UserId);
        parmas.put("FUserId", FUserId);
        getRequest(parmas, "GetFriendCircleUserInfo", stringCallback, id);
    }

    /**
     * 意见反馈
     */
    public static void addFeedBack(String FBTitle, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // The sender is taken from the stored member id. FBTitle carries the feedback text.
        parmas.put("UserId", SharedUtils.getMemberId());
        parmas.put("FBTitle", FBTitle);
        postRequest(parmas, "AddFeedBack", stringCallback, id);
    }

    /**
     * 获取焦点
     */
    public static void getFocus(String type, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // As in getFriendCircle, the endpoint name is the caller's type. Here the only field is
        // the stored member id.
        parmas.put("UserId", SharedUtils.getMemberId());
        getRequest(parmas, type, stringCallback, id);
    }

    /**
     * 获取资讯评论
     */
    public static void getNewComment(String NewId, int Page, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // The news id and the page number become query fields. Page is turned into text first.
        parmas.put("NewId", NewId);
        parmas.put("Page", "" + Page);
        getRequest(parmas, "GetNewComment", stringCallback, id);
    }

    /**
     * 删除对应资讯评论
     */
    public static void delNewComment(String NCID, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("NCID", NCID);
        postRequest(parmas, "DelNewComment", stringCallback, id);
    }


    /**
     * 发布评论
     */
    public static void publishNewComment(String NewId, String ComTitle, StringCallback stringCallback, int id) {
        // The commenter is always the stored member. NewId and ComTitle come from the caller.
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("NewId", NewId);
        parmas.put("UserId", SharedUtils.getMemberId());
        parmas.put("ComTitle", ComTitle);
        postRequest(parmas, "AddNewComment", stringCallback, id);
    }


    /**
     * 获取活动地址
     */
    public static void getActiveAddress(StringCallback stringCallback, int id) {
        // The map is empty, but it still goes through getRequest so the Token and Mobile headers
        // are attached.
        HashMap<String, String> parmas = new HashMap<>();
        getRequest(parmas, "GetActiveAddress", stringCallback, id);
    }

    /**
     * 获取活动信息
     */
    public static void getQiActivity(StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        getRequest(parmas, "GetQiActivity", stringCallback, id);
    }

    /**
     * 获取消息
     */
    public static void getNotice(StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("UserId", SharedUtils.getMemberId());
        getRequest(parmas, "GetNotice", stringCallback, id);
    }

    /**
     * 增加小孩活动信息
     */
    public static void setBoyActivity(String activityId, String ChildRelationship, String ParentMobile, String WeiXinNumber,
                                      String Address, String BoyName, String BoySex, String BoyGrade, String BoyAge,
                                      String BoyHobby, String OneImg, String TwoImg, String ThreeImg, String BoyDesc,
                                      StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // AId receives activityId, and every other field is placed under its own name exactly as
        // passed.
        parmas.put("UserId", SharedUtils.getMemberId());
        parmas.put("AId", activityId);
        parmas.put("ChildRelationship", ChildRelationship);
        parmas.put("ParentMobile", ParentMobile);
        parmas.put("WeiXinNumber", WeiXinNumber);

        parmas.put("Address", Address);
        parmas.put("BoyName", BoyName);
        parmas.put("BoySex", BoySex);
        parmas.put("BoyGrade", BoyGrade);

        parmas.put("BoyAge", BoyAge);
        parmas.put("BoyHobby", BoyHobby);
        parmas.put("OneImg", OneImg);
        parmas.put("TwoImg", TwoImg);
        parmas.put("ThreeImg", ThreeImg);
        // When EmptyCheck.isEmpty reports the description as empty, an empty string is sent in its
        // place, so the BoyDesc key is always present in the form.
        if (EmptyCheck.isEmpty(BoyDesc)) {
            parmas.put("BoyDesc", "");
        } else {
            parmas.put("BoyDesc", BoyDesc);
        }
        System.out.println("====>parmas:" + parmas.toString());
        postRequest(parmas, "SetBoyActivity", stringCallback, id);
    }

    /**
     * 获取意见反馈
     */
    public static void getFeedBack(StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("UserId", SharedUtils.getMemberId());
        getRequest(parmas, "GetFeedBack", stringCallback, id);
    }

    /**
     * 获取小孩活动信息
     */
    public static void getBoyActivity(StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("UserId", SharedUtils.getMemberId());
        getRequest(parmas, "GetBoyActivity", stringCallback, id);
    }

    /**
     * 获取小孩活动详细信息
     */
    public static void getShowBoyActivity(String BoyId, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("BoyId", BoyId);
        getRequest(parmas, "GetShowBoyActivity", stringCallback, id);
    }

    /**
     * 更新小孩活动信息
     */
    public static void updateBoyActivity(String baomingId, String activityId, String ChildRelationship, String ParentMobile,
                                         String WeiXinNumber, String Address, String BoyName, String BoySex, String BoyGrade,
                                         String BoyAge, String BoyHobby, String OneImg, String TwoImg, String ThreeImg,
                                         String BoyDesc, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // The map matches setBoyActivity except for this extra "id" key, which carries the
        // caller's registration id, and the UpdateBoyActivity endpoint.
        parmas.put("id", baomingId);
        parmas.put("UserId", SharedUtils.getMemberId());
        parmas.put("AId", activityId);
        parmas.put("ChildRelationship", ChildRelationship);
        parmas.put("ParentMobile", ParentMobile);
        parmas.put("WeiXinNumber", WeiXinNumber);

        parmas.put("Address", Address);
        parmas.put("BoyName", BoyName);
        parmas.put("BoySex", BoySex);
        parmas.put("BoyGrade", BoyGrade);

        parmas.put("BoyAge", BoyAge);
        parmas.put("BoyHobby", BoyHobby);
        parmas.put("OneImg", OneImg);
        parmas.put("TwoImg", TwoImg);
        parmas.put("ThreeImg", ThreeImg);
        // The same rule as in setBoyActivity keeps BoyDesc present even when the caller has no
        // description.
        if (EmptyCheck.isEmpty(BoyDesc)) {
            parmas.put("BoyDesc", "");
        } else {
            parmas.put("BoyDesc", BoyDesc);
        }
        System.out.println("====>parmas:" + parmas.toString());
        postRequest(parmas, "UpdateBoyActivity", stringCallback, id);
    }

    /**
     * 获取活动消息数量
     */
    public static void noticeCount(StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("UserId", SharedUtils.getMemberId());
        getRequest(parmas, "NoticeCount", stringCallback, id);
    }

    /**
     * 更新消息数量
     */
    public static void updateNotice(String noticeId, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // Only the notice's id is sent, with no UserId field.
        parmas.put("id", noticeId);
        postRequest(parmas, "UpdateNotice", stringCallback, id);
    }

    /**
     * 获取头像，信息补充是否完成
     */
    public static void getTopFriendCircle(StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // This reads profile-completion status using the stored member id, by GET.
        parmas.put("UserId", SharedUtils.getMemberId());
        getRequest(parmas, "GetTopFriendCircle", stringCallback, id);
    }

    /**
     * 获取本人朋友圈消息提醒
     */
    public static void getWeiFCReply(StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("UserId", SharedUtils.getMemberId());
        getRequest(parmas, "GetWeiFCReply", stringCallback, id);
    }

    /**
     * 更新本人朋友圈消息数量
     */
    public static void updateWeiFCReply(StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // This update call goes out as a GET, not a POST, with only the stored member id.
        parmas.put("UserId", SharedUtils.getMemberId());
        getRequest(parmas, "UpdateWeiFCReply", stringCallback, id);
    }


    /**
     * 获取APP版本
     */
    public static void getAPPVersion(StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // The map is empty; the APPName query is part of the endpoint string itself, so it follows
        // Configs.API directly.
        getRequest(parmas, "GetAPPVerSion?APPName=apk", stringCallback, id);
    }


    /**
     * ============================ 以下是比较通用的底层接口。 ====================
     */

    /**
     * post请求
     */
    public static void postRequest(HashMap<String, String> parmas, String url, StringCallback stringCallback, int id) {
        // Every call logs its full parameter map to standard output before sending.
        System.out.println("====>parmas:" + parmas.toString());
        // Configs.API and the name are joined with no separator added; for example, "Registered"
        // is appended directly. The map goes as form fields, and the id is handed back with the
        // reply to stringCallback.
        OkHttpUtils.post().url(Configs.API + url)
                .addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .params(parmas)
                .id(id)
                .build()
                .execute(stringCallback);
    }

    /**
     * get请求
     */
    public static void getRequest(HashMap<String, String> parmas, String url, StringCallback stringCallback, int id) {
        // The log and headers are the same as in postRequest, but the map is sent as URL query
        // fields of a GET.
        System.out.println("====>parmas:" + parmas.toString());
        OkHttpUtils.get().url(Configs.API + url)
                .addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .params(parmas)
                .id(id)
                .build()
                .execute(stringCallback);
    }


    /**
     * post json请求
     */
    public static void postJson(HashMap<String, String> parmas, String url, StringCallback stringCallback, int id) {
        System.out.println("====>parmas:" + parmas.toString());
        // Gson turns the String-to-String map into one JSON object whose values are all strings; a
        // map holding Page becomes {"Page":"3"}. The media type and an explicit Content-type
        // header both declare JSON.
        OkHttpUtils.postString().url(Configs.API + url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Content-type", "application/json;charset=utf-8")
                .addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .content(new Gson().toJson(parmas))
                .id(id)
                .build()
                .execute(stringCallback);
    }


    /**
     * 提交base64
     */
    public static void postFiles(List<HashMap<String, String>> parmas, String url, StringCallback stringCallback, int id) {
        // The list becomes a JSON array of objects, one per map. Unlike the other senders, it
        // prints nothing before sending.
        OkHttpUtils.postString().url(Configs.API + url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Content-type", "application/json;charset=utf-8")
                .addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .content(new Gson().toJson(parmas))
                .id(id)
                .build()
                .execute(stringCallback);
    }


    /**
     * 下载文件
     *
     * @param downUrl  文件下载地址
     * @param fileBack 回调
     */
    public static void downFile(String downUrl, FileCallBack fileBack) {
        // downUrl is used as-is, without the Configs.API prefix and without a request id. The file
        // result goes to the FileCallBack.
        OkHttpUtils.get().url(downUrl)
                .addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .build()
                .execute(fileBack);
    }


    /**
     * get请求
     */
    public static void getSysAdvert1(int advertId, StringCallback stringCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        // The advert is selected by an "ID" field, unlike getSysAdvert, which sends TypeId.
        parmas.put("ID", "" + advertId);
        // The last character of Configs.API is removed and the endpoint is passed as an op query
        // parameter instead of a path suffix. An empty Configs.API would make substring(0, -1)
        // throw StringIndexOutOfBoundsException.
        OkHttpUtils.get().url(Configs.API.substring(0, Configs.API.length() - 1) + "?op=GetSysAdvert")
                .addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .params(parmas)
                .id(id)
                .build()
                .execute(stringCallback);
    }
}
