/*
 * Wraps Universal-Image-Loader behind a lazily created singleton. Each call builds display options
 * that show one placeholder resource while loading, for an empty address and on failure. It then
 * hands the request to the library's own singleton, which has to be initialized beforehand.
 */
package cn.briroza.robot.wlxq.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用 Universal-Image-Loader (KarApplication 中初始化) 加载网络图片.
 */
public class ImageLoaderUtils {
    private static volatile ImageLoaderUtils sInstance;

    private ImageLoaderUtils() {
    }

    public static ImageLoaderUtils getInstance() {
        // Double-checked locking: the volatile field makes a fully constructed instance visible to
        // other threads, and the second check stops two threads from each creating one.
        if (sInstance == null) {
            synchronized (ImageLoaderUtils.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoaderUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 加载 url 到 imageView, 加载中, 地址为空或失败时显示 defaultRes. 图片缓存在内存和磁盘.
     */
    public void getImgFromNetByUrl(String url, ImageView imageView, int defaultRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
