/*
 * Reports a call as in progress when the current top activity is a CallActivity or a
 * DeviceWaitActivity. If there is no top activity, instanceof on null is false, so the result is
 * false.
 */
package cn.briroza.robot.app.czbb.netty;

import android.app.Activity;

import cn.briroza.robot.app.czbb.playActivity.DeviceWaitActivity;
import cn.briroza.robot.app.czbb.ui.activity.CallActivity;
import cn.briroza.robot.app.czbb.utils.WindowUtils;

public class CallStatus {
    public static boolean IsCalling(){
        boolean bret = false;
        Activity mActivity = WindowUtils.getTopActivity();
        boolean bv = mActivity instanceof CallActivity ;
        boolean  buv =mActivity instanceof DeviceWaitActivity;
        if(bv||buv){
            bret = true;
        }
 return bret;
    }
}
