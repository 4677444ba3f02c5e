/*
 * Keeps SDK settings in Android SharedPreferences in two ways: a singleton that writes any string
 * key to a file named by its first caller, and static getters and setters that each open the file
 * named by BASIC_KARSDK_SHARED and read or write one fixed key. The static methods keep no state
 * between calls; each opens the file again from the context it is given and commits before
 * returning. Getters fall back to an empty string, 0 or false when the key is absent or the
 * context is null, so callers cannot tell an unset value from a null context.
 */
package com.altemex.kar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferencesHelper {

    private Context mContext;
    /**
     * Set by the first getInstance call and never replaced, so the context and file name passed
     * first are kept for as long as this class stays loaded.
     */
    private static SharedPreferencesHelper sharedPreferencesHelper = null;
    private SharedPreferences sp;
    /**
     * Opened once in the constructor and reused for every write made through this instance.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Opens the named file in private mode and keeps both it and its editor for the instance's
     * lifetime.
     */
    private SharedPreferencesHelper(Context mctx, String sharedName) {
        this.mContext = mctx;
        sp = this.mContext.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        mEditor = sp.edit();
    }

    /**
     * Synchronized so concurrent first calls still create a single instance; later calls return it
     * and ignore both arguments, so a different sharedName still reaches the first file.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context mctx, String sharedName) {
        if (sharedPreferencesHelper == null)
            sharedPreferencesHelper = new SharedPreferencesHelper(mctx, sharedName);
        return sharedPreferencesHelper;
    }

    /**
     * An empty or null key skips the put, but commit still runs and its result is returned, so
     * true here does not by itself mean a value was stored.
     */
    public boolean saveStringValue(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            mEditor.putString(key, value);
        }
        return mEditor.commit();
    }

    /**
     * Returns the caller's default when the key is absent from the file this instance opened.
     */
    public String getStringValue(String key, String defalut) {
        return sp.getString(key, defalut);
    }



    /**
     * Key names inside the shared file; renaming one leaves values already stored under the old
     * name unread.
     */
    private static final String BASIC_KARSDK_FLUSHTOKEN = "karsdk_flushtk";
    private static final String BASIC_KARSDK_APPKEY = "karsdk_appkey";
    private static final String BASIC_KARSDK_SECRET = "karsdk_secret";
    private static final String TIME_DIFFERENCE = "time_difference";
    private static final String BASIC_KARSDK_CURRENT_ALBUM_ID = "karsdk_current_album_id";
    private static final String BASIC_KARSDK_CURRENT_AUDIO_ID = "karsdk_current_audio_id";
    private static final String BASIC_KARSDK_ACCESSTOKEN = "karsdk_accesstk";
    /**
     * Name of the preferences file every static accessor opens; it differs from the singleton's
     * file unless the same name was passed to getInstance.
     */
    private static final String BASIC_KARSDK_SHARED = "karsdk_shared";
    private static final String BASIC_KARSDK_DEVICE_APPKEY = "karsdk_device_appkey";
    private static final String BASIC_KARSDK_DEVICE_UDID = "karsdk_device_udid";
    private static final String TW_LANGUAGE = "tw_language";
    private static final String LAST_KAR_ACCOUNT = "last_kar_account";

    /**
     * Offset in seconds that the signing code subtracts from the device clock in seconds; returns
     * 0 when unset or when the context is null, which leaves the device time unchanged.
     */
    public static long getTimeDifference(Context mContext) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            return sPref.getLong(TIME_DIFFERENCE, 0);
        }
        return 0;

    }

    /**
     * Committed before returning, so a later getTimeDifference and any signature built afterwards
     * see the new offset.
     */
    public static void setTimeDifference(Context mContext, long time_difference) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putLong(TIME_DIFFERENCE, time_difference);
            editor.commit();
        }
    }


    /**
     * Empty string when no UDID has been stored or the context is null.
     */
    public static String getDeviceUdid(Context mContext) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            return sPref.getString(BASIC_KARSDK_DEVICE_UDID, "");
        }
        return "";

    }

    public static void setDeviceUdid(Context mContext, String udid) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putString(BASIC_KARSDK_DEVICE_UDID, udid);
            editor.commit();
        }
    }

    public static String getDeviceAppkey(Context mContext) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            return sPref.getString(BASIC_KARSDK_DEVICE_APPKEY, "");
        }
        return "";

    }

    public static void setDeviceAppkey(Context mContext, String appkey) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putString(BASIC_KARSDK_DEVICE_APPKEY, appkey);
            editor.commit();
        }
    }


    /**
     * TCLUtil reads this token for every TCL it builds; empty when none is stored.
     */
    public static String getAccessToken(Context mContext) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            return sPref.getString(BASIC_KARSDK_ACCESSTOKEN, "");
        }
        return "";

    }

    /**
     * Putting a null string removes the key in SharedPreferences, so after a null here
     * getAccessToken returns the empty default.
     */
    public static void setAccessToken(Context mContext, String accesstoken) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putString(BASIC_KARSDK_ACCESSTOKEN, accesstoken);
            editor.commit();
        }
    }

    public static String getLastKarAccount(Context mContext) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            return sPref.getString(LAST_KAR_ACCOUNT, "");
        }
        return "";
    }

    public static void setLastKarAccount(Context mContext, String account) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putString(LAST_KAR_ACCOUNT, account);
            editor.commit();
        }
    }

    public static String getFlushToken(Context mContext) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            return sPref.getString(BASIC_KARSDK_FLUSHTOKEN, "");
        }
        return "";

    }

    public static void setFlushToken(Context mContext, String flushToken) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putString(BASIC_KARSDK_FLUSHTOKEN, flushToken);
            editor.commit();
        }
    }

    /**
     * Both TCLUtil and the map-returning SignatureUtil.getSignature include this app key in the
     * hashed values.
     */
    public static String getAppkey(Context mContext) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            return sPref.getString(BASIC_KARSDK_APPKEY, "");
        }
        return "";

    }

    public static void setAppkey(Context mContext, String appkey) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putString(BASIC_KARSDK_APPKEY, appkey);
            editor.commit();
        }
    }

    /**
     * Read by the map-returning SignatureUtil.getSignature, which hashes it but leaves it out of
     * the returned map.
     */
    public static String getSecret(Context mContext) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            return sPref.getString(BASIC_KARSDK_SECRET, "");
        }
        return "";

    }

    public static void setSecret(Context mContext, String secret) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putString(BASIC_KARSDK_SECRET, secret);
            editor.commit();
        }
    }

    /**
     * Defaults to 0 when unset, so a stored id of 0 cannot be told apart from no id.
     */
    public static long getCurrentAudioId(Context mContext) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            return sPref.getLong(BASIC_KARSDK_CURRENT_AUDIO_ID, 0);
        }
        return 0;

    }

    public static void setCurrentAudioId(Context mContext, long audioId) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putLong(BASIC_KARSDK_CURRENT_AUDIO_ID, audioId);
            editor.commit();
        }
    }

    public static long getCurrentAlbumId(Context mContext) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            return sPref.getLong(BASIC_KARSDK_CURRENT_ALBUM_ID, 0);
        }
        return 0;

    }

    public static void setCurrentAlbumId(Context mContext, long albumid) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putLong(BASIC_KARSDK_CURRENT_ALBUM_ID, albumid);
            editor.commit();
        }
    }

    /**
     * false when unset or when the context is null.
     */
    public static boolean isTWLanguage(Context mContext) {
        if (mContext != null) {
            SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
            return sPref.getBoolean(TW_LANGUAGE, false);
        }
        return false;
    }

    public static void setTWLanguage(Context mContext, boolean isTW) {
        // Unlike the other setters, this one needs a non-null context, because
        // getSharedPreferences is called on it directly.
        SharedPreferences sPref = mContext.getSharedPreferences(BASIC_KARSDK_SHARED, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putBoolean(TW_LANGUAGE, isTW);
        editor.commit();
    }
}
