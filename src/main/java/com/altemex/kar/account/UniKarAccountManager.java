/*
 * Account operations interface. Every method returns void, so outcomes can reach the caller only
 * through the callback given to setKarCallback.
 */
package com.altemex.kar.account;


/**
 * 帐号管理接口, 由 UniKarAccountManagerImpl 实现
 */
public interface UniKarAccountManager {
    void registerAccount(String username, String password, String veriCode);

    /**
     * This overload adds the mobile area code and SMS template id. The shorter form leaves them to
     * the implementation.
     */
    void registerAccount(String username, String password, String veriCode, String mobileAreaCode, int smsTemplateId);

    void checkAccountExist(String mobileNum);

    void getVeriCode(String mobileNum);

    void getVeriCode(String mobileNum, String mobileAreaCode, int smsTemplateId);

    void login(String mobileNum, String password);

    void resetPassword(String username, String newPassword, String vericode);

    void resetPassword(String username, String newPassword, String vericode, String mobileAreaCode, int smsTemplateId);

    void exitLogin();

    void refreshAccessToken();

    /**
     * Takes the client package's UniKarCallback, which is a different type from the same-named
     * interface in the parent package.
     */
    void setKarCallback(com.altemex.kar.client.UniKarCallback karCallback);
}
