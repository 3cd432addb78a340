/*
 * A logo editor screen. The user stacks image and text stickers on a canvas that keeps the chosen
 * page proportions, styles the selected sticker or the background, reorders layers, and exports
 * the result as JPG or PNG. onCreate reads the page size and starts an empty layer list, and
 * onViewCreated sizes the canvas and wires the lists, sliders, color bar and navigation. The inner
 * listener classes send user input to the current sticker of stickerHolderView, or to the
 * background when no sticker is selected. The bottom navigation's tag holds the panel of the
 * active tab, which cancel, canvas clicks and handleBack return to. While an interstitial ad is
 * loaded, tab changes and saves wait until it is dismissed, and pendingAction records which one
 * was asked for.
 */
package logo.maker.logomaker.creator.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.woxthebox.draglistview.DragListView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.ArrayList;

import logo.knef.stickerview.DrawableSticker;
import logo.knef.stickerview.Sticker;
import logo.knef.stickerview.StickerHolderView;
import logo.knef.stickerview.TextSticker;
import logo.maker.logomaker.creator.app.AdLoader;
import logo.maker.logomaker.creator.app.R;
import logo.maker.logomaker.creator.app.activity.BaseActivity;
import logo.maker.logomaker.creator.app.adapter.DragLayersAdapter;
import logo.maker.logomaker.creator.app.adapter.DrawAdapter;
import logo.maker.logomaker.creator.app.adapter.FontListAdapter;
import logo.maker.logomaker.creator.app.b.ShiftModeHelper;
import logo.maker.logomaker.creator.app.c.FontCatalog;
import logo.maker.logomaker.creator.app.c.PageSize;
import logo.maker.logomaker.creator.app.c.PatternAssets;
import logo.maker.logomaker.creator.app.util.BitmapLoader;
import logo.maker.logomaker.creator.app.util.KeyboardUtil;
import logo.maker.logomaker.creator.app.util.ResultCallback;

public class MainFrag extends Fragment {
    /**
     * When true, the next ColorListener callback is skipped and the flag is cleared. onViewCreated
     * sets it before configuring mColorSeekBar, so the first color callback after setup changes
     * neither a sticker nor the background.
     */
    public boolean skipColorCallback;
    @BindView(R.id.bottomActionButtons)
    View bottomActionButtons;
    @BindView(R.id.cancelBar)
    ImageView cancelBar;
    @BindView(R.id.textSelected)
    EditText textSelected;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.rvOverlay)
    RecyclerView rvFrames;
    @BindView(R.id.rvFonts)
    RecyclerView rvFonts;
    @BindView(R.id.sbRotateH)
    SeekBar sbRotateH;
    @BindView(R.id.sbRotateV)
    SeekBar sbRotateV;
    @BindView(R.id.sbRotate)
    SeekBar sbRotate;
    @BindView(R.id.sbOpacity)
    SeekBar sbOpacity;
    @BindView(R.id.contGallery)
    View contGallery;
    @BindView(R.id.contEdit)
    View contEdit;
    @BindView(R.id.contSave)
    View contSave;
    @BindView(R.id.btnInsertIcon)
    View btnInsertIcon;
    @BindView(R.id.colorSlider)
    ColorSeekBar mColorSeekBar;
    @BindView(R.id.rvLayers)
    DragListView mDragListView;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.contTextMenu)
    View contTextMenu;
    /**
     * Set to false by cvAddPicture and to true by cvCropAddPicture, just before the gallery is
     * opened; it is public so that code outside this class can read it.
     */
    public boolean cropMode;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.ivOverlay)
    ImageView ivOverlay;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.stickerHolderView)
    StickerHolderView stickerHolderView;
    /**
     * Written before every interstitialAd.show() by onClick and NavListener, and read only in
     * onInterstitialDismissed. It stays 0 until the first such request.
     */
    int pendingAction;
    InterstitialAd interstitialAd;
    /**
     * Layer list. Each Pair holds the id returned by stickerHolderView.addSticker and the sticker
     * itself, with index 0 the newest. onViewCreated hands this same object to DragLayersAdapter,
     * so it has to be changed in place and never replaced, or the layer list would stop following
     * it.
     */
    private ArrayList<Pair<Long, Sticker>> stickerItems;
    private BitmapLoader imageManager;
    private DragLayersAdapter layersAdapter;
    /**
     * Pixel size of the exported image, and the aspect ratio that resizeToLogoSize gives the
     * canvas.
     */
    private PageSize logoSize;
    /**
     * Canvas background. After a pattern or color change at most one of the two is nonzero, and
     * saveLogo checks the resource first. onCreate starts with the white color resource.
     */
    private int bgResId, bgColor;
    /**
     * True when the text field was opened by tvAddText to add a new sticker, and false when
     * onStickerEdit opened it for an existing TextSticker. applyTextEdit branches on it.
     */
    private boolean textMode;
    private BottomNavigationView.OnNavigationItemSelectedListener
            navListener = new NavListener();
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekListener();
    private KeyboardUtil keyboardUtil;
    /**
     * Must be set to imageManager.JPG or PNG before each saveLogo call, because saveLogo compares
     * it and passes it to saveBitmap.
     */
    private String saveExtension;
    private StickerHolderView.OnStickerOperationListener stickerListener = new StickerListener();

    /**
     * onCreate reads the page size back under the same "logo_size" key, so every instance needs
     * arguments built here.
     */
    public static Bundle createArgs(PageSize ps) {
        Bundle args = new Bundle();
        args.putSerializable("logo_size", ps);
        return args;
    }

    /**
     * colorable is true for stickers made from drawable resources and false for bitmaps. The id
     * returned by stickerHolderView.addSticker is kept in the pair so the layer list and the
     * holder can be matched.
     */
    private void addSticker(Drawable drawable, boolean colorable) {
        DrawableSticker sticker = new DrawableSticker(getActivity(), stickerHolderView);
        sticker.colorable = colorable;
        sticker.setImageDrawable(drawable);
        // The sticker is inserted at index 0, keeping the list newest first; DragListener relies
        // on this order. layersAdapter.notifyDataSetChanged() follows every change to stickerItems.
        stickerItems.add(0, new Pair<>(stickerHolderView.addSticker(sticker), sticker));
        layersAdapter.notifyDataSetChanged();
    }

    /**
     * Each value is the neutral point of the maximum set in onViewCreated. 75 of 150 and 180 of
     * 360 map to 0 degrees in SeekListener, and 90 of 90 maps to opacity (10+90)/100 = 1.0.
     * onViewCreated calls this before the listeners are attached, so no sticker changes then. From
     * ivReset, each value that actually changes goes through SeekListener to the selected sticker.
     */
    private void resetSliders() {
        sbRotateH.setProgress(75);
        sbRotateV.setProgress(75);
        sbRotate.setProgress(180);
        sbOpacity.setProgress(90);
    }

    /**
     * The text is trimmed in both branches. In add mode, addText ignores a result that is empty.
     * In edit mode, only a selected TextSticker is changed, and any other selection leaves the
     * text unused.
     */
    private void applyTextEdit() {
        if (textMode) {
            addText(textSelected.getText().toString().trim());
        } else {
            Sticker sticker = stickerHolderView.getCurrentSticker();
            if (sticker != null && sticker instanceof TextSticker) {
                ((TextSticker) sticker).setText(textSelected.getText().toString().trim());
            }
        }
    }

    /**
     * Yes pops this fragment off the back stack and No only closes the dialog. Save opens the save
     * dialog before dismissing this one. A native ad is loaded into the dialog's linear_ads
     * container.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.ThemeWithCorners);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.leave_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimationTransition;

        TextView txtFree = dialog.findViewById(R.id.txt_free);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        Button btnNo = dialog.findViewById(R.id.btn_no);
        Button btnSave = dialog.findViewById(R.id.btnsave);
        LinearLayout adsLayout = dialog.findViewById(R.id.linear_ads);
        AdLoader.loadNativeAd((Activity) getContext(), getResources().getString(R.string.KEY_FACEBOOK_NATIVE), adsLayout);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
                dialog.dismiss();

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * These buttons set saveExtension and call saveLogo directly. The cvSaveJpg and cvSavePng
     * paths in onClick go through the interstitial check instead.
     */
    private void showSaveDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.ThemeWithCorners);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.save_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimationTransition;

        Button btnSaveJpg = dialog.findViewById(R.id.btnsaveasjpg);
        Button btnSavePng = dialog.findViewById(R.id.btnsaveaspng);
        Button btnCancel = dialog.findViewById(R.id.btncancel);
        LinearLayout adsLayout = dialog.findViewById(R.id.linear_ads);
        AdLoader.loadNativeAd((Activity) getContext(), getResources().getString(R.string.KEY_FACEBOOK_NATIVE), adsLayout);


        btnSaveJpg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExtension = imageManager.JPG;
                saveLogo();
                dialog.dismiss();

            }
        });
        btnSavePng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExtension = imageManager.PNG;
                saveLogo();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Runs from onCreateView, so a new ad is created and starts loading each time the view is
     * built. Of the listener callbacks, only onInterstitialDismissed does anything.
     */
    private void initInterstitial() {
        interstitialAd = new InterstitialAd(getContext(), getResources().getString(R.string.KEY_FACEBOOK_INTER));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ads) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ads, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ads) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ads) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ads) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ads) {

                // Replays what was requested before interstitialAd.show() ran. Values 0 and 1 are
                // the JPG and PNG saves from onClick, and 2 to 6 are the tabs from NavListener. The
                // tab cases set the navigation tag here, because NavListener returned before doing
                // so.
                switch (pendingAction) {
                    case 0:
                        saveExtension = imageManager.JPG;
                        saveLogo();
                        break;
                    case 1:
                        saveExtension = imageManager.PNG;
                        saveLogo();
                        break;
                    case 2:
                        showPanel(btnInsertIcon);
                        bottomNavigationView.setTag(btnInsertIcon);
                        break;
                    case 3:
                        showPanel(contTextMenu);
                        bottomNavigationView.setTag(contTextMenu);
                        break;
                    case 4:
                        showPanel(contGallery);
                        bottomNavigationView.setTag(contGallery);
                        break;
                    case 5:
                        showPanel(rvFrames);
                        bottomNavigationView.setTag(rvFrames);
                        break;
                    case 6:
                        showPanel(contSave);
                        bottomNavigationView.setTag(contSave);
                        break;
                }

            }
        });

    }

    /**
     * Waits for a layout pass so the target has its measured size, then removes the listener so
     * the resize runs once. It then shrinks the target to the largest box with the logo's aspect
     * ratio. For example, a 1080x1500 container with a 500x500 logo becomes 1080x1080.
     */
    private void resizeToLogoSize(final View target) {
        if (target != null) {
            ViewTreeObserver vto = target.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // The listener removes itself before changing the layout params, since
                            // setLayoutParams causes another layout pass that would otherwise call
                            // it again. The else branch uses the older removal method for API
                            // levels below Jelly Bean.
                            target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        Point containerSize = new Point(target.getWidth(), target.getHeight());
                        Point pageSize = fitSize(new Point(logoSize.width, logoSize.height), containerSize);
                        ViewGroup.LayoutParams params = target.getLayoutParams();
                        params.width = pageSize.x;
                        params.height = pageSize.y;
                        target.setLayoutParams(params);
                    }
                });
            }
        }
    }

    /**
     * Hides every panel and then shows the one asked for, so only one panel group is visible at a
     * time. The text field is a special case: it also shows bottomActionButtons and opens the
     * keyboard. Every other request closes the keyboard. A view not listed below leaves everything
     * hidden.
     */
    private void showPanel(View v) {

        if (v == textSelected) {
            contGallery.setVisibility(View.GONE);
            contSave.setVisibility(View.GONE);
            contEdit.setVisibility(View.GONE);
            contTextMenu.setVisibility(View.GONE);
            textSelected.setVisibility(View.VISIBLE);
            bottomActionButtons.setVisibility(View.VISIBLE);
            rvFilters.setVisibility(View.GONE);
            rvFrames.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            cancelBar.setVisibility(View.GONE);
            mColorSeekBar.setVisibility(View.GONE);
            btnInsertIcon.setVisibility(View.GONE);
            keyboardUtil.showKeyboard(getActivity(), textSelected);
            return;
        } else keyboardUtil.hideKeyboard(getActivity(), textSelected);
        contTextMenu.setVisibility(View.GONE);
        contGallery.setVisibility(View.GONE);
        contSave.setVisibility(View.GONE);
        contEdit.setVisibility(View.GONE);
        textSelected.setVisibility(View.GONE);
        bottomActionButtons.setVisibility(View.GONE);
        rvFilters.setVisibility(View.GONE);
        rvFrames.setVisibility(View.GONE);
        rvFonts.setVisibility(View.GONE);
        cancelBar.setVisibility(View.GONE);
        mColorSeekBar.setVisibility(View.GONE);
        btnInsertIcon.setVisibility(View.GONE);
        // Branches that assign v to itself only pick it for the shared setVisibility call at the
        // end. Branches that return show their views themselves. rvFrames is the one panel shown
        // together with the color bar.
        if (v == contTextMenu) {
            v = contTextMenu;
        } else if (v == contGallery) {
            v = contGallery;
        } else if (v == contSave) {
            v = contSave;
        } else if (v == contEdit) {
            v = contEdit;
        } else if (v == rvFilters) {
            rvFilters.setVisibility(View.VISIBLE);
            return;
        } else if (v == rvFrames) {
            mColorSeekBar.setVisibility(View.VISIBLE);
            v = rvFrames;
        } else if (v == btnInsertIcon) {
            v = btnInsertIcon;
        } else if (v == rvFonts) {
            rvFonts.setVisibility(View.VISIBLE);
            cancelBar.setVisibility(View.VISIBLE);
            return;
        } else if (v == mColorSeekBar) {
            mColorSeekBar.setVisibility(View.VISIBLE);
            return;
        } else {
            return;
        }

        v.setVisibility(View.VISIBLE);
    }

    /**
     * Empty text is ignored. The new sticker starts black in the first font of FontCatalog and
     * goes to index 0, newest first, like addSticker.
     */
    private void addText(String strText) {
        if (!TextUtils.isEmpty(strText)) {
            TextSticker sticker = new TextSticker(getActivity(), stickerHolderView);
            sticker.setText(strText);
            sticker.setTextColor(Color.BLACK);
            sticker.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    FontCatalog.fonts.get(0)));
            stickerItems.add(0, new Pair<>(stickerHolderView.addSticker(sticker), sticker));
            layersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resource stickers are colorable, so ColorListener and PatternListener can tint them later.
     */
    private void addResourceSticker(int drawableRes) {
        addSticker(ContextCompat.getDrawable(getActivity(), drawableRes), true);
    }

    /**
     * Returns the largest size with the content's aspect ratio that fits inside the container,
     * truncated to int. Content 1000x500 has ratio 2; in an 800x600 container, 800/2 = 400 is not
     * above 600, so the result is 800x400. Content 500x1000 has ratio 0.5; in the same container,
     * 800/0.5 = 1600 is above 600, so the result is 300x600.
     */
    public Point fitSize(Point contentSize, Point containerSize) {
        float width = containerSize.x;
        float height = containerSize.y;
        float ratio = contentSize.x / (float) contentSize.y;
        if (width / ratio > containerSize.y) {
            height = containerSize.y;
            width = height * ratio;
        } else {
            width = containerSize.x;
            height = width / ratio;
        }
        return new Point((int) width, (int) height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds every @BindView field and @OnClick handler to this view, so they can
        // only be used from here on.
        View v = inflater.inflate(R.layout.tc_frag_main, container, false);
        ButterKnife.bind(this, v);
        initInterstitial();
        return v;
    }

    /**
     * Reads the drawable resource id under "res" from the StickerFrag result, adds it as a
     * colorable sticker, and shows the color bar so the new sticker can be tinted right away.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        addResourceSticker(data.getIntExtra("res", 0));
        showPanel(mColorSeekBar);
    }

    /**
     * The bitmap passes through imageManager.scaleBitmap with a 450 by 450 bound before it becomes
     * a non-colorable sticker.
     */
    public void addBitmapSticker(Bitmap bitmap) {
        final int maxSize = 450;
        Bitmap scaledBitmap = imageManager.scaleBitmap(bitmap, maxSize, maxSize);
        addSticker(new BitmapDrawable(getResources(), scaledBitmap), false);
    }

    /**
     * Runs after onCreate, which already created stickerItems and read logoSize, both of which are
     * used here. The navigation tag is set to btnInsertIcon so that cancel, canvas clicks and
     * handleBack have a panel to return to from the start.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        skipColorCallback = true;

        resizeToLogoSize(frameLayout);

        frameLayout.setBackgroundResource(bgResId);
        rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        // Each pattern picked in this list goes to PatternListener, which styles the selected
        // sticker or, with none selected, the background.
        rvFrames.setAdapter(new DrawAdapter(getActivity(), PatternAssets.patterns, 50, new PatternListener()));
        final int NUMBER_OF_GRID_ROWS = 2; // number of rows
        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), NUMBER_OF_GRID_ROWS, GridLayoutManager.HORIZONTAL, false));
        rvFonts.setAdapter(new FontListAdapter(getActivity(), new FontListener()));
        // The color bar gets a maximum of 100 and starts at 100, while skipColorCallback is
        // already true.
        mColorSeekBar.setMaxPosition(100);
        mColorSeekBar.setColorBarPosition(100);
        mColorSeekBar.setOnColorChangeListener(new ColorListener());
        ShiftModeHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(navListener);
        // Shows the sticker tab's panel to match the tab that starts selected, and records it as
        // the panel to return to.
        showPanel(btnInsertIcon);
        bottomNavigationView.setTag(btnInsertIcon);

        stickerHolderView.setOnStickerOperationListener(stickerListener);

        // Rotation sliders are centered on half their maximum: 150 gives -75 to 75 degrees and 360
        // gives -180 to 180. An opacity maximum of 90 with the +10 offset in SeekListener gives
        // 0.1 to 1.0.
        sbRotateH.setMax(150);
        sbRotateV.setMax(150);
        sbRotate.setMax(360);
        sbOpacity.setMax(90);
        resetSliders();
        sbRotateH.setOnSeekBarChangeListener(seekListener);
        sbRotateV.setOnSeekBarChangeListener(seekListener);
        sbRotate.setOnSeekBarChangeListener(seekListener);
        sbOpacity.setOnSeekBarChangeListener(seekListener);
        mDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        mDragListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built on the same stickerItems list that addSticker, addText and
        // onStickerDeleted change, and each of those calls notifyDataSetChanged after a change.
        layersAdapter = new DragLayersAdapter(stickerItems, true);
        mDragListView.setAdapter(layersAdapter, true);
        mDragListView.setDragListListener(new DragListener());
    }

    /**
     * For JPG, which has no alpha channel, the background resource or color is first painted onto
     * stickerHolderView so it ends up in the capture. For PNG the capture keeps its transparent
     * background. The holder's background is cleared right after capture either way, so the
     * on-screen canvas keeps showing frameLayout's background.
     */
    public void saveLogo() {

        if (saveExtension.equals(imageManager.JPG)) {
            if (bgResId != 0)
                stickerHolderView.setBackgroundResource(bgResId);
            else if (bgColor != 0)
                stickerHolderView.setBackgroundColor(bgColor);
        }
        Bitmap src = stickerHolderView.captureBitmap();
        stickerHolderView.setBackgroundResource(0);
        if (src != null) {
            // The capture, taken at screen size, is stretched onto a bitmap of exactly logoSize.
            // For example, a 1080x1080 capture is drawn down to 500x500 for a 500x500 logo. src is
            // recycled once it has been drawn.
            Bitmap bmpPage = Bitmap.createBitmap(logoSize.width, logoSize.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpPage);
            canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), new Rect(0, 0,
                    bmpPage.getWidth(), bmpPage.getHeight()), null);
            src.recycle();
            // saveBitmap returns the file path, or null on failure. After a successful save, the
            // file goes through imageManager.scanFile, a toast confirms, and Second_Activity is
            // started.
            String path = imageManager.saveBitmap(bmpPage, null, saveExtension);
            if (path != null) {  //Save Success
                imageManager.scanFile(getActivity(), path);
                Bundle params = new Bundle();
                params.putString("path", path);

                Toast.makeText(getContext(), "logo Successfully Saved", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getContext(), Second_Activity.class));
            } else Toast.makeText(getContext(), "logo not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If the active tab's panel is already showing, back asks whether to leave. Otherwise, for
     * example while the edit panel or text field is open, back returns to that tab's panel. The
     * tag is always a View here because onViewCreated and every tab change set it.
     */
    public void handleBack() {
        View v = (View) bottomNavigationView.getTag();
        if (v.getVisibility() == View.VISIBLE) {
            showExitDialog();
        } else showPanel(v);
    }

    /**
     * The image at path is loaded by imageManager within a 450 by 450 bound and added as a
     * non-colorable sticker.
     */
    public void addImageFromPath(String path) {
        final int maxSize = 450;
        Bitmap scaledBitmap = imageManager.loadScaledBitmap(path, maxSize, maxSize);
        addSticker(new BitmapDrawable(getResources(), scaledBitmap), false);
    }

    /**
     * Runs before onCreateView and onViewCreated, so logoSize, the helpers and stickerItems are
     * ready when the view is set up. KeyboardUtil and BitmapLoader come from getInstance rather
     * than being built here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        logoSize = (PageSize) args.getSerializable("logo_size");
        keyboardUtil = KeyboardUtil.getInstance();
        imageManager = BitmapLoader.getInstance();
        bgResId = R.color.white;
        stickerItems = new ArrayList<>();
    }

    @OnClick({R.id.cancel, R.id.cancelBar, R.id.done, R.id.fabLayers,
            R.id.cvAddPicture, R.id.cvCropAddPicture, R.id.tvAddText, R.id.tvColors,
            R.id.tvFont, R.id.cvRateUs, R.id.btnInsertIcon, R.id.ivCenterHorizontal,
            R.id.ivCenterVertical, R.id.ivReset, R.id.cvSaveJpg, R.id.cvSavePng})
    void onClick(View v) {
        // tvAddText clears the field and turns on textMode, so done adds a new sticker.
        // btnInsertIcon opens StickerFrag with request code 513, whose result arrives in
        // onActivityResult. Both gallery buttons open the same "COLLAGE" pick and differ only in
        // cropMode.
        switch (v.getId()) {
            case R.id.tvAddText: {
                textMode = true;
                textSelected.setText("");
                showPanel(textSelected);
                break;
            }
            case R.id.tvColors: {
                showPanel(mColorSeekBar);
                break;
            }
            case R.id.tvFont: {
                showPanel(rvFonts);
                break;
            }
            case R.id.btnInsertIcon: {
                ((BaseActivity) getActivity()).showFragmentForResult(StickerFrag.class.getName(), null, 513);
                break;
            }
            case R.id.cvRateUs: {
                keyboardUtil.rateApp(getActivity());
                break;
            }
            case R.id.cvAddPicture: {
                cropMode = false;
                ((BaseActivity) getActivity()).openGallery("COLLAGE");
                break;
            }
            case R.id.cvCropAddPicture: {
                cropMode = true;
                ((BaseActivity) getActivity()).openGallery("COLLAGE");
                break;
            }
            // Both cancel buttons return to the panel of the active tab, which the navigation tag
            // holds.
            case R.id.cancelBar:
            case R.id.cancel: {
                View tag = (View) bottomNavigationView.getTag();
                showPanel(tag);
                break;
            }
            // The edit is applied before the panel changes; showPanel then hides the text field
            // and the keyboard.
            case R.id.done: {
                applyTextEdit();
                showPanel(contTextMenu);
                break;
            }
            case R.id.fabLayers: {
                if (mDragListView.getVisibility() != View.VISIBLE) {
                    mDragListView.setVisibility(View.VISIBLE);
                } else mDragListView.setVisibility(View.GONE);
                break;
            }
            case R.id.ivCenterHorizontal: {
                stickerHolderView.alignHorizontally();
                break;
            }
            case R.id.ivCenterVertical: {
                stickerHolderView.alignVertically();
                break;
            }
            // Resetting the sliders also resets the selected sticker, because each changed
            // progress goes through SeekListener.
            case R.id.ivReset: {
                resetSliders();
                break;
            }
            case R.id.cvSaveJpg: {
                // This is recorded before the check, so onInterstitialDismissed can finish this
                // save if the ad path is taken.
                pendingAction = 0;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    saveExtension = imageManager.JPG;
                    saveLogo();
                }
                break;
            }
            case R.id.cvSavePng: {
                pendingAction = 1;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    saveExtension = imageManager.PNG;
                    saveLogo();
                }
                break;
            }
        }
    }

    class NavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

        /**
         * Each tab records pendingAction first. When interstitialAd.isAdLoaded() is true,
         * interstitialAd.show() runs instead, and the panel change waits for
         * onInterstitialDismissed in initInterstitial.
         */
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            View next = null;
            switch (item.getItemId()) {
                case R.id.actionSticker: {
                    pendingAction = 2;
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        return true;
                    }
                    showPanel(btnInsertIcon);
                    next = btnInsertIcon;
                    break;
                }
                case R.id.actionText: {
                    pendingAction = 3;
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        return true;
                    }
                    showPanel(contTextMenu);
                    next = contTextMenu;
                    break;
                }
                case R.id.actionGallery: {
                    pendingAction = 4;
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        return true;
                    }
                    showPanel(contGallery);
                    next = contGallery;
                    break;
                }
                case R.id.actionColor: {
                    pendingAction = 5;
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        return true;
                    }
                    showPanel(rvFrames);
                    next = rvFrames;
                    break;
                }
                case R.id.actionSave: {
                    pendingAction = 6;
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        return true;
                    }
                    showPanel(contSave);
                    next = contSave;
                    break;
                }
            }
            // The tag is only set when the panel was shown here; the deferred path sets it in
            // onInterstitialDismissed.
            if (next != null) bottomNavigationView.setTag(next);
            return true;
        }
    }

    /**
     * A slider moved with no sticker selected is ignored. fromUser is not checked, so values set
     * from code, such as in resetSliders, reach the sticker too. Example: sbRotateH at 100 gives
     * 100 - 75 = 25 degrees, or 25 - 180 = -155 for a flipped sticker. sbOpacity at 0 gives (10 +
     * 0) / 100 = 0.1.
     */
    class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Sticker st = stickerHolderView.getCurrentSticker();
            if (st == null) return;
            if (seekBar == sbRotateH) {
                float newRotateH = progress - seekBar.getMax() / 2.f;
                if (st.isFlipped()) {
                    newRotateH = (newRotateH - 180f);
                }
                stickerHolderView.getCurrentSticker().setHorizontalRotation(newRotateH);
            } else if (seekBar == sbRotateV)
                stickerHolderView.getCurrentSticker().setVerticalRotation(progress - seekBar.getMax() / 2.f);
            else if (seekBar == sbRotate)
                stickerHolderView.getCurrentSticker().setRotation(progress - seekBar.getMax() / 2.f);
            else if (seekBar == sbOpacity)
                stickerHolderView.getCurrentSticker().setOpacity((10 + progress) / 100.f);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * With a sticker selected, the color tints a TextSticker's text or a DrawableSticker, and any
     * other sticker type is left unchanged. With none selected, the color becomes the background
     * and bgResId is cleared, so saveLogo uses the color. The value comes from
     * mColorSeekBar.getColor() rather than the callback's color argument.
     */
    class ColorListener implements ColorSeekBar.OnColorChangeListener {
        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            if (skipColorCallback) {
                skipColorCallback = false;
                return;
            }
            Sticker st = stickerHolderView.getCurrentSticker();
            if (st != null) {
                if (st instanceof TextSticker)
                    ((TextSticker) st).setTextColor(mColorSeekBar.getColor());
                else if (st instanceof DrawableSticker)
                    ((DrawableSticker) st).setColor(mColorSeekBar.getColor());
                stickerHolderView.invalidate();
            } else {
                bgResId = 0;
                bgColor = mColorSeekBar.getColor();
                frameLayout.setBackgroundColor(bgColor);
            }
        }
    }

    /**
     * obj is a drawable resource id from DrawAdapter. It becomes the pattern of the selected text
     * or drawable sticker, or, with none selected, the background. In that case bgColor is cleared
     * and an id of 0 falls back to white.
     */
    class PatternListener implements ResultCallback {

        @Override
        public void onResult(Object obj) {
            Sticker st = stickerHolderView.getCurrentSticker();
            if (st != null) {
                int resorce = (Integer) obj;
                if (st instanceof TextSticker)
                    ((TextSticker) st).setTextPattern(resorce);
                else if (st instanceof DrawableSticker)
                    ((DrawableSticker) st).setImagePattern(resorce);
            } else {
                bgColor = 0;
                bgResId = (Integer) obj;
                if (bgResId == 0) bgResId = R.color.white;
                frameLayout.setBackgroundResource(bgResId);
            }
        }
    }

    /**
     * obj is a font asset path from FontListAdapter. Only a selected TextSticker takes the new
     * typeface; any other selection, or none, leaves the pick unused.
     */
    class FontListener implements ResultCallback {

        @Override
        public void onResult(Object obj) {
            Sticker st = stickerHolderView.getCurrentSticker();
            if (st != null && st instanceof TextSticker) {
                ((TextSticker) st).setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                        (String) obj));
                stickerHolderView.invalidate();
            }
        }
    }

    /**
     * Starting a drag selects the dragged layer's sticker. On drop, the position is reversed
     * because stickerItems runs newest first: with 4 layers, toPosition 0 becomes 4 - 1 - 0 = 3.
     */
    class DragListener extends DragListView.DragListListenerAdapter {
        @Override
        public void onItemDragStarted(int itemPosition) {
            stickerHolderView.setCurrentEdit(stickerItems.get(itemPosition).second);
        }

        @Override
        public void onItemDragEnded(int fromPosition, int toPosition) {
            stickerHolderView.setStickerPosition(stickerItems.size() - 1 - toPosition);
        }
    }

    /**
     * Keeps the panels and the layer list in step with what happens on the canvas.
     */
    class StickerListener implements StickerHolderView.OnStickerOperationListener {
        @Override
        public void onCanvasClicked() {
            // Clicking empty canvas returns to the active tab's panel, leaving the edit panel or
            // the text field.
            Object tag = bottomNavigationView.getTag();
            if (tag != null && tag instanceof View) {
                showPanel((View) tag);
            }
        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
            // Removes only the first pair that holds this exact sticker instance, then refreshes
            // the layer list. A sticker not in the list changes nothing.
            for (int i = 0; i < stickerItems.size(); i++)
                if (stickerItems.get(i).second == sticker) {
                    stickerItems.remove(i);
                    layersAdapter.notifyDataSetChanged();
                    return;
                }
        }

        @Override
        public void onStickerEdit(Sticker st) {
            // Only text stickers open the text field. textMode is set to false so that done
            // replaces this sticker's text, and the cursor is placed after the last character.
            if (st != null && st instanceof TextSticker) {
                textMode = false;
                String text = ((TextSticker) st).getText();
                textSelected.setText(text);
                textSelected.setSelection(text.length());
                showPanel(textSelected);
            }
        }

        @Override
        public void onStickerFlipped(Sticker sticker) {
        }

        @Override
        public void onStickerSelected(Sticker sticker) {
            // Any selection switches to the edit panel, and onCanvasClicked returns to the
            // tab's panel.
            showPanel(contEdit);
        }
    }
}
