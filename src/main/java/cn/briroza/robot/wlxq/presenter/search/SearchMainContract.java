/*
 * Contract for the main search screen. The presenter searches audio by keyword and page, fetches a
 * given number of hot words, pages through recent searches, and deletes one recent search or
 * clears them all. Each request answers through a matching show callback. Deletion has separate
 * callbacks for a single delete, for clearing, and for failure, and the failure callback carries a
 * message.
 */
package cn.briroza.robot.wlxq.presenter.search;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class SearchMainContract {
    public interface SearchMainView extends AppBaseView<ISearchMainPresnter> {

        void showAudioList(List<Audio> audioList);

        void showHotWords(List<String> hotWords);

        void showHistoryList(List<String> historyList);

        void showDeleteSuccess();

        void showClearSuccess();

        void showDeleteFailed(String message);
    }

    public static abstract class ISearchMainPresnter extends AppBasePresenter<SearchMainView> {

        public ISearchMainPresnter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * 搜索音频资源
         */
        public abstract void searchAudio(String keyword, int pageSize, int pageIndex);

        public abstract void getHotWords(int count);

        public abstract void queryRecentSearch(int pageSize, int pageIndex);

        /**
         * isClear chooses between clearing all history and deleting only keyWord, and also picks
         * which success callback runs.
         */
        public abstract void deleteRecentSearch(String keyWord, boolean isClear);
    }

}
