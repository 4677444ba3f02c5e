/*
 * Presenter for the music player screen that sends the user's commands to the controlled device
 * through a device-skill manager, an audio manager and a music-skill manager, and reports the
 * results to the view. Most commands follow one pattern: ondeviceOffline guards the call, one
 * blocking manager call is wrapped in an Observable composed with RxSchedulersHelper.io_main(),
 * and onRxNext maps a result of 0 to a success callback and anything else to a failure callback.
 * Incoming push messages enter through handleMqttMessage, which refreshes udid, resets the page
 * cache when the device changes and dispatches on the JSON id. Those handlers fill shared state:
 * mPlayType (list type per udid), mTotalTime (turns a progress percent into a time) and pageNoMap
 * (pages already announced). getCurrentPlayAudioList reads mPlayType to pick which list to query,
 * and handleCurrentPlayList merges each page into mAudioList.
 */
package cn.briroza.robot.wlxq.presenter.music;

import android.content.Context;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.model.MusicStatus;
import cn.briroza.robot.wlxq.mqtt.AudioProgressBean;
import cn.briroza.robot.wlxq.mqtt.PlayerItem;
import cn.briroza.robot.wlxq.mqtt.PlayerStatusBean;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.UnikarTimeUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.UniKarMusicSkillManagerImpl;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.client.communicate.UniKarPushManager;
import com.altemex.kar.client.skill.MusicCommonInfo;
import com.altemex.kar.client.skill.MusicSkillParams;
import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 功能定义：音乐播放界面
 */

public class MusicPlayerPresenter extends MusicPlayerContract.IMusicPlayerPresenter {

    /**
     * Maps a device udid to its play list type, stored as the string form of the plType from a
     * status message. pareseAudioStatus writes it, getCurrentPlayAudioList reads it, and
     * getPlayType returns this map itself.
     */
    private Map<String, String> mPlayType = new HashMap<>();
    /**
     * Records which page numbers have already been reported to the view, under keys such as
     * "page_no_key2". saveUdidToMap clears it whenever the device udid changes, so each page is
     * announced again for the new device.
     */
    private Map<String, Integer> pageNoMap = new HashMap<>();
    /**
     * Holds one entry under "music_udid_map": the udid seen by the last handleMqttMessage call.
     * saveUdidToMap uses it to detect a change of device.
     */
    private Map<String, String> mUdidMap = new HashMap<>();

    /**
     * Accumulated play list shared with the view. handleCurrentPlayList adds each fetched page to
     * it and never clears it.
     */
    private List<Audio> mAudioList = new ArrayList<>();

    /**
     * Total time from the last audio info message that matched the current udid. It stays 0 until
     * such a message arrives, so earlier progress messages give a current time of 0.
     */
    private int mTotalTime = 0;
    /**
     * The device-skill, audio and music-skill managers are all built once, at construction, from
     * the application's base context.
     */
    private UniKarDeviceSkillManagerImpl mUniKarDeviceSkillManager = new UniKarDeviceSkillManagerImpl(KarApplication.getInstance().getBaseContext());
    private KarAudioManager mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());
    /**
     * Read at construction, then read again at the start of sendMqttMessage, handleMqttMessage and
     * getCurrentPlayAudioList so that a change of device is picked up.
     */
    private String udid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
    private Context mContext = KarApplication.getInstance().getBaseContext();
    private UniKarMusicSkillManagerImpl mUniKarMusicSkillManager = new UniKarMusicSkillManagerImpl(mContext);

    /**
     * Passes the PausedHandler to the contract base class; this class does nothing else at
     * construction.
     */
    public MusicPlayerPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    /**
     * Asks the device for its capability map off the caller and hands the result to
     * handDeviceFeature. A failure is ignored, so the view keeps its default controls.
     */
    @Override
    public void queryDeviceFeature() {
        Observable.create(new Observable.OnSubscribe<Map<String, List<String>>>() {
            @Override
            public void call(Subscriber<? super Map<String, List<String>>> subscriber) {
                // The map goes from a capability key to the list of command strings supported
                // under that key.
                Map<String, List<String>> stringListMap = mUniKarDeviceSkillManager.queryDeviceCapability();
                subscriber.onNext(stringListMap);
                subscriber.onCompleted();
            }
        })
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Map<String, List<String>>>() {
                    @Override
                    public void onRxNext(Map<String, List<String>> stringListMap) {
                        handDeviceFeature(stringListMap);
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    /**
     * When the reminder capability is present, its first entry is cached under
     * "cache_reminder".
     */
    private void handDeviceFeature(Map<String, List<String>> stringListMap) {
        // A null map stops all feature handling; none of the show...Feature callbacks fire.
        if (stringListMap != null) {
            List<String> reminderFeatures = stringListMap.get("iot.capability.app.skill.reminder");
            if (reminderFeatures != null) {
                // Only the first entry of the reminder list is cached; any further entries are not
                // stored.
                UnisCacheUtils.put("cache_reminder", reminderFeatures.get(0));
            }
            // Detail features are handled only after the reminder entry has been cached.
            if (stringListMap != null) {
                handleDetailFeature(stringListMap);
            }
        }
    }

    /**
     * Each handler reads its own list from the map and posts view updates through mPausedHandler.
     * Power-off, child lock and volume all check the "iot.capability.devicemgr" list, while the
     * progress handler checks "iot.capability.auopr".
     */
    private void handleDetailFeature(Map<String, List<String>> stringListMap) {
        handlePowerOffFeature(stringListMap);
        handleChildLockFeature(stringListMap);
        handleVolumeFeature(stringListMap);
        handleAuoprFeature(stringListMap);
    }

    /**
     * Shows the progress control only when the auopr list contains the progress command; when it
     * is absent the view is left as it was.
     */
    private void handleAuoprFeature(Map<String, List<String>> stringListMap) {
        List<String> auoprFeatures = stringListMap.get("iot.capability.auopr");
        if (auoprFeatures.contains("iot.command.auopr.progress")) {
            Logger.d("FEATURE_KEY_AUOPR");
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showProgressFeature();
                }
            });
        }
    }

    /**
     * Unlike the other feature handlers, this one posts in both cases, so the volume control is
     * explicitly turned on or off. For example, a devicemgr list without the volume command posts
     * showVolumFeature(false).
     */
    private void handleVolumeFeature(Map<String, List<String>> stringListMap) {
        List<String> devicemgrFeatures = stringListMap.get("iot.capability.devicemgr");

        if (devicemgrFeatures.contains("iot.command.devicemgr.app.setting.volum")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showVolumFeature(true);
                }
            });

        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showVolumFeature(false);
                }
            });

        }
    }

    /**
     * Shows the child-lock control only when the devicemgr list contains the childlock command;
     * there is no hide call.
     */
    private void handleChildLockFeature(Map<String, List<String>> stringListMap) {
        List<String> lockFeatures = stringListMap.get("iot.capability.devicemgr");
        if (lockFeatures.contains("iot.command.devicemgr.app.setting.childlock")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showChildLockFeature();
                }
            });

        }
    }

    /**
     * Shows the shutdown control only when the devicemgr list contains the poweroff command.
     */
    private void handlePowerOffFeature(Map<String, List<String>> stringListMap) {
        List<String> devicemgrFeatures = stringListMap.get("iot.capability.devicemgr");
        if (devicemgrFeatures.contains("iot.command.devicemgr.app.setting.poweroff")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showShutDownFeature();
                }
            });

        }
    }

    /**
     * Sets or clears the favourite flag for one audio item and reports the raw manager result
     * together with the requested flag.
     */
    @Override
    public void setFavorite(final Audio audio, final boolean isFavorite) {
        // When the device is offline, the offline toast is shown and no request or view callback
        // follows.
        if(ondeviceOffline()) return;
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mKarAudioManager.setFavorite(audio, isFavorite);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        mView.showSetFavoriteResult(integer, isFavorite);
                    }

                    @Override
                    public void onRxError(String msg) {
                        // An error is reported through the same callback with -1 as the result, so
                        // the view handles every failure in one place.
                        mView.showSetFavoriteResult(-1, isFavorite);
                    }
                });

    }

    /**
     * Sends the shutdown time to the device. A result of 0 means success; any other value, or an
     * error, reports failure.
     */
    @Override
    public void setShutDownTime(final int time) {
        if(ondeviceOffline()) return;
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mUniKarDeviceSkillManager.setDeviceShutDownTime(time);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        if (integer == 0) {
                            mView.onSetShutDownTimeSucceed();
                        } else {
                            mView.onSetShutDownTimeFailed();
                        }
                    }

                    @Override
                    public void onRxError(String msg) {
                        mView.onSetShutDownTimeFailed();
                    }
                });
    }

    /**
     * Reads the device's shutdown time and passes the raw integer to the view. There is no offline
     * check, and an error leaves the view unchanged.
     */
    @Override
    public void getShutDownTime() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mUniKarDeviceSkillManager.getDeviceShutDownTime();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        mView.showShutdownTime(integer);
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });

    }

    /**
     * Reads the child-lock state and shows it as a raw integer. Errors are ignored.
     */
    @Override
    public void getChildLockStatus() {

        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mUniKarDeviceSkillManager.getDeviceLockStatus();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        mView.showChildLockStatus(integer);
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    /**
     * Sets the child-lock state. Only a result of 0 counts as success.
     */
    @Override
    public void setChildLockStatus(final int status) {
        if(ondeviceOffline()) return;
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mUniKarDeviceSkillManager.setDeviceLockStatus(status);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        if (integer == 0) {
                            mView.onChildLockStatusSucceed();
                        } else {
                            mView.onChildLockStatusFailed();
                        }
                    }

                    @Override
                    public void onRxError(String msg) {
                        mView.onChildLockStatusFailed();
                    }
                });
    }

    /**
     * Runs on the caller's thread with no device request: it shows the sleep idle time held on the
     * application's controlled-device object.
     */
    @Override
    public void getSleepTime() {
        int sleepTime = KarApplication.getInstance().getControlledDevice().getSleepIdleTime();
        mView.showSleepTimeView(sleepTime);
    }

    /**
     * Sets the device sleep time. On success the requested time, not a value read back from the
     * device, is passed to the view.
     */
    @Override
    public void setSleepTime(final int time) {
        if(ondeviceOffline()) return;
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mUniKarDeviceSkillManager.setDeviceSleepTime(time);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        if (integer == 0) {
                            mView.onSetSleepTimeSucceed(time);
                        } else {
                            mView.onSetSleepTimeFailed();
                        }
                    }

                    @Override
                    public void onRxError(String msg) {
                        mView.onSetSleepTimeFailed();
                    }
                });
    }

    /**
     * Sets an absolute device volume. The result is logged before it is checked, and 0 means
     * success.
     */
    @Override
    public void setDeviceVolume(final int volume) {
        if(ondeviceOffline()) return;
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mUniKarDeviceSkillManager.setDeviceVolume(volume);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        Logger.d("setDeviceVolume:" + integer);
                        if (integer == 0) {
                            mView.onSetVolumeucceed();
                        } else {
                            mView.onSetVolumeFailed();
                        }
                    }

                    @Override
                    public void onRxError(String msg) {
                        mView.onSetVolumeFailed();
                    }
                });
    }

    /**
     * Steps the volume up through the audio manager. The volume argument is not passed on, and the
     * result is only logged, so the view gets no callback.
     */
    @Override
    public void volumeUp(int volume) {

        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mKarAudioManager.volumeUp();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        Logger.d("volumeUp:" + integer);
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    /**
     * Steps the volume down in the same way as volumeUp; the result is only logged.
     */
    @Override
    public void volumeDown(int volume) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mKarAudioManager.volumeDown();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        Logger.d("volumeDown:" + integer);

                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    /**
     * Reads the device volume and shows the raw integer. Errors leave the view unchanged.
     */
    @Override
    public void getDeviceVolume() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mUniKarDeviceSkillManager.getDeviceVolume();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        mView.showDeviceVolume(integer);
                    }

                    @Override
                    public void onRxError(String msg) {
                    }
                });
    }

    /**
     * MUSIC_MODE_LOOP shows loop and MUSIC_MODE_SINGLE shows single. Every other value, including
     * error codes, shows random. On error the view is left unchanged.
     */
    @Override
    public void getDevicePlayMode() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mUniKarDeviceSkillManager.getDevicePlayMode();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        // The mode is compared against Constant.MUSIC_MODE_LOOP first and then
                        // Constant.MUSIC_MODE_SINGLE.
                        if (integer == Constant.MUSIC_MODE_LOOP) {
                            mView.showLoopMode();
                        } else if (integer == Constant.MUSIC_MODE_SINGLE) {
                            mView.showSingleMode();
                        } else {
                            mView.showRandomMode();
                        }
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });

    }

    /**
     * Sets the device play mode. A result of 0 means success; any other value, or an error,
     * reports failure.
     */
    @Override
    public void setPlayMode(final int mode) {
        if(ondeviceOffline()) return;
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mUniKarDeviceSkillManager.setDevicePlayMode(mode);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        if (integer == 0) {
                            mView.onSetPlayModeSucceed();
                        } else {
                            mView.onSetPlayModeFailed();
                        }
                    }

                    @Override
                    public void onRxError(String msg) {
                        mView.onSetPlayModeFailed();
                    }
                });
    }

    /**
     * Asks the device to play one audio item, identified by album id and audio id, together with
     * the given play type, source and list index. Only a result of 0 reaches the view, as
     * onPlayAudioSucceed(isFirstIn); any other result or an error is silent.
     */
    @Override
    public void playAudioOnDevice(final Audio audio, final int source, int playType, boolean isFirstIn, int index) {
        if(ondeviceOffline()) return;
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // audio must be non-null here, because its ids are read inside the subscription.
                int result = mKarAudioManager.playAudioV2(audio.getAlbumId(), audio.getAudioId(), playType, source, index);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        Logger.d("playAudioOnDevice:" + JsonParseUtil.object2Json(integer));
                        if (integer == 0) {
                            mView.onPlayAudioSucceed(isFirstIn);
                        }
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    /**
     * Pushes this app's player status to the device as JSON. The payload is the inner PlayerStatus
     * object, not the PlayerStatusBean wrapper.
     */
    @Override
    public void sendMqttMessage(int status) {
        // udid is refreshed so that the status goes to the device selected now, not the one
        // selected at construction.
        udid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
        PlayerStatusBean playerStatus = new PlayerStatusBean();

        // The inner status object has to be attached before the setters below can reach it through
        // getUploadPlayerStatus.
        playerStatus.setUploadPlayerStatus(new PlayerStatusBean.PlayerStatus());
        // The stored account id must parse as an int; otherwise Integer.parseInt throws before
        // anything is sent.
        playerStatus.getUploadPlayerStatus().setKa(Integer.parseInt(SharedPreferencesUtils.getAccountId(KarApplication.getInstance().getBaseContext())));
        playerStatus.getUploadPlayerStatus().setStatus(status);
        playerStatus.getUploadPlayerStatus().setUdid(udid);
        playerStatus.getUploadPlayerStatus().setdAppkey(SharedPreferencesHelper.getDeviceAppkey(KarApplication.getInstance().getBaseContext()));

        UniKarPushManager.getInstance().sendMessage(JsonParseUtil.object2Json(playerStatus.getUploadPlayerStatus()));
    }

    /**
     * Entry point for incoming push messages. It refreshes udid and the page cache first, so that
     * every handler compares against the current device.
     */
    @Override
    public void handleMqttMessage(String message) {
        udid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
        // Must run after udid is refreshed; otherwise a change of device would not be detected and
        // pageNoMap would keep the old device's pages.
        saveUdidToMap();

        // An id of -1 means the message could not be read, and it matches no branch below.
        int id = pareseMessageId(message);
        // The ids route to four handlers: 1006 play state, 1003 audio info, 1008 play-list status
        // and 1012 progress. Any other id is ignored.
        if (id == 1006) {
            handlePlayingStatus();

        } else if (id == 1003) {
            pareseAudioInfo(message);

        } else if (id == 1008) {
            pareseAudioStatus(message);

        } else if (id == 1012) {
            parseAudioProgress(message);
        }
    }

    /**
     * Example: on the first message the map has no entry, so the udid is stored and pageNoMap is
     * cleared. Later messages for the same udid leave both maps unchanged.
     */
    private void saveUdidToMap() {
        String udidValue = mUdidMap.get("music_udid_map");
        if (udidValue == null || !udidValue.equals(udid)) {
            mUdidMap.put("music_udid_map", udid);
            pageNoMap.clear();
        }
    }

    /**
     * A cached "playing_status" of 1 shows the playing state; any other value shows the paused
     * state. The message body is not read.
     */
    private void handlePlayingStatus() {
        if ((int) UnisCacheUtils.getResult("playing_status") == 1) {
            mView.showAudioPlayStatus();
        } else {
            mView.showAudioPauseStatus();
        }
    }

    /**
     * Reads the top-level integer "id" from a JSON message. Any failure returns -1, including text
     * that is not JSON, a JSON value that is not an object, a missing id or an id that is not an
     * integer.
     */
    private int pareseMessageId(String message) {
        int id = -1;
        try {
            JsonParser parse = new JsonParser();
            JsonObject body = (JsonObject) parse.parse(message);
            id = body.get("id").getAsInt();
        } catch (Exception e) {
        }

        return id;
    }

    /**
     * Only acts on messages whose udid matches the current device; messages for other devices are
     * dropped. The page is index / PAGE_SIZE (30), so index 65 falls on page 2 (indices 60 to 89).
     * showPageNoAndPlayType fires only the first time a page is seen since the last udid change.
     */
    private void pareseAudioInfo(String message) {
        PlayerItem playerItem = JsonParseUtil.json2Object(message, PlayerItem.class);
        // The udid is checked before anything is shown or saved, so an item for another device
        // changes neither the view, the saved file id nor mTotalTime.
        if (playerItem != null && udid.equals(playerItem.getUdid())) {
            mView.showMqttAudioInfo(playerItem);
            // The file id is saved before the page check, so it tracks the latest item even when
            // no page callback fires.
            SharedPreferencesUtils.savePlayFid(playerItem.getFileID());

            int pageNo = 0;
            if (playerItem != null) {
                // PAGE_SIZE (30) items per page
                pageNo = playerItem.getIndex() / Constant.PAGE_SIZE;
            }

            // Saving the total time here is what lets parseAudioProgress turn a percentage into a
            // time.
            mTotalTime = playerItem.getTotalTime();
            // The page number is compared against the value stored under its own key. After the
            // first put that value always matches, so the callback does not fire again until
            // saveUdidToMap clears the map.
            if(pageNoMap.get("page_no_key" + pageNo)==null || pageNoMap.get("page_no_key" + pageNo) != pageNo) {
                mView.showPageNoAndPlayType(pageNo);
                pageNoMap.put("page_no_key" + pageNo, pageNo);
            }
        }
    }

    /**
     * Saves the play list type for the current device only. getCurrentPlayAudioList uses it later
     * to choose which list to query.
     */
    private void pareseAudioStatus(String message) {
        MusicStatus musicStatus = JsonParseUtil.json2Object(message, MusicStatus.class);
        // The udid is compared against stored preferences rather than the udid field, although
        // handleMqttMessage has just set that field from the same source.
        if (musicStatus != null && musicStatus.getUdid().equals(SharedPreferencesHelper.getDeviceUdid(mContext))) {
            mPlayType.put(musicStatus.getUdid(), String.valueOf(musicStatus.getPlType()));
        }
    }

    /**
     * Turns a progress percentage into a current time and a bar position, then posts both to the
     * view. Any exception, such as a null bean or a null udid, is swallowed, so the view is left
     * unchanged.
     */
    private void parseAudioProgress(String message) {
        AudioProgressBean audioProgressBean = JsonParseUtil.json2Object(message, AudioProgressBean.class);
        try {
            if (audioProgressBean.getUdid().equals(SharedPreferencesHelper.getDeviceUdid(mContext))) {
                Logger.d("dsa:" + audioProgressBean.getProgress());
                // Example: progress 50 with mTotalTime 200000 gives currentTime 100000.
                float currentTime = (audioProgressBean.getProgress() / 100F) * mTotalTime;
                // The percentage is scaled onto a bar of 52 steps. Example: progress 50 gives
                // (int) 26.0 = 26, and 100 gives 52.
                final int currentProgress = (int) ((audioProgressBean.getProgress() / 100F) * 52);

                Logger.d("Mqttprogress:result:" + currentProgress);
                // The time is divided by 1000 before formatting. Example: 100000 becomes
                // stringForTime(100).
                final String currentTimeText = UnikarTimeUtils.stringForTime((int) (currentTime / 1000F));
                Logger.d("mProgressRunnable:currentTime:" + currentTimeText);

                // The time is truncated to an int and kept in a final local so the posted Runnable
                // can use it.
                final int finalCurrentTime = (int) currentTime;
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showCurrentTime(currentTimeText, finalCurrentTime);
                        mView.showCurrentProgress(currentProgress);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches one page of the current play list for the device's list type, then merges it through
     * handleCurrentPlayList. The actionType is passed on unchanged and decides where the page
     * goes.
     */
    @Override
    public void getCurrentPlayAudioList(final int pageNo, final int pageSize,final int actionType) {
        // udid is refreshed first so that mPlayType is read for the device selected now.
        udid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
        // The list type defaults to 1 when the device has no entry yet. parseInt(null) throws and
        // the exception is caught, and a non-numeric value falls back to 1 the same way.
        int playType = 1;
        try {
            playType = Integer.parseInt(mPlayType.get(udid));
        } catch (Exception e) {
        }
        // The list type is copied into a final local so the OnSubscribe can capture it.
        final int finalPlayType = playType;
        Observable.create(new Observable.OnSubscribe<List<Audio>>() {
            @Override
            public void call(Subscriber<? super List<Audio>> subscriber) {
                Logger.d("listType:" + finalPlayType + ",pageIndex:" + pageNo);
                // The page size and page number are passed to the manager as strings.
                List<Audio> audioList = mKarAudioManager.queryAudioListByType(finalPlayType, String.valueOf(pageSize), String.valueOf(pageNo));
                subscriber.onNext(audioList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<List<Audio>>() {
                    @Override
                    public void onRxNext(List<Audio> audios) {
                        handleCurrentPlayList(audios, actionType);
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    /**
     * Asks the device to play the next item. The result is only logged; play state arrives later
     * through push messages.
     */
    @Override
    public void nextAudio() {
        if(ondeviceOffline()) return;
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mKarAudioManager.playNext();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        Logger.d("nextAudio:" + integer);
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    /**
     * Asks the device to play the previous item. As with nextAudio, the result is only logged.
     */
    @Override
    public void lastAudio() {
        if(ondeviceOffline()) return;
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mKarAudioManager.playPre();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        Logger.d("lastAudio:" + integer);
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    /**
     * Jumps the device to a list index through the music-skill manager. Unlike the other commands,
     * this call runs on the caller's thread and reports nothing to the view.
     */
    @Override
    public void jumpToPlay(int index) {
        if(ondeviceOffline()) return;
        MusicSkillParams musicSkillParams = new MusicSkillParams();
        musicSkillParams.setJumpIndex(index);
        // The target device comes from the appkey and udid stored at the time of the call, not
        // from the cached udid field.
        musicSkillParams.setDeviceAppkey(SharedPreferencesHelper.getDeviceAppkey(mContext));
        musicSkillParams.setDeviceUdid(SharedPreferencesHelper.getDeviceUdid(mContext));

        MusicCommonInfo musicCommonInfo = new MusicCommonInfo();
        musicCommonInfo.setRp("");

        musicSkillParams.setMusicCommonInfo(musicCommonInfo);
        // The common info has to be attached before this call, because it is sent as part of the
        // params.
        mUniKarMusicSkillManager.jumpToPlay(musicSkillParams);
    }

    /**
     * Resumes playback on the device. Nothing is emitted, so the subscriber callbacks are empty
     * and the view only updates from later push messages.
     */
    @Override
    public void resume() {
        if(ondeviceOffline()) return;
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // The manager's return value, if any, is not read; no onNext or onCompleted
                // follows.
                mKarAudioManager.resume();

            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    /**
     * Pauses playback on the device. It uses the same emit-nothing pattern as resume, and the view
     * waits for a push message.
     */
    @Override
    public void pause() {
        if(ondeviceOffline()) return;
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                mKarAudioManager.pause();

            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    /**
     * Checks whether an audio item is a favourite and shows the answer. It has no offline guard,
     * and an error leaves the view unchanged.
     */
    @Override
    public void isFavorite(final Audio audio) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isFavorite = mKarAudioManager.isFavorite(audio);
                subscriber.onNext(isFavorite);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Boolean>() {
                    @Override
                    public void onRxNext(final Boolean aBoolean) {
                        // Unlike most results in this class, this one is posted through
                        // mPausedHandler instead of calling mView directly.
                        mPausedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showFavoriteStatus(aBoolean);
                            }
                        });
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    /**
     * Returns the live map, so the caller sees later updates from pareseAudioStatus, and any
     * change the caller makes affects getCurrentPlayAudioList.
     */
    @Override
    public Map<String, String> getPlayType() {
        return mPlayType;
    }

    /**
     * ACTION_TYPE_LOAD_MORE appends, ACTION_TYPE_REFRESH prepends, and any other value also
     * appends. A null result leaves mAudioList unchanged but still stops load-more. A page of
     * exactly PAGE_SIZE (30) keeps load-more on, while 12 items turns it off. The view receives
     * mAudioList itself, which is never cleared here and grows across calls.
     */
    private void handleCurrentPlayList(List<Audio> audios,int actionType) {
        boolean isStopLoadMore = false;

        if (audios != null) {
            if (actionType == Constant.ACTION_TYPE_LOAD_MORE) {
                // Inserting at index size() is the same as appending at the end.
                mAudioList.addAll(mAudioList.size(), audios);
            } else if (actionType == Constant.ACTION_TYPE_REFRESH) {
                // Inserting at index 0 puts the fetched page, in its own order, ahead of the items
                // already held.
                mAudioList.addAll(0, audios);
            } else {
                mAudioList.addAll(audios);
            }
        }

        // This check runs even when audios is null, so a failed query result still marks the end
        // of the list.
        if (audios == null || audios.size() < Constant.PAGE_SIZE) {
            isStopLoadMore = true;
        }

        // The view receives the whole accumulated list, not just the new page, along with the
        // action type and the stop flag.
        mView.showCurrentPlayAudioList(mAudioList,actionType, isStopLoadMore);
    }

    /**
     * Returns true and shows the device-offline toast when the device is offline. The commands
     * that call it return at once, so no request is sent and no view callback fires. Queries such
     * as getDeviceVolume and isFavorite do not call it.
     */
    private boolean ondeviceOffline() {
        // An online status of exactly 2 is the only value treated as offline; every other value
        // lets the command go ahead.
        if (DeviceMgrUtils.getOnlineStatus() == 2) {
            Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), R.string.device_off_line);
            return true;
        } else {
            return false;
        }
    }
}
