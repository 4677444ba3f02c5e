/*
 * Contract for album search: the view asks searchAlbum for one page of albums matching a keyword,
 * and the presenter delivers that page through showAlbumList.
 */
package cn.briroza.robot.wlxq.presenter.search;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.audio.bean.Album;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class SearchAlbumContract {

    public interface SearchAlbumView extends AppBaseView<SearchAlbumContract.ISearchAlbumPresenter> {

        void showAlbumList(List<Album> albumList);
    }

    public static abstract class ISearchAlbumPresenter extends AppBasePresenter<SearchAlbumContract.SearchAlbumView> {

        public ISearchAlbumPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void searchAlbum(String keyword, int pageSize, int pageIndex);

    }
}
