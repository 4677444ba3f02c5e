/*
 * Declares the XiMaLaYa content queries: categories, albums per category, audio by keyword or by
 * album, and hot words. Every method except queryAudioListByAlbumId returns its list directly.
 * That one returns void and takes a UniKarInnerCallback, so its result can only reach the caller
 * through that callback.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;
import java.util.List;

/**
 * 喜马拉雅内容管理接口, 由 KarXiMaLaYaManager 实现
 */
public interface XiMaLaYaManager {
    List<XiMaLaYaCategoryInfo.ResultBean.ListBean> getCategorysList();

    List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> queryAlbumsListByCategorys(int contentType, String categoryId, int pageSize, int pageIndex);

    List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> queryAudioListByKeyword(String keyword, int pageSize, int pageIndexcode);

    void queryAudioListByAlbumId(String albumId, int pageSize, int pageIndexcode, int source, UniKarInnerCallback callback);

    List<String> getHotWordList();
}
