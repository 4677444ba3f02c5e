/*
 * Declares the contract for the group detail screen. The presenter loads a group by id, exits or
 * renames it, and turns taps on the member and device grids into navigation. The view receives the
 * grid lists, the full lists for the more views and the jump screens, the counts, the owner or
 * member exit control, and the exit and rename outcomes.
 */
package cn.briroza.robot.wlxq.presenter.chat.group;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class ChatGroupDetailContract {
    public static abstract class ChatGroupDetailPresenter extends AppBasePresenter<ChatGroupDetailView> {

        public ChatGroupDetailPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getGroupInfo(String groupId);

        public abstract void exitGoup(String groupId);

        /**
         * In ChatGroupDetailPresenter, position indexes the list as shown, and that list can end
         * with the jia and jian tiles instead of real users; the same holds for onDeviceItemClick.
         */
        public abstract void onPersonItemClick(int position, List<UserInfo> userInfoList);

        public abstract void onDeviceItemClick(int position, List<DeviceInfo> deviceInfoList);

        public abstract void editGroupName(String newName, String groupId);
    }


    public interface ChatGroupDetailView extends AppBaseView<ChatGroupDetailPresenter> {
        void showPersonListView(List<UserInfo> userInfoList);

        void showDeviceListview(List<DeviceInfo> deviceInfoList);

        void showGroupName(String name);

        void showDeviceMoreView(List<DeviceInfo> allDeviceInfoList);

        void showPersonMoreView(List<UserInfo> allUserInfoList);

        void jumpPersonRemove(List<UserInfo> allUserInfoList);

        void jumpDeviceRemove(List<DeviceInfo> allDeviceInfoList);

        void jumpPersonAdd(List<UserInfo> allUserInfoList);

        void jumpDeviceAdd(List<DeviceInfo> allDeviceInfoList);

        void onExitGroupFailed();

        void onExitGroupSuccess();

        void showDissolutionView();

        void showExitGroupView();

        /**
         * Both counts arrive as decimal strings built from the full list sizes.
         */
        void showDevcieCount(String size);

        void showPersonCount(String personCount);

        void showRenameFailed();

        void showRenameNetFailed();

        void showRenameSucceed();
    }
}
