/*
 * Contract for one device, addressed by udid and app key: it counts unread messages, pages through
 * messages, marks them read or unread singly or in bulk, and fetches an interaction report for a
 * date string. Each call returns its result directly rather than through a callback.
 */
package com.altemex.kar.report.manager;

import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.bean.MessagePageInfo;
import java.util.List;

/**
 * 报告/消息管理接口, 由 KarReportManager 实现
 */
public interface ReportManager {
    MessageCountInfo queryUnreadMessageCount(String deviceUdid, String deviceAppkey);

    MessagePageInfo queryMessagePage(String deviceUdid, String deviceAppkey, int pageSize, int currentPage);

    int setMessageStatus(String deviceUdid, String deviceAppkey, String id, boolean isRead);

    int setMessageStatus(String deviceUdid, String deviceAppkey, List<String> idList, boolean isRead);

    String getInteractReport(String deviceUdid, String deviceAppkey, String indicatorDate);
}
