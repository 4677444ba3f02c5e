/*
 * Chat screen built on EaseChatFragment. initData reads the chat type and the partner or group id
 * from the arguments, and initView asks the presenter for the devices tied to that id. The devices
 * come back through showDeviceData into the inherited devices field. The title bar's right area
 * opens ChatGroupDetailFragment with request code 1000, and a result of 1001 closes this chat.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.briroza.robot.wlxq.presenter.chat.ChatListContract;
import cn.briroza.robot.wlxq.presenter.chat.ChatListPresenter;
import cn.briroza.robot.wlxq.ui.easeui.ui.EaseChatFragment;

import com.orhanobut.logger.Logger;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.List;

/**
 * 消息界面
 */
public class ChatListFragment extends EaseChatFragment<ChatListContract.ChatListView, ChatListContract.IChatListPresenter> implements ChatListContract.ChatListView {


    @Override
    public ChatListContract.IChatListPresenter initPresenter() {
        return new ChatListPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        fragmentArgs = getArguments();
        // check if single chat or group chat
        chatType = fragmentArgs.getInt("chatType", CHATTYPE_SINGLE);
        // userId you are chat with or group id
        toChatUsername = fragmentArgs.getString("userId");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        Logger.d("ChatListFragment:initView");
        mPresenter.queryDevice(toChatUsername);

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("groupId", toChatUsername);
                // The chat id is passed on as "groupId"; 1000 is the request code that
                // onActivityResult tests.
                ActivityUtils.startActivity(ChatListFragment.this, ChatGroupDetailFragment.class, bundle, 1000);
            }
        });
    }


    @Override
    public void onRefreshUI() {
        Logger.d("onRefreshUI");
        // Presenter callback that hands off to the inherited refreshUI.
        refreshUI();
    }

    @Override
    public void showDeviceData(List<DeviceInfo> list) {
        Logger.d("showDeviceData:" + JsonParseUtil.object2Json(list));
        devices = list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result, including a cancelled return from the detail
        // screen, keeps this chat open.
        if (requestCode == 1000 && resultCode == 1001) {
            getActivity().finish();
        }
    }

}
