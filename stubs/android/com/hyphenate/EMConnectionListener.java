// Stand-in for com.hyphenate.EMConnectionListener (Easemob / hyphenate chat SDK), written for this project from its callers.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
