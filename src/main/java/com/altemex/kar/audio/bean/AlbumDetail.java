package com.altemex.kar.audio.bean;

/**
 * 专辑详情
 */
public class AlbumDetail {
}
