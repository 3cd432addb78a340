/*
 * Checks three editor rules with Robolectric's native graphics. The first is how
 * CropFrag.flipBitmap maps a type and an orientation to a mirror axis. The second is how
 * DrawableSticker.scaleBitmap fits a bitmap into a box while keeping its aspect ratio. The third
 * is what the shared static TemplateCatalog.categories holds after StickerFrag has been opened
 * twice in SubActivity.
 */
package logo.maker.logomaker.creator.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import logo.knef.stickerview.DrawableSticker;
import logo.knef.stickerview.StickerHolderView;
import logo.maker.logomaker.creator.app.c.ImageCategory;
import logo.maker.logomaker.creator.app.c.TemplateCatalog;
import logo.maker.logomaker.creator.app.ui.CropFrag;
import logo.maker.logomaker.creator.app.ui.StickerFrag;
import logo.maker.logomaker.creator.app.ui.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Rules the editor rests on: flips, sticker scaling, "All" stickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
    /** w x h bitmap, left half red, right half blue. */
    private static Bitmap halves(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Fills the whole bitmap blue and then paints columns 0 to w/2-1 red, so for w=40 columns
        // 0–19 are red and 20–39 are blue; integer division gives an odd middle column to blue.
        b.eraseColor(Color.BLUE);
        for (int x = 0; x < w / 2; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, Color.RED);
        return b;
    }

    private static String size(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    @Test
    public void flipBitmapByTypeAndOrientation() {
        // The pixel array is row-major, so (0,0) is red, (1,0) green, (0,1) blue and (1,1) black,
        // and every expected triple can be read off this grid.
        Bitmap src = Bitmap.createBitmap(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.BLACK}, 2, 2,
                Bitmap.Config.ARGB_8888);
        int[][] expected = { // pixels (0,0), (1,0), (0,1) of each result
                {Color.BLUE, Color.BLACK, Color.RED},   // type 1, orientation 1: top to bottom
                {Color.GREEN, Color.RED, Color.BLACK},  // type 1, orientation 2: left to right
                {Color.GREEN, Color.RED, Color.BLACK},  // type 2, orientation 1: left to right
                {Color.RED, Color.GREEN, Color.BLUE}};  // type 2, orientation 2: unchanged
        for (int i = 0; i < 4; i++) {
            // i/2 and i%2 turn i = 0..3 into (type, orientation) pairs (1,1), (1,2), (2,1), (2,2);
            // for example i=3 gives type 2, orientation 2.
            Bitmap out = CropFrag.flipBitmap(src, 1 + i / 2, 1 + i % 2);
            assertArrayEquals("case " + i, expected[i], new int[]{out.getPixel(0, 0), out.getPixel(1, 0), out.getPixel(0, 1)});
        }
        // A type outside 1 and 2 yields null rather than a bitmap.
        assertNull(CropFrag.flipBitmap(src, 3, 1));
    }

    @Test
    public void drawableStickerScaleBitmap() {
        Context context = RuntimeEnvironment.getApplication();
        DrawableSticker sticker = new DrawableSticker(context, new StickerHolderView(context));
        Bitmap small = halves(40, 20);
        // With the flag false, a 40x20 bitmap that already fits 100x100 comes back as the same
        // instance; with true it is enlarged to fill the box at 2:1, giving 100x50.
        assertSame(small, sticker.scaleBitmap(small, 100, 100, false));
        assertEquals("100x50", size(sticker.scaleBitmap(small, 100, 100, true)));
        // A bitmap larger than the box is shrunk by the smaller ratio, min(100/400, 100/800) =
        // 0.125, so 400x800 becomes 50x100.
        assertEquals("50x100", size(sticker.scaleBitmap(halves(400, 800), 100, 100, false)));
        Bitmap landscape = sticker.scaleBitmap(halves(800, 400), 100, 100, false);
        assertEquals("100x50", size(landscape));
        // Sampling x=10 and x=90 at mid-height shows the scaled content is not mirrored: the left
        // stays red and the right stays blue.
        assertEquals(Color.RED, landscape.getPixel(10, 25));
        assertEquals(Color.BLUE, landscape.getPixel(90, 25));
    }

    @Test
    public void stickerFragAllGroupPrependedOnce() {
        // Records the ids of every category other than "All", in catalog order, before anything is
        // launched.
        List<int[]> own = new ArrayList<>();
        for (ImageCategory category : TemplateCatalog.categories) {
            if (!category.name.equals("All")) own.add(category.imageIds);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(StickerFrag.class.getName());
        // Launching twice checks that the "All" group is put at the head of the list only once,
        // not once per launch.
        Robolectric.buildActivity(SubActivity.class, intent).setup();
        Robolectric.buildActivity(SubActivity.class, intent).setup();
        assertEquals(own.size() + 1, TemplateCatalog.categories.size());
        assertEquals("All", TemplateCatalog.categories.get(0).name);
        List<Integer> all = new ArrayList<>();
        // The expected "All" ids are the other categories' ids joined in catalog order, with any
        // duplicates kept.
        for (int[] ids : own) for (int id : ids) all.add(id);
        List<Integer> actual = new ArrayList<>();
        for (int id : TemplateCatalog.categories.get(0).imageIds) actual.add(id);
        assertEquals(all, actual);
    }
}
