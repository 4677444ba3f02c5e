/*
 * Contract for audio search: the view asks searchAudio for one page of audio matching a keyword,
 * and the presenter answers through showAudioList.
 */
package cn.briroza.robot.wlxq.presenter.search;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class SearchAudioContentContract {

    public interface SearchAudioView extends AppBaseView<ISearchAudioPresenter> {

        /**
         * 显示搜索到的audio
         */
        void showAudioList(List<Audio> audioList);
    }

    public static abstract class ISearchAudioPresenter extends AppBasePresenter<SearchAudioView> {

        public ISearchAudioPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void searchAudio(String keyWord, int pageSize, int pageIndex);
    }
}
