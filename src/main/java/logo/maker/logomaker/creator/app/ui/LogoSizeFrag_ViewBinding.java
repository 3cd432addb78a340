/*
 * Binds LogoSizeFrag's recyclerView and linear_ad fields to their views by id and nulls both when
 * unbound.
 */
package logo.maker.logomaker.creator.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import logo.maker.logomaker.creator.app.R;

public class LogoSizeFrag_ViewBinding implements Unbinder {
  private LogoSizeFrag target;

  public LogoSizeFrag_ViewBinding(LogoSizeFrag target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linear_ad = Utils.findRequiredViewAsType(source, R.id.linear_ad, "field 'linear_ad'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LogoSizeFrag target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.linear_ad = null;
  }
}
