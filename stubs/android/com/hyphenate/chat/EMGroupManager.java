// Stand-in for com.hyphenate.chat.EMGroupManager (Easemob / hyphenate chat SDK), written for this project from its callers:
// groups, invitations and join applications kept in memory. Group events for a user reach the
// registered EMGroupChangeListeners while that user is logged in (at once, or at the next login).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin
    }

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    private interface GroupEvent {
        void send(EMGroupChangeListener listener);
    }

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    /** groupId -> (invitee -> inviter) */
    private final Map<String, Map<String, String>> invitations = new HashMap<>();
    /** groupId -> applicants */
    private final Map<String, List<String>> applications = new HashMap<>();
    private final Map<String, List<GroupEvent>> pending = new HashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();
    private long nextGroupId = 100000000001L;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                               EMGroupOptions option) throws HyphenateException {
        EMGroup group;
        synchronized (client) {
            String me = client.requireUser();
            group = new EMGroup(String.valueOf(nextGroupId++), groupName, desc, me, option);
            for (String member : allMembers) {
                if (!group.contains(member)) {
                    group.members.add(member);
                }
            }
            groups.put(group.getGroupId(), group);
        }
        return group;
    }

    /** The group if the logged-in user belongs to it, else null. */
    public EMGroup getGroup(String groupId) {
        synchronized (client) {
            EMGroup group = groups.get(groupId);
            return group != null && group.contains(client.getCurrentUser()) ? group : null;
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        synchronized (client) {
            return find(groupId);
        }
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        synchronized (client) {
            client.requireUser();
        }
        return getAllGroups();
    }

    public List<EMGroup> getAllGroups() {
        List<EMGroup> joined = new ArrayList<>();
        synchronized (client) {
            for (EMGroup group : groups.values()) {
                if (group.contains(client.getCurrentUser())) {
                    joined.add(group);
                }
            }
        }
        return joined;
    }

    public void loadAllGroups() {
        // Groups are already in memory.
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        synchronized (client) {
            requireOwner(find(groupId)).setGroupName(changedGroupName);
        }
    }

    public void destroyGroup(final String groupId) throws HyphenateException {
        synchronized (client) {
            final EMGroup group = requireOwner(find(groupId));
            groups.remove(groupId);
            invitations.remove(groupId);
            applications.remove(groupId);
            for (String member : group.members) {
                post(member, l -> l.onGroupDestroyed(groupId, group.getGroupName()));
            }
        }
        flush();
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        synchronized (client) {
            EMGroup group = find(groupId);
            String me = client.requireUser();
            if (group.getOwner().equals(me)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner cannot leave the group");
            }
            if (!group.members.remove(me)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member of the group");
            }
        }
    }

    /**
     * Runs and calls back on the caller's thread, where the SDK does the work on a background
     * thread.
     */
    public void asyncRemoveUserFromGroup(final String groupId, final String username, EMCallBack callBack) {
        try {
            synchronized (client) {
                final EMGroup group = requireOwner(find(groupId));
                if (!group.members.remove(username)) {
                    throw new HyphenateException(EMError.GROUP_NOT_JOINED, username + " is not a member");
                }
                post(username, l -> l.onUserRemoved(groupId, group.getGroupName()));
            }
        } catch (HyphenateException e) {
            callBack.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callBack.onSuccess();
        flush();
    }

    /**
     * Any member may invite, whatever the group style, and auto-accepted users join without the
     * maxUsers check; in the SDK, a group of style EMGroupStylePrivateOnlyOwnerInvite takes
     * invitations from its owner only.
     */
    public void asyncInviteUser(final String groupId, String[] newmembers, final String reason, EMCallBack callBack) {
        try {
            synchronized (client) {
                final EMGroup group = find(groupId);
                final String me = client.requireUser();
                if (!group.contains(me)) {
                    throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member of the group");
                }
                for (String user : newmembers) {
                    if (group.contains(user)) {
                        continue;
                    }
                    if (client.getOptions().isAutoAcceptGroupInvitation()) {
                        group.members.add(user);
                        post(user, l -> l.onAutoAcceptInvitationFromGroup(groupId, me, reason));
                    } else {
                        Map<String, String> invited = invitations.get(groupId);
                        if (invited == null) {
                            invited = new HashMap<>();
                            invitations.put(groupId, invited);
                        }
                        invited.put(user, me);
                        post(user, l -> l.onInvitationReceived(groupId, group.getGroupName(), me, reason));
                    }
                }
            }
        } catch (HyphenateException e) {
            callBack.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callBack.onSuccess();
        flush();
    }

    /**
     * The inviter argument is ignored and the inviter recorded by asyncInviteUser is used instead,
     * where the SDK sends the given inviter with the request.
     */
    public EMGroup acceptInvitation(final String groupId, String inviter) throws HyphenateException {
        EMGroup group;
        synchronized (client) {
            group = find(groupId);
            final String me = client.requireUser();
            Map<String, String> invited = invitations.get(groupId);
            String realInviter = invited == null ? null : invited.remove(me);
            if (realInviter == null) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "no invitation to this group");
            }
            requireRoom(group);
            if (!group.contains(me)) {
                group.members.add(me);
            }
            post(realInviter, l -> l.onInvitationAccepted(groupId, me, ""));
        }
        flush();
        return group;
    }

    /**
     * As in acceptInvitation, the inviter argument is ignored here in favour of the recorded one.
     */
    public void declineInvitation(final String groupId, String inviter, final String reason) throws HyphenateException {
        synchronized (client) {
            final String me = client.requireUser();
            Map<String, String> invited = invitations.get(groupId);
            String realInviter = invited == null ? null : invited.remove(me);
            if (realInviter == null) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "no invitation to this group");
            }
            post(realInviter, l -> l.onInvitationDeclined(groupId, me, reason));
        }
        flush();
    }

    public void asyncApplyJoinToGroup(final String groupId, final String reason, EMCallBack callBack) {
        try {
            synchronized (client) {
                final EMGroup group = find(groupId);
                final String me = client.requireUser();
                if (group.contains(me)) {
                    throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "already a member of the group");
                }
                if (group.style == EMGroupStyle.EMGroupStylePublicOpenJoin) {
                    group.members.add(me);
                } else if (group.style == EMGroupStyle.EMGroupStylePublicJoinNeedApproval) {
                    List<String> applicants = applications.get(groupId);
                    if (applicants == null) {
                        applicants = new ArrayList<>();
                        applications.put(groupId, applicants);
                    }
                    if (!applicants.contains(me)) {
                        applicants.add(me);
                    }
                    post(group.getOwner(), l -> l.onApplicationReceived(groupId, group.getGroupName(), me, reason));
                } else {
                    throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the group takes no applications");
                }
            }
        } catch (HyphenateException e) {
            callBack.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callBack.onSuccess();
        flush();
    }

    public void acceptApplication(String username, final String groupId) throws HyphenateException {
        synchronized (client) {
            final EMGroup group = requireOwner(find(groupId));
            List<String> applicants = applications.get(groupId);
            if (applicants == null || !applicants.remove(username)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, username + " has not applied");
            }
            requireRoom(group);
            if (!group.contains(username)) {
                group.members.add(username);
            }
            final String owner = group.getOwner();
            post(username, l -> l.onApplicationAccept(groupId, group.getGroupName(), owner));
        }
        flush();
    }

    public void declineApplication(String username, final String groupId, final String reason) throws HyphenateException {
        synchronized (client) {
            final EMGroup group = requireOwner(find(groupId));
            List<String> applicants = applications.get(groupId);
            if (applicants == null || !applicants.remove(username)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, username + " has not applied");
            }
            final String owner = group.getOwner();
            post(username, l -> l.onApplicationDeclined(groupId, group.getGroupName(), owner, reason));
        }
        flush();
    }

    /** Users of the group other than the given one (for message delivery); empty if there is no group. */
    List<String> usersOf(String groupId) {
        EMGroup group = groups.get(groupId);
        List<String> users = new ArrayList<>();
        if (group != null) {
            users.add(group.getOwner());
            users.addAll(group.members);
        }
        return users;
    }

    /** Hands the pending group events of the logged-in user to the listeners. */
    void flush() {
        List<GroupEvent> events;
        synchronized (client) {
            if (!client.isLoggedInBefore()) {
                return;
            }
            events = pending.remove(client.getCurrentUser());
        }
        if (events != null) {
            for (GroupEvent event : events) {
                for (EMGroupChangeListener listener : listeners) {
                    event.send(listener);
                }
            }
        }
    }

    private void post(String user, GroupEvent event) {
        List<GroupEvent> events = pending.get(user);
        if (events == null) {
            events = new ArrayList<>();
            pending.put(user, events);
        }
        events.add(event);
    }

    private EMGroup find(String groupId) throws HyphenateException {
        EMGroup group = groupId == null ? null : groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group " + groupId + " does not exist");
        }
        return group;
    }

    private static void requireRoom(EMGroup group) throws HyphenateException {
        if (group.getMemberCount() >= group.maxUsers) {
            throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "the group is full");
        }
    }

    private EMGroup requireOwner(EMGroup group) throws HyphenateException {
        if (!group.getOwner().equals(client.requireUser())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner may do this");
        }
        return group;
    }
}
