/*
 * Synchronous album query interface that returns lists, detail objects and a response info object.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.bean.AlbumAlreadyBuy;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.device.bean.KarResponseInfo;
import java.util.List;

/**
 * 专辑管理接口, 由 KarAlbumManager 实现
 */
public interface AlbumManager {
    /** 专辑类型: BANNER 首页轮播 */
    enum AlbumType {
        /**
         * The only constant, so queryAlbumListByAlbumType has no other value to accept.
         */
        BANNER
    }

    List<Album> queryAlbumListByCategoryName(String categoryName);

    List<Album> queryAlbumListByAlbumType(AlbumType albumType);

    List<Album> queryAlbumListBySectionInfo(String sectionName, String sectionType);

    /**
     * Takes page size before page index, while queryAlbumContentAlreadyBuy takes the index first.
     * Both are int, so swapped arguments still compile.
     */
    List<Album> querySearchList(String content, int pageSize, int pageIndex);

    /**
     * The id is a String here, although Album.albumId is a long.
     */
    AlbumDetail queryAlbumContent(String albumId);

    AlbumAlreadyBuy queryAlbumContentAlreadyBuy(int pageIndex, int pageSize);

    KarResponseInfo requestBuyAlbum(String contentId, String contentType);
}
