/*
 * Drives the editor through the app's real UI under Robolectric, with native graphics, so bitmaps
 * and pixels can be compared. openEditor starts MainActivity and taps a size cell, and every later
 * helper finds views through the main field it sets. Helpers click, switch tabs, add text or icon
 * stickers and send taps, and each one then runs the main looper so posted work is done before the
 * asserts. The tests cover page fitting, the sticker picker round trip, adding and editing text,
 * fonts, colour and pattern fills, saving, the store link and back handling.
 */
package logo.maker.logomaker.creator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.woxthebox.draglistview.DragListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import logo.knef.stickerview.DrawableSticker;
import logo.knef.stickerview.StickerHolderView;
import logo.knef.stickerview.TextSticker;
import logo.maker.logomaker.creator.app.c.FontCatalog;
import logo.maker.logomaker.creator.app.c.ImageCategory;
import logo.maker.logomaker.creator.app.c.PageSize;
import logo.maker.logomaker.creator.app.c.PatternAssets;
import logo.maker.logomaker.creator.app.c.TemplateCatalog;
import logo.maker.logomaker.creator.app.ui.LogoSizeFrag;
import logo.maker.logomaker.creator.app.ui.MainActivity;
import logo.maker.logomaker.creator.app.ui.MainFrag;
import logo.maker.logomaker.creator.app.ui.Second_Activity;
import logo.maker.logomaker.creator.app.ui.StickerFrag;
import logo.maker.logomaker.creator.app.ui.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * The editor (MainFrag) reached as the app reaches it: MainActivity, a tap on a LogoSizeFrag cell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class EditorTest {
    /**
     * Set by openEditor, or directly in the first test; view, click and tab all search this
     * activity.
     */
    private MainActivity main;
    /** Logo files already checked by savedLogo. */
    private final Set<String> saved = new HashSet<>();

    private static void idle() {
        // Runs everything queued on the main looper, such as fragment transactions and posted
        // clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity and taps the size picker cell at index; returns the editor. */
    private MainFrag openEditor(int index) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The click on a LogoSizeFrag cell is what opens the editor.
        cell(main.findViewById(R.id.recyclerView), index).performClick();
        idle();
        // MainFrag is found by its class-name tag.
        return (MainFrag) main.getSupportFragmentManager().findFragmentByTag(MainFrag.class.getName());
    }

    private static View cell(RecyclerView list, int position) {
        // The position is scrolled into view first, because findViewHolderForAdapterPosition
        // returns null for rows that aren't laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The cast is unchecked, so a wrong type shows up as a ClassCastException at the caller.
        return (T) main.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle(); // lets ButterKnife's debouncer take the next click
    }

    private void tab(int itemId) {
        ((BottomNavigationView) view(R.id.bottom_navigation)).setSelectedItemId(itemId);
        // Changing the selected item runs the navigation listener, the same as a tap on the tab.
        idle();
    }

    private StickerHolderView holder() {
        return view(R.id.stickerHolderView);
    }

    private int layerCount() {
        // Counts the rows of the layer list, one per sticker added.
        return ((DragListView) view(R.id.rvLayers)).getAdapter().getItemCount();
    }

    private TextSticker addText(String text) {
        tab(R.id.actionText);
        // This opens the text input; the text typed next is applied by Done.
        click(R.id.tvAddText);
        ((EditText) view(R.id.textSelected)).setText(text);
        click(R.id.done);
        // After Done, the holder's current sticker is the one just added or edited.
        return (TextSticker) holder().getCurrentSticker();
    }

    /** Insert icon, then the picker's answer for but_1 handed back as Android would. */
    private DrawableSticker addIcon() {
        tab(R.id.actionSticker);
        click(R.id.btnInsertIcon);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The result is delivered against the original intent, so it reaches the editor under the
        // same request code.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("res", R.drawable.but_1));
        idle();
        return (DrawableSticker) holder().getCurrentSticker();
    }

    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up come at the same time and place, which makes a tap and not a drag. The
            // coordinates are relative to v, because the events are dispatched to it directly.
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    private static int textColor(TextSticker st) {
        // A TextSticker's main view is a TextView, so its colour can be read there.
        return ((TextView) st.getMainView()).getCurrentTextColor();
    }

    @Test
    public void sizePickerOpensEditorAtPageSize() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = view(R.id.recyclerView);
        assertEquals(28, TemplateCatalog.sizes.length);
        assertEquals(TemplateCatalog.sizes.length, grid.getAdapter().getItemCount());
        // The cell's label shows the page size in pixels.
        assertEquals("(1654x2339)", ((TextView) cell(grid, 18).findViewById(R.id.txtSize)).getText().toString());
        // A wide page fills the width, a tall one the height (both branches of fitSize).
        for (int index : new int[]{1, 22}) {
            PageSize size = TemplateCatalog.sizes[index];
            MainFrag frag = openEditor(index);
            assertTrue(frag.isVisible());
            View page = view(R.id.frameLayout);
            View area = (View) page.getParent();
            float ratio = size.width / (float) size.height;
            boolean wide = index == 1;
            // For the wide page (index 1) the page matches the area's width and its height is
            // width / ratio. The tall page (index 22) matches the height with width height *
            // ratio, both to within 1px.
            assertEquals(wide ? area.getWidth() : area.getHeight(), wide ? page.getWidth() : page.getHeight());
            assertEquals(wide ? area.getWidth() / ratio : area.getHeight() * ratio,
                    wide ? page.getHeight() : page.getWidth(), 1);
        }
    }

    @Test
    public void pickedStickerComesBackAsColourableSticker() {
        openEditor(0);
        click(R.id.btnInsertIcon);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The picker is started for a result under this request code.
        assertEquals(513, started.requestCode);
        assertEquals(SubActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(StickerFrag.class.getName(), started.intent.getAction());

        // This first SubActivity only checks that the back arrow finishes it; a new one is built
        // below for the actual pick.
        SubActivity back = Robolectric.buildActivity(SubActivity.class, started.intent).setup().get();
        idle();
        back.findViewById(R.id.ivBack).performClick();
        idle();
        assertTrue(back.isFinishing());

        SubActivity sub = Robolectric.buildActivity(SubActivity.class, started.intent).setup().get();
        idle();
        assertNotNull(sub.getSupportFragmentManager().findFragmentByTag(StickerFrag.class.getName()));
        Spinner spinner = sub.findViewById(R.id.spinner);
        List<ImageCategory> groups = TemplateCatalog.categories;
        assertEquals("All", spinner.getAdapter().getItem(0));
        assertEquals(groups.size(), spinner.getAdapter().getCount());
        int total = 0;
        // The grid shows every image once, which is the sum over all groups other than "All".
        for (ImageCategory group : groups) if (!group.name.equals("All")) total += group.imageIds.length;
        RecyclerView grid = sub.findViewById(R.id.recyclerView);
        assertEquals(total, grid.getAdapter().getItemCount());
        cell(grid, 0).performClick();
        idle();
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        Intent result = shadowOf(sub).getResultIntent();
        // The first cell of the full grid is the first image of the first group after "All".
        assertEquals(groups.get(1).imageIds[0], result.getIntExtra("res", 0));

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        DrawableSticker sticker = (DrawableSticker) holder().getCurrentSticker();
        // A picked image becomes a colourable sticker, and adding it brings up the colour bar.
        assertTrue(sticker.colorable);
        assertSame(holder(), sticker.getParent());
        assertTrue(((BitmapDrawable) sticker.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(main.getResources(), R.drawable.but_1)));
        assertEquals(1, layerCount());
        assertEquals(View.VISIBLE, view(R.id.colorSlider).getVisibility());
    }

    @Test
    public void doneAddsTrimmedTextAndEditRewritesIt() {
        openEditor(0);
        TextSticker sticker = addText("  Hello logo ");
        // The text is stored trimmed at both ends.
        assertEquals("Hello logo", sticker.getText());
        assertEquals(View.VISIBLE, view(R.id.contTextMenu).getVisibility());
        assertEquals(View.GONE, view(R.id.textSelected).getVisibility());
        assertEquals(1, layerCount());
        // Empty and blank text add nothing.
        addText("");
        // Neither empty nor blank text adds a layer or a child view.
        addText("   ");
        assertEquals(1, layerCount());
        assertEquals(1, holder().getChildCount());

        // A double tap (second down 100 ms after the first tap) opens the editor holding its text.
        touch(sticker, 150, 150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // This second tap, 100 ms after the first, completes the double tap.
        touch(sticker, 150, 150);
        EditText editor = view(R.id.textSelected);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals("Hello logo", editor.getText().toString());
        editor.setText(" Renamed ");
        click(R.id.done);
        // Editing rewrites the same sticker's text and still trims it, without adding a layer.
        assertEquals("Renamed", sticker.getText());
        assertEquals(1, layerCount());
        assertEquals(1, holder().getChildCount());
    }

    @Test
    public void fontRowSetsTextTypeface() {
        openEditor(0);
        TextSticker sticker = addText("Font");
        TextView text = (TextView) sticker.getMainView();
        Typeface before = text.getTypeface();
        click(R.id.tvFont);
        RecyclerView fonts = view(R.id.rvFonts);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // Font row 3 maps to FontCatalog.fonts entry 3.
        cell(fonts, 3).performClick();
        idle();
        assertNotSame(before, text.getTypeface());
        // The editor is expected to use the same Typeface object that createFromAsset returns for
        // that asset.
        assertSame(Typeface.createFromAsset(main.getAssets(), FontCatalog.fonts.get(3)), text.getTypeface());
        // The row left behind goes back to black.
        cell(fonts, 4).performClick();
        idle();
        // Once row 4 is chosen, row 3's label goes back to black.
        assertEquals(Color.BLACK, ((TextView) cell(fonts, 3).findViewById(R.id.txt)).getCurrentTextColor());
    }

    @Test
    public void colourBarColoursSelectedStickerElsePage() {
        openEditor(0);
        DrawableSticker icon = addIcon();
        ColorSeekBar bar = view(R.id.colorSlider);
        // The bar's first report (on its first layout, thumb on white) is dropped.
        assertNull(icon.getDrawable().getColorFilter());
        // A tap at 30% of the bar's width picks the colour there; c1 is read back from the bar
        // instead of being worked out.
        touch(bar, bar.getWidth() * 0.3f, bar.getHeight() / 2f);
        int c1 = bar.getColor();
        // SRC_IN tints only the icon's opaque pixels, so the shape stays and the colour changes.
        assertEquals(new PorterDuffColorFilter(c1, PorterDuff.Mode.SRC_IN), icon.getDrawable().getColorFilter());

        // The new text becomes the selection, so the next colour goes to the text and not the
        // icon.
        TextSticker text = addText("Colour");
        click(R.id.tvColors);
        touch(bar, bar.getWidth() * 0.5f, bar.getHeight() / 2f);
        int c2 = bar.getColor();
        assertEquals(c2, textColor(text));
        // The icon keeps its earlier tint.
        assertEquals(new PorterDuffColorFilter(c1, PorterDuff.Mode.SRC_IN), icon.getDrawable().getColorFilter());

        click(R.id.stickerHolderView); // deselects
        assertNull(holder().getCurrentSticker());
        click(R.id.tvColors);
        touch(bar, bar.getWidth() * 0.6f, bar.getHeight() / 2f);
        int c3 = bar.getColor();
        assertTrue(c1 != c2 && c2 != c3);
        // With nothing selected, the colour goes to the page background, and the text stays as it
        // was.
        assertEquals(c3, ((ColorDrawable) view(R.id.frameLayout).getBackground()).getColor());
        assertEquals(c2, textColor(text));
    }

    @Test
    public void patternFillsSelectedStickerElsePage() {
        openEditor(0);
        DrawableSticker icon = addIcon();
        // The bitmap before the fill, used to tell opaque pixels from clear ones.
        Bitmap before = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        tab(R.id.actionColor);
        RecyclerView patterns = view(R.id.rvOverlay);
        assertEquals(View.VISIBLE, patterns.getVisibility());
        assertEquals(PatternAssets.patterns.length, patterns.getAdapter().getItemCount());
        // Cell 1 maps to PatternAssets.patterns[1], since cell positions match array indices.
        cell(patterns, 1).performClick();
        idle();
        // Pattern_1 covers the whole icon, kept only where the icon is opaque.
        Bitmap after = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        Bitmap pattern = BitmapFactory.decodeResource(main.getResources(), PatternAssets.patterns[1]);
        int opaque = 0, clear = 0;
        // Only fully opaque and fully clear pixels are checked; partly clear edge pixels are
        // skipped.
        for (int y = 0; y < before.getHeight(); y++) {
            for (int x = 0; x < before.getWidth(); x++) {
                int alpha = Color.alpha(before.getPixel(x, y));
                if (alpha == 255) {
                    assertEquals(pattern.getPixel(x, y), after.getPixel(x, y));
                    opaque++;
                } else if (alpha == 0) {
                    assertEquals(0, Color.alpha(after.getPixel(x, y)));
                    clear++;
                }
            }
        }
        // Both kinds must occur, so the check can't pass on an icon that is all opaque or all
        // clear.
        assertTrue(opaque > 0 && clear > 0);
        // Filling a sticker leaves the page white.
        assertEquals(Color.WHITE, ((ColorDrawable) view(R.id.frameLayout).getBackground()).getColor());

        click(R.id.stickerHolderView); // deselects
        assertEquals(View.VISIBLE, patterns.getVisibility());
        cell(patterns, 2).performClick();
        idle();
        // With nothing selected, a pattern becomes the page background.
        assertTrue(((BitmapDrawable) view(R.id.frameLayout).getBackground()).getBitmap().sameAs(
                BitmapFactory.decodeResource(main.getResources(), PatternAssets.patterns[2])));
        // Cell 0, the "none" entry, brings back the white page.
        cell(patterns, 0).performClick();
        idle();
        assertEquals(Color.WHITE, ((ColorDrawable) view(R.id.frameLayout).getBackground()).getColor());
        // Clearing the page pattern leaves the icon's filled bitmap untouched.
        assertSame(after, ((BitmapDrawable) icon.getDrawable()).getBitmap());
    }

    /** Decodes the one new file MainFrag handed to the media scanner since the last call. */
    private Bitmap savedLogo(String extension) throws IOException {
        // Paths sent to the media scanner, minus those checked before, must leave exactly one new
        // file.
        Set<String> added = new HashSet<>(ShadowMediaScannerConnection.getSavedPaths());
        added.removeAll(saved);
        assertEquals(1, added.size());
        File file = new File(added.iterator().next());
        // Recorded so that the next call sees only files saved after this one.
        saved.add(file.getPath());
        assertTrue(file.getName().endsWith(extension));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Logo Maker"), file.getParentFile());
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private void assertSavedAndHome() {
        // A successful save shows this toast and then opens Second_Activity.
        assertEquals("logo Successfully Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Second_Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWritesPageSizedJpgAndPng() throws IOException {
        // Index 1 is the wide page, and the saved image must have the page's full pixel size and
        // not its on-screen size.
        openEditor(1);
        PageSize size = TemplateCatalog.sizes[1];
        tab(R.id.actionSave);
        click(R.id.cvSaveJpg);
        Bitmap jpg = savedLogo(".jpg");
        assertEquals(size.width, jpg.getWidth());
        assertEquals(size.height, jpg.getHeight());
        assertTrue(Color.red(jpg.getPixel(0, 0)) > 250 && Color.blue(jpg.getPixel(0, 0)) > 250); // white page
        assertSavedAndHome();

        click(R.id.cvSavePng);
        Bitmap png = savedLogo(".png");
        assertEquals(size.width, png.getWidth());
        assertEquals(size.height, png.getHeight());
        assertEquals(0, Color.alpha(png.getPixel(0, 0))); // PNG keeps the page clear
        assertSavedAndHome();

        // The leave dialog's Save opens the format dialog.
        main.onBackPressed();
        idle();
        // The leave dialog is the latest one, and its Save button opens a second dialog for the
        // format.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnsave).performClick();
        idle();
        Dialog formats = ShadowDialog.getLatestDialog();
        assertTrue(formats.isShowing());
        formats.findViewById(R.id.btnsaveasjpg).performClick();
        idle();
        // Choosing a format closes the dialog before the file is written.
        assertFalse(formats.isShowing());
        Bitmap again = savedLogo(".jpg");
        assertEquals(size.width, again.getWidth());
        assertEquals(size.height, again.getHeight());
        assertSavedAndHome();

        // A file where the folder should be: nothing is written, so no success and no home screen.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Logo Maker");
        // The folder is emptied so it can be deleted and replaced by a plain file of the same
        // name, which makes the next save fail.
        for (File file : dir.listFiles()) assertTrue(file.delete());
        assertTrue(dir.delete() && dir.createNewFile());
        click(R.id.cvSavePng);
        assertEquals("logo not saved", ShadowToast.getTextOfLatestToast());
        // null means no activity was started, so a failed save doesn't lead to the home screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rateUsOpensStorePage() {
        openEditor(0);
        tab(R.id.actionSave);
        click(R.id.cvRateUs);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market: uri is recorded as the first choice.
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), store.getData());
    }

    @Test
    public void backLeavesSubPanelThenAsksToLeave() {
        MainFrag frag = openEditor(0);
        tab(R.id.actionText);
        click(R.id.tvAddText);
        // The first back only closes the text input and returns to the text menu.
        main.onBackPressed();
        idle();
        assertEquals(View.GONE, view(R.id.textSelected).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.contTextMenu).getVisibility());

        // With no sub panel open, back shows the leave dialog.
        main.onBackPressed();
        idle();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        // No closes the dialog and keeps the editor.
        leave.findViewById(R.id.btn_no).performClick();
        idle();
        assertFalse(leave.isShowing());
        assertTrue(frag.isVisible());

        main.onBackPressed();
        idle();
        leave = ShadowDialog.getLatestDialog();
        // Yes removes the editor and shows the size picker again.
        leave.findViewById(R.id.btn_yes).performClick();
        idle();
        assertFalse(leave.isShowing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(MainFrag.class.getName()));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(LogoSizeFrag.class.getName()).isVisible());
    }
}
