package com.altemex.kar.audio.bean;

/**
 * 分类
 */
public class Category {
}
