/*
 * Builds SHA-1 request signatures: each public method gathers string values, sorts them in natural
 * order, joins them with no separator and hashes the UTF-8 bytes into 40 uppercase hex characters.
 * Because of the sort, the order in which values are added does not change the signature. The
 * variants differ in which values they add and in what they return: a bare hex string, a
 * SignatureBean filled with URL-encoded fields, or a map of request parameters. Timestamps are the
 * device clock in seconds minus the offset stored in SharedPreferencesHelper.
 */
package com.altemex.kar.util;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.SignatureBean;
import com.altemex.kar.TCL;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignatureUtil {
	
	/**
	 * 使用SHA-1编码
	 */
	private static String getSHA1Digest(String data) {
        // Stays null if the digest or the encoding fails, and that null is returned to the caller.
        String signature = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(data.getBytes("UTF-8"));
            signature = byte2hex(bytes);
        } catch (Exception e) {
           e.printStackTrace();
        }
        return signature;
    }
	/**
	 * Masks each byte to 0..255 and writes two uppercase hex digits; byte -1 gives ff and then FF,
	 * and byte 10 gives a, padded to 0A, so a 20-byte SHA-1 digest yields 40 characters.
	 */
	private static String byte2hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex.toUpperCase());
        }
        return sign.toString();
    }

	/**
	 * 使用SHA-1编码对传入的字符进行编码
	 */
	public static String getSignature(List<String> signature_params){
		  String signature = "";
		  // Sorting a copy leaves the caller's list untouched; a null list hashes the empty join.
		  List<String> params = new ArrayList<String>();
	      if (signature_params != null){
	            for (String item : signature_params) {
	                params.add(item);
	            }
          }
	      
	      // Natural String order: ["b", "a", "10"] sorts to ["10", "a", "b"] and joins as "10ab".
	      Collections.sort(params);
	      StringBuilder sb = new StringBuilder();
	      for (String param : params) {
	            if (param == null){
	                  param = "";
	            }
	            sb.append(param);
	      }
	      signature = getSHA1Digest(sb.toString());
	      return signature;
	}
	
	/**
	 * 使用SHA-1编码对传入的字符进行编码
	 */
	public static SignatureBean getSignature(Context context,String request_case,SignatureBean signatureBean){
		  List<String> params = new ArrayList<String>();
		  String signature = "";
	      // TCLUtil uses the same subsystem id, 7, and it is one of the hashed values.
	      String subsystemId = "7";
	      String clientId = DeviceInfoUtil.getPhoneID(context);
	      // A device time of 1000 s with a stored offset of 30 gives "970".
	      String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(context));
	      
	      params.add(timestamp);
	      params.add(subsystemId);
	      params.add(clientId);
	      // Each case adds its bean fields to the three common values, and an unknown case adds
	      // none; a null request_case throws NullPointerException, since a switch on a String
	      // dereferences it.
	      switch(request_case){
	      case "case_get_homepage":
	    	  params.add(signatureBean.getAccessToken());
	    	  params.add(signatureBean.getAccount());
	    	  break;
	      case "case_check_accesstoken":
	    	  params.add(signatureBean.getAccessToken());
	    	  break;
	      case "check_account_exist":
	    	  params.add(signatureBean.getMobileNum());
	    	  break;
	      case "case_get_vericode":
	    	  params.add(signatureBean.getMobileNum());
	    	  break;
	      case "case_check_vericode":
	    	  params.add(signatureBean.getMobileNum());
	    	  params.add(signatureBean.getVeriCode());
	    	  break;
	      case "case_login":
	    	  params.add(signatureBean.getAccount());
	    	  params.add(signatureBean.getPassword());
	    	  break;
	      case "case_check_account":
	    	  params.add(signatureBean.getAccount());
	    	  break;
	      case "case_get_accesstoken":
	    	  params.add(signatureBean.getFlushToken());
	    	  break;
	      case "case_regeist_account":
	    	  params.add(signatureBean.getMobileNum());
	    	  params.add(signatureBean.getVeriCode());
	    	  params.add(signatureBean.getPassword());
	    	  break;
	      case "case_reset_passwd":
	    	  params.add(signatureBean.getMobileNum());
	    	  params.add(signatureBean.getVeriCode());
	    	  params.add(signatureBean.getPassword());
	    	  break;
	      case "case_loginout":
	    	  params.add(signatureBean.getAccessToken());
	    	  break;
	      }
	     
	      // Nulls are replaced before sorting, because natural ordering cannot compare null; a
	      // missing field adds nothing to the joined text.
	      Collections.replaceAll(params, null, "");
	      Collections.sort(params);
	      StringBuilder sb = new StringBuilder();
	      for (String param : params) {
	            if (param == null){
	                  param = "";
	            }
	            sb.append(param);
	      }
	      // The hash covers the raw values; only the copies stored in the bean below are
	      // URL-encoded.
	      signature = getSHA1Digest(sb.toString());
		try {
			clientId = URLEncoder.encode(clientId,"UTF-8");
			timestamp = URLEncoder.encode(timestamp,"UTF-8");
			subsystemId = URLEncoder.encode(subsystemId,"UTF-8");
			// The uppercase hex signature passes through encoding unchanged, while a client id
			// with reserved characters may not.
			signature= URLEncoder.encode(signature,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		signatureBean.setSubsystemId(subsystemId);
		signatureBean.setClientId(clientId);
		signatureBean.setTimestamp(timestamp);
		signatureBean.setSignature(signature);
	      return signatureBean;
	}
	
	/**
	 * Reads the five TCL fields, so they must be set first; returns the hex digest unencoded.
	 */
	public static String getSignature(TCL tcl,List<String> other_params){
		  List<String> params = new ArrayList<String>();
		  params.add(String.valueOf(tcl.getSubSysId()));
		  params.add(tcl.getAppKey());
		  params.add(tcl.getToken());
		  params.add(String.valueOf(tcl.getTimestamp()));
		  params.add(tcl.getClientId());
	      if (other_params != null){
	            for (String item : other_params) {
	                params.add(item);
	            }
          }
	      
	      Collections.replaceAll(params, null, "");
	      Collections.sort(params);
	      StringBuilder sb = new StringBuilder();
	      for (String param : params) {
	            if (param == null){
	                  param = "";
	            }
	            sb.append(param);
	      }
	      String signature = getSHA1Digest(sb.toString());
	      return signature;
	}
	
	/**
	 * 使用SHA-1编码对传入的字符进行编码
	 */
	public static ArrayMap<String,String> getSignature(Context context,List<String> params){
		  ArrayMap<String,String> requestStrs = new ArrayMap<String,String>();
		  String signature = "";
	      String udid = DeviceInfoUtil.getPhoneID(context);
	      String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(context));
	      String app_key = SharedPreferencesHelper.getAppkey(context);

	      // Hashed but not put in the returned map, so only the signature depends on it.
	      String app_secret = SharedPreferencesHelper.getSecret(context);

	      // the signing values are appended to the caller's list
	      params.add(timestamp);
	      params.add(app_key);
	      params.add(app_secret);
	      params.add(udid);
	      Collections.replaceAll(params, null, "");
	      // The replacement and the sort act on the caller's list, which must accept add and is
	      // left reordered with nulls made empty.
	      Collections.sort(params);
	      StringBuilder sb = new StringBuilder();
	      for (String param : params) {
	            if (param == null){
	                  param = "";
	            }
	            sb.append(param);
	      }
	      signature = getSHA1Digest(sb.toString());
	      
		try {
			udid = URLEncoder.encode(udid,"UTF-8");
			timestamp = URLEncoder.encode(timestamp,"UTF-8");
			app_key = URLEncoder.encode(app_key,"UTF-8");
			signature= URLEncoder.encode(signature,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The values are URL-encoded, while the signature came from the unencoded ones.
		requestStrs.put("appKey", app_key);
		requestStrs.put("udid", udid);
		requestStrs.put("timestamp", timestamp);
		requestStrs.put("signature", signature);
	    return requestStrs;
	}

}
