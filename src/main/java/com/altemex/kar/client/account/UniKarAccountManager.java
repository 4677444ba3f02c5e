/*
 * Public account-manager entry point with no behaviour of its own: its constructor only passes the
 * Android Context to UniKarAccountManagerImpl.
 */
package com.altemex.kar.client.account;

import android.content.Context;

import com.altemex.kar.account.UniKarAccountManagerImpl;

/**
 * 对外的帐号管理类, 工作由 UniKarAccountManagerImpl 完成.
 */
public class UniKarAccountManager extends UniKarAccountManagerImpl {
    public UniKarAccountManager(Context context) {
        super(context);
    }
}
