package com.altemex.kar.audio.bean;

/**
 * 首页栏目
 */
public class Section {
}
