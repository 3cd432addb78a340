/*
 * Wires a MainFrag instance to the views of its inflated layout and later releases them. The
 * constructor looks up each view by resource id and stores it in the matching MainFrag field. For
 * sixteen clickable views it also attaches a listener that forwards every click, with the clicked
 * view, to the single MainFrag.onClick. Those sixteen views are kept in this object's own fields
 * so that unbind can detach their listeners. unbind may run only once, and after it every bound
 * MainFrag field is null.
 */
package logo.maker.logomaker.creator.app.ui;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.woxthebox.draglistview.DragListView;

import logo.knef.stickerview.StickerHolderView;
import logo.maker.logomaker.creator.app.R;

public class MainFrag_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is null after unbind, which is how a second unbind call is detected.
   */
  private MainFrag target;

  /**
   * Each View field below keeps a clickable view found in the constructor, including views that
   * have no MainFrag field, so that unbind can still reach them to remove their listeners.
   */
  private View btnInsertIconView;

  private View cancelBarView;

  private View tvAddTextView;

  private View tvFontView;

  private View tvColorsView;

  private View doneView;

  private View cancelView;

  private View cvCropAddPictureView;

  private View cvAddPictureView;

  private View cvSaveJpgView;

  private View cvSavePngView;

  private View cvRateUsView;

  private View ivResetView;

  private View ivCenterHorizontalView;

  private View ivCenterVerticalView;

  private View fabLayersView;

  /**
   * view is the root that is searched. Every lookup is required, so a layout that lacks one of
   * these ids, or holds a view of the wrong class, makes the constructor throw
   * IllegalStateException with the quoted description in its message. Fields bound before the
   * failing lookup stay set.
   */
  public MainFrag_ViewBinding(final MainFrag mainFrag, View view) {
    this.target = mainFrag;
    mainFrag.bottomActionButtons = Utils.findRequiredView(view, R.id.bottomActionButtons, "field 'bottomActionButtons'");
    mainFrag.bottomNavigationView = Utils.findRequiredViewAsType(view, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    // btnInsertIcon is both a field and a click source, hence the combined description. It is
    // stored as a plain View, with no cast.
    View view2 = Utils.findRequiredView(view, R.id.btnInsertIcon, "field 'btnInsertIcon' and method 'onClick'");
    mainFrag.btnInsertIcon = view2;
    this.btnInsertIconView = view2;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // it, so one quick double tap does not run onClick twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    // cancelBar is looked up as a plain View for the listener, then cast to ImageView for the
    // field. castView throws IllegalStateException if the view is some other class.
    view2 = Utils.findRequiredView(view, R.id.cancelBar, "field 'cancelBar' and method 'onClick'");
    mainFrag.cancelBar = Utils.castView(view2, R.id.cancelBar, "field 'cancelBar'", ImageView.class);
    this.cancelBarView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    // These four containers are bound as plain View, so any view class in the layout is accepted.
    mainFrag.contEdit = Utils.findRequiredView(view, R.id.contEdit, "field 'contEdit'");
    mainFrag.contGallery = Utils.findRequiredView(view, R.id.contGallery, "field 'contGallery'");
    mainFrag.contSave = Utils.findRequiredView(view, R.id.contSave, "field 'contSave'");
    mainFrag.contTextMenu = Utils.findRequiredView(view, R.id.contTextMenu, "field 'contTextMenu'");
    mainFrag.frameLayout = Utils.findRequiredViewAsType(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    mainFrag.ivMain = Utils.findRequiredViewAsType(view, R.id.ivMain, "field 'ivMain'", ImageView.class);
    mainFrag.ivOverlay = Utils.findRequiredViewAsType(view, R.id.ivOverlay, "field 'ivOverlay'", ImageView.class);
    mainFrag.mColorSeekBar = Utils.findRequiredViewAsType(view, R.id.colorSlider, "field 'mColorSeekBar'", ColorSeekBar.class);
    // The field name differs from the id here: mDragListView takes the view with id rvLayers.
    mainFrag.mDragListView = Utils.findRequiredViewAsType(view, R.id.rvLayers, "field 'mDragListView'", DragListView.class);
    mainFrag.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    mainFrag.rvFilters = Utils.findRequiredViewAsType(view, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    mainFrag.rvFonts = Utils.findRequiredViewAsType(view, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    // Likewise, rvFrames takes the view with id rvOverlay.
    mainFrag.rvFrames = Utils.findRequiredViewAsType(view, R.id.rvOverlay, "field 'rvFrames'", RecyclerView.class);
    mainFrag.sbOpacity = Utils.findRequiredViewAsType(view, R.id.sbOpacity, "field 'sbOpacity'", SeekBar.class);
    mainFrag.sbRotate = Utils.findRequiredViewAsType(view, R.id.sbRotate, "field 'sbRotate'", SeekBar.class);
    mainFrag.sbRotateH = Utils.findRequiredViewAsType(view, R.id.sbRotateH, "field 'sbRotateH'", SeekBar.class);
    mainFrag.sbRotateV = Utils.findRequiredViewAsType(view, R.id.sbRotateV, "field 'sbRotateV'", SeekBar.class);
    mainFrag.stickerHolderView = Utils.findRequiredViewAsType(view, R.id.stickerHolderView, "field 'stickerHolderView'", StickerHolderView.class);
    mainFrag.textSelected = Utils.findRequiredViewAsType(view, R.id.textSelected, "field 'textSelected'", EditText.class);
    // From here on each view is bound only for its click and has no MainFrag field. view2 is
    // reused as a scratch variable for each lookup.
    view2 = Utils.findRequiredView(view, R.id.tvAddText, "method 'onClick'");
    this.tvAddTextView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tvFont, "method 'onClick'");
    this.tvFontView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tvColors, "method 'onClick'");
    this.tvColorsView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.done, "method 'onClick'");
    this.doneView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.cancel, "method 'onClick'");
    this.cancelView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.cvCropAddPicture, "method 'onClick'");
    this.cvCropAddPictureView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.cvAddPicture, "method 'onClick'");
    this.cvAddPictureView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.cvSaveJpg, "method 'onClick'");
    this.cvSaveJpgView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.cvSavePng, "method 'onClick'");
    this.cvSavePngView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.cvRateUs, "method 'onClick'");
    this.cvRateUsView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.ivReset, "method 'onClick'");
    this.ivResetView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.ivCenterHorizontal, "method 'onClick'");
    this.ivCenterHorizontalView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.ivCenterVertical, "method 'onClick'");
    this.ivCenterVerticalView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
    // fabLayers is the last of the sixteen click bindings, and unbind releases these bindings in
    // the same order they are made here.
    view2 = Utils.findRequiredView(view, R.id.fabLayers, "method 'onClick'");
    this.fabLayersView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainFrag.onClick(view);
      }
    });
  }

  /**
   * Releases references in three steps: it clears target, nulls every MainFrag field, then
   * detaches the listeners and drops the kept views.
   */
  @Override
  public void unbind() {
    MainFrag target = this.target;
    // Calling unbind a second time fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomActionButtons = null;
    target.bottomNavigationView = null;
    target.btnInsertIcon = null;
    target.cancelBar = null;
    target.contEdit = null;
    target.contGallery = null;
    target.contSave = null;
    target.contTextMenu = null;
    target.frameLayout = null;
    target.ivMain = null;
    target.ivOverlay = null;
    target.mColorSeekBar = null;
    target.mDragListView = null;
    target.progressBar = null;
    target.rvFilters = null;
    target.rvFonts = null;
    target.rvFrames = null;
    target.sbOpacity = null;
    target.sbRotate = null;
    target.sbRotateH = null;
    target.sbRotateV = null;
    target.stickerHolderView = null;
    target.textSelected = null;

    // Each anonymous listener holds mainFrag. Without this removal, a view that outlives unbind
    // would keep the fragment reachable and could still call onClick on it.
    btnInsertIconView.setOnClickListener(null);
    btnInsertIconView = null;
    cancelBarView.setOnClickListener(null);
    cancelBarView = null;
    tvAddTextView.setOnClickListener(null);
    tvAddTextView = null;
    tvFontView.setOnClickListener(null);
    tvFontView = null;
    tvColorsView.setOnClickListener(null);
    tvColorsView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    cvCropAddPictureView.setOnClickListener(null);
    cvCropAddPictureView = null;
    cvAddPictureView.setOnClickListener(null);
    cvAddPictureView = null;
    cvSaveJpgView.setOnClickListener(null);
    cvSaveJpgView = null;
    cvSavePngView.setOnClickListener(null);
    cvSavePngView = null;
    cvRateUsView.setOnClickListener(null);
    cvRateUsView = null;
    ivResetView.setOnClickListener(null);
    ivResetView = null;
    ivCenterHorizontalView.setOnClickListener(null);
    ivCenterHorizontalView = null;
    ivCenterVerticalView.setOnClickListener(null);
    ivCenterVerticalView = null;
    fabLayersView.setOnClickListener(null);
    fabLayersView = null;
  }
}
