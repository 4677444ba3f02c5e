// Stand-in for org.devio.takephoto.app.TakePhoto (takephoto), written for this project from its callers:
// take a picture with the camera app or pick one from the gallery app; the result comes to the
// TakeResultListener once the host forwards onActivityResult.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.PermissionManager;

public interface TakePhoto {
    /** Takes a picture with the camera app into outPutUri (a file: Uri). */
    void onPickFromCapture(Uri outPutUri);

    /** Picks a picture with the gallery app. */
    void onPickFromGallery();

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void permissionNotify(PermissionManager.TPermissionType type);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
