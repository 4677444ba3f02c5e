/*
 * Requests GeLing defaults and book lists from the server. Each method reads stored values from
 * SharedPreferencesHelper and builds a TCL object with TCLUtil.getTCLInstance from an ordered list
 * of those values. It posts them synchronously through OkHttpUtils.postSyn to a path under
 * KarConstants.SERVER_DOMAIN and decodes the whole response body with JsonTool into its return
 * type. Errors are caught, so callers see null rather than an exception.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

public class KarGeLingManager implements GeLingManager {

	private Context mContext;
	/**
	 * These paths are appended to KarConstants.SERVER_DOMAIN: defaultInfo serves
	 * getAllGeLingIdList and books serves queryBookList.
	 */
	private static final String DOMIAN_GET_DEFAULTINFO = "/v1/content/gl/defaultInfo";
	private static final String DOMIAN_GET_BOOKS = "/v1/content/gl/books";
	
	public KarGeLingManager(Context context) {
		mContext = context;
	}

	/**
	 * Returns the decoded defaults only when both the object and its result are non-null. A
	 * response with no result, a parse failure or a network error all give null.
	 */
	@Override
	public GelingGeneralInfo getAllGeLingIdList() {
		
		String dappkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
		String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
		List<String> other_params = new ArrayList<String>();
		other_params.add(karAccount);
		other_params.add(dappkey);
		TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
		ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
		requestStrs.put("karAccount", karAccount);
		requestStrs.put("dAppkey", dappkey);
		requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
		// Content-Type goes into the same map as the form fields rather than being set separately
		// here.
		requestStrs.put("Content-Type", "form-data");
		String url = KarConstants.SERVER_DOMAIN + DOMIAN_GET_DEFAULTINFO;
		GelingGeneralInfo result = null;
		try {
			String responseResult = OkHttpUtils.getInstance().postSyn(mContext, "",
					url, requestStrs);
			Log.d("tyz123", "result = " + responseResult);
			result = JsonTool.fromJson(
					responseResult, GelingGeneralInfo.class);
			
			if (result != null && result.getResult() != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Queries one page of books filtered by phase, subject, grade, version and semester. The int
	 * arguments are sent as decimal strings, so gradeId 3 becomes "3".
	 */
	@Override
	public GeLingBookInfo queryBookList(int gradeId, int phaseId, int subjectId,
			int pageSize, int pageIndex, String versionId, int semesterId) {
		String dappkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
		String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
		String appkey = SharedPreferencesHelper.getAppkey(mContext);
		
		List<String> other_params = new ArrayList<String>();
		other_params.add(karAccount);
		// TextUtils.isEmpty treats both null and "" as empty, so the general appkey stands in
		// whenever no device appkey is stored. The same choice is repeated for the dAppkey form
		// field.
		other_params.add(TextUtils.isEmpty(dappkey) ? appkey : dappkey);
		other_params.add(String.valueOf(pageIndex));
		other_params.add(String.valueOf(pageSize));
		other_params.add(String.valueOf(phaseId));
		other_params.add(String.valueOf(subjectId));
		other_params.add(String.valueOf(gradeId));
		// versionId is already a String and is added as given, unlike the numeric ids.
		other_params.add(versionId);
		other_params.add(String.valueOf(semesterId));
		TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
		ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
		requestStrs.put("karAccount", karAccount);
		requestStrs.put("dAppkey", TextUtils.isEmpty(dappkey) ? appkey : dappkey);
		requestStrs.put("pageIndex", String.valueOf(pageIndex));
		requestStrs.put("pageSize", String.valueOf(pageSize));
		requestStrs.put("phaseId", String.valueOf(phaseId));
		requestStrs.put("subjectId", String.valueOf(subjectId));
		requestStrs.put("gradeId", String.valueOf(gradeId));
		requestStrs.put("versionId", versionId);
		requestStrs.put("semesterId", String.valueOf(semesterId));
		requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
		requestStrs.put("Content-Type", "form-data");
		String url = KarConstants.SERVER_DOMAIN + DOMIAN_GET_BOOKS;
		GeLingBookInfo bookInfo = null;
		try {
			String result = OkHttpUtils.getInstance().postSyn(mContext, "",
					url, requestStrs);
			Log.d("tyz123", "result = " + result);
			bookInfo = JsonTool.fromJson(
					result, GeLingBookInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike getAllGeLingIdList, this returns the decoded object without checking its result.
		// It is null only when the post or decoding throws, or when the decoder yields null.
		return bookInfo;
	}

}
