/*
 * Static navigation helpers that open app screens, each given as a Fragment or Activity class,
 * from either a Fragment caller or an Activity caller. Most methods pack their arguments into a
 * Bundle under fixed string keys and hand the class and bundle to ActivityUtils from this same
 * package. The destination reads those keys, so a key renamed here must be renamed there too. The
 * three toBannerDetail methods turn a depth value into one of these jumps. The login helpers build
 * their Intent directly, aimed at LoginActivityProxy. No state is kept; every method is static.
 */
package cn.briroza.robot.wlxq.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.dao.TagContentDB;
import cn.briroza.robot.wlxq.model.PlayListEnum;
import cn.briroza.robot.wlxq.model.SectionModel;
import cn.briroza.robot.wlxq.ui.album.StoryAlbumCollectionFragment;
import cn.briroza.robot.wlxq.ui.chat.ChatCreateGroupFragment;
import cn.briroza.robot.wlxq.ui.chat.ChatScanQrCodeFragment;
import cn.briroza.robot.wlxq.ui.content.AlbumDetailFragment;
import cn.briroza.robot.wlxq.ui.content.AlbumListFragment;
import cn.briroza.robot.wlxq.ui.device.AddDeviceFragment;
import cn.briroza.robot.wlxq.ui.geling.GeLingFragment;
import cn.briroza.robot.wlxq.ui.me.WebPageFragment;
import cn.briroza.robot.wlxq.ui.music.MusicPlayerFragment;
import cn.briroza.robot.wlxq.ui.search.SearchMainFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSEvaluateActivity;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSHeadsetRecordTestFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSMergeStepFailedFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSMergeStepOneFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSMergeStepTwoFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSNormalCreateVoiceFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSOverPersonFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSReadingPoemFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSRecordReminderFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSRecordStoryFragment;
import cn.briroza.robot.wlxq.ui.user.LoginActivityProxy;
import cn.briroza.robot.wlxq.ui.user.LoginFragment;
import cn.briroza.robot.wlxq.ui.user.OverseaRegisterFragment;
import cn.briroza.robot.wlxq.ui.user.RegisterFragment;
import cn.briroza.robot.wlxq.ui.user.ResetPasswordFragment;
import cn.briroza.robot.wlxq.ui.ximalaya.XimalayaFragment;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.tts.bean.CttsStatusBean;

import java.util.ArrayList;

public class ActivityJumpUtils {

    /**
     * @param fragment fragment
     *                 <p>
     *                 跳转到播放器
     */
    public static void toMusicPlayer(Fragment fragment) {
        ActivityUtils.startActivity(fragment, MusicPlayerFragment.class);
    }

    /**
     * @param activity activity
     *                 <p>
     *                 跳转到播放器
     */
    public static void toMusicPlayer(Activity activity) {
        ActivityUtils.startActivity(activity, MusicPlayerFragment.class);
    }


    /**
     * @param fragment    fragment
     * @param audioList   audioList
     * @param audio       audio
     * @param audioIndex  audioIndex
     * @param type        type
     * @param playChannel start play source
     *                    跳转到播放器
     */
    public static void toMusicPlayer(Fragment fragment, ArrayList<Audio> audioList, Audio audio, int audioIndex, int type, int playChannel) {
        // The 3 is only an initial capacity; a Bundle grows, so all five keys are kept. audioList
        // may be null, as the depth-0 branch of the TagContentDB overload passes, and
        // putSerializable then stores null under audio_list.
        Bundle bundle = new Bundle(3);
        bundle.putSerializable("audio_list", audioList);
        bundle.putSerializable("audio", audio);
        bundle.putInt("audio_index", audioIndex);
        bundle.putInt("type_list", type);
        bundle.putInt("source", playChannel);
        ActivityUtils.startActivity(fragment, MusicPlayerFragment.class, bundle);
    }


    /**
     * @param activity activity
     * @param audio    audio
     *                 跳转到播放器
     */
    public static void toMusicPlayer(Activity activity, Audio audio) {
        // Delegates with playOnMobile false, so this overload and the three-argument one always
        // put the same two keys.
        toMusicPlayer(activity, audio, false);
    }


    /**
     * @param activity      activity
     * @param audio         audio
     * @param playOnMobile playOnMobile
     *                      跳转到播放器
     */
    public static void toMusicPlayer(Activity activity, Audio audio, boolean playOnMobile) {
        // Only audio and playOnMobile are sent; audio_list, audio_index, type_list and source are
        // absent here, unlike the Fragment overload that takes a list.
        Bundle bundle = new Bundle(3);
        bundle.putSerializable("audio", audio);
        bundle.putBoolean("playOnMobile", playOnMobile);
        ActivityUtils.startActivity(activity, MusicPlayerFragment.class, bundle);
    }

    /**
     * @param fragmentAttach fragmentAttach
     * @param album          album
     * @param albumId        albumId
     * @param albumCoverUrl  albumCoverUrl
     *                       跳转到专辑
     */
    public static void toAlbumDetail(Fragment fragmentAttach, String album, Long albumId, String albumCoverUrl) {
        // The albumId key is added only for a non-null id. Calling putLong with a null Long would
        // unbox it and throw NullPointerException, so a null id leaves the key out of the bundle.
        Bundle bundle = new Bundle(3);
        bundle.putString("album", album);
        if (albumId != null) {
            bundle.putLong("albumId", albumId);
        }
        bundle.putString("url", albumCoverUrl);
        ActivityUtils.startActivity(fragmentAttach, AlbumDetailFragment.class, bundle);
    }


    /**
     * @param activity      activity
     * @param album         album
     * @param albumId       albumId
     * @param AlbumCoverUrl AlbumCoverUrl
     *                      跳转到专辑
     */
    public static void toAlbumDetail(Activity activity, String album, Long albumId, String AlbumCoverUrl) {

        // Same keys and null handling as the Fragment overload; keep the two in step when a key
        // changes.
        Bundle bundle = new Bundle(3);
        bundle.putString("album", album);
        if (albumId != null) {
            bundle.putLong("albumId", albumId);
        }
        bundle.putString("url", AlbumCoverUrl);
        ActivityUtils.startActivity(activity, AlbumDetailFragment.class, bundle);
    }

    /**
     * Opens the page for a section, chosen by the depth of its first tag.
     * @param activity activity
     * @param sectionModel sectionModel
     */
    public static void toBannerDetail(Activity activity, SectionModel sectionModel) {
        // get(0) needs a non-empty tag list, because an empty list throws
        // IndexOutOfBoundsException. Only the first tag's depth is read, even when the list holds
        // more tags.
        SectionModel.Tag tag = sectionModel.getList().get(0);

        // Depth 1 opens the album list with the section's name and type. Depth 2 opens the story
        // collection with the same two keys. Any depth not listed falls through with no
        // navigation. The two Constant labels must be compile-time constants that differ from 1
        // and 2, or the switch does not compile.
        switch (tag.getDepth()) {
            case 1:
                toAlbum(activity, sectionModel.getName(), sectionModel.getType());
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putString("album", sectionModel.getName());
                bundle.putString("type", sectionModel.getType());
                ActivityUtils.startActivity(activity, StoryAlbumCollectionFragment.class, bundle);
                break;
            case Constant.GELING_BANNER:
                ActivityUtils.startActivity(activity, GeLingFragment.class);
                break;
            case Constant.XIMALAYA_BANNER:
                ActivityUtils.startActivity(activity, XimalayaFragment.class);
                break;

        }
    }

    /**
     * Opens the page for a tag, chosen by its depth.
     * @param activity activity
     * @param tag tag
     */
    public static void toBannerDetail(Activity activity, SectionModel.Tag tag) {
        switch (tag.getDepth()) {
            case 1:
                // Example: squareUri "" and uri "a.png" send "a.png" as the cover, while any
                // non-empty squareUri wins. Long.valueOf returns a non-null Long, so on this path
                // the albumId key is always present.
                toAlbumDetail(activity, tag.getName(), Long.valueOf(tag.getAlbumId()), TextUtils.isEmpty(tag.getSquareUri()) ? tag.getUri() : tag.getSquareUri());
                break;
            case 2:
                // Unlike the SectionModel overload, depth 2 here opens the album list with a null
                // type, not the story collection.
                toAlbum(activity, tag.getName(), null);
                break;
            case Constant.GELING_BANNER:
                ActivityUtils.startActivity(activity, GeLingFragment.class);
                break;
            case Constant.XIMALAYA_BANNER:
                ActivityUtils.startActivity(activity, XimalayaFragment.class);
                break;

        }
    }

    /**
     * @param fragment    fragment
     * @param tagContentDB tagContentDB
     */
    public static void toBannerDetail(Fragment fragment, TagContentDB tagContentDB) {
        // Depth 0 starts playback, 1 opens album detail, 2 opens the album list and WEB_PAGE opens
        // a web page; unknown depths reach default and do nothing. The Constant labels must differ
        // from 0, 1, 2 and from each other.
        switch (tagContentDB.getDepth()) {
            case 0: {//进入播放器
                // The Audio carries only the square cover and the album id. The list is null and
                // the index 0, so the player gets a single album entry marked with the ALBUM list
                // type and the OTHER source.
                Audio audio = new Audio();
                audio.setImgUrl(tagContentDB.getSquareUri());
                audio.setAlbumId(tagContentDB.getAlbumId());
                ActivityJumpUtils.toMusicPlayer(fragment, null, audio, 0, PlayListEnum.ALBUM.getType(), Constant.OTHER);
                break;
            }
            case 1: //跳转专辑
                toAlbumDetail(fragment, tagContentDB.getName(), tagContentDB.getAlbumId(), TextUtils.isEmpty(tagContentDB.getSquareUri()) ? tagContentDB.getUri() : tagContentDB.getSquareUri());
                // A null or empty square cover falls back to getUri, as in the Tag overload.
                break;
            case 2: //点播专辑
                toAlbum(fragment, tagContentDB.getName());
                break;
            case Constant.WEB_PAGE: //进入h5
                Bundle bundle = new Bundle();
                // getWebUri is passed unchecked; a null value is stored as null under
                // web_page_url.
                bundle.putString("web_page_url", tagContentDB.getWebUri());
                ActivityUtils.startActivity(fragment, WebPageFragment.class, bundle);
                break;
            case Constant.GELING_BANNER:
                ActivityUtils.startActivity(fragment, GeLingFragment.class);
                break;
            case Constant.XIMALAYA_BANNER:
                ActivityUtils.startActivity(fragment, XimalayaFragment.class);
                break;
            default:
                break;
        }
    }

    /**
     * @param fragment fragment
     * @param album    album
     *                 跳转到专辑
     */
    public static void toAlbum(Fragment fragment, String album) {
        // Passes a null type, the same as the depth-2 path of the Tag overload.
        toAlbum(fragment, album, null);
    }


    /**
     * @param fragment fragment
     *                 跳转到创建家族界面
     */
    public static void toCreateGroup(Fragment fragment) {
        ActivityUtils.startActivity(fragment, ChatCreateGroupFragment.class);
    }

    /**
     * @param fragment fragment
     *                 跳转到扫描二维码界面
     */
    public static void toQrcodeScan(Fragment fragment) {
        ActivityUtils.startActivity(fragment, ChatScanQrCodeFragment.class);
    }

    /**
     * @param activity activity
     * @param album    album
     *                 跳转到专辑
     */
    public static void toAlbum(Activity activity, String album) {
        toAlbum(activity, album, null);
    }

    /**
     * @param fragment fragment
     * @param album    album
     * @param type     type.
     *                 跳转到专辑
     */
    public static void toAlbum(Fragment fragment, String album, String type) {
        // A null type is stored as null under "type", not omitted, so the key is always present in
        // this bundle.
        Bundle bundle = new Bundle(2);
        bundle.putString("album", album);
        bundle.putString("type", type);
        ActivityUtils.startActivity(fragment, AlbumListFragment.class, bundle);
    }

    /**
     * @param activity activity
     * @param album    album
     * @param type     type.
     *                 跳转到专辑
     */
    public static void toAlbum(Activity activity, String album, String type) {
        Bundle bundle = new Bundle(2);
        bundle.putString("album", album);
        bundle.putString("type", type);
        ActivityUtils.startActivity(activity, AlbumListFragment.class, bundle);
    }

    /**
     * 跳转到设置开机网络界面
     *
     * @param fragment    fragment
     * @param requestCode requestCode
     */
    public static void toSetupNetwork(Fragment fragment, int requestCode) {
        // The request code travels only as the REQUEST_CODE extra. It is not passed to the
        // requestCode overload of ActivityUtils that toResetPassword uses.
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", requestCode);
        ActivityUtils.startActivity(fragment, AddDeviceFragment.class, bundle);
    }


    /**
     * 跳转到重置密码界面
     *
     * @param fragment  fragment
     * @param bundle
     * @param requestCode
     */
    public static void toResetPassword(Fragment fragment, Bundle bundle, int requestCode) {
        // The caller supplies the whole bundle; nothing is added here, and requestCode goes to
        // ActivityUtils unchanged.
        ActivityUtils.startActivity(fragment, ResetPasswordFragment.class, bundle, requestCode);
    }

    /**
     * 跳转到重置密码界面
     *
     * @param activity    activity
     * @param bundle
     * @param requestCode
     */
    public static void toResetPassword(Activity activity, Bundle bundle, int requestCode) {
        ActivityUtils.startActivity(activity, ResetPasswordFragment.class, bundle, requestCode);
    }

    /**
     * 跳转到海外账号注册界面
     *
     * @param fragment fragment
     */
    public static void toOverseaRegister(Fragment fragment) {
        ActivityUtils.startActivity(fragment, OverseaRegisterFragment.class);
    }

    /**
     * 跳转到海外账号注册界面
     *
     * @param activity activity
     */
    public static void toOverseaRegister(Activity activity) {
        ActivityUtils.startActivity(activity, OverseaRegisterFragment.class);
    }

    /**
     * @param fragment fragment
     */
    public static void toRegister(Fragment fragment) {
        ActivityUtils.startActivity(fragment, RegisterFragment.class);
    }

    /**
     *
     * @param activity activity
     * @param requestCode requestCode
     */
    public static void toRegister(Activity activity, int requestCode) {
        // A null bundle is passed, so only the request code matters here; the Fragment overload
        // takes no request code at all.
        ActivityUtils.startActivity(activity, RegisterFragment.class, null, requestCode);
    }


    /**
     * @param fragment fragment
     *                 跳转到登录界面
     */
    public static void toLogin(Fragment fragment) {
        // Uses -1 as the request code. startActivityForResult returns a result only for codes of 0
        // or more, so this acts as a plain start.
        toLogin(fragment, -1);
    }

    /**
     * @param fragment    fragment
     * @param requestCode requestCode
     *                    跳转到登录界面
     */
    public static void toLogin(Fragment fragment, int requestCode) {
        // getContext returns null while the fragment is detached, so call this only when it is
        // attached. Starting through the fragment sends any result to the fragment's own
        // onActivityResult. The fragmentName extra carries LoginFragment's class name.
        Intent intent = new Intent(fragment.getContext(), LoginActivityProxy.class);
        intent.putExtra("fragmentName", LoginFragment.class.getName());
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * @param activity activity
     *                 跳转到登录界面
     */
    public static void toLogin(Activity activity) {
        toLogin(activity, -1);
    }


    /**
     * @param activity    activity
     * @param requestCode requestCode
     *                    跳转到登录界面
     */
    public static void toLogin(Activity activity, int requestCode) {
        // The application context is used only to build the target component. The result still
        // comes back to this activity, because startActivityForResult is called on it.
        Intent intent = new Intent(activity.getApplicationContext(), LoginActivityProxy.class);
        intent.putExtra("fragmentName", LoginFragment.class.getName());
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * @param context context
     *                跳转到登录界面,同时需要重新清除其Activity之前的Activity
     */
    public static void toLoginClearTask(Context context) {
        Intent intent = new Intent(context, LoginActivityProxy.class);
        intent.putExtra("fragmentName", LoginFragment.class.getName());
        // setFlags replaces any earlier flags, and then NEW_TASK is ORed in. CLEAR_TASK works only
        // together with NEW_TASK, and NEW_TASK also lets a non-Activity context start the screen.
        // The login screen ends up alone in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }


    /**
     * @param fragment fragment
     *                 跳转到创建语音界面
     */
    public static void toCreateVoice(Fragment fragment) {
        ActivityUtils.startActivity(fragment, TTSNormalCreateVoiceFragment.class);
    }

    /**
     * @param fragment           fragment
     * @param cttsStatusBean cttsStatusBean
     * @param resultCode resultCode
     *                    跳转到不能模仿用户界面
     */
    public static void toCantCreateVoice(Fragment fragment, CttsStatusBean cttsStatusBean, int resultCode) {
        Bundle b = new Bundle();
        // resultCode is sent as a bundle value under bundle_to_over_person_result_code, not as a
        // request code for the launch.
        b.putInt("bundle_to_over_person_result_code", resultCode);
        b.putSerializable("bundle_to_over_person", cttsStatusBean);
        ActivityUtils.startActivity(fragment, TTSOverPersonFragment.class, b);
    }

    /**
     * @param fragment fragment
     *                 跳转到创建提示界面
     */
    public static void toReminder(Fragment fragment) {
        ActivityUtils.startActivity(fragment, TTSRecordReminderFragment.class);
    }

    /**
     * @param fragment fragment
     *                 跳转到录音故事界面
     */
    public static void toTTSStoryRecord(Fragment fragment) {
        ActivityUtils.startActivity(fragment, TTSRecordStoryFragment.class);
    }

    /**
     * @param fragment fragment
     *                 跳转阅读古诗
     */
    public static void toTTSReadingPoem(Fragment fragment) {
        ActivityUtils.startActivity(fragment, TTSReadingPoemFragment.class);
    }

    /**
     * @param fragment fragment
     *                 录音测试
     */
    public static void toTTSRecordPrepare(Fragment fragment) {
        ActivityUtils.startActivity(fragment, TTSHeadsetRecordTestFragment.class);
    }

    /**
     * @param fragment fragment
     * @param status   status
     *                 跳转到合并中
     */
    public static void toMergeIng(Fragment fragment, String status) {
        Bundle b = new Bundle();
        // Both toMergeIng overloads use the same tts_merge_status key and pass status as given,
        // null included.
        b.putString("tts_merge_status", status);
        ActivityUtils.startActivity(fragment, TTSMergeStepOneFragment.class, b);
    }

    /**
     * @param activity activity
     * @param status   status
     *                 跳转到合并中
     */
    public static void toMergeIng(Activity activity, String status) {
        Bundle b = new Bundle();
        b.putString("tts_merge_status", status);
        ActivityUtils.startActivity(activity, TTSMergeStepOneFragment.class, b);
    }

    /**
     * 跳转到质检页面
     *
     * @param fragment fragment
     */
    public static void toEvaluateActivity(Fragment fragment) {
        ActivityUtils.startActivity(fragment, TTSEvaluateActivity.class);
    }


    /**
     * @param fragment fragment
     * @param errorTag errorTag
     *                 跳转到合并失败
     */
    public static void toMergeFailed(Fragment fragment, String errorTag) {
        Bundle bundle = new Bundle();
        bundle.putString("error_tag", errorTag);
        ActivityUtils.startActivity(fragment, TTSMergeStepFailedFragment.class, bundle);
        // The host activity is finished right after the failure screen is started. getActivity
        // must be non-null, so call this only while attached. The Activity overload below finishes
        // nothing.
        fragment.getActivity().finish();
    }

    /**
     * @param activity activity
     * @param errorTag errorTag
     *                 跳转到合并失败
     */
    public static void toMergeFailed(Activity activity, String errorTag) {
        Bundle bundle = new Bundle();
        bundle.putString("error_tag", errorTag);
        // Starts the failure screen and leaves the calling activity running.
        ActivityUtils.startActivity(activity, TTSMergeStepFailedFragment.class, bundle);
    }


    /**
     * @param fragment fragment
     * @param isFromEdit isFromEdit
     *                   跳转到合并成功
     */
    public static void toMergeSuccess(Fragment fragment, boolean isFromEdit) {
        Bundle bundle = new Bundle();
        // Both toMergeSuccess overloads put only isFromEdit into the bundle.
        bundle.putBoolean("isFromEdit", isFromEdit);
        ActivityUtils.startActivity(fragment, TTSMergeStepTwoFragment.class, bundle);
    }

    /**
     * @param activity activity
     * @param isFromEdit isFromEdit
     *                   跳转到合并成功
     */
    public static void toMergeSuccess(Activity activity, boolean isFromEdit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromEdit", isFromEdit);
        ActivityUtils.startActivity(activity, TTSMergeStepTwoFragment.class, bundle);
    }

    /**
     * @param activity activity
     * @param requestCode requestCode
     */
    public static void toAddDevice(Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", requestCode);
        ActivityUtils.startActivity(activity, AddDeviceFragment.class, bundle);
    }

    /**
     * Same as the two-argument overload plus isCanSkip; the two-argument one leaves that key out
     * entirely.
     */
    public static void toAddDevice(Activity mActivity, int requestCode, boolean isCanSkip) {
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", requestCode);
        bundle.putBoolean("isCanSkip", isCanSkip);
        ActivityUtils.startActivity(mActivity, AddDeviceFragment.class, bundle);
    }

    public static void toSearchMainFragment(Fragment fragment, String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putString("search_hint_word", keyWord);
        // Fully qualified because the unqualified ActivityUtils used elsewhere in this class is
        // the one in this package; this call goes to the library class of the same name.
        com.altemex.vui.lib.basics.utils.ActivityUtils.startActivity(fragment, SearchMainFragment.class, bundle);
    }
}
