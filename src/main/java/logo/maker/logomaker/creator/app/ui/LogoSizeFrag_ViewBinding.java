package logo.maker.logomaker.creator.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.b;

import logo.maker.logomaker.creator.app.R;

/**
 * Binds the fragment's recycler view and ad container by id in the inflated view.
 */
public class LogoSizeFrag_ViewBinding implements Unbinder {
  private LogoSizeFrag target;

  public LogoSizeFrag_ViewBinding(LogoSizeFrag target, View source) {
    this.target = target;

    target.recyclerView = b.a(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linear_ad = b.a(source, R.id.linear_ad, "field 'linear_ad'", LinearLayout.class);
  }
}
