/*
 * Loads the category list from the queryTagList endpoint. queryCategoryListByType reads the stored
 * ka and device appkey, builds a TCL object from them with TCLUtil.getTCLInstance, and posts a
 * synchronous request through OkHttpUtils. It then maps each element of the response's result
 * array to a Category, and any failure ends in a null return.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.Category;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KarCategoryManager implements CategoryManager {

	private static final String TAG = "KarCategoryManager";

	private final Context mContext;

	public KarCategoryManager(Context ctx) {
		mContext = ctx;
	}

	/**
	 * Only CATEGORY sets a type string, so any other CategoryType sends type empty. The category
	 * field is always empty here.
	 */
	@Override
	public List<Category> queryCategoryListByType(CategoryType type) {
		String contentType = "";
		switch (type) {
		    case CATEGORY:
		    	contentType = "category";
		    	break;
		}
		String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
		String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
		List<String> other_params = new ArrayList<String>();
		other_params.add(ka);
		other_params.add(dAppkey);
		other_params.add("");
		other_params.add(contentType);
		ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
		TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
		requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
		requestStrs.put("ka", ka);
		requestStrs.put("dAppkey", dAppkey);
		requestStrs.put("category", "");
		requestStrs.put("type", contentType);
		try {
			String responseResult = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.PAGECONTENT,
			        KarConstants.SERVER_DOMAIN + "/v2/content/queryTagList", 
			        requestStrs);
			Log.d(TAG, "queryCategoryListByType:" + responseResult);
			// Parsing is tried only when the body contains the text result; otherwise the method
			// falls through to return null. A body holding an empty result array gives an empty
			// list.
			if(responseResult.contains("result")){
				try {
					JSONObject json = new JSONObject(responseResult);
					JSONArray array = json.getJSONArray("result");
					int n = array.length();
					List<Category> categoryList = new ArrayList<Category>();
					for (int i = 0; i < n; i++) {
						JSONObject json1 = array.getJSONObject(i);
						String s1 = json1.toString();
						Category cat = JsonParseUtil.json2Object(s1,
						        Category.class);
						categoryList.add(cat);
					}
					return categoryList;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
