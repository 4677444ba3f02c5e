/*
 * Declares child profile operations: add, delete, update by id, list every profile, page through
 * tags, and upload an avatar from a local file path. Every write returns an int status.
 */
package com.altemex.kar.child.manager;

import com.altemex.kar.child.bean.ChildInfo;
import java.util.List;

/**
 * 宝宝信息管理接口, 由 KarChildManager 实现
 */
public interface ChildManager {
    int addChild(String childName, String gender, String birthday, String childTag);

    int deleteChild(String childId);

    int updateChildInfo(String childId, String childName, String gender, String birthday, String childTag);

    List<ChildInfo> queryChildInfo();

    List<String> queryChildTag(int pageSize, int pageIndex);

    int updateChildAvatar(String localPath, String childId);
}
