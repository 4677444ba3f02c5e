/*
 * Acts as one process-wide entry point to a media library. It drives at most one encode-side
 * camera preview (of either of two preview types) and one audio capture encoder, plus any number
 * of video decode previews and audio decoders, each keyed by a caller-supplied tag object. Calls
 * reach the right decoder by an equals match on its tag over two synchronized lists. Audio
 * decoders feed one shared mixer, which the first decoder creates and which stops once the last
 * decoder is removed. Static fields hold the echo canceler, two package-visible lock objects, and
 * a flag asking for echo cancellation; the flag is raised when capture and audio decoding overlap
 * and cleared when either side stops.
 */
package com.tutk.libTUTKMedia;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.tutk.aec.AcousticEchoCanceler;
import com.tutk.libTUTKMedia.inner.ITUTKMedia;
import com.tutk.libTUTKMedia.inner.OnDebugListener;
import com.tutk.libTUTKMedia.inner.OnMediaListener;
import com.tutk.libTUTKMedia.obj.AudioDataInfo;
import com.tutk.libTUTKMedia.permission.PermissionCheck;
import com.tutk.libTUTKMedia.utils.MediaCodecSetting;
import com.tutk.libTUTKMedia.utils.MediaLogUtils;
import com.tutk.liblocalrecorder.LocalRecording;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Only one instance exists, built by the private constructor through Holder. Callers reach it
 * through TK_getInstance and the ITUTKMedia interface.
 */
public final class TUTKMedia implements ITUTKMedia {
    private static final String TAG = "TUTKMedia";
    /**
     * Decoders are found by comparing each stored tag with equals. The synchronized wrapper guards
     * single calls; only the frame delivery loops also hold the list's lock.
     */
    private final List<CameraDecodePreview> mDecodePreviews = Collections.synchronizedList(new Vector<CameraDecodePreview>());
    /**
     * Audio decoders are matched by their user tag. The size of this list decides when the mixer
     * is torn down and when the echo-cancellation flag is cleared. Only the audio delivery loop
     * holds the list's lock while iterating.
     */
    private final List<AudioDecodeManager> mDecodeAudios = Collections.synchronizedList(new Vector<AudioDecodeManager>());
    /**
     * Package-visible static lock paired with sAcousticEchoCanceler. This class never synchronizes
     * on it itself.
     */
    protected static final Object M_ACOUSTIC_ECHO_CANCELER = new Object();
    /**
     * Volatile, so that when TK_audio_setAecGain releases the canceler and nulls it, other threads
     * see the null.
     */
    protected static volatile AcousticEchoCanceler sAcousticEchoCanceler;
    /**
     * Raised in TK_audio_startCapture when decoders already exist, or in
     * TK_decode_startDecodeAudio when capture already runs. Cleared by TK_audio_stopCapture, by
     * the last TK_decode_stopDecodeAudio, and by TK_decode_stopDecodeAllAudio.
     */
    protected static volatile boolean sIsRequestAEC;
    /**
     * Package-visible static lock for audio recording. Nothing in this class locks on it.
     */
    protected  static final Object M_AUDIO_RECORD = new Object();
    /**
     * Either encode preview kind can be bound. Most preview methods check mEncodePreview2 first,
     * so if both are bound, calls go to this one.
     */
    private CameraEncodePreview2 mEncodePreview2;
    private CameraEncodePreview mEncodePreview;
    /**
     * Created by the first audio decoder with that decoder's sample rate and codec type. It is
     * stopped and nulled when the decoder list becomes empty.
     */
    private AudioMixer mMediaAudioMixer;
    /**
     * Non-null exactly between a successful TK_audio_startCapture and TK_audio_stopCapture. While
     * it is set, a second capture cannot start.
     */
    private AudioEncodeManager mAudioEncode;

    /**
     * The first call loads Holder. That builds the instance, whose constructor logs the version
     * and runs PermissionCheck.check once.
     */
    public static ITUTKMedia TK_getInstance() {
        return Holder.instance;
    }

    /**
     * Listeners are held statically in Holder, so every caller shares one registration list.
     */
    protected static List<OnMediaListener> TK_getListeners() {
        return Holder.listeners;
    }

    /**
     * One LocalRecording is shared by the whole package. It is created together with the singleton
     * when Holder loads.
     */
    protected static LocalRecording TK_getRecording() {
        return Holder.recording;
    }

    protected static List<OnDebugListener> TK_getDebugListeners(){
        return Holder.debugListeners;
    }

    /*Holder模式*/
    private static class Holder {
        /**
         * Class initialization of Holder runs these four initializers once, on first access, so
         * the singleton is built lazily and without explicit locking.
         */
        private static final  TUTKMedia instance = new TUTKMedia();
        private static final LocalRecording recording = new LocalRecording();
        private static final List<OnMediaListener> listeners = Collections.synchronizedList(new Vector<OnMediaListener>());
        private static final List<OnDebugListener> debugListeners = Collections.synchronizedList(new Vector<OnDebugListener> ());
    }
    /*私有构造函数，不让外部创建*/
    private TUTKMedia() {
        // Runs exactly once, during Holder initialization. A failure in PermissionCheck.check
        // would therefore surface on the first TK_getInstance call.
        MediaLogUtils.i(TAG, " VERSION :" + TK_getMediaVersion());
        PermissionCheck.check();
    }

    @Override
    public void TK_registerListener(OnMediaListener listener) {
        // New listeners are inserted at index 0, so the most recently registered one comes first.
        // A listener already present by equals is rejected and only logged.
        if (!TK_getListeners().contains(listener)) {
            TK_getListeners().add(0, listener);
        } else {
            MediaLogUtils.e(TAG, " TK_registerListener error ! this listener already register");
        }
    }

    @Override
    public void TK_unRegisterListener(OnMediaListener listener) {
        // Removal matches by equals. An unknown listener only produces an error log.
        if (TK_getListeners().contains(listener)) {
            TK_getListeners().remove(listener);
        } else {
            MediaLogUtils.e(TAG, " TK_unRegisterListener error ! not found this listener");
        }
    }

    @Override
    public void TK_registerDebugListener(OnDebugListener listener) {
        // Same rule as the media listeners: newest first, and duplicates are rejected with a log.
        if (!TK_getDebugListeners().contains(listener)){
            TK_getDebugListeners().add(0,listener);
        }else {
            MediaLogUtils.e(TAG, " TK_registerDebugListener error ! this listener already register");
        }
    }

    @Override
    public void TK_unRegisterDebugListener(OnDebugListener listener) {
        if (TK_getDebugListeners().contains(listener)) {
            TK_getDebugListeners().remove(listener);
        }else {
            MediaLogUtils.e(TAG, " TK_unRegisterDebugListener error ! not found this listener");
        }
    }

    @Override
    public void TK_setDebug(boolean debug) {
        // Delegates to a static codec setting, so the debug mode is global rather than tied to
        // this instance's state.
        MediaCodecSetting.setDebugMode(debug);
    }

    @Override
    public String TK_getMediaVersion() {
        return "1.1.0.6";
    }

    @Override
    public void TK_encode_bindView(CameraEncodePreview2 preview) {
        // The first preview bound stays in place. Binding again is rejected and logged until
        // TK_encode_unBindView clears the field.
        if (mEncodePreview2 == null) {
            mEncodePreview2 = preview;
        }else {
            MediaLogUtils.e(TAG, " TK_encode_bindView error ! this has already bindView");
        }
    }

    @Override
    public void TK_encode_bindView(CameraEncodePreview preview) {
        if (mEncodePreview == null) {
            mEncodePreview = preview;
        }else {
            MediaLogUtils.e(TAG, " TK_encode_bindView error ! this has already bindView");
        }
    }

    @Override
    public void TK_encode_unBindView() {
        // Each call releases only one preview, checking mEncodePreview2 first. If both kinds were
        // bound, a second call is needed to release the other.
        if (mEncodePreview2 != null) {
            mEncodePreview2.unInitCameraPreview();
            mEncodePreview2 = null;
        } else if (mEncodePreview != null) {
            mEncodePreview.stopCapture();
            mEncodePreview = null;
        }else {
            MediaLogUtils.e(TAG, " TK_encode_unBindView error ! please bindView first");
        }
    }

    @Override
    public boolean TK_preview_startCapture(String path, boolean needAudio) {
        // Returns false when nothing is bound, as well as when the bound preview reports failure.
        boolean success = false;
        if (mEncodePreview2 != null) {
            success = mEncodePreview2.startCapture(path, needAudio);
        } else if (mEncodePreview != null) {
            success = mEncodePreview.startCapture(path, needAudio);
        }else {
            MediaLogUtils.e(TAG, " TK_preview_startCapture error ! please bindView first");
        }

        return success;
    }

    @Override
    public void TK_preview_stopCapture() {
        if (mEncodePreview2 != null) {
            mEncodePreview2.stopCapture();
        } else if (mEncodePreview != null) {
            mEncodePreview.stopCapture();
        }else {
            MediaLogUtils.e(TAG, " TK_preview_stopCapture error ! please bindView first");
        }
    }

    @Override
    public void TK_preview_setScaleType(int scaleType) {
        // Unlike the other preview methods, this one checks mEncodePreview before mEncodePreview2.
        if (mEncodePreview != null) {
            mEncodePreview.setScaleType(scaleType);
        } else if (mEncodePreview2 != null) {
            mEncodePreview2.setScaleType(scaleType);
        }else {
            MediaLogUtils.e(TAG, " TK_preview_setScaleType error ! please bindView first");
        }
    }

    @Override
    public void TK_preview_snapshot(String filePath) {
        if (mEncodePreview2 != null) {
            mEncodePreview2.snapshot(filePath);
        } else if (mEncodePreview != null) {
            mEncodePreview.snapshot(filePath);
        }else {
            MediaLogUtils.e(TAG, " TK_preview_snapshot error ! please bindView first");
        }
    }

    @Override
    public void TK_preview_startRecord(String filePath) {
        MediaLogUtils.e(TAG, " no found this function ");
    }

    @Override
    public void TK_preview_stopRecord() {
        MediaLogUtils.e(TAG, " no found this function ");
    }

    @Override
    public int TK_preview_getCamera() {
        // The value -1 is returned when no preview is bound.
        int camera =  -1;
        if (mEncodePreview2 != null) {
            camera = mEncodePreview2.getCamera();
        } else if (mEncodePreview != null) {
            camera = mEncodePreview.getCamera();
        }else {
            MediaLogUtils.e(TAG, " TK_preview_getCamera error ! please bindView first");
        }
        return camera;
    }

    @Override
    public void TK_preview_switchCamera(int camera) {
        if (mEncodePreview2 != null) {
            mEncodePreview2.switchCamera(camera);
        } else if (mEncodePreview != null) {
            mEncodePreview.switchCamera(camera);
        }else {
            MediaLogUtils.e(TAG, " TK_preview_switchCamera error ! please bindView first");
        }
    }

    @Override
    public void TK_preview_changeQuality(int[] resolution, float bitrate, int fps, int gop) {
        if (mEncodePreview2 != null) {
            mEncodePreview2.changeQuality(resolution, bitrate, fps, gop);
        } else if (mEncodePreview != null) {
            mEncodePreview.changeQuality(resolution, bitrate, fps, gop);
        }else {
            MediaLogUtils.e(TAG, " TK_preview_changeQuality error ! please bindView first");
        }
    }

    @Override
    public int[] TK_preview_getResolution() {
        // An empty array, not null, is returned when nothing is bound, so callers should test the
        // length before indexing.
        int[] resolution = new int[0];
        if (mEncodePreview2 != null) {
            resolution = mEncodePreview2.getResolution();
        } else if (mEncodePreview != null) {
            resolution = mEncodePreview.getResolution();
        }else {
            MediaLogUtils.e(TAG, " TK_preview_getResolution error ! please bindView first");
        }
        return resolution;
    }

    @Override
    public float TK_preview_getBitrate() {
        // The value -1 marks the unbound case for bitrate. FPS and GOP below use the same
        // sentinel.
        float bitrate = -1;
        if (mEncodePreview2 != null) {
            bitrate = mEncodePreview2.getBitrate();
        } else if (mEncodePreview != null) {
            bitrate = mEncodePreview.getBitrate();
        }else {
            MediaLogUtils.e(TAG, " TK_preview_getBitrate error ! please bindView first");
        }
        return bitrate;
    }

    @Override
    public int TK_preview_getFPS() {
        int fps = -1;
        if (mEncodePreview2 != null) {
            fps = mEncodePreview2.getFPS();
        } else if (mEncodePreview != null) {
            fps = mEncodePreview.getFPS();
        }else {
            MediaLogUtils.e(TAG, " TK_preview_getFPS error ! please bindView first");
        }
        return fps;
    }

    @Override
    public int TK_preview_getGOP() {
        int gop = -1;
        if (mEncodePreview2 != null) {
            gop = mEncodePreview2.getGOP();
        } else if (mEncodePreview != null) {
            gop = mEncodePreview.getGOP();
        }else {
            MediaLogUtils.e(TAG, " TK_preview_getFPS error ! please bindView first");
        }
        return gop;
    }



    /**
     * A preview already in the list is only restarted and keeps its tag. A new preview first
     * evicts and stops any running preview whose tag equals videoTag. The new videoTag is
     * assigned only after the preview is started and added.
     */
    @Override
    public void TK_decode_startDecodeVideo(CameraDecodePreview preview, Object videoTag, String defaultPicutre, boolean needRecordAutoAudio) {
        // This membership test compares the preview object itself. It is separate from the tag
        // comparison in the loop below.
        if (!mDecodePreviews.contains(preview)) {
            boolean hasRepeatTag = false;
            CameraDecodePreview temp = null;
            for (CameraDecodePreview p : mDecodePreviews) {
                // Only the first preview whose tag equals videoTag is evicted. The loop breaks at
                // once, so a later duplicate would stay in the list.
                if (p.getTag().equals(videoTag)) {
                    temp = p;
                    hasRepeatTag = true;
                    break;
                }
            }

            if (hasRepeatTag && temp != null) {
                // The old preview is stopped before it leaves the list, so its decoding ends
                // before the new preview starts under the same tag.
                temp.stopDecodeVideo();
                mDecodePreviews.remove(temp);
                MediaLogUtils.w(TAG, " TK_decode_startDecodeVideo repeat videoTag "+videoTag.toString());
            }

            preview.startDecodeVideo(defaultPicutre,needRecordAutoAudio);
            // The preview is added before its tag is set. Until setTag runs, its getTag still
            // returns whatever it held before.
            mDecodePreviews.add(preview);
            preview.setTag(videoTag);
        }else {
            preview.startDecodeVideo(defaultPicutre,needRecordAutoAudio);
            MediaLogUtils.e(TAG, " TK_decode_startDecodeVideo error ! has already contains this videoTag "+videoTag.toString());
        }

    }

    @Override
    public void TK_decode_setDecodeVideoTag(Object oldVideoTag, Object newVideoTag) {
        boolean hasRepeatTag = false;
        for (CameraDecodePreview temp : mDecodePreviews) {
            if (temp.getTag().equals(oldVideoTag)) {
                temp.setTag(newVideoTag);
                temp.restartDecode();
                hasRepeatTag = true;
                break;
            }
        }
        if (!hasRepeatTag) {
            MediaLogUtils.e(TAG, " TK_decode_setDecodeVideoTag error ! no found this oldVideoTag "+oldVideoTag);
        }
    }

    @Override
    public void TK_decode_stopDecodeVideo(Object videoTag) {
        boolean hasRepeatTag = false;
        // The remove inside the for-each loop is followed immediately by break. Because of that,
        // the iterator never advances after the list has changed.
        for (CameraDecodePreview temp : mDecodePreviews) {
            if (temp.getTag().equals(videoTag)) {
                temp.stopDecodeVideo();
                mDecodePreviews.remove(temp);
                hasRepeatTag = true;
                break;
            }
        }
        if (!hasRepeatTag) {
            MediaLogUtils.e(TAG, " TK_decode_stopDecodeVideo error ! no found this videoTag "+videoTag.toString());
        }
    }

    @Override
    public void TK_decode_stopDecodeAllVideo() {
        boolean hasRepeatTag = false;
        // An index loop stops every preview, then clear empties the list in one call. The error
        // log fires only if the list was already empty.
        for (int i =0 ;i < mDecodePreviews.size();i++) {
            mDecodePreviews.get(i).stopDecodeVideo();
            hasRepeatTag = true;
        }
        mDecodePreviews.clear();

        if (!hasRepeatTag) {
            MediaLogUtils.e(TAG, " TK_decode_stopDecodeAllVideo error ! no found anyone decode video ");
        }
    }

    @Override
    public void TK_decode_onReceiveVideoData(Object videoTag, byte[] videoFrame, long timeStamp, int videoSize, boolean isKeyFrame) {
        boolean hasRepeatTag = false;
        // Locking the synchronized wrapper's own monitor blocks add, remove and clear on this list
        // while a frame is matched and delivered. The frame goes only to the first preview with a
        // matching tag.
        synchronized (mDecodePreviews) {
            for (CameraDecodePreview temp : mDecodePreviews) {
                if (temp.getTag().equals(videoTag)) {
                    temp.onReceiveVideoData(videoFrame, timeStamp, videoSize, isKeyFrame);
                    hasRepeatTag = true;
                    break;
                }
            }
        }
        // A frame with no matching tag is dropped, and only an error is logged.
        if (!hasRepeatTag) {
            MediaLogUtils.e(TAG, " TK_decode_onReceiveVideoData error ! no found this videoTag "+videoTag.toString());
        }
    }

    @Override
    public void TK_video_setScaleType(Object videoTag, int scaleType) {
        boolean hasRepeatTag = false;
        for (CameraDecodePreview temp : mDecodePreviews) {
            if (temp.getTag().equals(videoTag)) {
                temp.setScaleType(scaleType);
                hasRepeatTag = true;
                break;
            }
        }
        if (!hasRepeatTag) {
            MediaLogUtils.e(TAG, " TK_video_setScaleType error ! no found this videoTag "+videoTag.toString());
        }

    }

    @Override
    public void TK_video_startRecord(Object videoTag, String filePath, boolean needRecoidingAudio) {
        boolean hasRepeatTag = false;
        for (CameraDecodePreview temp : mDecodePreviews) {
            if (temp.getTag().equals(videoTag)) {
                // Mixer recording is enabled only when audio is requested and a mixer exists,
                // which means at least one audio decoder is running. The flag is passed to
                // startRecord inverted: needRecoidingAudio true enables mixer recording and passes
                // false, while false leaves the mixer alone and passes true.
                if (needRecoidingAudio && mMediaAudioMixer != null) {
                     mMediaAudioMixer.enableRecording();
                }
                temp.startRecord(filePath,!needRecoidingAudio);
                hasRepeatTag = true;
                break;
            }
        }
        if (!hasRepeatTag) {
            MediaLogUtils.e(TAG, " TK_video_startRecord error no found this videoTag "+videoTag.toString());
        }
    }

    @Override
    public void TK_video_stopRecord(Object videoTag) {
        boolean hasRepeatTag = false;
        for (CameraDecodePreview temp : mDecodePreviews) {
            if (temp.getTag().equals(videoTag)) {
                temp.stopRecord();
                hasRepeatTag = true;
                break;
            }
        }
        // Mixer recording is disabled on every call, whether or not a preview matched the tag.
        if (mMediaAudioMixer != null) {
            mMediaAudioMixer.disableRecording();
        }
        if (!hasRepeatTag) {
            MediaLogUtils.e(TAG, " TK_video_stopRecord error ! no found this videoTag "+videoTag.toString());
        }
    }

    @Override
    public void TK_video_snapShot(Object videoTag, String bitmapPath) {
        boolean hasRepeatTag = false;
        for (CameraDecodePreview temp : mDecodePreviews) {
            if (temp.getTag().equals(videoTag)) {
                temp.snapShot(bitmapPath);
                hasRepeatTag = true;
                break;
            }
        }
        if (!hasRepeatTag) {
            MediaLogUtils.e(TAG, " TK_video_snapShot error ! no found this videoTag "+videoTag.toString());
        }
    }

    @Override
    public void TK_audio_startCapture(int recordSampleRates, int mediaCodeType, int soundMode) {
        // This shorter form forwards -1 as the bit argument.
        TK_audio_startCapture(recordSampleRates, mediaCodeType, soundMode, -1);
    }

    @Override
    public void TK_audio_startCapture(int recordSampleRates, int mediaCodeType, int soundMode, int bit) {
        // Only one capture encoder can exist at a time. A second start is logged and keeps the
        // first encoder and its settings.
        if (mAudioEncode == null) {
          // Echo cancellation is requested here only when playback decoders are already running.
          // TK_decode_startDecodeAudio handles the opposite order.
          if (mDecodeAudios.size() > 0){
              sIsRequestAEC = true;
          }

            mAudioEncode = new AudioEncodeManager();
            mAudioEncode.start(recordSampleRates,mediaCodeType,soundMode,bit);
        }else {
            MediaLogUtils.e(TAG, " TK_audio_startCapture error ! has already  startCapture ");
        }

    }

    @Override
    public void TK_audio_stopCapture() {
        // The flag is cleared before the null check, so it drops even when no capture was running.
        sIsRequestAEC = false;
        if (mAudioEncode != null) {
            mAudioEncode.stop();
            mAudioEncode = null;
        }else {
            MediaLogUtils.e(TAG, " TK_audio_stopCapture error ! please  startCapture first");
        }

    }

    @Override
    public void TK_audio_setSpeakerphoneOn(boolean enable) {
        // The call silently does nothing if no Application or no audio service is available.
        Application application = PermissionCheck.getApplication();
        if (application != null) {
            AudioManager am = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                // Speaker on pairs MODE_NORMAL with the speakerphone enabled. Speaker off switches
                // to MODE_IN_COMMUNICATION with the speakerphone disabled.
                if (enable) {
                    am.setMode(AudioManager.MODE_NORMAL);
                    am.setSpeakerphoneOn(true);
                } else {
                    am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    am.setSpeakerphoneOn(false);
                }
            }
        }
    }

    @Override
    public void TK_audio_setPlayVolume(int volume) {
       if (mMediaAudioMixer != null) {
           // Accepts 0 to 10 inclusive: for example, 10 is applied and 11 is logged and ignored.
           // With no mixer, the call returns without any log.
           if (volume >= 0 && volume <= 10) {
               mMediaAudioMixer.setVolume(volume);
           }else {
               MediaLogUtils.e(TAG, " TK_audio_setPlayVolume error ! volume is "+volume);
           }
       }
    }

    @Override
    public void TK_audio_setPlayDropTime(long threshold) {
        // A static setter, so it can be called before any audio decoding has created a mixer.
        AudioMixer.setSyncThreshold(threshold);
    }

    @Override
    public void TK_audio_setAecGain(int mGain, int mAecParam) {
        // The gain and parameter are set on the canceler class before the current instance is
        // released below.
        AcousticEchoCanceler.setGain(mGain, mAecParam);
        // drop the current canceler so the next one is created with the new gain
        if (sAcousticEchoCanceler != null) {
            sAcousticEchoCanceler.release();
            sAcousticEchoCanceler = null;
        }
    }

    @Override
    public void TK_decode_startDecodeAudio(Object audioTag,int playSampleRates, int mediaCodeType, int pcmSize) {
        // A tag that is already in use rejects the call before any decoder or mixer is created, so
        // the earlier decoder keeps its settings.
        for (AudioDecodeManager user : mDecodeAudios) {
            if ( user.getUserTag().equals(audioTag)) {
                MediaLogUtils.e(TAG, " TK_decode_startDecodeAudio error ! this audioTag "+audioTag.toString()+" has already startDecodeAudio");
                return;
            }
        }


        if (mAudioEncode != null) {
            // Capture is already running, so starting playback now makes both directions active
            // and echo cancellation is requested.
            sIsRequestAEC =  true;
        }

        AudioDecodeManager manager = new AudioDecodeManager();
        manager.setUserTag(audioTag);
        manager.start(playSampleRates, mediaCodeType, pcmSize);
        mDecodeAudios.add(manager);

        // Only the first decoder creates the mixer, so its playSampleRates and mediaCodeType stay
        // in force. For example, starting tag A at 8000 and then tag B at 16000 leaves the mixer
        // at 8000.
        if (mMediaAudioMixer == null) {
            mMediaAudioMixer =  new AudioMixer();
            mMediaAudioMixer.start(playSampleRates,mediaCodeType);
        }
        // Each decoder tag becomes a mixer user. TK_decode_onMixAndPlayAudio and
        // TK_decode_getAudioDecodeTimestamp later address it by that tag.
        mMediaAudioMixer.addUser(audioTag);
    }

    @Override
    public void TK_decode_setDecodeAudioTag(Object oldAudioTag, Object newAudioTag) {
        boolean hasRepeatTag = false;
        for (AudioDecodeManager temp : mDecodeAudios) {
            if (temp.getUserTag().equals(oldAudioTag)) {
                temp.setUserTag(newAudioTag);
                // The mixer user is renamed as well, by removing the old tag before adding the new
                // one, so mixed data under newAudioTag still finds its user.
                if (mMediaAudioMixer != null) {
                    mMediaAudioMixer.removeUser(oldAudioTag);
                    mMediaAudioMixer.addUser(newAudioTag);
                }
                hasRepeatTag = true;
                break;
            }
        }
        if (!hasRepeatTag) {
            MediaLogUtils.e(TAG, " TK_decode_setDecodeAudioTag error ! no found this oldTag "+oldAudioTag);
        }
    }

    @Override
    public void TK_decode_stopDecodeAudio(Object audioTag) {
        boolean hasRepeatTag = false;
        for (AudioDecodeManager temp : mDecodeAudios) {
            // As with video, the remove is followed straight away by break, so iteration never
            // continues over the changed list.
            if (temp.getUserTag().equals(audioTag)) {
                temp.stop();
                mDecodeAudios.remove(temp);
                hasRepeatTag = true;
                break;
            }
        }

        // The mixer user is removed even when no decoder matched. The mixer itself stops only once
        // the list is empty.
        if (mMediaAudioMixer != null) {
            mMediaAudioMixer.removeUser(audioTag);

            if (mDecodeAudios.size() == 0) {
                mMediaAudioMixer.stop();
                mMediaAudioMixer = null;
            }
        }


        // With no decoders left there is no playback to cancel echo against, so the flag is
        // cleared.
        if (mDecodeAudios.size() == 0) {
            sIsRequestAEC = false;
        }


        if (!hasRepeatTag) {
            MediaLogUtils.e(TAG, " TK_decode_stopDecodeAudio error ! no found this audioTag "+audioTag.toString());
        }
    }

    @Override
    public void TK_decode_stopDecodeAllAudio() {
        // The flag is cleared first. Then every decoder is stopped, the list is cleared, and the
        // mixer is stopped and nulled.
        sIsRequestAEC = false;
        boolean hasRepeatTag = false;
        for (int i = 0;i < mDecodeAudios.size();i++) {
            mDecodeAudios.get(i).stop();
            hasRepeatTag = true;
        }
        mDecodeAudios.clear();

        if (mMediaAudioMixer != null) {
            mMediaAudioMixer.stop();
            mMediaAudioMixer = null;
        }


        if (!hasRepeatTag) {
            MediaLogUtils.e(TAG, " TK_decode_stopDecodeAllAudio error ! no found anyone audioTag ");
        }
    }


    @Override
    public void TK_decode_onReceiveAndPlayAudio(Object audioTag,  byte[] audioSrc, int audioSrcSize, long timeStamp) {
        boolean hasRepeatTag = false;
        // Holds the list's lock across the scan, as the video path does, so decoders cannot be
        // added or removed mid-lookup. Data goes only to the first matching decoder.
        synchronized (mDecodeAudios) {
            for (AudioDecodeManager temp : mDecodeAudios) {
                if (temp.getUserTag().equals(audioTag)) {
                    temp.onAudioData(audioSrc,audioSrcSize,timeStamp);
                    hasRepeatTag = true;
                    break;
                }
            }
        }
        if (!hasRepeatTag) {
            MediaLogUtils.e(TAG, " TK_decode_onReceiveAndPlayAudio error ! no found this audioTag "+audioTag.toString());
        }
    }

    /**
     * Package-visible. It returns 0 when no mixer exists, and otherwise the mixer's current
     * timestamp for that tag's user.
     */
    long TK_decode_getAudioDecodeTimestamp(Object audioTag) {
        return mMediaAudioMixer != null ? mMediaAudioMixer.getCurrentTimeStamp(audioTag) : 0;
    }


    /**
     * Package-visible path from a decoder into the mixer. When no mixer exists, for example after
     * the last decoder stopped, the data is dropped without a log.
     */
    void TK_decode_onMixAndPlayAudio(Object audioTag, AudioDataInfo info) {
        if (mMediaAudioMixer != null) {
            mMediaAudioMixer.addAudioData(audioTag, info);
        }
    }

    /**
     * Package-visible. It returns -1 while no capture encoder is running.
     */
    int TK_audio_getRecordSessionId(){
        return mAudioEncode != null ? mAudioEncode.getRecordSessionId() : -1;
    }
}
