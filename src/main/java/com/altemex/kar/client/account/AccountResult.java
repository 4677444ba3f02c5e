/*
 * Carries the account fields of a result on top of KarResult: a flush token and an access token,
 * each with its own long valid time, an int kar account, a passport id and a user name. Every
 * field starts as an empty string or zero rather than null, so getters return non-null strings
 * unless a setter is handed null.
 */
package com.altemex.kar.client.account;

import com.altemex.kar.client.KarResult;

public class AccountResult  extends KarResult {
	private String flushToken = "";
	private long flushTKValidTime = 0l;
	private String accessToken = "";
	private long accessTKValidTime = 0l;
	private int karAccount = 0;

	private String passportId = "";
	private String userName = "";

	public String getFlushToken() {
		return flushToken;
	}

	public void setFlushToken(String flushToken) {
		this.flushToken = flushToken;
	}

	public long getFlushTKValidTime() {
		return flushTKValidTime;
	}

	public void setFlushTKValidTime(long flushTKValidTime) {
		this.flushTKValidTime = flushTKValidTime;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getAccessTKValidTime() {
		return accessTKValidTime;
	}

	public void setAccessTKValidTime(long accessTKValidTime) {
		this.accessTKValidTime = accessTKValidTime;
	}

	public int getKarAccount() {
		return karAccount;
	}

	public void setKarAccount(int karAccount) {
		this.karAccount = karAccount;
	}

	@Override
	public String toString() {
		// Joins both tokens, the kar account, user name, passport id and the inherited original
		// result into one line; the two valid times are left out.
		String result = new StringBuffer().append("flushToken = ")
				.append(flushToken).append(", accessToken = ")
				.append(accessToken).append(", karAccount = ")
				.append(karAccount).append(", userName = ").append(userName)
				.append(", passportId = ").append(passportId)
				.append(", origResult = ").append(getOrigResult()).toString();
		return result;
	}

	public String getPassportId() {
		return passportId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
