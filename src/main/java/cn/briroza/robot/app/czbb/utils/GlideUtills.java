/*
 * Wraps Glide requests that load an image address into an ImageView. The overloads differ only in
 * their request options: none, a placeholder with an error image, or a circle crop. Each call
 * starts a request tied to the context or view passed in and returns before the image arrives.
 */
package cn.briroza.robot.app.czbb.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 加载网络图片
 */
public class GlideUtills {

    private GlideUtills() {
    }

    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * @param placeholder 加载中显示
     * @param error       加载失败(或地址为空)时显示
     */
    public static void loadImageView(Context context, String url, ImageView imageView, Drawable placeholder, Drawable error) {
        // fallback is set to the error drawable, so a null url shows the same image as a failed
        // load.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error).fallback(error))
                .into(imageView);
    }

    /**
     * 圆形头像
     */
    public static void loadRoundImageView(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        // Same as the overload above, but takes resource ids and crops the result to a circle.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(errorRes).fallback(errorRes))
                .into(imageView);
    }

    /**
     * 圆形图片, 用图片所在视图的 Context (也用于 data-binding 的绑定表达式).
     */
    public static void displayCircleImageView(ImageView imageView, String url, Drawable placeholder) {
        // The one placeholder also stands in for a failed load and for a null url.
        Glide.with(imageView).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(imageView);
    }
}
