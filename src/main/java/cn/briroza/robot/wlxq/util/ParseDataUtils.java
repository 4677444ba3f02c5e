/*
 * Parses a JSON object's userInfoList array into UserInfo objects, one per element in order. Each
 * element is serialised back to text and passed to JsonParseUtil.json2Object.
 */
package cn.briroza.robot.wlxq.util;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseDataUtils {

    public static List<UserInfo> parseUserInfos(String result) throws JSONException {
        // A missing userInfoList key or non-object input throws JSONException to the caller; an
        // empty array yields an empty list.
        JSONArray array = new JSONObject(result).getJSONArray("userInfoList");
        int size = array.length();
        List<UserInfo> userInfoList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String jsons = array.getJSONObject(i).toString();
            UserInfo userInfo = JsonParseUtil.json2Object(jsons, UserInfo.class);
            userInfoList.add(userInfo);
        }
        return userInfoList;
    }
}
