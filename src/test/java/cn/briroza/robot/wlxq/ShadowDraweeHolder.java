package cn.briroza.robot.wlxq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host stand-in for the visibility reports Fresco's DraweeHolder
 * (com.facebook.drawee.view) gets from its drawable: Robolectric never marks the app's windows
 * visible (its option to do so redraws every frame into an ever-growing description), so every
 * image view reports itself hidden and would never fetch its picture. On the host a holder keeps
 * its initial state, visible, and fetches once attached, as on a device with the screen shown.
 */
@Implements(className = "com.facebook.drawee.view.DraweeHolder")
public class ShadowDraweeHolder {

    @Implementation
    public void onVisibilityChange(boolean isVisible) {
    }
}
