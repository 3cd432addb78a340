/*
 * Connects a CropFrag to its inflated layout. The constructor looks up every required view by id,
 * stores four of them in the fragment's fields, and gives each of the twelve buttons a click
 * listener that forwards to CropFrag.onClick. The button views are also kept in this object's own
 * fields, so unbind can later detach exactly those listeners and drop every reference.
 * Construction happens once per layout and unbind at most once afterwards, because a second unbind
 * throws.
 */
package logo.maker.logomaker.creator.app.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;

import logo.maker.logomaker.creator.app.R;

public class CropFrag_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it as the sign that the bindings are
   * still live.
   */
  private CropFrag target;

  private View fabDoneView;
  private View button1x1View;
  private View button3x4View;
  private View button4x3View;
  private View button9x16View;
  private View button16x9View;
  private View buttonCustomView;
  private View buttonFreeView;
  private View buttonRotateLeftView;
  private View buttonRotateRightView;
  private View vflipView;
  private View hflipView;

  public CropFrag_ViewBinding(final CropFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the
    // layout lacks the id, so a missing button fails at bind time rather than on its first click.
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    // castView checks that the found view is a FloatingActionButton and throws with the given
    // description if it is not.
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", FloatingActionButton.class);
    fabDoneView = view;
    // DebouncingOnClickListener drops clicks on any such listener until its posted re-enable runs
    // on the main thread, which filters rapid repeated taps such as a double tap on done.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only as fields get no listener, so unbind has nothing to detach from them beyond
    // clearing the field.
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropView'", CropImageView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button1_1, "method 'onClick'");
    button1x1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button3_4, "method 'onClick'");
    button3x4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button4_3, "method 'onClick'");
    button4x3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button9_16, "method 'onClick'");
    button9x16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button16_9, "method 'onClick'");
    button16x9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCustom, "method 'onClick'");
    buttonCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFree, "method 'onClick'");
    buttonFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRotateLeft, "method 'onClick'");
    buttonRotateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRotateRight, "method 'onClick'");
    buttonRotateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The mirror buttons share one handler with all the other buttons; CropFrag.onClick tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.vflip, "method 'onClick'");
    vflipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hflip, "method 'onClick'");
    hflipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CropFrag target = this.target;
    // Copying target into a local and nulling the field before the clears makes a second call hit
    // this check instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding the old view hierarchy once the layout
    // is gone.
    target.fabDone = null;
    target.mCropView = null;
    target.mRootLayout = null;
    target.progressBar = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener.
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    button1x1View.setOnClickListener(null);
    button1x1View = null;
    button3x4View.setOnClickListener(null);
    button3x4View = null;
    button4x3View.setOnClickListener(null);
    button4x3View = null;
    button9x16View.setOnClickListener(null);
    button9x16View = null;
    button16x9View.setOnClickListener(null);
    button16x9View = null;
    buttonCustomView.setOnClickListener(null);
    buttonCustomView = null;
    buttonFreeView.setOnClickListener(null);
    buttonFreeView = null;
    buttonRotateLeftView.setOnClickListener(null);
    buttonRotateLeftView = null;
    buttonRotateRightView.setOnClickListener(null);
    buttonRotateRightView = null;
    vflipView.setOnClickListener(null);
    vflipView = null;
    hflipView.setOnClickListener(null);
    hflipView = null;
  }
}
