/*
 * Callbacks for server events. CmdReadheadler calls CMDCtrl, toLogout, IsdeviceOnline, VideoCMD,
 * BINDCMD and FreshPlaystatus.
 */
package cn.briroza.robot.app.czbb.netty;

import cn.briroza.robot.app.czbb.logic.bean.chatmsg;

import java.util.List;

public interface NettyRecevieListener {
        void nettydisconnected();

        public void CMDCtrl(int mcmd, String result,int errorcode);
        public void serverLogin();
        public void toLogout();
        public void IsdeviceOnline();
        public void VideoCMD(int mcmd, String result,int errorcode);
        public void BINDCMD(int mcmd, String result,int errorcode);
        public void ClientPhonecallback(int status);
        public void DevicePhonecallback(int status);
        /**
         * Arguments come from EduDevicePlayStatus in this order: playing-state value, list
         * position, play position, duration, song name and volume.
         */
        public void FreshPlaystatus(int isplay,int listposition,int playposition,int playduration,String songname,int volume);
        public void SycLocalMsgcallback(int status);
        public void PullMsgcallback(List<chatmsg> msglist,int status,long lasttime);

}
