/*
 * Turns a list reply into items. It reads the data array, takes the item type from the caller's
 * generic superclass and hands the array text to GsonUtils.
 */
package cn.briroza.robot.wlxq.gangxiang.base;

import cn.briroza.robot.wlxq.gangxiang.util.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析列表接口的回复 {"success":true,"data":[...]}
 */
class ListReply {

    /**
     * 条目类型取自 listClass 直接父类的泛型参数，例如 XxxFragment extends BaseRecyclerViewFragment&lt;Bean&gt;。
     * 失败或没有数据时返回空列表。
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> parse(String result, Class<?> listClass) {
        List<T> list = null;
        try {
            JSONArray data = new JSONObject(result).optJSONArray("data");
            Type type = ((ParameterizedType) listClass.getGenericSuperclass()).getActualTypeArguments()[0];
            if (data != null) {
                list = GsonUtils.fromJsonToList(data.toString(), (Class<T>) type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing data array, malformed JSON or a null parse result each yield a new empty list,
        // so callers never receive null.
        return list == null ? new ArrayList<T>() : list;
    }
}
