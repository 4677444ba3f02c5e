/*
 * Pairs the album collection screen with its presenter. The view receives album lists and the
 * device's playback and connection states, and the presenter, built around a PausedHandler,
 * fetches albums for a section and the device status.
 */
package cn.briroza.robot.wlxq.presenter.album;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.audio.bean.Album;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class AlbumCollectionContract {

    public interface AlbumCollectionView extends AppBaseView<IAlbumCollectionPresenter> {
        void showCategory(List<Album> albumList);
        void showDetailAlbum(List<Album> albumList);
        void playing();
        void stop();
        void online();
        void offline();
        void onGetStatusComplete();
        void pause();
    }

    public static abstract class IAlbumCollectionPresenter extends
            AppBasePresenter<AlbumCollectionView> {
        public IAlbumCollectionPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * Both fetch methods take the section id first and the name second; the implementation
         * answers through showCategory and showDetailAlbum respectively.
         */
        public abstract void getAlbumCategory(String sectionId, String sectionName);
        public abstract void getDetailAlbumList(String sectionId, String sectionName);
        public abstract void getDeviceStatus();

    }

}
