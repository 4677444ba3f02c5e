/*
 * Stores the app key, secret and clock offset, or asks the server for its timestamp, and reports
 * each step as a begin or end event. Events are built with generic types 1 and 2 and passed to the
 * inner UniKarUtilsSkillcallback, which maps them to codes for each tag and forwards them to the
 * outer callback set by setKarCallback. For the timestamp request, the inner onResult forwards the
 * result and then sends the end event. Nothing reaches the caller until setKarCallback has been
 * called.
 */
package com.altemex.kar.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.UniKarCallback;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;

public class UniKarUtilsManagerImpl implements UniKarUtilsManager, UniKarCallback {

    public UniKarUtilsManagerImpl(Context context) {
        this.mContext = context;
    }

    private Context mContext = null;
    /**
     * Null until setKarCallback; while it is null, every event, result and error is dropped.
     */
    private com.altemex.kar.client.UniKarCallback mCallback;
    private UniKarUtilsSkillcallback uniKarUtilscallback = new UniKarUtilsSkillcallback();

    @Override
    public void getServerTimestamp() {
        returnBeginEvent(TAGEnum.SERVER_TIMESTAMP);
        // No end event is sent here; for this tag it is sent from the inner onResult after a
        // result is forwarded.
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.SERVER_TIMESTAMP, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/timestamp.jsp", uniKarUtilscallback);
    }

    @Override
    public void setTimeDifference(int timeDifference) {
        // A null context skips both the write and the events; the int offset is widened to long
        // for storage.
        if (mContext != null) {
            returnBeginEvent(TAGEnum.TIME_DIFFERENCE);
            SharedPreferencesHelper.setTimeDifference(mContext, timeDifference);
            returnEndEvent(TAGEnum.TIME_DIFFERENCE);
        }
    }

    @Override
    public void setKarCallback(com.altemex.kar.client.UniKarCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void setAppkey(String appkey) {
        // An empty or null key is ignored with no events; otherwise the begin and end codes are
        // 3005 and 3006.
        if (mContext != null && !TextUtils.isEmpty(appkey)) {
            returnBeginEvent(TAGEnum.SET_APPKEY);
            SharedPreferencesHelper.setAppkey(mContext, appkey);
            returnEndEvent(TAGEnum.SET_APPKEY);
        }
    }


    /**
     * Begin events always reach the inner callback, which forwards them only when an outer
     * callback is set.
     */
    private void returnBeginEvent(TAGEnum tag) {
        KarEvent event = new KarEvent();
        event.setTag(tag);
        event.setEventType(1);
        if (uniKarUtilscallback != null)
            uniKarUtilscallback.onEvent(event);
    }

    /**
     * Sent only when an outer callback is registered; the inner callback then turns type 2 into
     * the end code for the tag.
     */
    private void returnEndEvent(TAGEnum tag) {
        if (mCallback != null) {
            KarEvent event = new KarEvent();
            event.setTag(tag);
            event.setEventType(2);
            uniKarUtilscallback.onEvent(event);
        }
    }


    @Override
    public void setSecret(String secret) {
        // Same rules as setAppkey, with codes 3007 and 3008.
        if (mContext != null && !TextUtils.isEmpty(secret)) {
            returnBeginEvent(TAGEnum.SET_SECRET);
            SharedPreferencesHelper.setSecret(mContext, secret);
            returnEndEvent(TAGEnum.SET_SECRET);
        }
    }


    private class UniKarUtilsSkillcallback implements UniKarInnerCallback {
        @Override
        public void onEvent(KarEvent event) {

            // translate the inner begin (1) / end (2) events into tag-specific event types
            switch (event.getEventType()) {
                // Begin codes are odd and each end code is one more, so SET_APPKEY maps 1 to 3005
                // and 2 to 3006; other tags keep type 1 or 2.
                case 1:
                    switch (event.getTag()) {
                        case SERVER_TIMESTAMP:
                            event.setEventType(3001);
                            break;
                        case TIME_DIFFERENCE:
                            event.setEventType(3003);
                            break;
                        case SET_APPKEY:
                            event.setEventType(3005);
                            break;
                        case SET_SECRET:
                            event.setEventType(3007);
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    switch (event.getTag()) {
                        case SERVER_TIMESTAMP:
                            event.setEventType(3002);
                            break;
                        case TIME_DIFFERENCE:
                            event.setEventType(3004);
                            break;
                        case SET_APPKEY:
                            event.setEventType(3006);
                            break;
                        case SET_SECRET:
                            event.setEventType(3008);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            if (mCallback != null) {
                mCallback.onEvent(event);
            }
        }

        @Override
        public void onError(KarError error) {
            // No end event follows an error.
            if (mCallback != null) {
                mCallback.onError(error);
            }
        }

        @Override
        public void onResult(KarResult result) {
            TAGEnum tagEnum = result.getTag();
            String recResult = result.getOrigResult();
            Log.d("TEMPLOG", "Kar-SDK UniKarUtilsManager innerCallback result = " + recResult);
            boolean sendResult = true;

            // Only the original string and the tag are copied into the forwarded result.
            KarResult realresult = new KarResult();

            realresult.setOrigResult(recResult);
            realresult.setTag(tagEnum);

            switch (tagEnum) {
                default:
                    break;
            }
            // The result goes out before the end event, so the caller sees the result first.
            if (sendResult && mCallback != null) {
                mCallback.onResult(realresult);
                returnEndEvent(tagEnum);
            }
        }
    }

}
