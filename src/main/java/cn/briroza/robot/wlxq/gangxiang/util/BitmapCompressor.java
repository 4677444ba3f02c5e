/*
 * Prepares images for upload in two steps. getBitmapFromFile decodes a file at a reduced
 * power-of-two sample size. compreeBitmapToString then scales the bitmap down further if needed
 * and returns its JPEG bytes at quality 80 as a single-line Base64 string.
 */
package cn.briroza.robot.wlxq.gangxiang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 上传前的图片压缩：按最大宽高取样解码，再压成 JPEG 的 Base64 字符串
 */
public class BitmapCompressor {

    private static final int QUALITY = 80;

    /**
     * 按不超过 maxWidth x maxHeight 的采样率解码图片文件，失败返回 null
     */
    public static Bitmap getBitmapFromFile(File file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles the sample size while the next halving would still reach the limit, so the
        // decoded image can stay just under twice the limit. Example with 4000x3000 and 1000x1000:
        // 2000≥1000 gives 2, then 1000≥1000 gives 4, then 500 and 375 stop the loop, so it decodes
        // about 1000x750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 缩放到不超过 maxWidth x maxHeight，压成 JPEG 后转 Base64；图片为空时返回 ""
     */
    public static String compreeBitmapToString(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return "";
        }
        // Capping at 1 means small images are never enlarged. Example: 1600x1200 into 800x800
        // gives min(0.5, 0.667)=0.5, which yields 800x600. Math.max(1, …) keeps very thin images
        // at least one pixel wide.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
