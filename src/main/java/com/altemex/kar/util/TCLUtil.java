/*
 * Builds a TCL for a request from the stored token and app key, the device id and the
 * offset-adjusted clock, then signs it with SignatureUtil. The signature is set last because it is
 * computed from the fields set before it.
 */
package com.altemex.kar.util;

import android.content.Context;

import com.altemex.kar.TCL;

import java.util.ArrayList;
import java.util.List;

public class TCLUtil{

	public static TCL getTCLInstance(Context mContext){
		// With an empty list, only the five TCL fields are signed.
		return getTCLInstance(mContext,new ArrayList<String>());
	}
	
	public static TCL getTCLInstance(Context mContext,List<String> other_param){
	    String accessToken = SharedPreferencesHelper.getAccessToken(mContext);

	    String subsystemId = "7";
	    String clientId = DeviceInfoUtil.getPhoneID(mContext);
	    String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(mContext));
		TCL tcl = new TCL();
		tcl.setAppKey(SharedPreferencesHelper.getAppkey(mContext));
		tcl.setClientId(clientId);
		tcl.setSubSysId(Integer.parseInt(subsystemId));
		tcl.setTimestamp(Long.parseLong(timestamp));
		tcl.setToken(accessToken);
		
		tcl.setSignature(SignatureUtil.getSignature(tcl,other_param));
		return tcl;
	}
	

	


}
