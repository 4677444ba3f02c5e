/*
 * Looks up an image URL in Fresco's main disk cache and, on a hit, decodes the cached file into a
 * Bitmap.
 */
package cn.briroza.robot.wlxq.gangxiang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

public class BitmapUtil {

    public static  Bitmap getCacheBitmap(String url) {
        Uri uri = Uri.parse(url);

        // The key is the URL's string form after parsing, so this only hits an entry stored under
        // that same string.
        FileBinaryResource resource =
                (FileBinaryResource)Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(uri.toString()));
        // A cache miss returns null instead of fetching anything, so callers must handle null.
        if (resource == null) {
            return null;
        }
        File file = resource.getFile();
        //通过得到的文件转成图片Bitmap
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
