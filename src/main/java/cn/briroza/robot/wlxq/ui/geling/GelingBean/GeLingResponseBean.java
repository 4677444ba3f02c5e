/*
 * Wraps the list of Audio items of one response page, exposed read-only through getList.
 */
package cn.briroza.robot.wlxq.ui.geling.GelingBean;

import com.altemex.kar.audio.bean.Audio;

import java.util.List;

/**
 * 专辑内容 (content/queryAlbumContent) 的应答, list 为这一页的音频.
 */
public class GeLingResponseBean {
    private List<Audio> list;

    public List<Audio> getList() {
        return list;
    }
}
