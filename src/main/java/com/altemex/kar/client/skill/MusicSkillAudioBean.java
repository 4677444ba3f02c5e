package com.altemex.kar.client.skill;

/**
 * 专辑中的一首音频
 */
public class MusicSkillAudioBean {
}
