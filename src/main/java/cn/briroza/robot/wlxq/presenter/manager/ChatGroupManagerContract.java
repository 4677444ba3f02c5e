/*
 * Declares the view and presenter pair for managing a group's people. The presenter adds a member
 * by phone number or removes one by name. The view receives one callback per outcome: empty
 * number, own number, user not found, success or failure.
 */
package cn.briroza.robot.wlxq.presenter.manager;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.vui.lib.basics.utils.PausedHandler;

public class ChatGroupManagerContract {

    public interface ChatGroupManagerView extends AppBaseView<ChatGroupManagerContract.IChatGroupManagerPresenter>{

        void onSearchUserFailed();

        void onSucceed();

        void onFailed();

        void onNumberEmpty();

        void onNumberSame();
    }

    public static abstract class IChatGroupManagerPresenter extends AppBasePresenter<ChatGroupManagerContract.ChatGroupManagerView> {

        public IChatGroupManagerPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * The number is checked and searched before any invite; the groupId selects the group.
         */
        public abstract void addPerson(String number,String groupId);
        public abstract void removePerson(String groupId,String memberName);
    }

}
