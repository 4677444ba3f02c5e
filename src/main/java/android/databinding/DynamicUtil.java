// Data-binding compiler output that this build does not generate: the helpers that binding classes
// call for resources named in layout expressions.
package android.databinding;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class DynamicUtil {

    /** The drawable of resourceId, themed by the view's context. */
    public static Drawable getDrawableFromResource(View view, int resourceId) {
        return ContextCompat.getDrawable(view.getContext(), resourceId);
    }
}
