package cn.briroza.robot.app.czbb.logic.bean;

/**
 * 聊天/视频记录 reply of Const.URL_CHATRECORD_LISTBYCHAT: one page of records.
 */
public class VideoRecordListBean extends PageBean<VideoRecordBean> {
}
