/*
 * Runs device setting updates on worker threads through UniKarDeviceManagerImpl and hands each
 * integer result back through BaseHandler to callBack, keyed by message code. Callback
 * registration and unbinding go straight to the manager on the calling thread. Of the two results,
 * only the avatar upload reaches the view.
 */
package cn.briroza.robot.wlxq.presenter.device;

import android.os.Message;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;

import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.device.UniKarDeviceManagerImpl;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

public class DeviceDetailPresenter extends DeviceDetailContract.IDeviceDetailPresenter implements BaseHandler.BaseHandlerCallBack {
    private UniKarDeviceManagerImpl mUniKarDeviceManager = new UniKarDeviceManagerImpl(KarApplication.getInstance().getBaseContext());
    private BaseHandler mBaseHandler = new BaseHandler(this);
    /**
     * Codes that tell callBack which request a result belongs to.
     */
    private static final int ACTION_UPLOAD_AVATAR = 193;
    private static final int ACTION_UPDATE_DEVICE_INFO = 199;
    private static final String TAG = "DeviceDetailPresenter";

    public DeviceDetailPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void setCallback(UniKarCallback listener) {
        mUniKarDeviceManager.setKarCallback(listener);
    }

    @Override
    public void unBindDevice() {
        mUniKarDeviceManager.unBindDevice();
    }

    @Override
    public void updateDeviceInfo(final String nickname, final String sex, final String birthday) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The second argument is passed as an empty string; the int result becomes
                // msg.obj.
                int result = mUniKarDeviceManager.updateDefaultDeviceInfo(nickname, "", sex, birthday);
                mBaseHandler.sendMessage(result, ACTION_UPDATE_DEVICE_INFO);
            }
        });
    }

    @Override
    public void upLoadAvatar(final String path) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mUniKarDeviceManager.updateDeviceAvatar(path);
                mBaseHandler.sendMessage(result, ACTION_UPLOAD_AVATAR);
            }
        });
    }

    /**
     * msg.obj holds the boxed int from the worker, which the casts unbox.
     */
    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_UPLOAD_AVATAR:
                afterUploadAvatar(msg);
                break;
            case ACTION_UPDATE_DEVICE_INFO:
                int result = (int) msg.obj;
                break;
        }
    }

    /**
     * Zero reports success; any other value shows the update_failed string.
     */
    private void afterUploadAvatar(Message msg) {
        int result = (int) msg.obj;
        if (result == 0) {
            mView.upLoadAvatarOk();
        } else {
            mView.upLoadAvatarFailed(KarApplication.getInstance().getBaseContext().getString(R.string.update_failed));
        }
    }
}
