/*
 * Looks up SubActivity's toolbar by id on construction and clears it on unbind. A second unbind
 * throws because target is nulled first.
 */
package logo.maker.logomaker.creator.app.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import logo.maker.logomaker.creator.app.R;

public class SubActivity_ViewBinding implements Unbinder {
  private SubActivity target;
  
  public SubActivity_ViewBinding(SubActivity target, View source) {
    this.target = target;
    // Throws if the layout lacks a Toolbar with this id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
