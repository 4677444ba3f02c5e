/*
 * Inbound Netty handler that turns decoded MineMessage frames into calls on a NettyRecevieListener
 * supplied at construction. channelRead checks the header's cmd against several values. Pipeline
 * pushes go to CMDCtrl and forced-disconnect pushes go to toLogout. Client-status pushes store the
 * first client's online value in SharedPreferences under "IsOnline" and then call IsdeviceOnline.
 * Pipeline requests go to VideoCMD and BINDCMD and can also refresh play status. Payloads must be
 * byte arrays, which is what MineDecoder produces.
 */
package cn.briroza.robot.app.czbb.netty;

import android.util.Log;

import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.utils.LogUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.security.MessageDigest;

import sample.demo.ProtoDemo;
import sample.demo.ProtoDemoheader;

public class CmdReadheadler extends  ChannelInboundHandlerAdapter {
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // Passes the inactive event to later handlers before logging it, so they still see the
        // close.
        super.channelInactive(ctx);
        Log.d("lgq","channelInactive");
    }
    private NettyRecevieListener listener;
    /**
     * Every matched command in channelRead calls this listener, so it must be non-null.
     */
    public CmdReadheadler(NettyRecevieListener listener) {
        super();
        this.listener=listener;
    }
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg)throws Exception{
        // Casts msg to MineMessage first; any other message type throws ClassCastException before
        // anything else runs.
        Log.d("lgq","channelRead"+((MineMessage)msg).getFixHeader().getCmd());
        // Forwards the same frame to the next inbound handler before handling it here, so later
        // handlers also receive every frame.
        super.channelRead(ctx,msg);
        // The cast to byte[] holds for frames built by MineDecoder; each branch below parses these
        // bytes as protobuf.
        byte[] bytes = (byte[]) ((MineMessage)msg).getPayload();
        // For a pipeline push, the same bytes are read as EduPipelineMessage for the cmd and UTF-8
        // msg, and as EduMessageList for the error code, then passed to CMDCtrl.
        if(((MineMessage)msg).getFixHeader().getCmd()==ProtoDemoheader.eCommand.CMD_PUSH_PIPELINE_MESSAGE_VALUE){
            Log.d("lgq","channelRead .cmdctrl "+ ProtoDemo.EduPipelineMessage.parseFrom(bytes)+"  size ="+bytes.length);
            listener.CMDCtrl(ProtoDemo.EduPipelineMessage.parseFrom(bytes).getCmd(),""+ProtoDemo.EduPipelineMessage.parseFrom(bytes).getMsg().toStringUtf8(),ProtoDemo.EduMessageList.parseFrom(bytes).getErrorCode());
        }
        // Nothing is read from the payload here; the listener alone handles the logout.
        if(((MineMessage)msg).getFixHeader().getCmd()==ProtoDemoheader.eCommand.CMD_PUSH_BE_FORCED_TO_DISCONNECT_VALUE){
            listener.toLogout();

        }

        // Only the first client in the list is read, so an empty client list makes getClients(0)
        // throw.
        if(((MineMessage)msg).getFixHeader().getCmd()==ProtoDemoheader.eCommand.CMD_PUSH_CLIENT_STATUS_CHANGES_VALUE){
            LogUtil.debug("lgq channelRead .EduClientStatusList "+ ProtoDemo.EduClientStatusList.parseFrom(bytes).getClients(0).getOnline()+"  size ="+bytes.length);
            // The online value is stored in its string form, because the listener is not passed
            // the value and reads it back from preferences instead.
            SharedPreferencesUtils.setParam(PluginAPP.getInstance(),"IsOnline", ""+ProtoDemo.EduClientStatusList.parseFrom(bytes).getClients(0).getOnline());
           // The "OLE_OFFLINE" default applies only when no value is stored under the key.
           String online = (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"IsOnline","OLE_OFFLINE");
            LogUtil.debug("lgq online "+  online);
            // IsdeviceOnline takes no argument, so the preference write above must happen first
            // for the listener to see the new state.
            listener.IsdeviceOnline();

        }

        if(((MineMessage)msg).getFixHeader().getCmd()==150005){
        }

        // For a pipeline request, the message is parsed once into eduPipelineMessage, and its
        // inner msg bytes are later read as EduDevicePlayStatus.
        if(((MineMessage)msg).getFixHeader().getCmd()==ProtoDemoheader.eCommand.CMD_PIPELINE_MESSAGE_REQ_VALUE){
            Log.d("lgq","channelRead .EduPipelineMessage "+ ProtoDemo.EduPipelineMessage.parseFrom(bytes)+"  size ="+bytes.length);
            ProtoDemo.EduPipelineMessage eduPipelineMessage = ProtoDemo.EduPipelineMessage.parseFrom(bytes);
            // VideoCMD and BINDCMD get the same cmd, UTF-8 msg and error code; this handler does
            // not choose between them.
            listener.VideoCMD(ProtoDemo.EduPipelineMessage.parseFrom(bytes).getCmd(),""+ProtoDemo.EduPipelineMessage.parseFrom(bytes).getMsg().toStringUtf8(),ProtoDemo.EduMessageList.parseFrom(bytes).getErrorCode());
            listener.BINDCMD(ProtoDemo.EduPipelineMessage.parseFrom(bytes).getCmd(), ProtoDemo.EduPipelineMessage.parseFrom(bytes).getMsg().toStringUtf8(), ProtoDemo.EduMessageList.parseFrom(bytes).getErrorCode());
            // Decoded before the cmd check below, so this parse runs for every pipeline request,
            // whatever its cmd.
            ProtoDemo.EduDevicePlayStatus eduDevicePlayStatus = ProtoDemo.EduDevicePlayStatus.parseFrom(eduPipelineMessage.getMsg().toByteArray());
            Log.d("lgq","eduDevicePlayStatus   getIsPlayingValue "+ eduDevicePlayStatus.getIsPlayingValue()+" getListposition "+eduDevicePlayStatus.getListposition()+" getPlayposition "+  eduDevicePlayStatus.getPlayposition());
            // Play status reaches the listener only when the pipeline cmd equals 130012 and the
            // sender matches the stored device.
            if(ProtoDemo.EduPipelineMessage.parseFrom(bytes).getCmd()==130012)
            {
                // Login info comes from persisted app data; if it or its device is null, the
                // comparison below throws NullPointerException.
                LoginInfoBean loginInfoBean =  APPDataPersistent.getInstance().getLoginInfoBean();
                // Frames whose sender id differs from the stored device's mid are dropped without
                // any callback.
                if(ProtoDemo.EduPipelineMessage.parseFrom(bytes).getFromContext().getId().equals(loginInfoBean.getDevice().getMid())){
                    listener.FreshPlaystatus(eduDevicePlayStatus.getIsPlayingValue(), eduDevicePlayStatus.getListposition(), eduDevicePlayStatus.getPlayposition(), eduDevicePlayStatus.getPlayduration(), eduDevicePlayStatus.getSongName(), eduDevicePlayStatus.getVolume());
                }
            }

        }

            }

    @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            Log.d("lgq","channelActive");
            }

    // MD5 摘要，返回大写十六进制字符串
    private String MD5(String str) {
      // Digests the UTF-8 bytes of str; any exception inside the try, including the
      // NullPointerException from a null str, is rethrown wrapped in a RuntimeException.
      try {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] bytes = messageDigest.digest(str.getBytes("utf-8"));
        return toHex(bytes);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }

    private static String toHex(byte[] bytes) {
      final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
      // Capacity is two characters per byte, so a 16-byte MD5 digest yields 32 characters.
      StringBuilder ret = new StringBuilder(bytes.length * 2);
      for (int i = 0; i < bytes.length; i++) {
        // The high nibble comes first, and the & 0x0f mask undoes sign extension: byte -1 shifts
        // to -1, masks to 15, and gives 'F' instead of a negative index.
        ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
        ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
      }
      return ret.toString();
    }

}
