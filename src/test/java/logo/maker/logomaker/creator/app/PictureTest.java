/*
 * Checks both ways a chosen picture turns into a sticker from MainActivity's Gallery tab. The
 * direct button asks for storage permission when it is missing; otherwise it opens a picker, whose
 * result is answered with a file URI and scaled into a sticker (900x600 becomes 450x300). The crop
 * button instead starts SubActivity with the picture's path. Each crop() run builds a fresh
 * SubActivity from that same intent, so every ratio, rotation and flip is measured against the
 * original 400x300 picture, and its output is read from the static BaseActivity.croppedBitmap.
 */
package logo.maker.logomaker.creator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import logo.knef.stickerview.DrawableSticker;
import logo.maker.logomaker.creator.app.activity.BaseActivity;
import logo.maker.logomaker.creator.app.ui.CropFrag;
import logo.maker.logomaker.creator.app.ui.MainActivity;
import logo.maker.logomaker.creator.app.ui.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** A picked picture becomes a sticker, directly or through the crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class PictureTest {
    /**
     * Set by openGalleryTab, which every test calls first.
     */
    private MainActivity main;

    /** MainActivity, first size cell tapped, Gallery tab shown. */
    private void openGalleryTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.frame).performClick();
        idle();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.actionGallery);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup holder() {
        return main.findViewById(R.id.stickerHolderView);
    }

    /** Writes a PNG: red top-left quadrant, blue elsewhere. */
    private File writePicture(int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to the top-left quarter makes drawColor paint only that quadrant red; for
        // 900x600 that is x 0 to 450 and y 0 to 300.
        canvas.clipRect(0, 0, w / 2, h / 2);
        canvas.drawColor(Color.RED);
        // Written to the app's cache dir under a fixed name, so each test holds one picture at a
        // time.
        File file = new File(main.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the button, then hands the picker (201) the file back. */
    private void pick(int button, File file) {
        main.findViewById(button).performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // Both picture buttons open the picker with request code 201; the answer carries only the
        // file URI as its data.
        assertEquals(201, picker.requestCode);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    @Test
    public void pickedPictureBecomesStickerFittedTo450() throws Exception {
        openGalleryTab();
        File file = writePicture(900, 600);
        // Without storage permission only the permission is asked for.
        main.findViewById(R.id.cvAddPicture).performClick();
        idle();
        // Without permission the request is recorded twice, as the permission request and as the
        // started-for-result behind it, both with code 101. Nothing else follows, so no picker was
        // opened.
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(101, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // Granting first lets the same button go straight to the picker.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(R.id.cvAddPicture, file);
        assertEquals(1, holder().getChildCount());
        Bitmap bitmap = ((BitmapDrawable) ((DrawableSticker) holder().getChildAt(0)).getDrawable()).getBitmap();
        // 900x600 halves to 450x300, keeping its aspect. The red quadrant becomes 225x150, so
        // (100,60) falls in red and (350,240) in blue.
        assertEquals(450, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(100, 60));
        assertEquals(Color.BLUE, bitmap.getPixel(350, 240));
    }

    /** Starts the crop screen, taps the buttons (idling between), then done; returns it. */
    private SubActivity crop(Intent intent, int... buttons) {
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        idle();
        for (int id : buttons) {
            sub.findViewById(id).performClick();
            idle();
        }
        // Cleared before done so that the assertions read this run's crop rather than one left
        // over from an earlier run.
        BaseActivity.croppedBitmap = null;
        sub.findViewById(R.id.fabDone).performClick();
        idle();
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        return sub;
    }

    private static void assertSize(int w, int h) {
        assertEquals(w + "x" + h, BaseActivity.croppedBitmap.getWidth() + "x" + BaseActivity.croppedBitmap.getHeight());
    }

    /** Asserts which quadrant (column qx, row qy) of the cropped bitmap is red. */
    private static void assertRedQuadrant(int qx, int qy) {
        Bitmap b = BaseActivity.croppedBitmap;
        for (int x = 0; x < 2; x++) {
            for (int y = 0; y < 2; y++) {
                // Samples the centre of each quadrant, at a quarter and three quarters of each
                // side: for 400x300 that is x 100 or 300 and y 75 or 225.
                int pixel = b.getPixel(b.getWidth() * (2 * x + 1) / 4, b.getHeight() * (2 * y + 1) / 4);
                assertEquals("quadrant " + x + "," + y, x == qx && y == qy ? Color.RED : Color.BLUE, pixel);
            }
        }
    }

    @Test
    public void croppedPictureComesBackAsSticker() throws Exception {
        openGalleryTab();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = writePicture(400, 300);
        pick(R.id.cvCropAddPicture, file);
        assertEquals(0, holder().getChildCount());
        ShadowActivity.IntentForResult cropRequest = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(512, cropRequest.requestCode);
        Intent intent = cropRequest.intent;
        assertEquals(SubActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CropFrag.class.getName(), intent.getAction());
        assertEquals(file.getPath(), intent.getStringExtra("path"));

        // Free after 1:1 gives back the full 400x300, with red still top-left.
        crop(intent, R.id.button1_1, R.id.buttonFree);
        assertSize(400, 300);
        assertRedQuadrant(0, 0);
        crop(intent, R.id.button3_4);
        // Tall ratios keep the full height: 300*3/4 = 225 and 300*9/16 = 168.75, truncated to 168.
        // 16:9 keeps the width: 400*9/16 = 225.
        assertSize(225, 300);
        crop(intent, R.id.button9_16);
        assertSize(168, 300);
        crop(intent, R.id.button16_9);
        assertSize(400, 225);
        crop(intent, R.id.buttonCustom);
        assertSize(400, 285);
        crop(intent, R.id.buttonRotateLeft);
        // Rotating left swaps the sides to 300x400 and moves the red top-left quadrant to
        // bottom-left; rotating right instead moves it to top-right.
        assertSize(300, 400);
        assertRedQuadrant(0, 1);
        crop(intent, R.id.buttonRotateRight);
        assertRedQuadrant(1, 0);
        // One vertical flip moves red to bottom-left, two cancel each other, and a horizontal flip
        // moves it to top-right.
        crop(intent, R.id.vflip);
        assertRedQuadrant(0, 1);
        crop(intent, R.id.vflip, R.id.vflip);
        assertRedQuadrant(0, 0);
        crop(intent, R.id.hflip);
        assertRedQuadrant(1, 0);

        SubActivity sub = crop(intent, R.id.button1_1);
        assertSize(300, 300);
        // The crop screen's own result code and intent are fed back to MainActivity as the answer
        // to the crop request.
        shadowOf(main).receiveResult(intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        idle();
        // The sticker is added by delayed work: none appears after a plain idle, and one does once
        // 100 ms of virtual time pass. The 300x300 crop is scaled up to 450x450.
        assertEquals(0, holder().getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(1, holder().getChildCount());
        Bitmap bitmap = ((BitmapDrawable) ((DrawableSticker) holder().getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(450, bitmap.getWidth());
        assertEquals(450, bitmap.getHeight());

        // A crop that ends after its screen is gone is dropped.
        ActivityController<SubActivity> gone = Robolectric.buildActivity(SubActivity.class, intent).setup();
        idle();
        gone.get().findViewById(R.id.fabDone).performClick();
        gone.pause().stop().destroy();
        idle();
    }
}
