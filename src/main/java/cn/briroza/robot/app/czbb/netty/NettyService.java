/*
 * Android bound service that builds protobuf requests and hands them to the shared NettyClient
 * singleton for sending. call and monitor each wrap an EduRingUp from the logged-in Android client
 * to the device's mid. They differ only in telephone type (TEL_VIDEO versus TEL_MONITOR), and each
 * relays send completion to the caller's CallbackListener. nettylogin builds a signed EduConnect
 * and is reached only through the handler's RELONGIN message, which retryLogin schedules. Each
 * outgoing message is a MineFixHeader (truncated millisecond timestamp, command value, payload
 * length) plus the payload bytes, with identity data read from APPDataPersistent.
 */
package cn.briroza.robot.app.czbb.netty;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.briroza.robot.app.czbb.logic.bean.DeviceBean;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.utils.Base64;
import cn.briroza.robot.app.czbb.utils.LogUtil;

import java.security.MessageDigest;

import sample.demo.ProtoDemo;
import sample.demo.ProtoDemoheader;

public class NettyService extends Service {
    private MyBinder binder = new MyBinder();
    private final int RELONGIN = 1;
    /**
     * A Handler built with no Looper argument binds to the constructing thread's looper, which for
     * a system-created service is the main thread, so nettylogin runs there.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RELONGIN:
                    nettylogin();
                    break;

            }
        }
    };


    public NettyService() {
    }

    /**
     * Returned from onBind so a caller in the same process can reach this exact service instance
     * through getService and call its public methods directly.
     */
    public class MyBinder extends Binder {
        public NettyService getService() {
            return NettyService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        //返回我们已经创建好的IBinder对象
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sends a video ring-up (CMD_RING_UP_REQ) from the logged-in user to the device's mid. The
     * listener only hears whether the send completed; no reply is awaited here.
     */
    public void call(final DeviceBean deviceBean, final CallbackListener listener) {

        // Requires a stored login record, because its uid and name are read at once to describe
        // the calling client.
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

        ProtoDemo.EduRingUp.Builder ringUpBuilder = ProtoDemo.EduRingUp.newBuilder();

        ringUpBuilder.setTelephone(ProtoDemoheader.eTelephone.TEL_VIDEO);
        ringUpBuilder.setFromClient(eduPtopClient);
        ringUpBuilder.setToClient(eduPtopdevice);

        // The cast keeps only the low 32 bits of the millisecond clock, so the value wraps and can
        // be negative: 2^32 + 5 ms becomes 5. The same int goes into both the payload timestamp
        // and the header.
        int time = (int) System.currentTimeMillis();
        ringUpBuilder.setTimestamp(time);

        ProtoDemo.EduRingUp eduRingUp = ringUpBuilder.build();


        // The built message is immutable, so serializing it here for the length and again below
        // for the body yields matching sizes.
        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_RING_UP_REQ_VALUE, eduRingUp.toByteArray().length);

        MineMessage mineMessage = new MineMessage(mineFixHeader, eduRingUp.toByteArray());
        // The listener learns only whether the write completed; any ring-up answer arrives
        // separately through the inbound handler.
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("netty call success");
                listener.success();
            }

            @Override
            public void error() {
                LogUtil.debug("netty call failed");
                listener.failed();
            }
        });

    }

    /**
     * Builds the same ring-up as call, with the same sender, target and header. The only
     * difference is TEL_MONITOR instead of TEL_VIDEO.
     */
    public void monitor(DeviceBean deviceBean, final CallbackListener listener) {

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

        ProtoDemo.EduRingUp.Builder ringUpBuilder = ProtoDemo.EduRingUp.newBuilder();

        ringUpBuilder.setTelephone(ProtoDemoheader.eTelephone.TEL_MONITOR);
        ringUpBuilder.setFromClient(eduPtopClient);
        ringUpBuilder.setToClient(eduPtopdevice);

        int time = (int) System.currentTimeMillis();
        ringUpBuilder.setTimestamp(time);

        ProtoDemo.EduRingUp eduRingUp = ringUpBuilder.build();

        MineFixHeader mineFixHeader = new MineFixHeader(time, ProtoDemoheader.eCommand.CMD_RING_UP_REQ_VALUE, eduRingUp.toByteArray().length);

        MineMessage mineMessage = new MineMessage(mineFixHeader, eduRingUp.toByteArray());
        NettyClient.getInstance().send(mineMessage, new FutureListener() {
            @Override
            public void success() {
                LogUtil.debug("netty call success");
                listener.success();
            }

            @Override
            public void error() {
                LogUtil.debug("netty call failed");
                listener.failed();
            }
        });

    }


    /**
     * Removing any pending RELONGIN first collapses repeated calls into a single login attempt
     * 3000 ms after the latest one.
     */
    private void retryLogin() {

        mhandler.removeMessages(RELONGIN);
        mhandler.sendEmptyMessageDelayed(RELONGIN, 3000);
    }

    /**
     * Sends the connect request (CMD_CONNECT) with the stored token. The result is only logged,
     * and nothing here retries on failure.
     */
    private void nettylogin() {


        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();

        ProtoDemo.EduConnect.Builder builder = ProtoDemo.EduConnect.newBuilder();

        builder.setClient(ProtoDemoheader.eClient.CLIENT_MOBILE_ANDROID);
        final String token = loginInfoBean.getToken();
        builder.setToken(token);
        final StringBuilder stringBuilder = new StringBuilder();
        // The sign input is uid, mobile and token joined by '&', plus a literal "&1". For example,
        // uid 7, mobile m and token t give "7&m&t&1", which is then hashed.
        stringBuilder.append(loginInfoBean.getUid()).append("&").append(loginInfoBean.getMobile()).append("&").append(token).append("&1");
        try {
            builder.setSign(encryptToString(stringBuilder.toString()));
        } catch (Exception e) {
            // If hashing throws, the request is still built and sent, only without a sign field.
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

            }

            @Override
            public void error() {
                LogUtil.debug("netty login failed");
            }
        });
    }


    /**
     * SHA1编码(返回Base64编码格式)
     *
     * @param data String
     */
    public static String encryptToString(String data) throws Exception {
        MessageDigest msgDigest = MessageDigest.getInstance("SHA-1");
        // getBytes uses the platform default charset, which on Android is UTF-8, so non-ASCII
        // input is hashed as its UTF-8 bytes.
        byte[] encodeBytes = msgDigest.digest(data.getBytes());
        // SHA-1 yields 20 bytes. Base64 turns these into a 28-character string ending in one '='
        // because 20 mod 3 is 2.
        return Base64.getEncoder().encodeToString(encodeBytes);
    }


    public void test() {
        LogUtil.debug("netty bindserver succc");
    }
}
