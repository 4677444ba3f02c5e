/*
 * Builds a chat group's QR code. It looks up the group by id and posts the group's name to the
 * view. On a worker thread it then serializes a versioned groupInfo record to JSON. It encodes
 * that JSON as a square bitmap 400 dp on a side and posts the bitmap back to the view.
 */
package cn.briroza.robot.wlxq.presenter.qrcode;

import android.graphics.Bitmap;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.model.chat.QRCodeInfo;
import cn.briroza.robot.wlxq.util.QRCodeUtil;
import cn.briroza.robot.wlxq.util.Utils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

public class ChatGroupShowQrcodePresenter extends ChatGroupShowQrcodeContract.IChatGroupShowQrcodePresenter {

    public ChatGroupShowQrcodePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }


    @Override
    public void getQrCodeBitmap(final String groupId) {
        // Looked up synchronously on the calling thread; both the name update and the QR content
        // read from this one object.
        final EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
        // The view is updated through mPausedHandler, not called directly.
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showGroupName(emGroup.getGroupName());
            }
        });
        // JSON building and image encoding run off the calling thread through ThreadUtils.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                QRCodeInfo qrCodeInfo = new QRCodeInfo();
                qrCodeInfo.setVersion("1.0.0");
                qrCodeInfo.setDataType("groupInfo");

                QRCodeInfo.QRCodeData qrCodeData = new QRCodeInfo.QRCodeData();
                qrCodeData.setContent(emGroup.getGroupName());
                qrCodeData.setGroupId(groupId);
                qrCodeInfo.setData(qrCodeData);

                String content = JsonParseUtil.object2Json(qrCodeInfo);
                // Width and height are both 400 dp converted to pixels with the application
                // context, so a screen density of 3 gives 1200 by 1200; the last argument is
                // passed as null.
                final Bitmap bitmap = QRCodeUtil.createQRImage(content, Utils.dip2px(
                        KarApplication.getInstance().getBaseContext(), 400), Utils.dip2px(
                        KarApplication.getInstance().getBaseContext(), 400), null);
                // When encoding yields null the view gets no bitmap callback, so the name can
                // appear without a code.
                if (bitmap != null) {
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.showQrCodeBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }
}
