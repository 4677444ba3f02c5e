/*
 * Declares the presenter and view pair for one device's settings. The presenter forwards a device
 * callback, unbinds, syncs nickname, sex and birthday, and uploads an avatar, while the view
 * receives bind, unbind and avatar upload outcomes.
 */
package cn.briroza.robot.wlxq.presenter.device;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.client.UniKarCallback;
import com.altemex.vui.lib.basics.utils.PausedHandler;

/**
 * KAR 设备相关设置
 */
public class DeviceDetailContract {
    public static abstract class IDeviceDetailPresenter extends AppBasePresenter<DeviceDetailView> {

        public IDeviceDetailPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }
        //添加设备监听回调
        public abstract void setCallback(UniKarCallback listener);

        //删除设备
        public abstract void unBindDevice();

        //同步KAR 信息（昵称、生日）
        public abstract void updateDeviceInfo(String nickname, String sex, String birthday);

        //上传KAR头像
        public abstract void upLoadAvatar(String path);
    }

    /**
     * upLoadAvatarFailed takes the text to show; the other callbacks carry no data.
     */
    public interface DeviceDetailView extends AppBaseView<IDeviceDetailPresenter> {

        //绑定设备成功回调
        void onBindDeviceSucceed();

        //绑定设备失败回调
        void onBindDeviceFailed();

        //解绑删除设备
        void unBind();

        //头像上传成功
        void upLoadAvatarOk();

        //头像上传失败
        void upLoadAvatarFailed(String msg);
    }
}
