/*
 * Public music-skill entry point; its constructor only passes the Context to
 * UniKarMusicSkillManagerImpl.
 */
package com.altemex.kar.client.skill;

import android.content.Context;

import com.altemex.kar.audio.UniKarMusicSkillManagerImpl;

/**
 * 对外的音乐技能类, 工作由 UniKarMusicSkillManagerImpl 完成.
 */
public class UniKarMusicSkillManager extends UniKarMusicSkillManagerImpl {
    public UniKarMusicSkillManager(Context context) {
        super(context);
    }
}
