package com.altemex.kar.client.util;

import android.content.Context;

import com.altemex.kar.util.UniKarUtilsManagerImpl;

/**
 * 对外的工具类 (服务器时间, appkey, secret), 工作由 UniKarUtilsManagerImpl 完成.
 */
public class UniKarUtilsManager extends UniKarUtilsManagerImpl {
    public UniKarUtilsManager(Context context) {
        super(context);
    }
}
