/*
 * Loads network images into Fresco SimpleDraweeViews in three ways: a plain URI, a request decoded
 * at a given size, or a load whose listener resizes the view to the image's aspect ratio. Every
 * path first turns a blank url into a null URI. The two controller-based paths then clear the
 * image and return instead of building a request.
 */
package cn.briroza.robot.wlxq.gangxiang.util;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 用 Fresco 的 SimpleDraweeView 显示网络图片
 */
public class SimpleDraweeViewUtil {

    private static Uri toUri(String url) {
        // Blank or whitespace-only urls map to null, so they are never parsed.
        return EmptyCheck.isEmpty(url) ? null : Uri.parse(url);
    }

    /**
     * Callers must pass a SimpleDraweeView; any other view fails the cast with a
     * ClassCastException.
     */
    public static void setNetWorkImage(View view, String url) {
        ((SimpleDraweeView) view).setImageURI(toUri(url));
    }

    /**
     * 按 width x height 缩小解码，省内存
     */
    public static void setNetWorkImage(View view, String url, int width, int height) {
        // ResizeOptions makes Fresco decode to about width x height, not the full source size.
        SimpleDraweeView draweeView = (SimpleDraweeView) view;
        Uri uri = toUri(url);
        if (uri == null) {
            draweeView.setImageURI((Uri) null);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // Passing the old controller lets Fresco reuse it rather than build a new one for each
        // load.
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build());
    }

    /**
     * 图片宽度固定为 width，加载完成后按图片比例设置控件高度
     */
    public static void setControllerListener(final SimpleDraweeView draweeView, String url, final int width) {
        Uri uri = toUri(url);
        if (uri == null) {
            draweeView.setImageURI((Uri) null);
            return;
        }
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setUri(uri)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // Skips the resize when no image info arrived or the width is zero, which
                        // would divide by zero below.
                        if (imageInfo == null || imageInfo.getWidth() <= 0) {
                            return;
                        }
                        // The view must already have layout params, because they are changed in
                        // place.
                        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
                        params.width = width;
                        // Integer math keeps the image ratio. Example: width 600 with a 1200x800
                        // image gives 600*800/1200 = 400.
                        params.height = width * imageInfo.getHeight() / imageInfo.getWidth();
                        draweeView.setLayoutParams(params);
                    }
                })
                .build());
    }
}
