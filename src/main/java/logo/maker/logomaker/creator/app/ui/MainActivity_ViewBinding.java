package logo.maker.logomaker.creator.app.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b;

import logo.maker.logomaker.creator.app.R;

/**
 * Binds the toolbar field by id from the activity's view.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = b.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }
}
