/*
 * Public device-skill (attribute) entry point; its constructor only passes the Context to
 * UniKarDeviceSkillManagerImpl.
 */
package com.altemex.kar.client.skill;

import android.content.Context;

import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;

/**
 * 对外的设备技能(属性)类, 工作由 UniKarDeviceSkillManagerImpl 完成.
 */
public class UniKarDeviceSkillManager extends UniKarDeviceSkillManagerImpl {
    public UniKarDeviceSkillManager(Context context) {
        super(context);
    }
}
