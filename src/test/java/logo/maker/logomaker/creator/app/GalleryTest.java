/*
 * Drives the saved-logo gallery and its full-screen viewer end to end under Robolectric with
 * native graphics. Each test writes solid-colour PNGs through BitmapLoader, builds
 * Gallery_Activity and idles the main looper so queued loading runs. It then inspects the grid,
 * its adapter items and the intents that taps start. The viewer test hands the gallery's intent to
 * FullScreen_View_MyzPhotoActivity, exercises share, wallpaper and confirmed delete, and restarts
 * the gallery to see it reload. The static Gallery_Activity.shouldRefresh flag links the two
 * screens and is cleared before every test.
 */
package logo.maker.logomaker.creator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import logo.maker.logomaker.creator.app.ui.FullScreen_View_MyzPhotoActivity;
import logo.maker.logomaker.creator.app.ui.Gallery_Activity;
import logo.maker.logomaker.creator.app.util.BitmapLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The gallery of saved logos and the full-screen viewer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Folder under the public Pictures directory; the empty-state test expects it to be absent at
     * the start and creates it itself.
     */
    private final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Logo Maker");

    @Before
    public void setUp() {
        // Static, so it may be left over from another test in this class loader.
        Gallery_Activity.shouldRefresh = false;
    }

    /**
     * Runs every task already posted to the main looper without advancing the clock, so work the
     * activities queue during setup has finished before any assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills a width-by-height bitmap with one colour, saves it as PNG and returns the path the
     * loader reports; tap() compares this string with each File's absolute path, so only an
     * absolute path will match.
     */
    private static String saveLogo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return BitmapLoader.getInstance().saveBitmap(bitmap, null, BitmapLoader.PNG);
    }

    private static GridView grid(Gallery_Activity gallery) {
        return (GridView) gallery.findViewById(R.id.PhoneImageGrid);
    }

    /** Taps the grid cell showing path and returns the intent it started. */
    private static Intent tap(Gallery_Activity gallery, String path) {
        // Only laid-out children are searched, and child i sits at adapter position firstVisible +
        // i, so a path whose cell is off screen ends in the AssertionError rather than a click.
        GridView grid = grid(gallery);
        for (int i = 0; i < grid.getChildCount(); i++) {
            int position = grid.getFirstVisiblePosition() + i;
            if (((File) grid.getAdapter().getItem(position)).getAbsolutePath().equals(path)) {
                grid.performItemClick(grid.getChildAt(i), position, grid.getItemIdAtPosition(position));
                // Robolectric records activities started by the click; this returns the next one,
                // or null if the click started nothing.
                return shadowOf(gallery).getNextStartedActivity();
            }
        }
        throw new AssertionError("no cell for " + path);
    }

    @Test
    public void galleryListsSavedLogosAndTapOpensViewer() {
        String small = saveLogo(40, 30, Color.RED);
        String tall = saveLogo(20, 50, Color.BLUE);
        // setup() runs create, start, resume and the first layout, so the grid has children once
        // the looper is idled.
        Gallery_Activity gallery = Robolectric.buildActivity(Gallery_Activity.class).setup().get();
        idle();
        GridView grid = grid(gallery);
        // Two adapter items and two laid-out cells mean both files are listed and both cells fit
        // on screen.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.txtnologosaved).getVisibility());
        // Each cell shows its own file, decoded.
        for (int i = 0; i < 2; i++) {
            // Adapter order is not assumed, so each cell's expectation is chosen by its path: the
            // 40x30 red logo or the 20x50 blue one. Pixel (5,5) lies inside both.
            File file = (File) grid.getAdapter().getItem(i);
            Bitmap shown = ((BitmapDrawable) ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbImage)).getDrawable()).getBitmap();
            assertEquals(file.getAbsolutePath().equals(small) ? 40 : 20, shown.getWidth());
            assertEquals(file.getAbsolutePath().equals(small) ? Color.RED : Color.BLUE, shown.getPixel(5, 5));
        }

        Intent open = tap(gallery, tall);
        assertEquals(FullScreen_View_MyzPhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(tall, open.getStringExtra("IMAGE_SELECTED"));
        // Compared as a set, so the check is that the viewer receives every saved file, in
        // whatever order.
        List<?> list = (List<?>) open.getSerializableExtra("LIST_PHOTO");
        assertEquals(new HashSet<>(Arrays.asList(new File(small), new File(tall))), new HashSet<>(list));
    }

    @Test
    public void galleryEmptyStates_noFolderToast_emptyFolderText() {
        // Nothing has been saved in this test, so the folder must be missing; the first gallery
        // then only toasts and never sets an adapter.
        assertFalse(dir.exists());
        Gallery_Activity none = Robolectric.buildActivity(Gallery_Activity.class).setup().get();
        assertEquals("No Saved Logo", ShadowToast.getTextOfLatestToast());
        assertNull(grid(none).getAdapter());

        // With the folder present but empty, the no-logo text is shown instead of the toast, and
        // the grid has no cells.
        assertTrue(dir.mkdirs());
        Gallery_Activity empty = Robolectric.buildActivity(Gallery_Activity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtnologosaved).getVisibility());
        assertEquals(0, grid(empty).getChildCount());
    }

    @Test
    public void viewerSharesSetsWallpaperAndDeletesWithConfirmation() throws Exception {
        String first = saveLogo(40, 30, Color.RED);
        String second = saveLogo(20, 50, Color.BLUE);
        // The controller is kept so the gallery can be stopped and later restarted around the
        // viewer's deletes.
        ActivityController<Gallery_Activity> galleryController = Robolectric.buildActivity(Gallery_Activity.class).setup();
        Gallery_Activity gallery = galleryController.get();
        idle();
        Intent open = tap(gallery, second);
        List<?> list = (List<?>) open.getSerializableExtra("LIST_PHOTO");
        // Stopped as a screen covered by the viewer would be, so the later restart().resume() goes
        // through its resume path.
        galleryController.pause().stop();

        FullScreen_View_MyzPhotoActivity viewer = Robolectric.buildActivity(FullScreen_View_MyzPhotoActivity.class, open).setup().get();
        idle();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on the tapped file's index within the list it was handed.
        assertEquals(list.indexOf(new File(second)), pager.getCurrentItem());

        viewer.findViewById(R.id.btnshare).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The target reads the shown file.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver proves the stream URI resolves to the shown 20x50
        // blue file; (10,40) lies outside the 40x30 image, so only the tall one can answer.
        try (InputStream in = viewer.getContentResolver().openInputStream(stream)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(20, shared.getWidth());
            assertEquals(Color.BLUE, shared.getPixel(10, 40));
        }

        viewer.findViewById(R.id.btnsetwallpaper).performClick();
        // The shadow WallpaperManager keeps the bitmap set for the system flag, so its size and
        // colour show which logo was used.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(20, wallpaper.getWidth());
        assertEquals(50, wallpaper.getHeight());
        assertEquals(Color.BLUE, wallpaper.getPixel(10, 10));

        // Delete asks first; the file stays until confirmed.
        viewer.findViewById(R.id.btndelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(new File(second).exists());
        // The dialog's confirm button has the same id as the viewer's delete button, so it must be
        // looked up on the dialog.
        confirm.findViewById(R.id.btndelete).performClick();
        idle();
        assertFalse(confirm.isShowing());
        assertFalse(new File(second).exists());
        assertTrue(new File(first).exists());
        // The delete sets the static flag the gallery reads on resume. With one file left, the
        // viewer stays open and its pager drops to one page.
        assertTrue(Gallery_Activity.shouldRefresh);
        assertEquals(1, pager.getAdapter().getCount());
        assertFalse(viewer.isFinishing());

        // Restarting the gallery makes it reload from disk and clear the flag; only the first file
        // remains.
        galleryController.restart().resume();
        idle();
        assertFalse(Gallery_Activity.shouldRefresh);
        assertEquals(1, grid(gallery).getAdapter().getCount());
        assertEquals(first, ((File) grid(gallery).getAdapter().getItem(0)).getAbsolutePath());
        galleryController.pause().stop();

        // Deleting the last one closes the viewer, and the gallery then shows none.
        viewer.findViewById(R.id.btndelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btndelete).performClick();
        idle();
        assertFalse(new File(first).exists());
        // With no file left the viewer finishes itself. The resumed gallery keeps an adapter with
        // zero items, unlike the missing-folder case, where it had none.
        assertTrue(viewer.isFinishing());
        galleryController.restart().resume();
        idle();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.txtnologosaved).getVisibility());
        assertEquals(0, grid(gallery).getAdapter().getCount());
    }
}
