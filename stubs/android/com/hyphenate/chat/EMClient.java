// Stand-in for com.hyphenate.chat.EMClient (Easemob / hyphenate chat SDK), written for this project from its callers:
// a plain in-process chat service. Accounts, groups, conversations and messages live in this
// process's memory, shared by every account used on this phone: a second account (log out, log in
// as the other user) sees the invitations and messages sent to it. One user is logged in at a time.
// Callbacks run on the calling thread.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatManager chatManager = new EMChatManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private EMOptions options = new EMOptions();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.options = options;
        PathUtil.getInstance().initDirs(context);
    }

    public void setDebugMode(boolean debugMode) {
    }

    EMOptions getOptions() {
        return options;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /** The logged-in user, or "" when nobody is logged in. */
    public synchronized String getCurrentUser() {
        return currentUser == null ? "" : currentUser;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return isLoggedInBefore();
    }

    synchronized String requireUser() throws HyphenateException {
        if (currentUser == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return currentUser;
    }

    public synchronized void createAccount(String username, String pwd) throws HyphenateException {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "username and password are required");
        }
        if (accounts.containsKey(username)) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user " + username + " already exists");
        }
        accounts.put(username, pwd);
    }

    public void login(String username, String pwd, EMCallBack callback) {
        int error = EMError.EM_NO_ERROR;
        synchronized (this) {
            if (currentUser != null) {
                error = EMError.USER_ALREADY_LOGIN;
            } else if (!accounts.containsKey(username)) {
                error = EMError.USER_NOT_FOUND;
            } else if (!accounts.get(username).equals(pwd)) {
                error = EMError.USER_AUTHENTICATION_FAILED;
            } else {
                currentUser = username;
            }
        }
        if (error != EMError.EM_NO_ERROR) {
            callback.onError(error, "login failed: " + error);
            return;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        groupManager.flush();
    }

    public int logout(boolean unbindToken) {
        synchronized (this) {
            currentUser = null;
        }
        return EMError.EM_NO_ERROR;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
