/*
 * Pairs the album detail screen, which shows a list of audio tracks, with a presenter that queries
 * one album's tracks a page at a time.
 */
package cn.briroza.robot.wlxq.presenter.album;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class AlbumDetailContract {

    public interface AlbumDetailView extends AppBaseView<IAlbumDetailPresenter> {
        void showAudioList(List<Audio> audioList);
    }

    public static abstract class IAlbumDetailPresenter extends
            AppBasePresenter<AlbumDetailView> {
        public IAlbumDetailPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * The implementation names these albumId, pageSize and pageNo and passes them through in
         * the same order.
         */
        public abstract void queryAudioList(long id, int limit,int page);

    }

}
