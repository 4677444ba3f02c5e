/*
 * Pairs a group QR code screen with its presenter: the view calls getQrCodeBitmap with a group id,
 * and the presenter answers later through showGroupName and showQrCodeBitmap instead of returning
 * a value.
 */
package cn.briroza.robot.wlxq.presenter.qrcode;

import android.graphics.Bitmap;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.vui.lib.basics.utils.PausedHandler;

public class ChatGroupShowQrcodeContract {


    public interface ChatGroupShowQrcodeView extends AppBaseView<IChatGroupShowQrcodePresenter> {

        void showQrCodeBitmap(Bitmap bitmap);

        void showGroupName(String groupName);
    }

    public static abstract class IChatGroupShowQrcodePresenter extends AppBasePresenter<ChatGroupShowQrcodeView> {

        public IChatGroupShowQrcodePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getQrCodeBitmap(String groupId);
    }
}
