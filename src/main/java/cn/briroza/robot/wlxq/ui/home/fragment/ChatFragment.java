/*
 * Shows the chat conversation list on top of the inherited conversation list screen. It adds its
 * own title bar, a connection-error row, click routing and a long-press delete popup. setUpView
 * wires the title bar and list listeners and then hands over to the parent's setup. List positions
 * below conversationList.size() are conversations, and positions past it are entries of grouplist.
 * The unread invitation count is reloaded into the inherited unRead field on setup and on each
 * resume. Accepting or refusing a group invitation runs on a new thread behind a progress dialog,
 * and UI changes from those threads are posted back through runOnUiThread.
 */
package cn.briroza.robot.wlxq.ui.home.fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.dao.chat.InviteMessgeDao;
import cn.briroza.robot.wlxq.ui.chat.ChatGroupNewMessageMangerFragment;
import cn.briroza.robot.wlxq.ui.chat.ChatListFragment;
import cn.briroza.robot.wlxq.ui.easeui.model.EaseAtMessageHelper;
import cn.briroza.robot.wlxq.ui.easeui.ui.EaseChatFragment;
import cn.briroza.robot.wlxq.ui.easeui.ui.EaseConversationListV4Fragment;
import cn.briroza.robot.wlxq.ui.home.MainActivity;
import cn.briroza.robot.wlxq.util.UserInfoUtils;
import cn.briroza.robot.wlxq.util.Utils;
import cn.briroza.robot.wlxq.view.popup.PopupWindowGroupManage;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

public class ChatFragment extends EaseConversationListV4Fragment {

    /**
     * Created in initView and written by onConnectionDisconnected, so initView must have run
     * before a disconnect is reported.
     */
    private TextView errorText;

    @Override
    protected void initView() {
        super.initView();
        // The error row is inflated with no parent and then added to the inherited
        // errorItemContainer. Its message TextView is kept for later updates.
        View errorView = (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        errorItemContainer.addView(errorView);
        errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
    }

    @Override
    protected void setUpView() {
        // The left layout is made visible but disabled, with its image and text hidden and an
        // empty click handler, so tapping it does nothing.
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftEnabled(false);
        titleBar.setTitle(getString(R.string.chat_main_title));

        TextView tv_right = (TextView) titleBar.findViewById(R.id.tv_right);
        tv_right.setVisibility(View.GONE);

        // Only the right image is shown, since the right text view was hidden just above.
        titleBar.setRightImageResource(R.drawable.add_device);
        titleBar.setRightImageVisibility(View.VISIBLE);
        ImageView left_image = (ImageView) titleBar.findViewById(R.id.left_image);
        left_image.setVisibility(View.GONE);
        TextView tv_left = (TextView) titleBar.findViewById(R.id.tv_left);
        tv_left.setVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Loads the unread count before the list listeners and the parent setup run.
        getUnReadMessage();
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A new group-management popup is built on every tap. Zero offsets with
                // CENTER_HORIZONTAL centre it horizontally.
                PopupWindowGroupManage popupWindowGroupManage = new PopupWindowGroupManage(ChatFragment.this);
                popupWindowGroupManage.setFocusable(true);;
                popupWindowGroupManage.showAtLocation(view, Gravity.CENTER_HORIZONTAL,0,0);
                popupWindowGroupManage.update();
            }
        });

        // Context menus are registered for the list, but onContextItemSelected below consumes
        // every selection without acting.
        registerForContextMenu(conversationListView);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // List positions run through conversations first and then groups. Any position at
                // or past conversationList.size() is mapped into grouplist in the else branch.
                if (position < conversationList.size()) {
                    // 获取item对应的对象
                    EMConversation conversation = (EMConversation) conversationListView.getItem(position);
                    String username = conversation.getUserName();

                    // A conversation with the logged-in user is refused with a toast instead of
                    // being opened.
                    if (username.equals(EMClient.getInstance().getCurrentUser()))
                        Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT)
                                .show();
                    else {
                        // One-to-one conversations open the group new-message manager screen. Only
                        // group conversations open the chat screen with a chatType and userId
                        // bundle.
                        if (!conversation.isGroup()){

                            ActivityUtils.startActivity(ChatFragment.this, ChatGroupNewMessageMangerFragment.class);
                        }else {

                            // 进入聊天页面
                            Bundle bundle = new Bundle();
                            if (conversation.isGroup()) {
                                // Chat rooms and ordinary groups share this branch and differ only
                                // in the chatType passed on.
                                if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                                    // 聊天室
                                    bundle.putInt("chatType", EaseChatFragment.CHATTYPE_CHATROOM);
                                } else {
                                    // 群聊
                                    bundle.putInt("chatType", EaseChatFragment.CHATTYPE_GROUP);
                                }
                            }
                            bundle.putString("userId", username);
                            ActivityUtils.startActivity(ChatFragment.this, ChatListFragment.class, bundle);
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("chatType", EaseChatFragment.CHATTYPE_GROUP);
                    // Example: with 3 conversations, position 4 opens grouplist entry 1, always as
                    // a group chat.
                    bundle.putString("userId", grouplist.get(position - conversationList.size()).getGroupId());
                    ActivityUtils.startActivity(ChatFragment.this, ChatListFragment.class, bundle);
                }

            }
        });
        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning true consumes the long press, so no item click follows it.
                showDialog(i,view);
                return true;
            }
        });

        // The parent's setup runs last, after this class's listeners are in place.
        super.setUpView();


    }

    /**
     * Creates a new invite DAO on each call and stores its unread count in the inherited unRead
     * field.
     */
    private void getUnReadMessage() {
        InviteMessgeDao dao = new InviteMessgeDao(getActivity());
        unRead = dao.getUnreadMessagesCount();
    }

    @Override
    protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
        // When the network is available, the message points at the chat server. Without a network,
        // it reports the local connection instead.
        if (NetUtils.hasNetwork(getActivity())){
            errorText.setText(R.string.can_not_connect_chat_server_connection);
        }else{
            errorText.setText(R.string.the_current_network);

        }
    }

    @Override
    public void onResume() {
        // Refreshes the count before the inherited resume code runs.
        getUnReadMessage();
        super.onResume();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true for every item stops any default handling for the menu registered on the
        // list.
        return true;
    }

    /**
     * 消息列表长按的悬浮框
     */
    private void showDialog(final int position, View childView) {
        //加载布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_delete_coversation, null);

        //加载布局中的控件
        final PopupWindow dialog = new PopupWindow(view);
        // The popup holds one delete action. Touches elsewhere on its content are handled by the
        // touch listener below.
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //移除会话列表



                if (position < conversationList.size()) {
                    // 获取item对应的对象
                    EMConversation tobeDeleteCons = (EMConversation) conversationListView.getItem(position);
                    // If the adapter returns no item, the handler ends here without deleting
                    // anything or dismissing the popup.
                    if (tobeDeleteCons == null) {
                        return;
                    }
                    // 删除此会话
                    if (tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat) {
                        // For group chats, the group is also removed from the at-me message helper
                        // before the conversation is deleted.
                        EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.getUserName());
                    }
                    try {
                        // Passing true also deletes the conversation's stored messages. A failure
                        // is only printed, and the list is refreshed anyway.
                        EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.getUserName(), true);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    refresh();
                }

                // Positions past the conversation list delete nothing but still close the popup.
                dialog.dismiss();

            }
        });


        // Any touch on the popup content dismisses it and consumes the event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               dialog.dismiss();
                    return true;
                  }
              });
              //获取弹出框显示需要的位置参数
              int[] location = new int[2];
              // The screen coordinates of the long-pressed row become the popup offsets.
              childView.getLocationOnScreen(location);
              int x = location[0];
              // With Gravity.CENTER, the x and y given to showAtLocation act as offsets from the
              // centred position. y is moved up by five row heights and back down by 18dp.
              // Example: y 800, row height 100px, and 18dp converting to 36px gives 800 - 500 + 36
              // = 336.
              int y = location[1];
              //window的弹出框宽度和高度
              dialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
              dialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
              //设置弹出框焦点属性
              dialog.setTouchable(true);
              dialog.setFocusable(true);
              //设置弹出框区以外区域是否可以点击
              dialog.setOutsideTouchable(true);
              // Colour 0 is fully transparent, so only the popup layout's own drawing is visible.
              ColorDrawable dw = new ColorDrawable(0);
              //为弹出框设置透明背景
              dialog.setBackgroundDrawable(dw);
              //设置弹出框y轴的偏移量
              dialog.showAtLocation(childView,Gravity.CENTER,x,y-childView.getHeight()*5+ Utils.dip2px(getActivity(),18));


    }

    /**
     * Shows a progress dialog, then on a new thread reads the groupId, applyId and applyName
     * attributes of the message, each with an empty-string default. It also fetches the group from
     * the server, and a failed fetch only prints the error and leaves the group null.
     */
    private void acceptInvitation(final EMMessage lastMessage) {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        String st1 = getActivity().getResources().getString(R.string.Are_agree_with);
        getActivity().getResources().getString(R.string.Has_agreed_to);
        final String st3 = getActivity().getResources().getString(R.string.Agree_with_failure);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(
                new Runnable() {
                    public void run() {
                        try {

                            final String groupId = lastMessage.getStringAttribute("groupId", "");
                            EMGroup finalGroup = null;
                            try {
                                finalGroup = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                            final EMGroup finalGroup1 = finalGroup;
                            String applyId = lastMessage.getStringAttribute("applyId", "");
                            //单独的加群---获取申请人的Id
                            if (applyId!=null&&!applyId.equals("")){
                                try {
                                    //获取申请人的名字
                                    String applyName = lastMessage.getStringAttribute("applyName", "");
                                    EMClient.getInstance().groupManager().acceptApplication(applyId, groupId);
                                    sendTextMessage(applyName+"加入了群组", finalGroup1);

                                    // The dialog is closed and the host refreshed on the UI
                                    // thread. The cast requires the host activity to be a
                                    // MainActivity.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            pd.dismiss();
                                            ((MainActivity)getActivity()).refreshUIWithMessage();
                                        }
                                    });

                                } catch (final HyphenateException e) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            pd.dismiss();
                                            Toast.makeText(getActivity(), st3 + e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    });

                                }

                            }else{
                                //若是群内邀请好友进入---我就是被邀请人
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Without an applyId, the current user is the invitee. If
                                        // the group could not be fetched, the dialog closes and
                                        // nothing is accepted or sent.
                                        if (finalGroup1 ==null){

                                            pd.dismiss();
                                            return;
                                        }
                                        try {
                                            // A failed accept is only printed, and the join notice
                                            // below is still sent.
                                            EMClient.getInstance().groupManager().acceptInvitation(groupId, "");
                                        } catch (HyphenateException e) {
                                            e.printStackTrace();
                                        }

                                        //获取当前用户的昵称
                                        UserInfo userInfo = UserInfoUtils.getUserInfo();
                                        // The notice uses the profile nickname. It falls back to a
                                        // fixed default name when there is no user info or the
                                        // nickname is null.
                                        String userName = "KAR User";

                                        if (userInfo!=null){

                                            if (userInfo.getNickName()==null){

                                                userName="KAR User";
                                            }else{
                                                userName=userInfo.getNickName();
                                            }
                                        }
                                        sendTextMessage(userName+"加入了群组", finalGroup1);

                                        pd.dismiss();

                                        ((MainActivity)getActivity()).refreshUIWithMessage();
                                    }
                                });
                            }

                        } catch (final Exception e) {
                            // Any other exception in the worker closes the dialog and shows the
                            // failure text followed by the exception message.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();
                                    Toast.makeText(getActivity(), st3 + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    }
                }
        ).start();

    }

    /**
     * 发送文字消息
     *
     * @param content
     */
    protected void sendTextMessage(String content, EMGroup mEMGroup) {
        // Builds a text message addressed to the group's id and tags it with nickName and type
        // attributes. It is then sent as a group chat message.
        EMMessage message = EMMessage.createTxtSendMessage(content, mEMGroup.getGroupId());
        message.setAttribute("nickName", "系统");
        message.setAttribute("type", "cmd_ap");
        //发送消息
        if (message != null) {
            message.setChatType(EMMessage.ChatType.GroupChat);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }
    private void refuseInvitation(final String groupId) {
        // Returns early when the fragment has no activity, since the dialog and the strings both
        // need it.
        if (getActivity() == null)
            return;
        final ProgressDialog pd = new ProgressDialog(getActivity());
        String st1 = getActivity().getResources().getString(R.string.Are_refuse_with);
        getActivity().getResources().getString(R.string.Has_refused_to);
        final String st3 = getActivity().getResources().getString(R.string.Refuse_with_failure);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // The worker only posts the dialog dismissal back to the UI thread. The catch shows the
        // failure text if that posting throws.
        new Thread(new Runnable() {
            public void run() {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                        }
                    });
                } catch (final Exception e) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(getActivity(), st3 + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

}
