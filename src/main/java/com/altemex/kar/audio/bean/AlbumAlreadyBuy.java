package com.altemex.kar.audio.bean;

/**
 * 已购专辑
 */
public class AlbumAlreadyBuy {
}
