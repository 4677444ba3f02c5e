/*
 * Process-wide set of group ids, shared through one eagerly created instance, from which
 * removeAtMeGroup deletes a group under the instance lock. Removing an absent id changes nothing.
 */
package cn.briroza.robot.wlxq.ui.easeui.model;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录有"@我"消息的群组, 会话删除时移除该群组的记录.
 */
public final class EaseAtMessageHelper {

    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();

    private final Set<String> mAtMeGroups = new HashSet<>();

    private EaseAtMessageHelper() {
    }

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    /**
     * 移除群组的"@我"记录
     *
     * @param groupId 群组 id
     */
    public synchronized void removeAtMeGroup(String groupId) {
        mAtMeGroups.remove(groupId);
    }
}
