// Stand-in for com.hyphenate.chat.EMGroup (Easemob / hyphenate chat SDK), written for this project from its callers:
// a group of the in-process chat stand-in; the owner is not among getMembers(), but is counted by getMemberCount().
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private String groupName;
    private final String description;
    private final String owner;
    final EMGroupManager.EMGroupStyle style;
    final int maxUsers;
    final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName, String description, String owner, EMGroupManager.EMGroupOptions options) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.style = options.style;
        this.maxUsers = options.maxUsers;
    }

    boolean contains(String user) {
        return owner.equals(user) || members.contains(user);
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        synchronized (EMClient.getInstance()) {
            return new ArrayList<>(members);
        }
    }

    public int getMemberCount() {
        synchronized (EMClient.getInstance()) {
            return members.size() + 1;
        }
    }
}
