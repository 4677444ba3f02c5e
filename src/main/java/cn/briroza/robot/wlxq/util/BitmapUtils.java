/*
 * Loads, captures, saves and serializes bitmaps through separate static helpers that share no
 * state. Resource images are decoded in a two-byte pixel format, and a View is captured by drawing
 * it onto a fresh canvas. A bitmap can be written as a JPEG into a public camera folder, followed
 * by a media-scan broadcast, or turned into PNG bytes in memory.
 */
package cn.briroza.robot.wlxq.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 位图工具: 读取大背景图, 截取 View 的画面, 保存到相册, 转成字节.
 */
public class BitmapUtils {

    /**
     * 以 RGB_565 读取资源图片, 比默认方式省一半内存. 读不到时返回 null.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of four and drops alpha, so a 1080x1920 image
        // takes about 4 MB rather than about 8 MB.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resId);
            return BitmapFactory.decodeStream(is, null, opt);
        } catch (Exception e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 把 View 当前的画面画到一张新位图上. View 还没有尺寸时返回 null.
     */
    public static Bitmap getViewBitmap(View view) {
        // Creating a bitmap with zero width or height throws, so a view that has not been laid out
        // returns null instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 把位图存成 JPEG 放进相册目录 (DCIM/KAR), 并通知媒体库扫描. 成功返回 true.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "KAR");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The current time in milliseconds names the file, so saves made at different moments do
        // not overwrite each other.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The scan request is sent only after the stream is closed, so the media library indexes
        // the finished file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * 位图转 PNG 字节 (微信分享的缩略图), needRecycle 时转换后回收位图.
     */
    public static byte[] bitmap2ByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens after compress has written the pixels into the stream, so the
            // returned bytes stay valid.
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
