/*
 * Shows short toasts through the application context obtained when the object is constructed.
 */
package cn.briroza.xframework.core.common.assist;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出短提示.
 */
public class Toastor {

    private final Context context;

    public Toastor(Context context) {
        // Keeping the application context means no reference is held to an activity that was
        // passed in.
        this.context = context.getApplicationContext();
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
