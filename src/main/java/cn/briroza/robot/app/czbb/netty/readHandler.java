/*
 * Netty inbound handler that reads `MineMessage` frames, dispatches on the header command id, and
 * reports results through `NettyRecevieListener`. Message-version data and online status are
 * stored in SharedPreferences, and pulled chat messages become `chatmsg` lists. Idle events send a
 * heartbeat that also arms a 5000 ms close timer on a main-looper `Handler`. A heartbeat reply or
 * a disconnect cancels that timer. On disconnect, if the user is logged in and the network is
 * available, it waits 1100 ms and logs in again. The protobuf body is parsed again from the raw
 * bytes at every access.
 */
package cn.briroza.robot.app.czbb.netty;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.logic.MainLogic;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.chatmsg;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.utils.LogUtil;

import com.yanzhenjie.nohttp.tools.NetUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import sample.demo.ProtoDemo;
import sample.demo.ProtoDemoheader;

public class readHandler extends ChannelInboundHandlerAdapter {
    /**
     * Called in every command branch and on disconnect with no null check, so the constructor must
     * be given a non-null listener.
     */
    private NettyRecevieListener listener;

    public readHandler(NettyRecevieListener listener) {
        this.listener = listener;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        Log.d("lgq", "channelInactive1");
        // The listener learns of the disconnect before the timer is cleared and before any relogin
        // is attempted.
        listener.nettydisconnected();
        // Drops any pending close timer so a heartbeat timeout armed for the dead channel cannot
        // later call `closenetty`.
        handler.removeMessages(0);
        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        if (loginInfoBean.hasLogin() && NetUtils.isNetworkAvailable()) {
            // Blocks the thread running this callback for 1100 ms before logging in again.
            SystemClock.sleep(1100);
            Log.e("--", "lgq login2");
            MainLogic.getIntance().login();
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Casts without checking, so any inbound object that is not a `MineMessage` throws
        // `ClassCastException` here.
        Log.d("lgq", "channelRead" + ((MineMessage) msg).getFixHeader().getCmd());
        // Passes the message on to the next inbound handler first; the command handling below runs
        // afterwards on the same object.
        super.channelRead(ctx, msg);
        byte[] body = (byte[]) ((MineMessage) msg).getPayload();
        // Parses the body as `IotResponse` only for logging, outside any try, so a body that fails
        // to parse aborts `channelRead` before any command branch runs.
        Log.d("lgq", "channelRead .IotResponse" + ProtoDemoheader.IotResponse.parseFrom(body).toString() + "  size =" + body.length);
        // The branches are separate ifs, but a frame has one command id, so at most one of them
        // runs.
        if (((MineMessage) msg).getFixHeader().getCmd() == ProtoDemoheader.eCommand.CMD_PUSH_LATEST_MESSAGE_VALUE) {
            Log.d("lgq", "channelRead .EduMessageVersionList 150001 " + ProtoDemo.EduMessageVersionList.parseFrom(body) + "  size =" + body.length);
            try {
                // Each entry writes to the same preference keys, so only the last entry's values
                // remain after the loop. The callback runs once per entry with the list-level
                // error code. Two entries means two callbacks, with the keys holding entry 1; an
                // empty list stores nothing and calls nothing.
                for (int i = 0; i < ProtoDemo.EduMessageVersionList.parseFrom(body).getMsgVersionsList().size(); i++) {
                    SharedPreferencesUtils.setParam(PluginAPP.getInstance(), "syncType", ProtoDemo.EduMessageVersionList.parseFrom(body).getMsgVersions(i).getTypeValue());
                    SharedPreferencesUtils.setParam(PluginAPP.getInstance(), "lastestVersion", ProtoDemo.EduMessageVersionList.parseFrom(body).getMsgVersions(i).getLastestVersion());
                    SharedPreferencesUtils.setParam(PluginAPP.getInstance(), "lastestMessageId", ProtoDemo.EduMessageVersionList.parseFrom(body).getMsgVersions(i).getLastestMessageId());
                    listener.SycLocalMsgcallback(ProtoDemo.EduMessageVersionList.parseFrom(body).getErrorCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (((MineMessage) msg).getFixHeader().getCmd() == ProtoDemoheader.eCommand.CMD_SYNC_DOWN_MESSAGE_VERSION_VALUE) {
            Log.d("lgq", "channelRead .EduMessageVersionList 110015 " + ProtoDemo.EduMessageVersionList.parseFrom(body) + "  size =" + body.length);
            try {
                for (int i = 0; i < ProtoDemo.EduMessageVersionList.parseFrom(body).getMsgVersionsList().size(); i++) {
                    SharedPreferencesUtils.setParam(PluginAPP.getInstance(), "syncType", ProtoDemo.EduMessageVersionList.parseFrom(body).getMsgVersions(i).getTypeValue());
                    // CMD_SYNC_DOWN_MESSAGE_VERSION differs from CMD_PUSH_LATEST_MESSAGE only in also storing syncVersion.
                    SharedPreferencesUtils.setParam(PluginAPP.getInstance(), "syncVersion", ProtoDemo.EduMessageVersionList.parseFrom(body).getMsgVersions(i).getSyncVersion());
                    SharedPreferencesUtils.setParam(PluginAPP.getInstance(), "lastestVersion", ProtoDemo.EduMessageVersionList.parseFrom(body).getMsgVersions(i).getLastestVersion());
                    SharedPreferencesUtils.setParam(PluginAPP.getInstance(), "lastestMessageId", ProtoDemo.EduMessageVersionList.parseFrom(body).getMsgVersions(i).getLastestMessageId());
                    listener.SycLocalMsgcallback(ProtoDemo.EduMessageVersionList.parseFrom(body).getErrorCode());
                    LogUtil.debug("biubiubiu 收到LastestVersion" + ProtoDemo.EduMessageVersionList.parseFrom(body).getMsgVersions(i).getLastestVersion() + " lastestMessageId " + ProtoDemo.EduMessageVersionList.parseFrom(body).getMsgVersions(i).getLastestMessageId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (((MineMessage) msg).getFixHeader().getCmd() == ProtoDemoheader.eCommand.CMD_PULL_MESSAGES_VALUE) {
            // Stays empty when the server sends no messages, but it is still handed to the
            // listener below.
            List<chatmsg> msgList = new ArrayList<>();
            Log.d("lgq", "channelRead .EduMessageList " + ProtoDemo.EduMessageList.parseFrom(body) + "  size =" + body.length);
            LogUtil.debug("biubiubiu 最新消息版本" + (long) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "lastestVersion", 0L));
            // Picks the walk direction. If the first message's timestamp is below the stored
            // `lastestVersion` (0 when never stored), messages go forward from index 0; otherwise
            // they go backward from the last index. Example: `lastestVersion` 1000 with a first
            // timestamp of 900 goes forward, while 1200 goes backward. With the default of 0, a
            // non-negative timestamp always goes backward.
            if (ProtoDemo.EduMessageList.parseFrom(body).getMsgsCount() > 0 && ProtoDemo.EduMessageList.parseFrom(body).getMsgs(0).getTimestamp() < (long) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "lastestVersion", 0L)) {
                ProtoDemo.EduMessage edu = ProtoDemo.EduMessageList.parseFrom(body).getMsgs(0);
                // The time reference starts at the first message and moves only when a message is
                // given a time label.
                long time = edu.getTimestamp();
                //首先保存本地消息
                chatmsg msg1;
                for (int i = 0; i < ProtoDemo.EduMessageList.parseFrom(body).getMsgsCount(); i++) {
                    ProtoDemo.EduMessage eduMessage = ProtoDemo.EduMessageList.parseFrom(body).getMsgs(i);
                    ProtoDemo.EduGroupChat eduBriefClient = ProtoDemo.EduGroupChat.parseFrom(eduMessage.getMsg().toByteArray());
                    Log.d("lgq", "EduMessageList msg = " + eduBriefClient.getContent() +  "== "+eduBriefClient.getFromClient().getIdentity());
                    boolean showTime;
                    // `&&` binds tighter than `||`. The first and last messages always show a
                    // time; any other message shows one only if it is over 60000 ms older than now
                    // and over 60000 ms after the last labelled timestamp. Example: a label at
                    // 10:00:00 and a message at 10:00:30 gives false unless it is the last one.
                    if ((System.currentTimeMillis() - eduMessage.getTimestamp()) > 1 * 60 * 1000 && (eduMessage.getTimestamp() - time) > 1 * 60 * 1000 || i == 0 || i == ProtoDemo.EduMessageList.parseFrom(body).getMsgsCount() - 1) {
                        showTime=true;
                        time = eduMessage.getTimestamp();
                    } else {
                        //靠的很近了不做显示
                        showTime=false;
                    }
                    // Senders whose identity name contains neither "ROBOT" nor "BABY" get type 1
                    // here only if isiDenself matches their identity number. Everyone else gets type 0.
                    if (!eduBriefClient.getFromClient().getIdentity().toString().contains("ROBOT") && !eduBriefClient.getFromClient().getIdentity().toString().contains("BABY"))//名字
                    {
                        msg1 = new chatmsg(eduBriefClient.getFromClient().getIdentity().toString(), eduBriefClient.getContent(), NettyManager.getmInstance().isiDenself(eduBriefClient.getFromClient().getIdentity().getNumber()) ? 1 : 0, eduMessage.getTimestamp(),showTime);
                    } else {
                        msg1 = new chatmsg(eduBriefClient.getFromClient().getIdentity().toString(), eduBriefClient.getContent(), 0, eduMessage.getTimestamp(),showTime);
                    }
                    // Forward order keeps the server's order in `msgList`.
                    msgList.add(msg1);
                    // Stores the timestamp of the final list entry, which this forward walk
                    // reaches last.
                    if (i == ProtoDemo.EduMessageList.parseFrom(body).getMsgsCount() - 1) {//保存当前最后一页消息
                        SharedPreferencesUtils.setParam(PluginAPP.getInstance(), "lastpage", eduMessage.getTimestamp());
                        LogUtil.debug("biubiubiu 保存了" + eduMessage.getTimestamp());
                    }
                }

            } else if (ProtoDemo.EduMessageList.parseFrom(body).getMsgsCount() > 0) {  //本地最久远的消息
                // The backward walk takes its starting time reference from the last message in the
                // list.
                ProtoDemo.EduMessage edu = ProtoDemo.EduMessageList.parseFrom(body).getMsgs(ProtoDemo.EduMessageList.parseFrom(body).getMsgsCount() - 1);
                long time = edu.getTimestamp();
                //首先保存本地消息
                chatmsg msg1;
                // Walking from the end reverses the server's order in `msgList`.
                for (int i = ProtoDemo.EduMessageList.parseFrom(body).getMsgsCount() - 1; i >= 0; i--) {
                    ProtoDemo.EduMessage eduMessage = ProtoDemo.EduMessageList.parseFrom(body).getMsgs(i);
                    ProtoDemo.EduGroupChat eduBriefClient = ProtoDemo.EduGroupChat.parseFrom(eduMessage.getMsg().toByteArray());
                    Log.d("lgq", "EduMessageList msg = " + eduBriefClient.getContent() + " == "+eduBriefClient.getFromClient().getIdentity());
                    boolean showTime;
                    // The gap is still computed as this message's timestamp minus the last
                    // labelled one, the same subtraction as the forward branch, although the walk
                    // now runs from the last index down.
                    if ((System.currentTimeMillis() - eduMessage.getTimestamp()) > 1 * 60 * 1000 && (eduMessage.getTimestamp() - time) > 1 * 60 * 1000 || i == ProtoDemo.EduMessageList.parseFrom(body).getMsgsCount() - 1 || i == 0) {
                        showTime=true;
                        time = eduMessage.getTimestamp();
                        // A single-message list gets no time label in this branch, unlike the
                        // forward branch, where index 0 forces one.
                        if(ProtoDemo.EduMessageList.parseFrom(body).getMsgsCount()==1){
                            showTime=false;
                        }
                    } else {
                        //靠的很近了
                        showTime=false;
                    }
                    if (!eduBriefClient.getFromClient().getIdentity().toString().contains("ROBOT") && !eduBriefClient.getFromClient().getIdentity().toString().contains("BABY"))
                    //名字
                    {
                        // As in the forward branch, a non-robot, non-baby sender gets type 1 only
                        // if isiDenself matches its identity number.
                        if (NettyManager.getmInstance().isiDenself(eduBriefClient.getFromClient().getIdentity().getNumber())) {//判断是否是自己
                            LogUtil.debug("我的身份=true");
                            msg1 = new chatmsg(eduBriefClient.getFromClient().getIdentity().toString(), eduBriefClient.getContent(), 1, eduMessage.getTimestamp(),showTime);
                        } else {
                            msg1 = new chatmsg(eduBriefClient.getFromClient().getIdentity().toString(), eduBriefClient.getContent(), 0, eduMessage.getTimestamp(),showTime);
                        }
                    } else {
                        msg1 = new chatmsg(eduBriefClient.getFromClient().getIdentity().toString(), eduBriefClient.getContent(), 0, eduMessage.getTimestamp(),showTime);
                    }
                    msgList.add(msg1);

                    // Here the last index is visited first, so `lastpage` is written on the first
                    // pass of the loop.
                    if (i == ProtoDemo.EduMessageList.parseFrom(body).getMsgsCount() - 1) {//保存当前最后一页消息
                        SharedPreferencesUtils.setParam(PluginAPP.getInstance(), "lastpage", eduMessage.getTimestamp());
                        LogUtil.debug("biubiubiu 保存了" + eduMessage.getTimestamp());
                    }
                }
            }
            // The third argument is the timestamp of message 0 in received order, or `0L` when the
            // list is empty, whichever branch ran.
            listener.PullMsgcallback(msgList, ProtoDemo.EduMessageList.parseFrom(body).getErrorCode(), ProtoDemo.EduMessageList.parseFrom(body).getMsgsCount() > 0 ? ProtoDemo.EduMessageList.parseFrom(body).getMsgs(0).getTimestamp() : 0L);
            // ERROR_OK triggers a sync with the server after the list has been handed to
            // the listener.
            if (ProtoDemo.EduMessageList.parseFrom(body).getErrorCode() == ProtoDemoheader.eErrorCode.ERROR_OK_VALUE) {
                NettyManager.getmInstance().sycServiceMsg();
            }
        }
        if (((MineMessage) msg).getFixHeader().getCmd() == ProtoDemoheader.eCommand.CMD_GET_CLIENT_PRESENT_STATUS_VALUE) {
            // `getClients(0)` throws if the status list is empty. That happens outside any try, so
            // the whole read fails.
            LogUtil.debug("lgq channelRead .EduClientStatusList " + ProtoDemo.EduClientStatusList.parseFrom(body).getClients(0).getOnline() + "  size =" + body.length);
            //设备是否连接
            SharedPreferencesUtils.setParam(PluginAPP.getInstance(), "IsOnline", "" + ProtoDemo.EduClientStatusList.parseFrom(body).getClients(0).getOnline());
            String online = (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE");
            LogUtil.debug("lgq online " + online);
            // The call carries no value; the status is passed only through the stored `"IsOnline"`
            // preference.
            listener.IsdeviceOnline();
        }
        if (((MineMessage) msg).getFixHeader().getCmd() == ProtoDemoheader.eCommand.CMD_HEARTBEAT_VALUE) {
            LogUtil.debug("lgq recieve heart ");
            // The heartbeat reply cancels the watchdog that heartbeat() armed. If no CMD_HEARTBEAT reply
            // arrives within 5000 ms, the handler closes the connection.
            handler.removeMessages(0);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Any other event, and the `ALL_IDLE` state, is neither handled nor passed to the next
        // handler, since `super` is not called.
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            switch (e.state()) {
                case WRITER_IDLE: {
                    ctx.writeAndFlush(heartbeat());
                    LogUtil.debug("lgq send heart");
                    break;
                }
                // Reader idleness also sends a heartbeat, so a server that has gone silent is
                // caught by the same 5000 ms timer.
                case READER_IDLE:
                    Log.d("lgq", "长期没收到sever消息");
                    ctx.writeAndFlush(heartbeat());
                    break;
            }
        }

    }

    private MineMessage heartbeat() {
        // The cast keeps only the low 32 bits of the millisecond clock, so the value wraps and can
        // be negative.
        int time = (int) (System.currentTimeMillis());
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_HEARTBEAT_VALUE, 0);
        // A heartbeat carries no payload, only the fixed header.
        MineMessage mineMessage = new MineMessage(mineFixHeader, null);
        // Each heartbeat queues another message with `what` = 0. One `removeMessages(0)` clears
        // them all. Example: two heartbeats sent 3 s apart with no reply lead to a close 5 s after
        // the first.
        handler.sendEmptyMessageDelayed(0, 5000);
        return mineMessage;
    }


    /**
     * Not calling `super` stops the channel-active event here, so later handlers in the pipeline
     * do not receive it.
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        Log.d("lgq", "channelActive");
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes of `data` as 32 uppercase hex characters. A
     * checked exception, such as an unsupported algorithm or charset, is rethrown unchecked.
     */
    private String MD5(String data) {
        try {
            //获取计算摘要
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            byte[] bs = mDigest.digest(data.getBytes("utf-8"));//摘要
            return toHex(bs);
        } catch (Exception e) {
            //不支持算法的异常
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the high nibble, then the low nibble, of each byte. The `& 0x0f` mask undoes sign
     * extension. Example: byte -1 shifted right by 4 is still -1, and masking gives 15, so the
     * output is "FF".
     */
    private static String toHex(byte[] bytes) {
        final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }
    /**
     * Bound to the main looper, so the close runs on the Android main thread whichever thread
     * armed the timer. `handleMessage` does not check `what`, but only `what` 0 is ever sent.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.debug("lgq not get heart close netty");
            NettyClient.getInstance().closenetty();
        }
    };



}
