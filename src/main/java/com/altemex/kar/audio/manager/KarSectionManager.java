/*
 * Loads the section list from /v2/content/querySections. getSectionList reads the stored ka and
 * device appkey and builds a TCL object from them. It posts them synchronously, then maps each
 * element of the response's result array to a Section.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.Section;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KarSectionManager implements SectionManager {

	private Context mContext;

	public KarSectionManager(Context ctx) {
		mContext = ctx;
	}

	/**
	 * No check for a result key is made before parsing. A body without a result array, or a null
	 * body, throws inside the try and the method returns null, while an empty array gives an empty
	 * list.
	 */
	@Override
	public List<Section> getSectionList() {
		String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
		String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
		List<String> other_params = new ArrayList<String>();
		other_params.add(ka);
		other_params.add(dAppkey);
		TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
		ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
		requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
		requestStrs.put("ka", ka);
		requestStrs.put("dAppkey", dAppkey);
		Log.d("TEMPLOG",
		        "tcl param = " + JsonParseUtil.object2Json(tcl) + ", ka = " + ka);
		try {
			String responseResult = OkHttpUtils.getInstance().postSyn(mContext,
			        TAGEnum.HOMEPAGE_CONTENT,
			        KarConstants.SERVER_DOMAIN + "/v2/content/querySections",
			        requestStrs);
			JSONObject json = new JSONObject(responseResult);
			JSONArray array = json.getJSONArray("result");
			int n = array.length();
			List<Section> sections = new ArrayList<Section>();
			for (int i = 0; i < n; i++) {
				// Each element is re-serialized and mapped to Section by
				// JsonParseUtil.json2Object, keeping the server's order.
				JSONObject json1 = array.getJSONObject(i);
				String s1 = json1.toString();
				Section section = JsonParseUtil.json2Object(s1, Section.class);
				sections.add(section);
			}
			return sections;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
