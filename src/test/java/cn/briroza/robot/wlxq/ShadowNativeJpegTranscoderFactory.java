package cn.briroza.robot.wlxq;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.transcoder.ImageTranscoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host stand-in for Fresco's native JPEG transcoder factory
 * (com.facebook.imagepipeline.nativecode.NativeJpegTranscoderFactory): the JVM host cannot load its
 * native library (see ShadowSoLoader), so the factory offers no transcoder and Fresco's pipeline
 * falls back to its Java one (SimpleImageTranscoder) for JPEG pictures too.
 */
@Implements(className = "com.facebook.imagepipeline.nativecode.NativeJpegTranscoderFactory")
public class ShadowNativeJpegTranscoderFactory {

    @Implementation
    public ImageTranscoder createImageTranscoder(ImageFormat imageFormat, boolean isResizingEnabled) {
        return null;
    }
}
