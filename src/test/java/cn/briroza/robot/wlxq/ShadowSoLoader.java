package cn.briroza.robot.wlxq;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host stand-in for Fresco's native library loader (com.facebook.soloader.SoLoader):
 * the JVM host has no native library directory and no Android .so files, so initialising finds
 * nothing to index and any native library stays unavailable.
 */
@Implements(className = "com.facebook.soloader.SoLoader")
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
    }

    @Implementation
    public static boolean loadLibrary(String shortName) {
        throw new UnsatisfiedLinkError("no native library " + shortName + " on the Robolectric host");
    }
}
