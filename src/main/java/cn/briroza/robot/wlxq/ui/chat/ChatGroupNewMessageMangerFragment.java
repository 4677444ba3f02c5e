/*
 * Lists the stored invite messages in a ListView. The messages and the unread count are read from
 * InviteMessgeDao once, when the view is set up. The page has no presenter; all the work happens
 * in initView.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.ChatGroupNewMsgAdapter;
import cn.briroza.robot.wlxq.dao.chat.InviteMessgeDao;
import cn.briroza.robot.wlxq.model.chat.InviteMessage;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.altemex.vui.lib.basics.base.BasePresenter;

import java.util.List;

public class ChatGroupNewMessageMangerFragment extends AppBaseFragment {
    @BindView(R.id.list)
    ListView mList;

    /**
     * Holds the unread count as it was when the page opened.
     */
    private int unRead = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_group_new_message_manager;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_group_manager_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // The count is read before updateUnreadMessageCount runs, so the adapter gets the value
        // from before that update.
        InviteMessgeDao dao = new InviteMessgeDao(getActivity());
        //获取所有申请消息
        List<InviteMessage> msgs = dao.getMessagesList();
        //获取未读申请消息数目
        unRead = dao.getUnreadMessagesCount();
        ChatGroupNewMsgAdapter adapter = new ChatGroupNewMsgAdapter(getActivity(), 1, msgs,unRead);
        dao.updateUnreadMessageCount();
        // The data is not reloaded on resume; it changes only when the view is built again.
        mList.setAdapter(adapter);
    }

}
