/*
 * Synchronous contract covering account profiles, avatar upload, phone-number search, binding and
 * unbinding devices identified by udid and app key, admin unbinding of listed accounts, paged help
 * functions and feedback. Most calls return an int status. toBeManager instead returns a raw
 * KarResponseInfo, so its errorCode and message reach the caller and its result is untyped.
 */
package com.altemex.kar.user.manager;

import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.user.bean.DeviceRoleBean;
import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.kar.user.bean.UserInfo;
import java.util.List;

/**
 * 用户管理接口, 由 KarUserManager 实现
 */
public interface UserManager {
    List<UserInfo> getUserInfo(List<String> accountList);

    int setUserInfo(UserInfo userInfo);

    int updateUserAvatar(String avatarFilePath);

    List<UserInfo> searchUserInfoByPhoneNumber(String phoneNumber);

    int bindDeviceByUniqueInfo(String udid, String deviceAppkey);

    int bindDeviceForGroup(String udid, String deviceAppkey);

    int unbindDeviceByUniqueInfo(String udid, String deviceAppkey);

    List<UserInfo> queryUserListByUniqueInfo(String udid, String deviceAppkey);

    int adminUnbind(List<String> accountList, String udid, String deviceAppkey);

    List<UserFunctionInfo> queryFunctionList(byte imageType, int pageSize, int pageIndex);

    UserFunctionDetail queryFunctionDetail(int featureID);

    int userFeedback(String advice, int starNum);

    KarResponseInfo toBeManager(String checkCode);

    DeviceRoleBean isDeviceManager();
}
