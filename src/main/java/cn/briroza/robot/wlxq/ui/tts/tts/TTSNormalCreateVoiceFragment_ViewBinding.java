/*
 * Binds the two views of TTSNormalCreateVoiceFragment from the inflated layout and clears them
 * again on unbind. The constructor looks up each view by id and throws if it is missing or has the
 * wrong type. unbind can run only once; a second call finds target null and throws
 * IllegalStateException.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class TTSNormalCreateVoiceFragment_ViewBinding implements Unbinder {
    private TTSNormalCreateVoiceFragment target;

    @UiThread
    public TTSNormalCreateVoiceFragment_ViewBinding(TTSNormalCreateVoiceFragment target, View source) {
        this.target = target;

        target.mSurface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'mSurface'", SurfaceView.class);
        target.mLlCreateNormal = Utils.findRequiredViewAsType(source, R.id.ll_create_normal, "field 'mLlCreateNormal'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TTSNormalCreateVoiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as used, so the fragment's view fields are
        // nulled only once.
        this.target = null;

        target.mSurface = null;
        target.mLlCreateNormal = null;
    }
}
