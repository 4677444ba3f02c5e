// Stand-in for GalleryActivity (library telegramgallery), written for this project from its callers:
// lets the user pick up to limitPickPhoto images through the system picker, copies them into the app
// cache and returns their file paths as an ArrayList<String> under the extra "PHOTOS".
// Must be declared in the manifest.
package com.tangxiaolv.telegramgallery;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GalleryActivity extends Activity {
    private static final String SINGLE_PHOTO = "SINGLE_PHOTO";
    private static final String LIMIT_PICK_PHOTO = "LIMIT_PICK_PHOTO";
    private static final int PICK = 1;

    public static void openActivity(Activity activity, boolean singlePhoto, int limitPickPhoto, int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(SINGLE_PHOTO, singlePhoto);
        intent.putExtra(LIMIT_PICK_PHOTO, limitPickPhoto);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra(SINGLE_PHOTO, false));
            try {
                startActivityForResult(pick, PICK);
            } catch (android.content.ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        int limit = getIntent().getBooleanExtra(SINGLE_PHOTO, false) ? 1 : getIntent().getIntExtra(LIMIT_PICK_PHOTO, 9);
        ArrayList<String> photos = new ArrayList<>();
        for (Uri uri : uris) {
            // The system picker does not stop at the limit, so picks past it are dropped here
            // without notice. The library's own gallery instead refuses further selection once the
            // limit is reached.
            if (photos.size() >= limit) {
                break;
            }
            String path = copyToCache(uri, photos.size());
            if (path != null) {
                photos.add(path);
            }
        }
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("PHOTOS", photos));
        }
        finish();
    }

    private String copyToCache(Uri uri, int index) {
        File file = new File(getCacheDir(), "gallery_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
