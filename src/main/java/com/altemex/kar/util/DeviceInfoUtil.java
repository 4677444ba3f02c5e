/*
 * Produces a stable identifier for the phone. It prefers the system ANDROID_ID and otherwise falls
 * back to a random id kept in private shared preferences.
 */
package com.altemex.kar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceInfoUtil {
    private static final String SHARED = "karsdk_shared";
    private static final String PHONE_ID = "karsdk_phone_id";

    /**
     * 手机的唯一标识 (请求中的 clientId/udid): ANDROID_ID; 取不到时生成一个 UUID 并保存, 以后一直用它.
     */
    public static String getPhoneID(Context context) {
        // A null context yields an empty id rather than an exception.
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
        id = sp.getString(PHONE_ID, "");
        if (TextUtils.isEmpty(id)) {
            // Removing the dashes leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is stored before it is returned and every
            // later call reads the same value.
            sp.edit().putString(PHONE_ID, id).commit();
        }
        return id;
    }
}
