/*
 * Drives the pronunciation-person list screen by calling the tts and device managers and
 * forwarding each outcome to the view. Creating a voice takes two stages: queryCttsResource checks
 * resources and, on result 0, calls createTTStask, which stores the returned mode code. Loading
 * starts from getDeviceInfo, which caches the device's voice id and then fetches the person list
 * without ids 1 and 2. queryMergeStatus refreshes the entries that are still merging, updating
 * those list objects in place before handing the list back to the view.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.playerlist;

import android.support.annotation.Nullable;
import android.util.Log;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.presenter.tts.MergeStatusManger;
import cn.briroza.robot.wlxq.presenter.tts.TTSPlayerListContract;

import com.orhanobut.logger.Logger;
import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.CttsTaskInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.kar.tts.bean.TtsTaskStatus;
import com.altemex.kar.tts.manager.KarTtsManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TTSchangePresenterImpl extends TTSPlayerListContract.ITTSplayerListPresenter {
    private KarTtsManager mKarTtsManager;
    private UniKarDeviceManager mUniKarDeviceManager;
    /**
     * This field is static, so the last mode code created by any instance is visible to all
     * instances; only createTTStask writes it.
     */
    public static String modeCode;
    private final String DEVICESTATUS = "device_status";


    public TTSchangePresenterImpl(PausedHandler mPausedHandler) {
        super(mPausedHandler);
        // Both managers are built once, from the application's base context, and every request
        // reuses them.
        mKarTtsManager = new KarTtsManager(KarApplication.getInstance().getBaseContext());
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryCttsResource() {
        mKarTtsManager.queryCttsResourceStatus(new HttpCallback() {
            @Override
            public void onResponse(int result, String msg, Object data) {
                // The cast runs before the result check, so for a non-zero result the view gets
                // whatever data the manager returned, together with that code.
                CttsStatusBean cttsStatusBean = (CttsStatusBean) data;
                if (result == 0) {
                    // Result 0 means a voice can be created, so the task is created at once; the
                    // view then hears back only through createTTStask's callback.
                    createTTStask();
                } else {
                    mView.jumpToCantCreateVoice(cttsStatusBean, result);
                }
            }

            @Override
            public void onError(String msg) {
                mView.onGetFailedMessage(msg);
            }
        });
    }


    @Override
    public void createTTStask() {
        mKarTtsManager.createTtsTask(new HttpCallback<CttsTaskInfo>() {
            @Override
            public void onResponse(int result, String msg, CttsTaskInfo cttsTaskInfo) {
                // Success needs both a zero result and a non-null task; a zero result with no task
                // data is reported as a failure.
                if ((result == 0) && (cttsTaskInfo != null)) {
                    modeCode = cttsTaskInfo.getmodeCode();
                    Log.d("TTSchangePresenterImpl", "modeCode:" + cttsTaskInfo.getmodeCode());
                    // The mode code is stored in the static field and cached under tts_mode_code
                    // before onCttsCreated runs, so the view can read either one there.
                    UnisCacheUtils.put("tts_mode_code", cttsTaskInfo.getmodeCode());
                    mView.onCttsCreated();
                } else {
                    mView.onGetFailedMessage(msg);
                }
            }

            @Override
            public void onError(String msg) {
                mView.onGetFailedMessage(msg);
            }
        });
    }

    @Override
    public void queryMergeStatus(List<PronunciationPersonInfo> mPersonInfoList) {
        String modeCodelist = getModeCodeList(mPersonInfoList);
        // A null list means no entry is merging, so no request is sent and the view gets no
        // callback.
        if (modeCodelist != null) {
            mKarTtsManager.queryTtsTaskStatus(modeCodelist, new HttpCallback<TtsTaskStatus>() {
                @Override
                public void onResponse(int result, String msg, TtsTaskStatus ttsTaskStatus) {
                    // The result code is not checked here; only missing status data or a null code
                    // entry list stops the update.
                    afterGetQueryMergeStatus(ttsTaskStatus, mPersonInfoList);
                }

                @Override
                public void onError(String msg) {
                    mView.onGetFailedMessage(msg);
                }
            });
        }

    }

    private void afterGetQueryMergeStatus(TtsTaskStatus ttsTaskStatus, List<PronunciationPersonInfo> mPersonInfoList) {
        // Statuses are merged only when the response carries a code entry list, and then the whole
        // original list goes back to the view, not just the merging entries; otherwise nothing is
        // reported.
        if (ttsTaskStatus != null && ttsTaskStatus.getCodeEntry() != null) {
            setNewStatus(ttsTaskStatus, mPersonInfoList);
            mView.onGetTTSPlayerListSuccess(mPersonInfoList);
        }
    }

    private void setNewStatus(TtsTaskStatus ttsTaskStatus, List<PronunciationPersonInfo> mPersonInfoList) {
        // Every code entry is matched against every person; an entry with no matching person is
        // ignored.
        for (TtsTaskStatus.CodeEntryBean codeEntryBean : ttsTaskStatus.getCodeEntry()) {
            getOriginCode(mPersonInfoList, codeEntryBean);
        }
    }

    private void getOriginCode(List<PronunciationPersonInfo> mPersonInfoList, TtsTaskStatus.CodeEntryBean codeEntryBean) {
        for (int i = 0; i < mPersonInfoList.size(); i++) {
            // The person's mode code is a string and is parsed with Long.parseLong, which throws
            // NumberFormatException if it is not numeric. Example: entry 103 with status 2 sets
            // status "2" on the person whose mode code is "103".
            if (codeEntryBean.getModeCode() == Long.parseLong(mPersonInfoList.get(i).getModeCode())) {
                mPersonInfoList.get(i).setStatus(String.valueOf(codeEntryBean.getStatus()));
            }
        }
    }

    @Nullable
    private String getModeCodeList(List<PronunciationPersonInfo> mPersonInfoList) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each status string is parsed with Integer.parseInt, and only persons that the merge
        // check reports as merging are added. Example: codes 101 (merging), 102 and 103 (merging)
        // build "101,103," and the method returns "101,103"; with no merging entries it returns
        // null.
        for (PronunciationPersonInfo personInfol : mPersonInfoList) {
            if (MergeStatusManger.isMergeing(Integer.parseInt(personInfol.getStatus()))) {
                stringBuilder.append(personInfol.getModeCode());
                stringBuilder.append(",");
            }
        }
        // drop the trailing comma
        return stringBuilder.toString().length() > 0 ? stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1) : null;
    }

    @Override
    public void getPronunciationPersonList() {
        mKarTtsManager.getPronunciationPersonList(new HttpCallback<List<PronunciationPersonInfo>>() {
            @Override
            public void onResponse(int result, String msg, List<PronunciationPersonInfo> personInfoList) {
                // The raw list is logged as JSON before any result check.
                Logger.d(JsonParseUtil.object2Json(personInfoList));
                afterGetPlayerList(result, msg, personInfoList);
            }

            @Override
            public void onError(String msg) {
                mView.onGetFailedMessage(msg);
            }
        });
    }

    private void afterGetPlayerList(int result, String msg, List<PronunciationPersonInfo> personInfoList) {
        // A new list is always built, so on success the view gets a filtered copy rather than the
        // manager's list object.
        List<PronunciationPersonInfo> pronunciationPersonInfoList = new ArrayList<>();
        if (result == 0 && personInfoList != null) {
            removeDefaultPlayer(personInfoList, pronunciationPersonInfoList);
            mView.onGetTTSPlayerListSuccess(pronunciationPersonInfoList);
        } else {
            mView.onGetTTSPlayerListFailed(msg);
        }
    }

    private void removeDefaultPlayer(List<PronunciationPersonInfo> personInfoList, List<PronunciationPersonInfo> pronunciationPersonInfoList) {
        for (int i = 0; i < personInfoList.size(); i++) {
            // Entries with id 1 or 2 are left out and the rest keep their order. Example: ids 1,
            // 2, 5 and 7 give a list of 5 and 7.
            if (personInfoList.get(i).getId() != 1 && personInfoList.get(i).getId() != 2) {
                PronunciationPersonInfo pronunciationPersonInfo = personInfoList.get(i);
                pronunciationPersonInfoList.add(pronunciationPersonInfo);
            }
        }
    }

    @Override
    public void deleteTTSPlayer(String modelCode) {
        mKarTtsManager.deleteTTSPlayer(modelCode, new HttpCallback<String>() {
            @Override
            public void onResponse(int result, String msg, String s) {
                // Result 0 reports success; any other result reports the message.
                if (result == 0) {
                    mView.onDeleteSucceed();
                } else {
                    mView.onGetFailedMessage(msg);
                }
            }

            @Override
            public void onError(String msg) {
                mView.onGetFailedMessage(msg);
            }
        });
    }

    @Override
    public void setTTSPlayer(int ordId) {
        // Result 0 goes to onSetTTSPlayerSuccess; other codes and transport errors both go to
        // onSetTTSPlayerFailed with the message.
        mKarTtsManager.updateTTSPlayer(ordId, new HttpCallback() {
            @Override
            public void onResponse(int result, String msg, Object data) {
                if (result == 0) {
                    mView.onSetTTSPlayerSuccess();
                } else {
                    mView.onSetTTSPlayerFailed(msg);
                }
            }

            @Override
            public void onError(String msg) {
                mView.onSetTTSPlayerFailed(msg);
            }
        });
    }

    @Override
    public void getDeviceInfo() {
        Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {
            @Override
            public void call(Subscriber<? super DeviceAllInfo> subscriber) {
                DeviceAllInfo info = new DeviceAllInfo();
                List<DeviceUniqueInfo> uniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                info.setUniqueInfoList(uniqueInfoList);
                // The base infos are looked up from the bound-device list fetched just before, so
                // that list must be fetched first.
                List<DeviceBaseInfo> baseInfos = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfoList);
                info.setBaseInfos(baseInfos);
                info.setUniqueInfoList(uniqueInfoList);
                subscriber.onNext(info);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<DeviceAllInfo>io_main()).subscribe(new RxSubscriber<DeviceAllInfo>() {
            @Override
            public void onRxNext(DeviceAllInfo allInfo) {
                // Only the first base info's pronounce person id is read. A null list skips the
                // cache write, but the person list is still loaded.
                if (allInfo.getBaseInfos() != null) {
                    String voice = allInfo.getBaseInfos().get(0).getTtsPronouncePersonId();
                    // An id of "0" is cached as "2"; any other id is cached unchanged under
                    // tts_player_id.
                    if (voice.equals("0")) {
                        voice = "2";
                    }
                    UnisCacheUtils.put("tts_player_id", voice);
                }
                getPronunciationPersonList();
            }

            @Override
            public void onRxError(String s) {
                // The person list is fetched on error as well as on success, so a failed device
                // lookup does not stop the list from loading.
                getPronunciationPersonList();
            }
        });
    }
}
