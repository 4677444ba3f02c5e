/*
 * Checks a server for a newer app version, offers it in a dialog, downloads it behind a progress
 * dialog, and opens the package installer only when the downloaded archive has the expected size,
 * package name and signatures. update() stores the context, listener and toast flag, builds a
 * main-looper handler and the version request, creates a fresh UniOTAManager with its listener,
 * and asks for a version check. The result callback parses the reply into mTaskInfo and posts the
 * update dialog to the main thread. Confirming that dialog registers the network listener, starts
 * the download and shows progress. A network loss swaps the progress dialog for a retry popup that
 * resumes at down_progress, and end or already-downloaded events call installed(). update() must
 * run first, because every later path reads mContext, mManager and handler.
 */
package cn.briroza.robot.wlxq.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;

import com.altemex.uniotaserver.client.DownLoadTaskInfo;
import com.altemex.uniotaserver.client.UniOTAError;
import com.altemex.uniotaserver.client.UniOTAEvent;
import com.altemex.uniotaserver.client.UniOTAManager;
import com.altemex.uniotaserver.client.UniOTAManagerListener;
import com.altemex.uniotaserver.client.UniOTAResult;
import com.altemex.uniotaserver.client.VersionInfo;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAgentUtils {
    String TAG = "UpdateAgentUtils";
    private Context mContext;
    private UniOTAManager mManager;
    private VersionInfo mVersionInfo;
    private DownLoadTaskInfo mTaskInfo;
    Dialog dialog;
    private Handler handler;
    /**
     * Message codes for the handler; only DOWNLOAD_PROGRESS does any work, and the other three
     * cases fall through to a plain break.
     */
    private final int NOT_UPDATE = 1;
    private final int HAS_UPDATE = 2;
    private final int DOWNLOAD_PROGRESS = 3;
    private final int NOT_NEED_UPDATE = 4;
    private UpdateStatusListener mUpdateStatusListener;
    boolean needToast;
    /**
     * Retry popup shown when the network drops. It is replaced whenever the progress dialog opens,
     * so at most one of the two is on screen.
     */
    PopupWindow wifi_dialog;
    /**
     * Download progress dialog. Each call to downloadProgressDialog dismisses and replaces the
     * previous one.
     */
    ProgressDialog mypDialog;

    /**
     * A status of NETWORK_NONE is treated as loss of network: the progress dialog is closed and replaced by
     * the retry popup. This listener is registered only when a download starts and is removed by
     * the progress dialog's stop button, on its back-key cancel or in installed().
     */
    KarApplication.OnNetWorkChangeListener onNetWorkChangeListener =new KarApplication.OnNetWorkChangeListener(){

        @Override
        public void onNetWorkStatusChange(int status) {
            Log.i(TAG,"OnNetWorkChangeListener:status:"+status);
            if (status == KarApplication.NETWORK_NONE) {
                if(mypDialog!=null&&mypDialog.isShowing()){
                    mypDialog.dismiss();
                    mypDialog = null;
                }
                // The popup is shown even when no progress dialog was open, and showing it casts
                // mContext to Activity.
                showWIFIUnableDialog();
            }
        }

    };

    /**
     * Lazily created single instance; the method is synchronized so concurrent first calls still
     * build one object. All state lives on it, so each update() call overwrites the context,
     * listener and toast flag left by the previous one.
     */
    public static synchronized UpdateAgentUtils getInstance() {
        if (updateAgent == null) {
            updateAgent = new UpdateAgentUtils();
        }
        return updateAgent;
    }

    /**
     * @param context
     * @param needToast 在未更新的情况下是否需要显示"已经是最新版本"
     * @param updateStatusListener
     */
    public void update(Context context, boolean needToast,UpdateStatusListener updateStatusListener) {
        this.needToast = needToast;
        mContext = context;
        mUpdateStatusListener = updateStatusListener;
        // Bound to the context's main looper so that runnables posted from the manager's callbacks
        // run on the UI thread. A new handler is built on every update() call.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case NOT_UPDATE: // 不需要更新
                        break;
                    case HAS_UPDATE: // 需要更新
                        break;
                    case NOT_NEED_UPDATE:
                        break;
                    case DOWNLOAD_PROGRESS:
                        // arg1 carries downloaded bytes and arg2 the total size. The value is kept
                        // in down_progress so the retry popup can reopen the progress bar at the
                        // same point.
                        int progress = msg.arg1;
                        down_progress = progress;
                        int max = msg.arg2;
                        if (mypDialog != null) {
                            Log.i(TAG+"setDownloadProgress", "progress:" + progress+"----max:"+max);
                            // For example, 5000 of 5000 bytes closes the dialog, while 2500 of
                            // 5000 sets max first and then shows the bar half full.
                            if (progress >= max) {
                                mypDialog.dismiss();
                            }else {
                                mypDialog.setMax(max);
                                mypDialog.setProgress(progress);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mVersionInfo = new VersionInfo();
        mVersionInfo.setAppkey("YOUR_APPKEY");
        // 当前应用版本
        mVersionInfo.setVersionInfo(Utils.getVersion(context) + "");
        // 版本检测接口地址
        mVersionInfo.setVersionCheckUrl(com.altemex.kar.client.KarConstants.SERVER_DOMAIN + "/ota/check");
        // Builds a new manager and listener on each call, replacing any earlier ones. mManager is
        // therefore always non-null when the check below runs.
        initUpdateListener();
        if (mManager != null) {
            // check版本
            mManager.checkVersion(mVersionInfo);
        }
    }

    private static UpdateAgentUtils updateAgent;
    private
    void updateDialog(boolean isHasUpdate, String messages) {
        if (dialog != null) {
            // Exceptions thrown while dismissing are swallowed, so a new dialog is still built.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }

        }

        dialog = new Dialog(mContext, R.style.dialog);
        View view = View.inflate(mContext, R.layout.dialog_update_app, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView dialog_promote1 = (TextView) view.findViewById(R.id.dialog_promote1);
        TextView dialog_promote2 = (TextView) view.findViewById(R.id.dialog_promote2);
        ok.setText("确定");
        cancel.setText("取消");
        if (isHasUpdate) {
            dialog_promote1.setText("有新的更新版本，确定更新吗？");
            ok.setText("确定");
            dialog_promote2.setVisibility(View.VISIBLE);
            dialog_promote2.setText(messages);
        } else {
            dialog_promote1.setText("没有新的更新版本?");
        }
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A download starts only when the button reads "确定" and both the manager and a
                // task exist. The network listener is registered before the download starts, so a
                // drop during the transfer is caught. down_progress is reset to 0, and the bar is
                // sized to the expected file size in bytes.
                if (ok.getText().toString().equals("确定") && mManager != null && mTaskInfo != null) {
                    KarApplication.getInstance().addOnNetWorkChangeListener(onNetWorkChangeListener);
                    mManager.startDownloadTask(mTaskInfo);
                    down_progress = 0;
                    downloadProgressDialog(0,(int)mTaskInfo.getFileSize());
                }
                // The dialog closes whether or not a download was started.
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Full-screen, transparent, focusable popup offering a retry. It requires mContext to be an
     * Activity because the decor view is taken from its window.
     */
    private void showWIFIUnableDialog() {
        if(wifi_dialog!=null&&wifi_dialog.isShowing()){
            wifi_dialog.dismiss();
            wifi_dialog = null;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_wifi_unable, null);
        wifi_dialog = new PopupWindow(view);
        Button btn_set = (Button) view.findViewById(R.id.btn_set);
        btn_set.setText(mContext.getResources().getText(R.string.common_sure));
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the network back, the same task is restarted and the progress dialog
                // reopens at the last reported byte count. Otherwise a toast is shown and the
                // popup stays open.
                if (Utils.isNetworkAvailable(mContext)) {
                    wifi_dialog.dismiss();
                    if (mManager != null && mTaskInfo != null) {
                        mManager.startDownloadTask(mTaskInfo);
                        downloadProgressDialog(down_progress,(int)mTaskInfo.getFileSize());
                    }
                } else {
                    Toaster.showShortToast(mContext, R.string.network_unable);
                }
            }
        });

        TextView text_back = (TextView) view.findViewById(R.id.text_back);
        text_back.setVisibility(View.GONE);

        //防止点透效果
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        wifi_dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        wifi_dialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        wifi_dialog.setTouchable(true);
        wifi_dialog.setFocusable(true);
        wifi_dialog.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        wifi_dialog.setBackgroundDrawable(dw);
        // Shown centred over the Activity's decor view, with zero offsets.
        wifi_dialog.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Last downloaded byte count reported by a progress event. It is reset to 0 when a new
     * download is confirmed.
     */
    int down_progress = 0;
    /**
     * Closes the retry popup and any old progress dialog before building a new one.
     */
    private void downloadProgressDialog(int progress,int max){
        if(wifi_dialog!=null&&wifi_dialog.isShowing()){
            wifi_dialog.dismiss();
            wifi_dialog = null;
        }
        if(mypDialog!=null&&mypDialog.isShowing()){
            mypDialog.dismiss();
            mypDialog = null;
        }
        mypDialog=new ProgressDialog(mContext);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条风格，风格为水平
        mypDialog.setMessage("正在下载");
        mypDialog.setIcon(R.drawable.icon_add);//设置提示的title的图标，默认是没有的
        mypDialog.setProgress(progress);
        mypDialog.setMax(max);
        // Stop halts the task and unregisters the network listener, so later network changes no
        // longer bring up the retry popup.
        mypDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "停止", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                mManager.stopDownloadTask(mTaskInfo);
                KarApplication.getInstance().removeOnNetWorkChangeListener(onNetWorkChangeListener);
                if(mypDialog!=null){
                    mypDialog.dismiss();
                }
            }
        });
        mypDialog.setIndeterminate(false);//设置进度条是否为不明确
        mypDialog.setCancelable(true);//设置进度条是否可以按退回键取消
        mypDialog.setCanceledOnTouchOutside(false);
        // Cancelling with the back key only unregisters the network listener; it does not call
        // stopDownloadTask.
        mypDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                KarApplication.getInstance().removeOnNetWorkChangeListener(onNetWorkChangeListener);
            }
        });
        mypDialog.show();
    }

    /**
     * Creates the manager and routes its events, errors and results into the dialogs and install
     * step. Errors are only logged.
     */
    private void initUpdateListener() {
        mManager = new UniOTAManager();
        mManager.setListener(new UniOTAManagerListener() {
            @Override
            public void onEvent(UniOTAEvent.Event type, UniOTAEvent event) {
                Log.e(TAG + "1", "Event type = " + event.toJsonString());
                if (type == UniOTAEvent.Event.DOWNLOAD_PROGRESS) {
                    // 下载进度
                    Message message = handler.obtainMessage();
                    message.what = DOWNLOAD_PROGRESS;
                    // Long sizes are cast to int, so sizes above Integer.MAX_VALUE would wrap and
                    // break the progress >= max test.
                    message.arg1 = (int) event.getDownloadFileSize();
                    // 总进度
                    message.arg2 = (int) event.getFileSize();

                    handler.handleMessage(message);
                } else if (type == UniOTAEvent.Event.ALREADY_DOWNLOAD) {
                    // An already-downloaded file and a finished download both end in installed(),
                    // which checks the file before installing.
                    installed();

                } else if (type == UniOTAEvent.Event.END_DOWNLOAD) {
                    installed();

                } else if (type == UniOTAEvent.Event.NOT_NEED_UPDATE) {
                    // mUpdateStatusListener must be non-null here. The toast appears only when
                    // update() was called with needToast true.
                    mUpdateStatusListener.onVersionNewest();
                    if(needToast) {
                        Toaster.showShortToast(mContext, R.string.already_newest);
                    }
                }
            }

            @Override
            public void onError(UniOTAError error) {
                Log.e(TAG + "2", error.toJsonString());
            }

            @Override
            public void onResult(UniOTAResult result) {

                if (result.getVersionInfoResult() != null) {
                    // 版本检测结果
                    try {
                        JSONObject jsonResult = new JSONObject(result.getVersionInfoResult().toJsonString());
                        // returncode 1 means an update exists. A missing field makes getString or
                        // getInt throw JSONException, which is caught below, and then no dialog is
                        // posted.
                        if (jsonResult.getInt("returncode") == 1) {
                            //需要更新
                            String url = jsonResult.getString("downloadurl");
                            final String releaseNote = jsonResult.getString("releasenote");
                            String version =  jsonResult.getString("version");
                            int size = jsonResult.getInt("filesize");
                            String md5 = jsonResult.getString("md5");
                            mTaskInfo = new DownLoadTaskInfo();
                            mTaskInfo.setFileDownloadUrl(url);
                            // The file is saved as "<version>-KAR.apk" in the app's external files
                            // directory; for version 2.1 that is "2.1-KAR.apk". installed()
                            // rebuilds this same path.
                            mTaskInfo.setSaveFilePath(mContext.getExternalFilesDir(null).getAbsolutePath());
                            mTaskInfo.setSavefileName(version+"-KAR.apk");
                            mTaskInfo.setFileSize(size);
                            mTaskInfo.setMd5(md5);
                            Log.i(TAG,"size:"+size);
                            // Posted to the main looper, so the dialog is created on the UI
                            // thread. mTaskInfo is checked again when the runnable runs.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mTaskInfo != null) {
                                        updateDialog(true, releaseNote);
                                    }
                                }
                            });

                        } else {
                            // Clearing the task makes the confirm button, the retry button and
                            // installed() skip their download and install steps.
                            mTaskInfo = null;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mTaskInfo != null) {
                                        updateDialog(false, "");
                                    }
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.e(TAG + "3", result.getVersionInfoResult().toJsonString());
                }
                if (result.getTaskInfoResult() != null) {
                    // 任务检测结果
                    Log.e(TAG + "4", result.getTaskInfoResult().toJsonString());
                }
            }
        });
    }

    /**
     * Callback passed to update(). onVersionNewest is invoked when the server reports that no
     * update is needed.
     */
    public interface UpdateStatusListener{
        void onUpdateComplete();
        void onVersionNewest();
    }

    /**
     * 下载完成后进行安装
     */
    private void installed() {
        // Unregistered first, so a later network drop does not open the retry popup even when the
        // install checks below fail.
        KarApplication.getInstance().removeOnNetWorkChangeListener(onNetWorkChangeListener);
        if (mTaskInfo != null) {
            String filePath = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + mTaskInfo.getSavefileName();
            File file = new File(filePath);
            // All three checks must pass. For example, a file expected at 10485760 bytes but
            // holding 10000000 on disk is not installed.
            if (file.exists() && file.length() == mTaskInfo.getFileSize() && isSignedLikeThisApp(filePath)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Returns true only when the archive declares this app's package name and its signature array
     * equals the installed app's array element by element, in order. Any missing package info, an
     * empty or null signature list, or a NameNotFoundException yields false.
     */
    private boolean isSignedLikeThisApp(String archivePath) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
            PackageInfo current = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || current == null || current.signatures == null) {
                return false;
            }
            if (!mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, current.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
