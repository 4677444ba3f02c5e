// Stand-in for com.hyphenate.chat.EMOptions (Easemob / hyphenate chat SDK), written for this project from its callers.
package com.hyphenate.chat;

public class EMOptions {
    /**
     * Only autoAcceptGroupInvitation is read here; the SDK also honours the other options.
     */
    private boolean acceptInvitationAlways = true;
    private boolean autoAcceptGroupInvitation = true;
    private boolean autoLogin = true;
    private boolean sortMessageByServerTime = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
        autoAcceptGroupInvitation = value;
    }

    public boolean isAutoAcceptGroupInvitation() {
        return autoAcceptGroupInvitation;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public void setSortMessageByServerTime(boolean value) {
        sortMessageByServerTime = value;
    }
}
