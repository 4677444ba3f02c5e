package com.altemex.kar.client.skill;

/**
 * 页面内容 (轮播, 分类, 专辑) 的一项
 */
public class MusicSkillContentBean {
}
