/*
 * Starts avatar selection through TakePhoto: type 1 captures a camera photo into a time-named
 * file, and any other value opens the gallery.
 */
package cn.briroza.robot.wlxq.util;

import android.net.Uri;
import android.os.Environment;

import org.devio.takephoto.app.TakePhoto;

import java.io.File;

/**
 * 选头像: 1 为拍照 (照片存到外部存储 KAR/temp 下), 0 为从相册选.
 */
public class PhotoUtils {

    public static void click(TakePhoto takePhoto, int type) {
        if (type == 1) {
            File file = new File(Environment.getExternalStorageDirectory(),
                    "KAR/temp/" + System.currentTimeMillis() + ".jpg");
            // The folder is created first so the camera has somewhere to write the capture.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            takePhoto.onPickFromCapture(Uri.fromFile(file));
        } else {
            takePhoto.onPickFromGallery();
        }
    }
}
