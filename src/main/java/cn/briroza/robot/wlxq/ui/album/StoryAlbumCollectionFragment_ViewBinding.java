/*
 * Binds the album fragment's two ListViews and indicator line from its inflated view by id, and
 * clears them again on unbind. Each lookup uses a findRequired call, which throws when the id is
 * missing or the view has another type, so binding fails at once rather than leaving a null field.
 */
package cn.briroza.robot.wlxq.ui.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class StoryAlbumCollectionFragment_ViewBinding implements Unbinder {
  private StoryAlbumCollectionFragment target;

  @UiThread
  public StoryAlbumCollectionFragment_ViewBinding(StoryAlbumCollectionFragment target,
      View source) {
    this.target = target;

    target.mLvAlbum = Utils.findRequiredViewAsType(source, R.id.lv_album, "field 'mLvAlbum'", ListView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLvAlbumContent = Utils.findRequiredViewAsType(source, R.id.lv_album_content, "field 'mLvAlbumContent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryAlbumCollectionFragment target = this.target;
    // Unbinding works once: the target reference is dropped first, so a second call throws
    // IllegalStateException instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvAlbum = null;
    target.mViewLine = null;
    target.mLvAlbumContent = null;
  }
}
