// Stand-in for com.uuzuche.lib_zxing.activity.CaptureActivity (uuzuche lib_zxing), written for this project from its
// callers: hosts a CaptureFragment and returns what it reads as the library's result extras
// (result_type 1 with result_string, or result_type 2).
package com.uuzuche.lib_zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

public class CaptureActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                finishWith(CodeUtils.RESULT_SUCCESS, result);
            }

            @Override
            public void onAnalyzeFailed() {
                finishWith(CodeUtils.RESULT_FAILED, "");
            }
        });
        getSupportFragmentManager().beginTransaction().replace(container.getId(), captureFragment).commit();
    }

    private void finishWith(int type, String result) {
        Intent data = new Intent();
        data.putExtra(CodeUtils.RESULT_TYPE, type);
        data.putExtra(CodeUtils.RESULT_STRING, result);
        setResult(RESULT_OK, data);
        finish();
    }
}
