/*
 * Shows a group's QR code and name: initData reads "groupId" from the arguments and asks the
 * presenter for the code bitmap, and the presenter answers through showQrCodeBitmap and
 * showGroupName.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.presenter.qrcode.ChatGroupShowQrcodeContract;
import cn.briroza.robot.wlxq.presenter.qrcode.ChatGroupShowQrcodePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

/**
 * 显示群聊的二维码的界面
 */
public class ChatGroupShowQrcodeFragment extends AppBaseFragment<ChatGroupShowQrcodeContract.ChatGroupShowQrcodeView, ChatGroupShowQrcodeContract.IChatGroupShowQrcodePresenter> implements ChatGroupShowQrcodeContract.ChatGroupShowQrcodeView {
    @BindView(R.id.iv_chat_group_show_code)
    ImageView mIvChatGroupShowCode;
    @BindView(R.id.tv_chat_group_name)
    TextView mTvChatGroupName;

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_group_show_qecode;
    }

    @Override
    public ChatGroupShowQrcodeContract.IChatGroupShowQrcodePresenter initPresenter() {
        return new ChatGroupShowQrcodePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.titlt_qrcode_chat_group);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Bundle.getString returns null for a missing key, so an absent "groupId" reaches the
        // presenter as null.
        String goupId = getArguments().getString("groupId");
        mPresenter.getQrCodeBitmap(goupId);
    }

    @Override
    public void showQrCodeBitmap(final Bitmap bitmap) {
        // The bitmap is applied inside runOnUiThread, so the ImageView is changed on the main
        // thread whatever thread the presenter calls from; showGroupName sets its text directly.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvChatGroupShowCode.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void showGroupName(String groupName) {
        mTvChatGroupName.setText(groupName);
    }
}
