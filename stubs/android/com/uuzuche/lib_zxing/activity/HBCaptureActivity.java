// Stand-in for com.uuzuche.lib_zxing.activity.HBCaptureActivity (the picture-book scanner of the app's lib_zxing
// copy), written for this project from its callers: the same scanner as CaptureActivity.
package com.uuzuche.lib_zxing.activity;

public class HBCaptureActivity extends CaptureActivity {
}
