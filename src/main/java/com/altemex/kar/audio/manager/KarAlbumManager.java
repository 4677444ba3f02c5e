/*
 * Fetches album data from the server for AlbumManager. Each public method reads the device appkey
 * and the ka value from SharedPreferencesHelper. It builds a TCL object with
 * TCLUtil.getTCLInstance from an ordered list of those values and its own parameters, then posts
 * the serialized object plus the same values as form fields through OkHttpUtils.postSyn. The post
 * is synchronous, so each call blocks its thread until the response arrives. The three tag-list
 * queries share parseResult to turn the result array into Albums, while search, detail, paid-list
 * and buy decode a KarResponseInfo envelope with JsonTool. Each public method catches every
 * exception and returns null instead.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.bean.AlbumAlreadyBuy;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.SearchResultInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KarAlbumManager implements AlbumManager {
	private static final String TAG = "KarAlbumManager";
	/**
	 * Used only to read stored values and as the context passed to TCLUtil and postSyn.
	 */
	private Context mContext;

	public KarAlbumManager(Context ctx) {
		mContext = ctx;
	}

	/**
	 * Lists albums under one category by posting the category name with the fixed type subCategory
	 * to /v2/content/queryTagList. A response that parseResult rejects, or any exception, gives
	 * null, while an empty result array gives an empty list.
	 */
	@Override
	public List<Album> queryAlbumListByCategoryName(String categoryName) {
		String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
		String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
		// These values go to TCLUtil.getTCLInstance in this order (ka, dAppkey, category, type),
		// the same order as the form fields below.
		List<String> other_params = new ArrayList<String>();
		other_params.add(ka);
		other_params.add(dAppkey);
		other_params.add(categoryName);
		other_params.add("subCategory");
		ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
		TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
		requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
		requestStrs.put("ka", ka);
		requestStrs.put("dAppkey", dAppkey);
		requestStrs.put("category", categoryName);
		requestStrs.put("type", "subCategory");
		try {
			String responseResult = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.PAGECONTENT,
			        KarConstants.SERVER_DOMAIN
			                + "/v2/content/queryTagList",
			        requestStrs);
			Log.d(TAG, "queryAlbumListByCategoryName: " + responseResult);
			List<Album> albums = parseResult(responseResult);
			if(albums != null){
			    return albums;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Only BANNER sets a type string, so any other AlbumType sends type as an empty string.
	 */
	@Override
	public List<Album> queryAlbumListByAlbumType(AlbumType albumType) {
		String contentType = "";
		switch (albumType) {
		    case BANNER:
		    	contentType = "banner";
		    	break;
		}
		String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
		String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
		List<String> other_params = new ArrayList<String>();
		other_params.add(ka);
		other_params.add(dAppkey);
		// The empty category slot keeps the list at four entries in the same order as the other
		// tag-list queries.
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
			        KarConstants.SERVER_DOMAIN + "/v2/content/queryTagList", requestStrs);
			Log.d(TAG, "queryAlbumListByAlbumType: " + responseResult);
			List<Album> albums = parseResult(responseResult);
			if(albums != null){
			    return albums;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same request as queryAlbumListByCategoryName, except that both category and type come from
	 * the caller's section name and section type.
	 */
	@Override
	public List<Album> queryAlbumListBySectionInfo(String sectionName, String sectionType) {
		String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
		String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
		List<String> other_params = new ArrayList<String>();
		other_params.add(ka);
		other_params.add(dAppkey);
		other_params.add(sectionName);
		other_params.add(sectionType);
		ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
		TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
		requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
		requestStrs.put("ka", ka);
		requestStrs.put("dAppkey", dAppkey);
		requestStrs.put("category", sectionName);
		requestStrs.put("type", sectionType);
		try {
			String responseResult = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.PAGECONTENT,
			        KarConstants.SERVER_DOMAIN + "/v2/content/queryTagList",
			        requestStrs);
			// The log label reuses queryAlbumListByCategoryName, so log lines from both methods
			// look alike.
			Log.d(TAG, "queryAlbumListByCategoryName: " + responseResult);
			List<Album> albums = parseResult(responseResult);
			if(albums != null){
			    return albums;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Searches albums by keyword on /v1/content/search with type album. The paging ints are sent
	 * as decimal strings, so pageIndex 2 becomes "2".
	 */
	@Override
	public List<Album> querySearchList(String content, int pageSize, int pageIndex) {
		String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
		String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
		List<String> other_params = new ArrayList<String>();
		// This order (dAppkey, album, ka, keyword, pageIndex, pageSize) differs from the tag-list
		// queries and is passed to TCLUtil.getTCLInstance as given.
		other_params.add(dAppkey);
		other_params.add("album");
		other_params.add(ka);
		other_params.add(content);
		other_params.add(pageIndex + "");
		other_params.add(pageSize + "");
		TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
		ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
		requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
		// The key is dAppKey with a capital K here, unlike dAppkey in the queryTagList calls.
		requestStrs.put("dAppKey", dAppkey);
		requestStrs.put("ka", ka);
		requestStrs.put("type", "album");
		requestStrs.put("keyword", content);
		requestStrs.put("pageIndex", pageIndex + "");
		requestStrs.put("pageSize", pageSize + "");
		try {
			// An empty string is passed where the tag-list calls pass TAGEnum.PAGECONTENT.
			String responseResult = OkHttpUtils.getInstance().postSyn(mContext, "",
			        KarConstants.SERVER_DOMAIN + "/v1/content/search", requestStrs);
			KarResponseInfo<SearchResultInfo> responseInfo = JsonTool.fromJson(
			        responseResult, new TypeToken<KarResponseInfo<SearchResultInfo>>() {
			        }.getType());
			// A null envelope or a null inner result throws here and is caught, giving null. An
			// empty audio list gives an empty album list.
			List<Audio> audios = responseInfo.getResult().getResult();
			List<Album> albums = new ArrayList<Album>();
			// Each search hit arrives as an Audio, and only three values are copied: the audio id
			// becomes the album id, the image URL is kept, and the title becomes the album name.
			for (Audio audio : audios) {
				Album album = new Album();
				album.setAlbumId(audio.getAudioId());
				album.setImgUrl(audio.getImgUrl());
				album.setAlbumName(audio.getTitle());
				albums.add(album);
			}
			return albums;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches one album's detail by id, adding the stored device udid to the request, and returns
	 * the result field of the decoded envelope.
	 */
	@Override
	public AlbumDetail queryAlbumContent(String albumId) {
		String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
		String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
		String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
		List<String> other_params = new ArrayList<String>();
		other_params.add(dAppkey);
		other_params.add("album");
		other_params.add(udid);
		other_params.add(ka);
		other_params.add(albumId);
		TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
		ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
		requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
		requestStrs.put("dAppKey", dAppkey);
		// The account value goes out under karAccount here rather than ka.
		requestStrs.put("karAccount", ka);
		requestStrs.put("udid", udid);
		requestStrs.put("albumId", albumId);
		try {
			// Posted to a fixed URL rather than one built from KarConstants.SERVER_DOMAIN.
			String responseResult = OkHttpUtils.getInstance().postSyn(mContext, "",
			        "http://10.20.222.35:8180/csc/album/albumDetail", requestStrs);
			KarResponseInfo<AlbumDetail> responseInfo = JsonTool.fromJson(responseResult,
			        new TypeToken<KarResponseInfo<AlbumDetail>>() {
			        }.getType());
			return responseInfo.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches one page of paid albums for the stored ka and udid. pageIndex and pageSize go into
	 * both the parameter list and the form fields as strings.
	 */
	@Override
	public AlbumAlreadyBuy queryAlbumContentAlreadyBuy(int pageIndex, int pageSize) {
		String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
		String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
		String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
		List<String> other_params = new ArrayList<String>();
		other_params.add(dAppkey);
		other_params.add(udid);
		other_params.add(ka);
		other_params.add(pageIndex + "");
		other_params.add(pageSize + "");
		TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
		ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
		requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
		requestStrs.put("dAppKey", dAppkey);
		requestStrs.put("karAccount", ka);
		requestStrs.put("udid", udid);
		requestStrs.put("pageIndex", pageIndex + "");
		requestStrs.put("pageSize", pageSize + "");
		try {
			String responseResult = OkHttpUtils.getInstance().postSyn(mContext, "",
			        "http://10.20.222.35:8180/csc/contentPay/paidAlbumList",
			        requestStrs);
			KarResponseInfo<AlbumAlreadyBuy> responseInfo = JsonTool.fromJson(
			        responseResult, new TypeToken<KarResponseInfo<AlbumAlreadyBuy>>() {
			        }.getType());
			return responseInfo.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a purchase request for one content item. It returns the whole decoded envelope rather
	 * than only its result, so the caller gets every field the envelope holds. Null means the post
	 * or the decoding failed.
	 */
	@Override
	public KarResponseInfo requestBuyAlbum(String contentId, String contentType) {
		String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
		String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
		String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
		List<String> other_params = new ArrayList<String>();
		other_params.add(dAppkey);
		other_params.add(udid);
		other_params.add(ka);
		other_params.add(contentId);
		other_params.add(contentType);
		TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
		ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
		requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
		requestStrs.put("dAppKey", dAppkey);
		requestStrs.put("karAccount", ka);
		requestStrs.put("udid", udid);
		requestStrs.put("contentId", contentId);
		requestStrs.put("contentType", contentType);
		try {
			String responseResult = OkHttpUtils.getInstance().postSyn(mContext, "",
			        "http://10.20.222.35:8180/csc/contentPay/buyAsMember",
			        requestStrs);
			KarResponseInfo responseInfo = JsonTool.fromJson(
			        responseResult, new TypeToken<KarResponseInfo<AlbumAlreadyBuy>>() {
			        }.getType());
			return responseInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Turns a tag-list response into Albums. The contains check is a plain substring test over the
	 * whole body, so parsing is tried whenever that text appears anywhere. If the body then has no
	 * result array, getJSONArray throws and null is returned. A null body makes contains throw a
	 * NullPointerException, which is not caught here and reaches the caller's catch.
	 */
	private List<Album> parseResult(String responseResult) {
	    if(responseResult.contains("result")){
        	try {
        		JSONObject json = new JSONObject(responseResult);
        		JSONArray array = json.getJSONArray("result");
        		int n = array.length();
        		List<Album> albums = new ArrayList<Album>();
        		// Each element is re-serialized and mapped to Album by JsonParseUtil.json2Object.
        		// For a result of [] the loop does not run and an empty list, not null, is
        		// returned.
        		for (int i = 0; i < n; i++) {
        			JSONObject json1 = array.getJSONObject(i);
        			String s1 = json1.toString();
        			Album album = JsonParseUtil.json2Object(s1, Album.class);
        			albums.add(album);
        		}
        		return albums;
        	} catch (JSONException e) {
        		e.printStackTrace();
        	}
        }
        return null;
    }

}
