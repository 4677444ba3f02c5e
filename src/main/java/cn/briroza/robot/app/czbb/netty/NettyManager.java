/*
 * Keeps the phone side of a persistent socket session with a bound device: it connects, logs in,
 * syncs messages, places and ends calls, and sends control commands. Each outgoing request is a
 * protobuf message serialized into a MineMessage, with a MineFixHeader that carries a command
 * value, the low 32 bits of the current time and the body length, and is handed to
 * NettyClient.send. Incoming traffic arrives through nettyRecevieListener, which turns replies
 * into EventBus events, toasts, activity launches and further requests. A main-thread Handler
 * drives the timed work: reconnect retries, the two-minute call-extension heartbeat, hang-up after
 * a failed call, and a player-idle watchdog. Call state lives in isInCall, the single pending
 * CallbackListener, and the NettyClient.callBean and App.sSelfUID values that the callbacks write
 * and later requests read. After a successful connect the order is nettylogin, then sycLocalMsg,
 * then getDeviceStatus and the battery query.
 */
package cn.briroza.robot.app.czbb.netty;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.common.App;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.MainLogic;
import cn.briroza.robot.app.czbb.logic.bean.BindCMDEvent;
import cn.briroza.robot.app.czbb.logic.bean.CallErrorEvent;
import cn.briroza.robot.app.czbb.logic.bean.DeviceBean;
import cn.briroza.robot.app.czbb.logic.bean.EmquipmentBean;
import cn.briroza.robot.app.czbb.logic.bean.Eventdevice;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.MessageEvent;
import cn.briroza.robot.app.czbb.logic.bean.ParentControlEvent;
import cn.briroza.robot.app.czbb.logic.bean.PlayStatusEvent;
import cn.briroza.robot.app.czbb.logic.bean.PlayerQuietEvent;
import cn.briroza.robot.app.czbb.logic.bean.UserChangeEvent;
import cn.briroza.robot.app.czbb.logic.bean.VideoCMDEvent;
import cn.briroza.robot.app.czbb.logic.bean.babymindEvent;
import cn.briroza.robot.app.czbb.logic.bean.batteryEvent;
import cn.briroza.robot.app.czbb.logic.bean.chatmsg;
import cn.briroza.robot.app.czbb.logic.bean.onlineEvent;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.business.OnServerConnectListener;
import cn.briroza.robot.app.czbb.playActivity.DeviceWaitActivity;
import cn.briroza.robot.app.czbb.ui.activity.SmallParentTipActivity;
import cn.briroza.robot.app.czbb.ui.activity.WaitCallActivity;
import cn.briroza.robot.app.czbb.utils.Base64;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.app.czbb.utils.StatusUtil;
import cn.briroza.robot.app.czbb.utils.Toolutils;
import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.EntityRequest;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.ByteString;
import com.yanzhenjie.nohttp.NoHttp;

import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import sample.demo.ProtoDemo;
import sample.demo.ProtoDemoheader;

/**
 * Process-wide singleton. Every path that builds a frame reads the logged-in user or device from
 * APPDataPersistent at the moment it runs, so a request is addressed to whatever device is bound
 * at that time.
 */
public class NettyManager {
    /**
     * The Context passed when the singleton was created. It is used for toasts and for starting
     * activities, usually through getApplicationContext().
     */
    private  Context mContext;
    /**
     * Created lazily by either getmInstance overload. Only the context from the first call is
     * kept, and later arguments are ignored.
     */
    private static NettyManager mInstance;
    /**
     * The what codes handled by mhandler. Each code is removed or re-sent independently, so the
     * values must stay distinct.
     */
    private final int RELONGIN = 1;
    private final int EXTENDCALL = 4;
    private final int ERRORCALL = 5;
    private final int QUITEPLAYER = 6;
    /**
     * Delay in milliseconds between call-extension heartbeats: 120000 ms is 2 minutes.
     */
    private final int EXTENDCALL_TIME = 120000;
    public boolean showFloat = false;

    /**
     * Only one pending call listener exists at a time. call and monitor set it.
     * ClientPhonecallback calls success() and clears it, and nettydisconnected calls failed() and
     * clears it, so each stored listener is notified at most once by those paths.
     */
    CallbackListener mylistener;



    /**
     * Counter passed to Toolutils.applyRemind. It starts at 1 and is post-incremented, so each
     * reminder raised by pullmessage() gets the next value: 1, 2, 3 and so on.
     */
    public int mcount = 1;


    /**
     * Returns the existing instance. The context only matters when no instance exists yet.
     */
    public static NettyManager getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NettyManager(context);
        }
        return mInstance;
    }


    /**
     * Same as the overload above, but falls back to the PluginAPP application instance as the
     * context.
     */
    public static NettyManager getmInstance() {
        if (mInstance == null) {
            mInstance = new NettyManager(PluginAPP.getInstance());
        }
        return mInstance;
    }


    /**
     * Package-private so other code goes through getmInstance. The mhandler field initializer runs
     * as part of construction.
     */
    NettyManager(Context context) {

        this.mContext = context;

    }

    /**
     * Connecting runs on a new background thread so the caller is never blocked. Both outcomes are
     * re-posted to the main looper, so nettylogin and retryLogin always run on the main thread.
     */
    public void connect() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // nettyRecevieListener is passed with the connect request, so the callbacks of
                // this class receive every inbound message on this connection.
                NettyClient.getInstance().connect(new InetSocketAddress(NettyClient.HOST, NettyClient.PORT), new OnServerConnectListener() {
                    @Override
                    public void onConnectSuccess(){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.debug(" netty connect success");

                                // Login must follow a successful connect. It is the step that
                                // starts the message sync chain.
                                nettylogin();
                            }

                        });



                    }

                    @Override
                    public void onConnectFailed() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.debug(" netty connect failed");
                                // A failure does not reconnect here. It schedules a delayed retry
                                // through mhandler.
                                retryLogin();
                            }

                        });

                    }
                }, nettyRecevieListener);
            }
        }).start();

    }

    /**
     * Removing any pending RELONGIN first means repeated failures within 3 s leave only one retry
     * queued, scheduled 3000 ms after the latest failure.
     */
    private void retryLogin() {
        mhandler.removeMessages(RELONGIN);
        mhandler.sendEmptyMessageDelayed(RELONGIN, 3000);

    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds
     * NettyManager. Android throws when that thread has no Looper, so the first getmInstance call
     * must come from a Looper thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A retry goes through MainLogic.login rather than connect(), and it is skipped
                // when MainLogic has no instance.
                case RELONGIN:
                    if (MainLogic.getIntance()!=null){
                        Log.e("--","dbg login5");
                        MainLogic.getIntance().login();
                    }


                    break;
                // Self-rescheduling heartbeat. Each run sends one extend request and queues the
                // next one 120000 ms later. The chain stops only when EXTENDCALL is removed, which
                // happens on calloff success or before a call callback restarts it.
                case EXTENDCALL:
                    NettyManager.getmInstance().extendcall();
                    mhandler.sendEmptyMessageDelayed(EXTENDCALL, EXTENDCALL_TIME);
                    break;
                // Entered right after ClientPhonecallback reports an error: it hangs up the call
                // and ignores the result of that hang-up.
                case ERRORCALL:
                    NettyManager.getmInstance().calloff(new CallbackListener() {
                        @Override
                        public void success() {

                        }

                        @Override
                        public void failed() {

                        }
                    });


                    // The anonymous CallErrorEvent lets the subscriber remove any ERRORCALL still
                    // queued by calling success().
                    EventBus.getDefault().post(new CallErrorEvent(0){
                        @Override
                        public void success() {
                            mhandler.removeMessages(ERRORCALL);
                        }

                        @Override
                        public void error() {

                        }
                    });
                    break;
                // Fires only if no play-status update arrives within 10 s, because FreshPlaystatus
                // keeps removing and re-arming this message.
                case QUITEPLAYER:
                    EventBus.getDefault().post(new PlayerQuietEvent());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set to true by call and monitor. Cleared by calloff, nettydisconnected, and the reject, exit
     * and timeout video commands.
     */
    public boolean isInCall = false;

    /**
     * Places an outgoing video call. It builds an EduRingUp of type TEL_VIDEO from this Android
     * user (uid and nickname) to the device whose id is the DeviceBean mid. The answer comes back
     * through nettyRecevieListener.ClientPhonecallback.
     */
    public void call(DeviceBean deviceBean, CallbackListener listener) {

        isInCall = true;
        // The listener is stored before sending, so the reply callback finds it even if the answer
        // arrives quickly.
        addlistener(listener);

        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        ProtoDemo.EduPtopClient.Builder client = ProtoDemo.EduPtopClient.newBuilder();
        client.setClient(ProtoDemoheader.eClient.CLIENT_MOBILE_ANDROID);
        client.setId(loginInfoBean.getUid());
        client.setNickname(loginInfoBean.getName());
        ProtoDemo.EduPtopClient eduPtopClient = client.build();


        ProtoDemo.EduPtopClient.Builder device = ProtoDemo.EduPtopClient.newBuilder();
        device.setClient(ProtoDemoheader.eClient.CLIENT_DEVICE);
        device.setId(deviceBean.getMid());
        ProtoDemo.EduPtopClient eduPtopdevice = device.build();

        ProtoDemo.EduRingUp.Builder ringBuilder = ProtoDemo.EduRingUp.newBuilder();
        ringBuilder.setTelephone(ProtoDemoheader.eTelephone.TEL_VIDEO);
        ringBuilder.setFromClient(eduPtopClient);
        ringBuilder.setToClient(eduPtopdevice);
        // Keeps the low 32 bits of epoch milliseconds. For example, 1700000000000 ms becomes
        // -807049216. The same value is written into the ring message and the frame header.
        int time = (int) System.currentTimeMillis();
        ringBuilder.setTimestamp(time);

        ProtoDemo.EduRingUp eduRingUp = ringBuilder.build();

        // The third argument is the byte length of the serialized EduRingUp, which becomes the
        // body of the MineMessage on the next line.
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_RING_UP_REQ_VALUE, eduRingUp.toByteArray().length);

        MineMessage mineMessage = new MineMessage(mineFixHeader, eduRingUp.toByteArray());
        // A send failure is only logged here. The stored listener is not told.
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("netty call success");
            }

            @Override
            public void error() {
                LogUtil.debug("netty call failed");
            }
        });
    }

    /**
     * Replaces any earlier listener without notifying it.
     */
    private void addlistener(CallbackListener listener) {
        mylistener=listener;
    }

    /**
     * Same frame as call() except the telephone type is TEL_MONITOR. ClientPhonecallback uses that
     * type to choose monitor records and the is_double_call flag.
     */
    public void monitor(DeviceBean deviceBean,CallbackListener listener){
        isInCall = true;
        addlistener(listener);

        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        ProtoDemo.EduPtopClient.Builder client = ProtoDemo.EduPtopClient.newBuilder();
        client.setClient(ProtoDemoheader.eClient.CLIENT_MOBILE_ANDROID);
        client.setId(loginInfoBean.getUid());
        client.setNickname(loginInfoBean.getName());
        ProtoDemo.EduPtopClient eduPtopClient = client.build();


        ProtoDemo.EduPtopClient.Builder device = ProtoDemo.EduPtopClient.newBuilder();
        device.setClient(ProtoDemoheader.eClient.CLIENT_DEVICE);
        device.setId(deviceBean.getMid());
        ProtoDemo.EduPtopClient eduPtopdevice = device.build();

        ProtoDemo.EduRingUp.Builder ringBuilder = ProtoDemo.EduRingUp.newBuilder();
        ringBuilder.setTelephone(ProtoDemoheader.eTelephone.TEL_MONITOR);
        ringBuilder.setFromClient(eduPtopClient);
        ringBuilder.setToClient(eduPtopdevice);
        int time = (int) System.currentTimeMillis();
        ringBuilder.setTimestamp(time);

        ProtoDemo.EduRingUp eduRingUp = ringBuilder.build();

        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_RING_UP_REQ_VALUE, eduRingUp.toByteArray().length);

        MineMessage mineMessage = new MineMessage(mineFixHeader, eduRingUp.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("netty monitor call success");
            }

            @Override
            public void error() {
                LogUtil.debug("netty monitor call failed");
                // Unlike call(), a send failure here reports failed() at once. The listener still
                // stays in mylistener until a callback clears it.
                listener.failed();
            }
        });

    }


    /**
     * Hangs up the current call. It sends CMD_HANG_UP with the call uid and session that
     * NettyClient.callBean holds, and clears isInCall before sending.
     */
    public void calloff(final CallbackListener listener) {

        isInCall = false;

        ProtoDemo.EduPtopUid.Builder builder = ProtoDemo.EduPtopUid.newBuilder();
        builder.setPtopUid(NettyClient.callBean.getMcallUID());
        builder.setPtopSession(NettyClient.getInstance().callBean.getPtopSession());
        ProtoDemo.EduPtopUid eduPtopUid = builder.build();
        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_HANG_UP_VALUE, eduPtopUid.toByteArray().length);

        MineMessage mineMessage = new MineMessage(mineFixHeader, eduPtopUid.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {
                // The heartbeat is stopped only when the hang-up frame was sent. On send error the
                // EXTENDCALL chain keeps running.
                listener.success();
                mhandler.removeMessages(EXTENDCALL);
            }

            @Override
            public void error() {

                listener.failed();

            }
        });

        // The local tutk_logout runs right after the hang-up is handed to send, whatever the
        // outcome of that send.
        if (MainLogic.getIntance() != null) {
            MainLogic.getIntance().tutk_logout();
        }
    }

    /**
     * Heartbeat body, sent from the EXTENDCALL handler. It uses App.sSelfUID, which the call
     * callbacks set before the first heartbeat, together with the current session from callBean.
     */
    public void extendcall() {
        ProtoDemo.EduPtopUid.Builder builder = ProtoDemo.EduPtopUid.newBuilder();
        builder.setPtopUid(App.sSelfUID);
        builder.setPtopSession(NettyClient.getInstance().callBean.getPtopSession());
        ProtoDemo.EduPtopUid eduPtopUid = builder.build();
        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_DELAY_CALL_TIME_VALUE, eduPtopUid.toByteArray().length);

        MineMessage mineMessage = new MineMessage(mineFixHeader, eduPtopUid.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {

            }

            @Override
            public void error() {

            }
        });
    }


    /**
     * Sends a family chat line to the bound device's group. An EduGroupChat is wrapped as the msg
     * bytes of an EduMessage of type MSG_BABY_MOOD with a fresh random id. The header command is
     * CMD_GROUP_CHAT for both layers.
     */
    public void pushchat(String key, String msg) {
        long time = System.currentTimeMillis();
        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        String mid = loginInfoBean.getUid();
        String iden = loginInfoBean.getUserType().getKey();
        LogUtil.debug("dbg" + loginInfoBean.getUserType().getKey());
        ProtoDemo.EduMessage.Builder builder = ProtoDemo.EduMessage.newBuilder();
        ProtoDemo.EduBriefClient.Builder briefClient = ProtoDemo.EduBriefClient.newBuilder();
        briefClient.setClient(ProtoDemoheader.eClient.CLIENT_MOBILE_ANDROID);
        // The user-type key maps to an identity using the same six strings as isiDenself. Any
        // other key leaves the identity unset.
        if (iden.equals("dad")) {
            briefClient.setIdentity(ProtoDemoheader.eIdentity.IDEN_DAD);
        } else if (iden.equals("mother")) {
            briefClient.setIdentity(ProtoDemoheader.eIdentity.IDEN_MOM);
        } else if (iden.equals("grandpa")) {
            briefClient.setIdentity(ProtoDemoheader.eIdentity.IDEN_DAD_GRANDPA);
        } else if (iden.equals("grandma")) {
            briefClient.setIdentity(ProtoDemoheader.eIdentity.IDEN_DAD_GRANDMA);
        } else if (iden.equals("grandfather")) {
            briefClient.setIdentity(ProtoDemoheader.eIdentity.IDEN_MOM_GRANDPA);
        } else if (iden.equals("grandmother")) {
            briefClient.setIdentity(ProtoDemoheader.eIdentity.IDEN_MOM_GRANDMA);
        }
        briefClient.setId(mid);
        ProtoDemo.EduBriefClient eduBriefClient = briefClient.build();
        LogUtil.debug("dbg  briefClient" + eduBriefClient.getIdentity());
        ProtoDemo.EduGroupChat.Builder chat = ProtoDemo.EduGroupChat.newBuilder();
        // The group id is the mid of the device bound to the logged-in user.
        chat.setGroupId(loginInfoBean.getDevice().getMid());
        chat.setListeningType("chat");
        chat.setFromClient(eduBriefClient);
        chat.setContent(msg);
        ProtoDemo.EduGroupChat eduGroupChat = chat.build();
        builder.setType(ProtoDemoheader.eMessage.MSG_BABY_MOOD);
        // The random UUID has its dashes stripped and is lower-cased, so 36 characters become 32
        // hex characters.
        String uuid= UUID.randomUUID().toString().replace("-", "").toLowerCase();
        builder.setId(uuid);
        builder.setCmd(ProtoDemoheader.eCommand.CMD_GROUP_CHAT_VALUE);
        builder.setMsg(eduGroupChat.toByteString());
        ProtoDemo.EduMessage eduMessage = builder.build();
        LogUtil.debug(eduBriefClient.toString());
        MineFixHeader mineFixHeader = new MineFixHeader((int) time, ProtoDemoheader.eCommand.CMD_GROUP_CHAT_VALUE, eduMessage.toByteArray().length);

        MineMessage mineMessage = new MineMessage(mineFixHeader, eduMessage.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Asks the server for the newest message of the type stored under the syncType preference. The
     * request covers versions 0 through lastestVersion with a maximum of one message.
     */
    public void pullmessage() {
        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        ProtoDemo.EduPullMessage.Builder builder = ProtoDemo.EduPullMessage.newBuilder();
        // The preference is cast to int, so syncType must be stored as an Integer. Values other
        // than the three known types send MSG_NONE.
        if ((int) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"syncType", 0) == ProtoDemoheader.eMessage.MSG_EVENT_VALUE) {
            builder.setType(ProtoDemoheader.eMessage.MSG_EVENT);
        } else if ((int) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"syncType", 0) == ProtoDemoheader.eMessage.MSG_BABY_MOOD_VALUE) {
            LogUtil.debug("dbg setMSG_BABY_MOOD");
            builder.setType(ProtoDemoheader.eMessage.MSG_BABY_MOOD);

            // For baby-mood sync, a reminder is raised only when lastestVersion has grown past
            // notifylast and notifylast was already non-zero. Example: with notifylast 0 and
            // latest 5, no reminder is shown and notifylast becomes 5. With latest 7 later, a
            // reminder is shown and notifylast becomes 7.
            if ((long) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"lastestVersion", 0L) > (long)SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"notifylast", 0L)){
                if ((long)SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"notifylast", 0L)>0L){
                    Toolutils.applyRemind(mContext, mcount++);
                }
                SharedPreferencesUtils.setParam(PluginAPP.getInstance(),"notifylast",SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"lastestVersion", 0L));
            }
        } else if ((int) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"syncType", 0) == ProtoDemoheader.eMessage.MSG_COMMAND_STREAM_VALUE) {
            builder.setType(ProtoDemoheader.eMessage.MSG_COMMAND_STREAM);
        } else {
            builder.setType(ProtoDemoheader.eMessage.MSG_NONE);
        }
        builder.setId(loginInfoBean.getDevice().getMid());
        LogUtil.debug("dbg syncVersion "+ SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"syncVersion", 0L));
        LogUtil.debug("dbg lastestVersion "+ SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"lastestVersion", 0L));
        // Range 0 to lastestVersion with a count of 1 means only the most recent entry is
        // requested.
        builder.setMinVersion(0);
        builder.setMaxVersion((long)SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"lastestVersion", 0L));
        builder.setMaxCount(1);
        ProtoDemo.EduPullMessage eduPullMessage = builder.build();
        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_PULL_MESSAGES_VALUE, eduPullMessage.toByteArray().length);

        MineMessage mineMessage = new MineMessage(mineFixHeader, eduPullMessage.toByteArray());
        LogUtil.debug("dbg pull message "+eduPullMessage.toString());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("netty pullmessage success");

            }

            @Override
            public void error() {
                LogUtil.debug("netty pullmessage failed");
            }
        });


    }

    /**
     * Paged pull. A non-zero max asks for messages below the stored lastpage value: lastpage 40
     * gives maxVersion 39. A zero max sends maxVersion 0. count sets the page size.
     */
    public void pullmessage(int max,int min,int count) {
        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        ProtoDemo.EduPullMessage.Builder builder = ProtoDemo.EduPullMessage.newBuilder();
        if ((int) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"syncType", 0) == ProtoDemoheader.eMessage.MSG_EVENT_VALUE) {
            builder.setType(ProtoDemoheader.eMessage.MSG_EVENT);
        } else if ((int) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"syncType", 0) == ProtoDemoheader.eMessage.MSG_BABY_MOOD_VALUE) {
            LogUtil.debug("dbg setMSG_BABY_MOOD");
            builder.setType(ProtoDemoheader.eMessage.MSG_BABY_MOOD);
        } else if ((int) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"syncType", 0) == ProtoDemoheader.eMessage.MSG_COMMAND_STREAM_VALUE) {
            builder.setType(ProtoDemoheader.eMessage.MSG_COMMAND_STREAM);
        } else {
            builder.setType(ProtoDemoheader.eMessage.MSG_NONE);
        }
        builder.setId(loginInfoBean.getDevice().getMid());
        LogUtil.debug("dbg syncVersion "+ SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"syncVersion", 0L));
        LogUtil.debug("dbg lastestVersion "+ SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"lastestVersion", 0L));
        builder.setMinVersion(0);
        // The value of max is not used beyond this zero test. The upper bound always comes from
        // the lastpage preference.
        if (max!=0) {
            builder.setMaxVersion((long) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "lastpage", 0L) - 1);
        }else {
            builder.setMaxVersion(0);
        }
        builder.setMaxCount(count);
        ProtoDemo.EduPullMessage eduPullMessage = builder.build();
        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_PULL_MESSAGES_VALUE, eduPullMessage.toByteArray().length);

        MineMessage mineMessage = new MineMessage(mineFixHeader, eduPullMessage.toByteArray());
        LogUtil.debug("dbg pull message "+eduPullMessage.toString());
        LogUtil.debug("biubiubiu pullmessage"+eduPullMessage.toString());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("netty pullmessage success");

            }

            @Override
            public void error() {
                LogUtil.debug("netty pullmessage failed");
            }
        });


    }



    /**
     * First step after login. It sends CMD_SYNC_DOWN_MESSAGE_VERSION for baby-mood messages of the
     * bound device.
     */
    public void sycLocalMsg() {
        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        ProtoDemo.EduMessageVersion.Builder builder = ProtoDemo.EduMessageVersion.newBuilder();
        builder.setType(ProtoDemoheader.eMessage.MSG_BABY_MOOD);
        builder.setId(loginInfoBean.getDevice().getMid());
        ProtoDemo.EduMessageVersion eduMessageVersion = builder.build();
        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_SYNC_DOWN_MESSAGE_VERSION_VALUE, eduMessageVersion.toByteArray().length);

        MineMessage mineMessage = new MineMessage(mineFixHeader, eduMessageVersion.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {
                // When the sync frame is sent, the device presence query follows. Then command
                // 121001 goes to the device, and its answer reaches CMDCtrl or VideoCMD as battery
                // data.
                getDeviceStatus();
                demandCMD(121001);
            }

            @Override
            public void error() {

            }
        });
    }


    /**
     * Reports the locally known sync point to the server with CMD_SYNC_UP_MESSAGE_VERSION. The
     * point is the last message id plus lastestVersion, for the type chosen by syncType.
     */
    public void sycServiceMsg(){
        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        ProtoDemo.EduMessageVersion.Builder builder = ProtoDemo.EduMessageVersion.newBuilder();
        if ((int) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"syncType", 0) == ProtoDemoheader.eMessage.MSG_EVENT_VALUE) {
            builder.setType(ProtoDemoheader.eMessage.MSG_EVENT);
        } else if ((int) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"syncType", 0) == ProtoDemoheader.eMessage.MSG_BABY_MOOD_VALUE) {
            builder.setType(ProtoDemoheader.eMessage.MSG_BABY_MOOD);
        } else if ((int) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"syncType", 0) == ProtoDemoheader.eMessage.MSG_COMMAND_STREAM_VALUE) {
            builder.setType(ProtoDemoheader.eMessage.MSG_COMMAND_STREAM);
        } else {
            builder.setType(ProtoDemoheader.eMessage.MSG_NONE);
        }

        builder.setId(loginInfoBean.getDevice().getMid());
        builder.setSyncMessageId((String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"lastestMessageId", ""));
        builder.setSyncVersion((long) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"lastestVersion", 0L));
        // syncVersion is set to lastestVersion before the frame is even sent, so it records what
        // was reported, not what the server acknowledged.
        SharedPreferencesUtils.setParam(PluginAPP.getInstance(),"syncVersion", SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"lastestVersion", 0L));
        ProtoDemo.EduMessageVersion eduMessageVersion = builder.build();
        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_SYNC_UP_MESSAGE_VERSION_VALUE, eduMessageVersion.toByteArray().length);
        LogUtil.debug("biubiubiu sysserviceMsg"+eduMessageVersion.toString());
        MineMessage mineMessage = new MineMessage(mineFixHeader, eduMessageVersion.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Sends a bare pipeline command to the peer of the current call, which is callBean's mID,
     * rather than to the bound device. The pipeline message has no body.
     */
    public void sendVideoCMD(int cmd) {
        LogUtil.debug("sendVideoCMD");
        APPDataPersistent.getInstance().getLoginInfoBean();
        String mid = NettyClient.callBean.getmID();
        ProtoDemoheader.IotContext.Builder toClient = ProtoDemoheader.IotContext.newBuilder();
        toClient.setClient(ProtoDemoheader.eClient.CLIENT_DEVICE);
        toClient.setId(mid);
        ProtoDemoheader.IotContext iotContext = toClient.build();

        ProtoDemo.EduPipelineMessage.Builder pipelineBuilder = ProtoDemo.EduPipelineMessage.newBuilder();
        pipelineBuilder.setToContext(iotContext);
        pipelineBuilder.setCmd(cmd);

        ProtoDemo.EduPipelineMessage eduPipelineMessage = pipelineBuilder.build();

        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_PIPELINE_MESSAGE_REQ_VALUE, eduPipelineMessage.toByteArray().length);
        MineMessage mineMessage = new MineMessage(mineFixHeader, eduPipelineMessage.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("netty  success");
            }

            @Override
            public void error() {
                LogUtil.debug("netty  failed");
            }
        });

    }

    /**
     * Asks the server for the presence status of the bound device only. It returns quietly when no
     * device is bound, so nothing is sent.
     */
    public void getDeviceStatus() {
        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        if (loginInfoBean.getDevice()==null){
            LogUtil.debug("eduClientStatusList == null");
            return;
        }
        ProtoDemo.EduClientStatus.Builder status = ProtoDemo.EduClientStatus.newBuilder();
        status.setClient(ProtoDemoheader.eClient.CLIENT_DEVICE);
        status.setId(loginInfoBean.getDevice().getMid());
        ProtoDemo.EduClientStatus clientStatus = status.build();
        ProtoDemo.EduClientStatusList.Builder statuslist = ProtoDemo.EduClientStatusList.newBuilder();
        statuslist.addClients(clientStatus);
        ProtoDemo.EduClientStatusList eduClientStatusList = statuslist.build();
        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_GET_CLIENT_PRESENT_STATUS_VALUE, eduClientStatusList.toByteArray().length);
        MineMessage mineMessage = new MineMessage(mineFixHeader, eduClientStatusList.toByteArray());
        LogUtil.debug("eduClientStatusList" + eduClientStatusList.toString());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {

            }

            @Override
            public void error() {

            }
        });

    }

    /**
     * Receives the inbound events decoded by NettyClient. The two call callbacks post their toasts
     * to the main looper, and the other callbacks mostly forward data as EventBus events.
     */
    public NettyRecevieListener nettyRecevieListener = new NettyRecevieListener() {

        @Override
        public void ClientPhonecallback(int error) {
            LogUtil.debug("wait ClientPhonecallback error" + error);
            // ERROR_OK is the accepted value; any other value is a failure code.
            if (error != ProtoDemoheader.eErrorCode.ERROR_OK_VALUE) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Offline and no-channel errors both show the offline toast and record
                        // the attempt. A monitor call (TEL_MONITOR) goes to saveMonitorRecord,
                        // anything else to saveCallRecord.
                        if (error==ProtoDemoheader.eErrorCode.ERROR_CLIENT_OFFLINE_VALUE||error==ProtoDemoheader.eErrorCode.ERROR_NOT_EXIST_THE_CHANNEL_VALUE) {
                            Toast.makeText(mContext.getApplicationContext(), "对方不在线", Toast.LENGTH_SHORT).show();
                            if (NettyClient.getInstance().callBean.getTelType()==ProtoDemoheader.eTelephone.TEL_MONITOR_VALUE){
                                saveMonitorRecord(2,0);
                            }else {
                                saveCallRecord(4);
                            }

                        }else if (error==ProtoDemoheader.eErrorCode.ERROR_CAMERA_FAILURE_VALUE){
                            // A camera failure only shows a toast. No call or monitor record is
                            // saved for it.
                            Toast.makeText(mContext.getApplicationContext(), "对方相机不可用", Toast.LENGTH_SHORT).show();

                        }else if (error==ProtoDemoheader.eErrorCode.ERROR_THE_LINE_IS_BUSY_VALUE){


                            // The busy case mirrors the offline case with its own status codes: 3
                            // for monitor and 5 for call.
                            if (NettyClient.getInstance().callBean.getTelType()==ProtoDemoheader.eTelephone.TEL_MONITOR_VALUE){
                                saveMonitorRecord(3,0);
                            }else {
                                saveCallRecord(5);
                            }

                            Toast.makeText(mContext.getApplicationContext(), "对方正在通话中", Toast.LENGTH_SHORT).show();
                        }else {
                            // Any other error code is shown as its raw number.
                            Toast.makeText(mContext.getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();

                        }

                    }

                });

                // Queued immediately, so the hang-up runs on mhandler after this callback returns.
                mhandler.sendEmptyMessage(ERRORCALL);
            } else {
                Bundle bundle = new Bundle();
                // App.sSelfUID must be the call uid before the heartbeat starts, because
                // extendcall() sends it.
                App.sSelfUID=NettyClient.getInstance().callBean.getMcallUID();
                App.sSelfAccountID=NettyClient.getInstance().callBean.getmAccountID();
                if (MainLogic.getIntance() != null) {
                    // MainLogic is torn down and rebuilt for the new identity. EXTENDCALL is
                    // removed before it is re-armed, so only one heartbeat chain runs.
                    MainLogic.getIntance().unInitAll();
                    mhandler.removeMessages(EXTENDCALL);
                    MainLogic.getIntance().initAll();
                    mhandler.sendEmptyMessageDelayed(EXTENDCALL, EXTENDCALL_TIME);
                }
                LogUtil.debug("netty call " + NettyClient.getInstance().callBean.getMcallUID() + " device " + NettyClient.getInstance().callBean.getMdeviceUID());
                Intent intent = new Intent(mContext.getApplicationContext(), WaitCallActivity.class);
                // WaitCallActivity receives the device uid, the peer id and is_call_to=true from
                // the same callBean.
                bundle.putString("call_uid", NettyClient.getInstance().callBean.getMdeviceUID());
                bundle.putString("account_id", NettyClient.getInstance().callBean.getmID());
                bundle.putBoolean("is_call_to", true);
                if (NettyClient.getInstance().callBean.getTelType() == ProtoDemoheader.eTelephone.TEL_MONITOR_VALUE) {
                    // Monitor calls (TEL_MONITOR) open the wait screen with is_double_call false;
                    // all other calls open it with true.
                    bundle.putBoolean("is_double_call", false);
                } else {
                    bundle.putBoolean("is_double_call", true);
                }
                intent.putExtras(bundle);
                // Starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK on Android.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.getApplicationContext().startActivity(intent);

            }
            // Reached after both branches, so the caller's listener gets success() even when an
            // error was reported. Failure handling happens through ERRORCALL instead.
            if (mylistener!=null){
                mylistener.success();
                mylistener=null;

            }

        }

        @Override
        public void serverLogin() {
            connect();
        }

        @Override
        public void DevicePhonecallback(int error) {
            LogUtil.debug("netty DevicePhonecallback");
            if (error != ProtoDemoheader.eErrorCode.ERROR_OK_VALUE) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(mContext.getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();

                    }

                });
                // An error hangs up at once with an ignored result, instead of going through
                // ERRORCALL.
                calloff(new CallbackListener() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void failed() {

                    }
                });
            } else {

                // Here the heartbeat identity is the device uid, not the call uid used for
                // phone-initiated calls.
                App.sSelfUID=NettyClient.getInstance().callBean.getMdeviceUID();


                // The heartbeat is restarted only when MainLogic exists. The wait screen opens
                // either way.
                if (MainLogic.getIntance() != null) {
                    mhandler.removeMessages(EXTENDCALL);



                    mhandler.sendEmptyMessageDelayed(EXTENDCALL, EXTENDCALL_TIME);

                }

                Intent intent = new Intent(mContext, DeviceWaitActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.getApplicationContext().startActivity(intent);

            }
        }

        @Override
        public void SycLocalMsgcallback(int error) {
            pullmessage();
            if ((int) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"syncType", 0) == ProtoDemoheader.eMessage.MSG_EVENT_VALUE) {
                LogUtil.debug("netty 设备刷新");
                frashList();
            }


        }

        @Override
        public void PullMsgcallback(List<chatmsg> msg, int error, long time) {
            if (error == ProtoDemoheader.eErrorCode.ERROR_OK_VALUE) {
                babymindEvent event = new babymindEvent(msg, time);
                EventBus.getDefault().post(event);
                if ((int) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"syncType", 0) == ProtoDemoheader.eMessage.MSG_EVENT_VALUE) {
                }
            }

        }

        @Override
        public void CMDCtrl(int cmd, String parm, int error) {
            LogUtil.debug("收到消息了" + cmd + " 参数" + parm + " error " + error);
            if (cmd == 150003) {
                // Code 150003 triggers the same full logout as toLogout().
                LogUtil.debug("收到重复登录消息 退出登录");
                Logout();
            }
            if (cmd == 150005){

                // Code 150005 only posts a ParentControlEvent with value 1. The parm value is not
                // read.
                EventBus.getDefault().post(new ParentControlEvent(1));
            }
            if (cmd==150006) {//弹窗消息  消息中的mid与当前设备的mid一致时才弹出提示
                if(StatusUtil.appControlEnable){
                    LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
                    Intent intent = new Intent(mContext, SmallParentTipActivity.class);
                    // For 150006, parm must be a JSON object with package, time and mid. A tip
                    // screen opens only when app control is enabled and mid equals the bound
                    // device's mid.
                    JSONObject jsonObject = JSONObject.parseObject(parm);
                    String appname = jsonObject.getString("package");
                    String time=jsonObject.getString("time");
                    String mid=jsonObject.getString("mid");
                    if (bean.getDevice().getMid().equals(mid)){
                        LogUtil.debug("收到消息了" + appname+time);
                        intent.putExtra("appname", appname);
                        intent.putExtra("time", time);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            }
            // The battery reply is forwarded only when its mid matches the bound device. The
            // battery level stays a string as received.
            if (cmd == 121001) {
                LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
                JSONObject jsonObject = JSONObject.parseObject(parm);

                String battery = jsonObject.getString("battery");
                String mid=jsonObject.getString("mid");
                if (bean.getDevice().getMid().equals(mid)) {
                    EventBus.getDefault().post(new batteryEvent(battery));
                    LogUtil.debug("收到消息了" + mid + " " + battery);
                }

            }


        }

        @Override
        public void toLogout() {
            LogUtil.debug("收到重复登录消息 退出登录");
            Logout();
        }

        @Override
        public void nettydisconnected() {
            isInCall =false;
            if (mylistener!=null){
                mylistener.failed();
                mylistener=null;

            }
        }

        @Override
        public void IsdeviceOnline() {
            // Posts an onlineEvent with no payload, so subscribers have to query any details
            // themselves.
            EventBus.getDefault().post(new onlineEvent());

        }

        @Override
        public void VideoCMD(int cmd, String parm, int error) {

            if (cmd == 120006) {//同意通话
                EventBus.getDefault().post(new VideoCMDEvent(120006));

            } else if (cmd == 120007) {//用户拒绝
                EventBus.getDefault().post(new VideoCMDEvent(120007));
                isInCall =false;
                Toast.makeText(mContext.getApplicationContext(), "对方已拒绝", Toast.LENGTH_SHORT).show();

            } else if (cmd == 120005) {//用户退出
                EventBus.getDefault().post(new VideoCMDEvent(120005));
                isInCall =false;
                Toast.makeText(mContext.getApplicationContext(), "对方已退出", Toast.LENGTH_SHORT).show();

            } else if (cmd == 120008) {//通话超时
                isInCall =false;
                EventBus.getDefault().post(new VideoCMDEvent(120008));

            }else if (cmd==130013){
                // Code 130013 passes parm unchanged inside a PlayerQuietEvent.
                PlayerQuietEvent playerQuietEvent = new PlayerQuietEvent();
                playerQuietEvent.setMsg(parm);
                EventBus.getDefault().post(playerQuietEvent);

            }else if (cmd == 121001) {
                // Unlike CMDCtrl, this battery path does not compare the mid against the bound
                // device.
                JSONObject jsonObject = JSONObject.parseObject(parm);

                String battery = jsonObject.getString("battery");
                EventBus.getDefault().post(new batteryEvent(battery));

            }

        }

        @Override
        public void FreshPlaystatus(int playingValue, int listpos, int playpos, int duration, String songname, int volume) {
            mhandler.removeMessages(QUITEPLAYER);
            EventBus.getDefault().post(new PlayStatusEvent(playingValue, listpos, playpos, duration, songname, volume));

            mhandler.sendEmptyMessageDelayed(QUITEPLAYER,10000);
        }

        @Override
        public void BINDCMD(int cmd, String mid,int error) {

            if (cmd == 121000){
                EventBus.getDefault().post(new BindCMDEvent(121000,mid));
            }


        }
    };

    public HashMap<String,Integer> callnameHaspMap = new HashMap<>();


    /**
     * Authenticates the connection with the login token and a signature. The signature is the
     * Base64 of the SHA-1 of uid&mobile&token&1. For uid u1, mobile m and token t, the hashed text
     * is u1&m&t&1.
     */
    private void nettylogin() {
        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        ProtoDemo.EduConnect.Builder builder = ProtoDemo.EduConnect.newBuilder();
        builder.setClient(ProtoDemoheader.eClient.CLIENT_MOBILE_ANDROID);
        String token = bean.getToken();
        builder.setToken(token);
        String signSource = bean.getUid() + "&" + bean.getMobile() + "&" + token + "&1";
        try {
            builder.setSign(encryptToString(signSource));
        } catch (Exception e) {
            e.printStackTrace();
        }


        ProtoDemo.EduConnect eduConnect = builder.build();
        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_CONNECT_VALUE, eduConnect.toByteArray().length);
        MineMessage mineMessage = new MineMessage(mineFixHeader, eduConnect.toByteArray());

        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("netty login success");
                // A successful login send starts the sync chain: sycLocalMsg, then the status and
                // battery queries.
                sycLocalMsg();
            }

            @Override
            public void error() {
                LogUtil.debug("netty login failed");
            }
        });
    }


    /**
     * CMD_DISCONNECT with a zero-length body: the header's length field is 0 and no payload follows.
     */
    public void nettylogout() {
        long time = System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader((int) time, ProtoDemoheader.eCommand.CMD_DISCONNECT_VALUE, 0);
        // The constructor is given 0 instead of a byte array, matching the zero length in the
        // header.
        MineMessage mineMessage = new MineMessage(mineFixHeader, 0);
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {

            }

            @Override
            public void error() {

            }
        });
    }


    /**
     * Sends a bare pipeline command, with no body, to the bound device. It builds the same frame
     * as sendFeetCtrl and the one-argument demandCMD, but it does not check whether a device is
     * bound.
     */
    public void sendHeadCtrl(int cmd) {

        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        ProtoDemoheader.IotContext.Builder toClient = ProtoDemoheader.IotContext.newBuilder();
        toClient.setClient(ProtoDemoheader.eClient.CLIENT_DEVICE);
        toClient.setId(loginInfoBean.getDevice().getMid());
        ProtoDemoheader.IotContext iotContext = toClient.build();

        ProtoDemo.EduPipelineMessage.Builder pipelineBuilder = ProtoDemo.EduPipelineMessage.newBuilder();
        pipelineBuilder.setToContext(iotContext);
        pipelineBuilder.setCmd(cmd);

        ProtoDemo.EduPipelineMessage eduPipelineMessage = pipelineBuilder.build();

        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_PIPELINE_MESSAGE_REQ_VALUE, eduPipelineMessage.toByteArray().length);
        MineMessage mineMessage = new MineMessage(mineFixHeader, eduPipelineMessage.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("netty sendHeadCtrl success");
            }

            @Override
            public void error() {
                LogUtil.debug("netty sendHeadCtrl failed");
            }
        });
    }

    public void sendFeetCtrl(int cmd) {

        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        ProtoDemoheader.IotContext.Builder toClient = ProtoDemoheader.IotContext.newBuilder();
        toClient.setClient(ProtoDemoheader.eClient.CLIENT_DEVICE);
        toClient.setId(loginInfoBean.getDevice().getMid());
        ProtoDemoheader.IotContext iotContext = toClient.build();

        ProtoDemo.EduPipelineMessage.Builder pipelineBuilder = ProtoDemo.EduPipelineMessage.newBuilder();
        pipelineBuilder.setToContext(iotContext);
        pipelineBuilder.setCmd(cmd);

        ProtoDemo.EduPipelineMessage eduPipelineMessage = pipelineBuilder.build();

        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_PIPELINE_MESSAGE_REQ_VALUE, eduPipelineMessage.toByteArray().length);
        MineMessage mineMessage = new MineMessage(mineFixHeader, eduPipelineMessage.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("netty sendfeetCtrl success");
            }

            @Override
            public void error() {
                LogUtil.debug("netty sendfeetCtrl failed");
            }
        });
    }


    /**
     * SHA-1 gives 20 bytes, and Base64 turns them into 28 characters ending in one '='. The
     * String.getBytes call uses the platform default charset, which is UTF-8 on Android.
     */
    public static String encryptToString(String data) throws Exception {
        MessageDigest msgDigest = MessageDigest.getInstance("SHA-1");
        byte[] encodeBytes = msgDigest.digest(data.getBytes());
        return Base64.getEncoder().encodeToString(encodeBytes);
    }


    /**
     * Pushes a song list to the bound device as command 130000, wrapped in the same
     * CMD_PIPELINE_MESSAGE_REQ pipeline frame.
     */
    public void demandPush(String url, int position, String albumbg, int playmode) {

        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        ProtoDemoheader.IotContext.Builder toClient = ProtoDemoheader.IotContext.newBuilder();
        toClient.setClient(ProtoDemoheader.eClient.CLIENT_DEVICE);
        toClient.setId(loginInfoBean.getDevice().getMid());
        ProtoDemoheader.IotContext iotContext = toClient.build();

        ProtoDemo.EduPipelineMessage.Builder pipelineBuilder = ProtoDemo.EduPipelineMessage.newBuilder();
        pipelineBuilder.setToContext(iotContext);
        pipelineBuilder.setCmd(130000);
        ProtoDemo.EduPushSonglist.Builder songlist = ProtoDemo.EduPushSonglist.newBuilder();
        songlist.setListposition(position);
        songlist.setSonglist(url);
        // Generated protobuf setters throw on null, so the album background is set only when one
        // was given.
        if (albumbg!=null){
            songlist.setAlbumBG(albumbg);
        }
        songlist.setPlayMode(playmode);

        ProtoDemo.EduPushSonglist eduPushSonglist = songlist.build();

        // The song list is carried as the serialized bytes inside the pipeline message, under
        // command 130000.
        pipelineBuilder.setMsg(eduPushSonglist.toByteString());


        ProtoDemo.EduPipelineMessage eduPipelineMessage = pipelineBuilder.build();

        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_PIPELINE_MESSAGE_REQ_VALUE, eduPipelineMessage.toByteArray().length);
        MineMessage mineMessage = new MineMessage(mineFixHeader, eduPipelineMessage.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("netty sendfeetCtrl success");
            }

            @Override
            public void error() {
                LogUtil.debug("netty sendfeetCtrl failed");
            }
        });
    }


    /**
     * Sends a pipeline command whose body is msg encoded as UTF-8 bytes, addressed to the bound
     * device.
     */
    public void demandCMD(int cmd, String msg) {

        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        ProtoDemoheader.IotContext.Builder toClient = ProtoDemoheader.IotContext.newBuilder();
        toClient.setClient(ProtoDemoheader.eClient.CLIENT_DEVICE);
        toClient.setId(loginInfoBean.getDevice().getMid());
        ProtoDemoheader.IotContext iotContext = toClient.build();

        ProtoDemo.EduPipelineMessage.Builder pipelineBuilder = ProtoDemo.EduPipelineMessage.newBuilder();
        pipelineBuilder.setToContext(iotContext);
        pipelineBuilder.setCmd(cmd);
        pipelineBuilder.setMsg(ByteString.copyFromUtf8(msg));


        ProtoDemo.EduPipelineMessage eduPipelineMessage = pipelineBuilder.build();

        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_PIPELINE_MESSAGE_REQ_VALUE, eduPipelineMessage.toByteArray().length);
        MineMessage mineMessage = new MineMessage(mineFixHeader, eduPipelineMessage.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {

            }

            @Override
            public void error() {

            }
        });

    }

    /**
     * Body-less pipeline command. It returns without sending when there is no login bean, no bound
     * device or no mid. sycLocalMsg uses it for the 121001 battery query.
     */
    public void demandCMD(int cmd) {

        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        if (loginInfoBean==null||loginInfoBean.getDevice()==null||loginInfoBean.getDevice().getMid()==null){
            return;
        }
        ProtoDemoheader.IotContext.Builder toClient = ProtoDemoheader.IotContext.newBuilder();
        toClient.setClient(ProtoDemoheader.eClient.CLIENT_DEVICE);
        toClient.setId(loginInfoBean.getDevice().getMid());
        ProtoDemoheader.IotContext iotContext = toClient.build();

        ProtoDemo.EduPipelineMessage.Builder pipelineBuilder = ProtoDemo.EduPipelineMessage.newBuilder();
        pipelineBuilder.setToContext(iotContext);
        pipelineBuilder.setCmd(cmd);

        ProtoDemo.EduPipelineMessage eduPipelineMessage = pipelineBuilder.build();

        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_PIPELINE_MESSAGE_REQ_VALUE, eduPipelineMessage.toByteArray().length);
        MineMessage mineMessage = new MineMessage(mineFixHeader, eduPipelineMessage.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {

            }

            @Override
            public void error() {

            }
        });

    }


    /**
     * Command 140000 carries an EdupParentControl with the package name and SWITCH_ON when Pswitch
     * is true, SWITCH_OFF otherwise.
     */
    public void sendParentControl(String msg, boolean Pswitch) {
        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        ProtoDemoheader.IotContext.Builder toClient = ProtoDemoheader.IotContext.newBuilder();
        toClient.setClient(ProtoDemoheader.eClient.CLIENT_DEVICE);
        toClient.setId(loginInfoBean.getDevice().getMid());
        ProtoDemoheader.IotContext iotContext = toClient.build();

        ProtoDemo.EduPipelineMessage.Builder pipelineBuilder = ProtoDemo.EduPipelineMessage.newBuilder();
        pipelineBuilder.setToContext(iotContext);
        pipelineBuilder.setCmd(140000);
        ProtoDemo.EdupParentControl.Builder parentcontrol = ProtoDemo.EdupParentControl.newBuilder();
        parentcontrol.setPackageName(msg);
        if (Pswitch) {
            parentcontrol.setSwitchStatus(ProtoDemoheader.eParentSwitch.SWITCH_ON);
        } else {
            parentcontrol.setSwitchStatus(ProtoDemoheader.eParentSwitch.SWITCH_OFF);
        }
        ProtoDemo.EdupParentControl edupParentControl = parentcontrol.build();
        pipelineBuilder.setMsg(edupParentControl.toByteString());

        ProtoDemo.EduPipelineMessage eduPipelineMessage = pipelineBuilder.build();

        int time = (int) System.currentTimeMillis();
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_PIPELINE_MESSAGE_REQ_VALUE, eduPipelineMessage.toByteArray().length);
        MineMessage mineMessage = new MineMessage(mineFixHeader, eduPipelineMessage.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Every HTTP call here goes through NoHttp's shared queue with what = 0, wrapped in
     * DefaultResponseListener.
     */
    protected <T> void execute(AbstractRequest<T> request, ResponseListener<T> listener) {
        NoHttp.getRequestQueueInstance().add(0, request, new DefaultResponseListener<>(request, listener));
    }

    /**
     * Full logout in a fixed order: the persisted login is cleared, MessageEvent(0) is posted, the
     * HTTP logout is queued, the disconnect frame is sent, then NettyClient's own logout runs and
     * an external selection screen is launched.
     */
    public void Logout() {

        APPDataPersistent.getInstance().logout();

        EventBus.getDefault().post(new MessageEvent(0));
        StringReqeust request = new StringReqeust(Const.URL_LOGOUT);
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);

            }
        });
        // The disconnect frame is issued before NettyClient.logoutenetty().
        nettylogout();
        NettyClient.getInstance().logoutenetty();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The explicit component points to an activity in another application package.
        // FLAG_ACTIVITY_NEW_TASK is added because mContext may not be an Activity.
        ComponentName component = new ComponentName("cn.briroza.robot.wlxq", "cn.briroza.robot.wlxq.ui.change.SelectActivity");
        intent.setComponent(component);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

    }

    /**
     * Fetches the first page (start 0, size 10) of the user's devices over HTTP with the login
     * token. It always ends by posting UserChangeEvent. An empty or null list first posts
     * Eventdevice(0).
     */
    public void frashList() {


        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        EntityRequest request = new EntityRequest<EmquipmentBean>(Const.URL_EQUIPMENT_LIST, EmquipmentBean.class);
        request.add("size", 10);
        request.add("start", 0);
        request.addHeader("token", bean.getToken());
        execute(request, new ResponseListener<EmquipmentBean>() {
            @Override
            public void onSucceed(int what, Result<EmquipmentBean> result) {
                super.onSucceed(what, result);
                if (result.getResult().getList() != null && result.getResult().getList().size() != 0) {
                    EventBus.getDefault().post(new UserChangeEvent());
                } else {
                    EventBus.getDefault().post(new Eventdevice(0));
                    EventBus.getDefault().post(new UserChangeEvent());
                }
                LogUtil.debug(" result.getResult().getList()" + result.getResult().getList());

            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug(" result.getResult().getList()  failed");

            }
        });

    }

    /**
     * Records a call that never connected, so talkTime is 0, fromType 1 and toType 2. The status
     * code is supplied by ClientPhonecallback, for example 4 or 5. The start time and peer id come
     * from callBean.
     */
    public void saveCallRecord(int status){
        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = bean.getToken();
        StringReqeust request = new StringReqeust(Const.USER_SAVE_CALL_RECORD);
        request.add("fromId",bean.getUid());
        request.add("toId",NettyClient.callBean.getmID());
        request.add("talkTime",0);
        request.add("fromType",1);
        request.add("toType",2);
        request.add("status",status);
        request.add("startTime",NettyClient.callBean.getTimestamp());
        request.addHeader("token", token);
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);

                LogUtil.debug("通话 success"+result.getResult().toString());

            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("通话 onFailed"+what + error);
            }
        });
    }


    /**
     * Records a monitor session. time arrives in milliseconds and is sent as whole seconds using
     * integer division: 65000 becomes 65 and 1999 becomes 1.
     */
    public void saveMonitorRecord(int status,long time){
        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = bean.getToken();
        StringReqeust request = new StringReqeust(Const.USER_SAVE_MONITOR_RECORD);
        request.add("fromId",bean.getUid());
        request.add("toId",NettyClient.callBean.getmID());
        request.add("talkTime",time/1000L);
        request.add("status",status);
        request.add("startTime",NettyClient.callBean.getTimestamp());
        request.addHeader("token", token);
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);

                LogUtil.debug("通话 success"+result.getResult().toString());

            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("通话 onFailed"+what + error);
            }
        });
    }

    public static void wakeUpAndUnlock() {
        // Static, and it uses the PluginAPP context instead of mContext, so it works without a
        // NettyManager instance.
        PowerManager powerManager = (PowerManager) PluginAPP.getInstance().getApplicationContext().getSystemService(Context.POWER_SERVICE);
        boolean screenOn = powerManager.isScreenOn();
        if (!screenOn) {
            //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是调试用的Tag
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            //点亮屏幕
            wakeLock.acquire(10000);
            //释放
            wakeLock.release();
        }
        //得到键盘锁管理器对象
        KeyguardManager km = (KeyguardManager) PluginAPP.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        //先重新启用键盘锁
        kl.reenableKeyguard();
        //再解除键盘锁
        kl.disableKeyguard();
    }

    /**
     * True when iden (IDEN_DAD..IDEN_MOM_GRANDMA) maps to the logged-in user's type key, using the
     * same keys as pushchat. Any other iden leaves user null, and equals(null) returns false.
     */
    public boolean isiDenself(int iden) {
        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();

        LogUtil.debug("我的身份"+loginInfoBean.getUserType().getKey()+" "+iden);
        String user=null;
        switch (iden){
            case ProtoDemoheader.eIdentity.IDEN_DAD_VALUE:
                user="dad";
                break;
            case ProtoDemoheader.eIdentity.IDEN_MOM_VALUE:
                user="mother";
                break;
            case ProtoDemoheader.eIdentity.IDEN_DAD_GRANDPA_VALUE:
                user="grandpa";
                break;
            case ProtoDemoheader.eIdentity.IDEN_DAD_GRANDMA_VALUE:
                user="grandma";
                break;
            case ProtoDemoheader.eIdentity.IDEN_MOM_GRANDPA_VALUE:
                user="grandfather";
                break;
            case ProtoDemoheader.eIdentity.IDEN_MOM_GRANDMA_VALUE:
                user="grandmother";
                break;
            default:
                break;
        }
        if (loginInfoBean.getUserType().getKey().equals(user)) {
            return true;
        } else {
            return false;
        }
    }
}
