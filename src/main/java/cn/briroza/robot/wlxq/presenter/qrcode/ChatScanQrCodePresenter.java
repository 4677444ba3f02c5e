/*
 * Sends a request to join the group whose id is carried in a scanned QRCodeInfo. The request
 * carries the signed-in user's nickname. The group manager's callback reports success or failure,
 * and the result is posted to the view through mPausedHandler.
 */
package cn.briroza.robot.wlxq.presenter.qrcode;

import cn.briroza.robot.wlxq.model.chat.QRCodeInfo;
import cn.briroza.robot.wlxq.util.UserInfoUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class ChatScanQrCodePresenter extends ChatScanQrCodeContract.IChatScanQrCodePresenter {

    public ChatScanQrCodePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void applyJoinGroup(QRCodeInfo qrCodeInfo) {
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        // Fallback name for when there is no user info or the nickname is null; an empty nickname
        // is passed on unchanged.
        String userName = "KAR User";

        if (userInfo != null) {
            if (userInfo.getNickName() == null) {
                userName = "KAR User";
            } else {
                userName = userInfo.getNickName();
            }
        }

        // With no code info, failure is reported at once on the calling thread, without going
        // through the handler.
        if (qrCodeInfo != null) {
            EMClient.getInstance().groupManager().asyncApplyJoinToGroup(
                    qrCodeInfo.getData().getGroupId(), userName, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // The SDK calls back on its own thread, so the view is told through
                            // mPausedHandler.
                            mPausedHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.onApplySuccess();
                                }
                            });
                        }

                        @Override
                        public void onError(int i, String s) {
                            // The error code and message are dropped; the view only learns that
                            // the request failed.
                            mPausedHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.onApplyFailed();
                                }
                            });
                        }

                        // Progress updates are ignored, so only the final outcome reaches the
                        // view.
                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
        } else {
            mView.onApplyFailed();
        }
    }
}
