/*
 * Contract for joining a chat group from a scanned code: the presenter's applyJoinGroup takes the
 * decoded QRCodeInfo, and the view learns the outcome only through onApplySuccess or
 * onApplyFailed.
 */
package cn.briroza.robot.wlxq.presenter.qrcode;

import cn.briroza.robot.wlxq.model.chat.QRCodeInfo;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.vui.lib.basics.utils.PausedHandler;

public class ChatScanQrCodeContract {

    public interface ChatScanQrCodeView extends AppBaseView<IChatScanQrCodePresenter> {

        void onApplySuccess();

        void onApplyFailed();
    }

    public static abstract class IChatScanQrCodePresenter extends AppBasePresenter<ChatScanQrCodeView> {

        public IChatScanQrCodePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void applyJoinGroup(QRCodeInfo qrCodeInfo);
    }
}
