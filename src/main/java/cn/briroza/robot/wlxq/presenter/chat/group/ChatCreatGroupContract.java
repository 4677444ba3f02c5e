/*
 * Pairs the group-creation presenter with its view. The presenter is built on a PausedHandler and
 * takes a group name in createGroup, and the view hears the outcome through onCreateOk, or through
 * onCreateFaild with a message.
 */
package cn.briroza.robot.wlxq.presenter.chat.group;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.vui.lib.basics.utils.PausedHandler;

public class ChatCreatGroupContract {

    public static abstract class  IChatCreateGroupPresenter extends AppBasePresenter<ChatCreateGroupView>{
        public IChatCreateGroupPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void createGroup(String groupName);
    }


    public interface  ChatCreateGroupView extends AppBaseView<IChatCreateGroupPresenter> {

        void onCreateOk();

        void onCreateFaild(String msg);
    }
}
