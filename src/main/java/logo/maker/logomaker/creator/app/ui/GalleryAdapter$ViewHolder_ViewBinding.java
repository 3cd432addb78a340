/*
 * Binds GalleryAdapter.ViewHolder's image field to the thumbImage view and clears that field when
 * unbound.
 */
package logo.maker.logomaker.creator.app.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import logo.maker.logomaker.creator.app.R;

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.ViewHolder target;

  public GalleryAdapter$ViewHolder_ViewBinding(GalleryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks thumbImage or the view is not an ImageView.
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.thumbImage, "field 'imgPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryAdapter.ViewHolder target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
  }
}
