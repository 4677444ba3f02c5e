/*
 * Runs update checks and file downloads on a new background thread per call and reports through a
 * listener on the Android main thread. checkVersion builds a query URL, reads the reply with a
 * small HttpURLConnection helper and hands back the raw text. startDownloadTask writes to a .tmp
 * file, renames it into place and verifies its size and md5. Every callback goes through one
 * main-looper Handler, so callbacks arrive in posting order. A single volatile stop flag is shared
 * by every download started on the instance.
 */
package com.altemex.uniotaserver.client;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * 应用升级: checkVersion 向 VersionInfo 的检查地址发 GET (参数 appkey, version), 回答为 JSON
 * {"returncode":1,"version":..,"downloadurl":..,"releasenote":..,"filesize":..,"md5":..}
 * (没有新版本时 returncode 为 0); startDownloadTask 把文件下载到任务的目录.
 * 网络在后台线程进行, 回调都转到主线程.
 */
public class UniOTAManager {
    /**
     * Applies to both connecting and reading, so a transfer that receives no data for 15 s fails
     * instead of hanging.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread in first-in, first-out
     * order.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read on the main thread when a callback is delivered, not when it is posted: a listener set
     * after a post still receives that post, and a null listener drops it.
     */
    private UniOTAManagerListener mListener;
    /**
     * volatile so that a stop requested on one thread is seen by the download loop on another; one
     * flag covers every download on this instance.
     */
    private volatile boolean mStopped;

    public void setListener(UniOTAManagerListener listener) {
        mListener = listener;
    }

    /**
     * 检查新版本: 结果经 onResult 交回 (getVersionInfoResult 为服务器回答), 没有新版本时另发
     * NOT_NEED_UPDATE 事件; 请求失败时 onError.
     */
    public void checkVersion(final VersionInfo versionInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = versionInfo.getVersionCheckUrl();
                    // Appends with & when the check URL already has a query, otherwise with ?.
                    // URLEncoder turns a space into +, so version "1.0 beta" is sent as 1.0+beta,
                    // and a null value is sent as empty.
                    url += (url.contains("?") ? "&" : "?") + "appkey=" + encode(versionInfo.getAppkey())
                            + "&version=" + encode(versionInfo.getVersionInfo());
                    // Reads the whole body into memory and decodes it as UTF-8; a status other
                    // than 200 throws, which becomes CHECK_FAILED.
                    String reply = new String(get(url), "UTF-8");
                    // optInt returns 0 for a missing or non-numeric returncode, so only an
                    // explicit 1 counts as an update. A reply that is not a JSON object throws.
                    boolean hasUpdate = new JSONObject(reply).optInt("returncode") == 1;
                    // The raw reply is stored on the VersionInfo before posting, so the listener
                    // can read it from the result.
                    versionInfo.setCheckResult(reply);
                    // onResult is posted for every successful check, with or without an update,
                    // and before NOT_NEED_UPDATE, so the listener sees the result first.
                    postResult(new UniOTAResult(versionInfo, null));
                    if (!hasUpdate) {
                        postEvent(new UniOTAEvent(UniOTAEvent.Event.NOT_NEED_UPDATE, 0, 0));
                    }
                } catch (Exception e) {
                    // String.valueOf gives the exception class and message as the error text.
                    postError(new UniOTAError(UniOTAError.CHECK_FAILED, String.valueOf(e)));
                }
            }
        }).start();
    }

    /**
     * 下载任务的文件: 已有完整文件时发 ALREADY_DOWNLOAD; 否则边下载边发 DOWNLOAD_PROGRESS,
     * 完成并通过大小和 md5 校验后发 END_DOWNLOAD, 再以 onResult 交回任务.
     */
    public void startDownloadTask(final DownLoadTaskInfo task) {
        // Reset here on the caller's thread; because the flag is shared, this also clears a stop
        // requested for a download that is still running.
        mStopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(task.getSaveFilePath(), task.getSavefileName());
                // A file that already matches the task's size and md5 is kept without touching the
                // network. ALREADY_DOWNLOAD carries its length twice, and no onResult follows.
                if (isComplete(file, task)) {
                    postEvent(new UniOTAEvent(UniOTAEvent.Event.ALREADY_DOWNLOAD, file.length(), file.length()));
                    return;
                }
                // Writing under a temporary name keeps a partial file from ever sitting under the
                // final name, which isComplete examines.
                File temp = new File(file.getPath() + ".tmp");
                try {
                    // A stopped download returns false: the temp file is removed, and the listener
                    // gets neither an error nor a result.
                    if (!download(task, temp)) {
                        temp.delete();
                        return;
                    }
                } catch (IOException e) {
                    // Connection, HTTP status and write failures all arrive here and are reported
                    // as DOWNLOAD_FAILED after the partial temp file is removed.
                    temp.delete();
                    postError(new UniOTAError(UniOTAError.DOWNLOAD_FAILED, String.valueOf(e)));
                    return;
                }
                // Removes a leftover file that failed the earlier isComplete check, so the rename
                // target is free.
                file.delete();
                // The second isComplete checks size and md5 again on the renamed file. A failed
                // rename or a mismatch deletes both names and reports FILE_CHECK_FAILED.
                if (!temp.renameTo(file) || !isComplete(file, task)) {
                    file.delete();
                    temp.delete();
                    postError(new UniOTAError(UniOTAError.FILE_CHECK_FAILED, "file size or md5 mismatch"));
                    return;
                }
                // END_DOWNLOAD is posted before onResult, and both describe the same verified
                // file.
                postEvent(new UniOTAEvent(UniOTAEvent.Event.END_DOWNLOAD, file.length(), file.length()));
                postResult(new UniOTAResult(null, task));
            }
        }).start();
    }

    /**
     * 停止正在进行的下载, 已下载的部分丢弃.
     */
    public void stopDownloadTask(DownLoadTaskInfo task) {
        // Only sets the shared flag, which the running loop notices after its next read returns.
        // The task argument does not choose which download stops.
        mStopped = true;
    }

    /**
     * @return false 表示被 stopDownloadTask 停止
     */
    private boolean download(DownLoadTaskInfo task, File target) throws IOException {
        HttpURLConnection connection = open(task.getFileDownloadUrl());
        // The task's size is used when positive; otherwise Content-Length is used, which is -1
        // when the server sends none.
        long total = task.getFileSize() > 0 ? task.getFileSize() : connection.getContentLength();
        // Creates the save directory when needed; if that fails, opening the output stream below
        // throws.
        target.getParentFile().mkdirs();
        InputStream in = connection.getInputStream();
        OutputStream out;
        // If the output file cannot be opened, the input and the connection are closed here,
        // because the finally below covers only the copy loop.
        try {
            out = new FileOutputStream(target);
        } catch (IOException e) {
            in.close();
            connection.disconnect();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            long reported = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Checked after each read and before the write, so stopping discards at most the
                // chunk just read; the caller deletes the temp file.
                if (mStopped) {
                    return false;
                }
                out.write(buffer, 0, n);
                done += n;
                // 每增加 1% (至少 8 KB) 报一次进度
                if (done - reported >= Math.max(total / 100, 8192)) {
                    // With a total of 10,000,000 bytes the step is 100,000, giving about 100
                    // events. With a total of 200,000 the 1% step of 2,000 is raised to 8,192, and
                    // a total of -1 also gives 8,192.
                    reported = done;
                    postEvent(new UniOTAEvent(UniOTAEvent.Event.DOWNLOAD_PROGRESS, done, total));
                }
            }
            // A final event with the full count is always sent, even right after another one, so
            // listeners see the end state before END_DOWNLOAD or an error.
            postEvent(new UniOTAEvent(UniOTAEvent.Event.DOWNLOAD_PROGRESS, done, total));
            return true;
        } finally {
            // Closing the output flushes it. The stream and the connection are released on
            // success, on stop and on error alike.
            out.close();
            in.close();
            connection.disconnect();
        }
    }

    private static boolean isComplete(File file, DownLoadTaskInfo task) {
        // Size is compared only when the task gives a positive size. With size 0 and an empty md5,
        // any existing file counts as complete.
        if (!file.exists() || (task.getFileSize() > 0 && file.length() != task.getFileSize())) {
            return false;
        }
        String md5 = task.getMd5();
        // md5 is compared without regard to case. fileMd5 returns an empty string on a read error,
        // which never equals a non-empty md5, so such a file counts as incomplete.
        return md5 == null || md5.length() == 0 || md5.equalsIgnoreCase(fileMd5(file));
    }

    /**
     * Reads the file in 8 KB chunks, so large files are hashed without loading them whole.
     */
    private static String fileMd5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking each byte to 0..255 prints it as two lowercase hex digits, 32 characters
                // in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // getResponseCode performs the request; any status other than 200 disconnects and throws
        // an IOException naming the code and the URL.
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " " + url);
        }
        return connection;
    }

    /**
     * Buffers the entire body in memory; it is used here only for the check reply, while files go
     * through download instead.
     */
    private static byte[] get(String url) throws IOException {
        HttpURLConnection connection = open(url);
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        // A null value becomes an empty parameter instead of failing; UnsupportedEncodingException
        // is an IOException, which the throws clause covers.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private void postEvent(final UniOTAEvent event) {
        // Every post helper hands its callback to the main Handler, so each listener call runs on
        // the UI thread in the order it was posted, whichever worker posted it.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEvent(event.getType(), event);
                }
            }
        });
    }

    private void postError(final UniOTAError error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(error);
                }
            }
        });
    }

    private void postResult(final UniOTAResult result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onResult(result);
                }
            }
        });
    }
}
