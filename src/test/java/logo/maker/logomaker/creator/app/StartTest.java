/*
 * Drives app start-up under Robolectric, whose main looper is paused, so idleFor advances the
 * clock and runs delayed work. The splash is reached through the launcher intent and asks for
 * three permissions with code 123. After the user answers, it opens Second_Activity two seconds
 * later. The tests also cover the home screen's two buttons and the rate and exit dialogs shown on
 * back. nextScreen drops permission-request intents so that only real screen changes count.
 */
package logo.maker.logomaker.creator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import logo.maker.logomaker.creator.app.ui.Gallery_Activity;
import logo.maker.logomaker.creator.app.ui.MainActivity;
import logo.maker.logomaker.creator.app.ui.Second_Activity;
import logo.maker.logomaker.creator.app.ui.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Splash with permissions, the home screen's two entries, and its back dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * The permissions the splash must ask for; they are compared as sets, so their order does not
     * matter.
     */
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private SplashScreen startSplash() {
        // Going through the package manager's launch intent checks that the manifest makes
        // SplashScreen the launcher screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
    }

    /**
     * Varargs helper that builds the grantResults array passed to onRequestPermissionsResult.
     */
    private static int[] results(int... r) {
        return r;
    }

    /** The next started screen, skipping the system permission dialog. */
    private static Intent nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Activity.requestPermissions starts the system request as an activity with this action,
        // so the shadow records it among the started activities; the loop skips those entries.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    private static void assertStarted(Activity from, Class<?> cls) {
        Intent next = nextScreen(from);
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    private static void pressBack(Activity activity) {
        // The back action needs both the down and the up event; idling afterwards runs any work
        // posted to show a dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog latestShownDialog() {
        // Takes the most recent dialog and requires it to be on screen, so that a dialog which was
        // built but dismissed fails the test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void splashAsksForPermissionsAndOpensHomeAfterTwoSeconds() {
        SplashScreen splash = startSplash();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(123, request.requestCode);
        assertEquals(new HashSet<>(Arrays.asList(PERMS)), new HashSet<>(Arrays.asList(request.requestedPermissions)));
        // Three seconds without an answer start nothing, which shows that the two-second timer
        // starts only once the permission result arrives.
        idleFor(3000);
        assertNull("started before the user answered", nextScreen(splash));

        // Grants in the shadow application as well, so that any later permission check agrees with
        // the results passed in.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(123, request.requestedPermissions,
                results(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED));
        // Two seconds after the granted result the home screen starts and the splash finishes.
        idleFor(2000);
        assertStarted(splash, Second_Activity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashBranches_grantedStartsAtTwoSeconds_deniedOrEmptyStartsNothing() {
        // With everything granted before launch, no request is made; nothing starts at 1900 ms,
        // and the extra 100 ms reaching 2000 ms starts Second_Activity.
        shadowOf(app).grantPermissions(PERMS);
        SplashScreen granted = startSplash();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        idleFor(1900);
        assertNull("started before 2 s", nextScreen(granted));
        idleFor(100);
        assertStarted(granted, Second_Activity.class);

        // With only CAMERA missing, the splash asks for that one permission alone.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        SplashScreen denied = startSplash();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(denied).getLastRequestedPermission().requestedPermissions));
        // Neither a denied result nor an empty one, as on a cancelled request, starts the next
        // screen or finishes the splash, even after three seconds.
        denied.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA},
                results(PackageManager.PERMISSION_DENIED));
        denied.onRequestPermissionsResult(123, new String[0], new int[0]);
        idleFor(3000);
        assertNull(nextScreen(denied));
        assertFalse(denied.isFinishing());
    }

    @Test
    public void homeButtonsOpenEditorAndGallery() {
        Second_Activity home = Robolectric.buildActivity(Second_Activity.class).setup().get();
        // Each home button starts its own screen, checked one at a time through the shadow's queue
        // of started activities.
        home.findViewById(R.id.btn_creat_logo).performClick();
        assertStarted(home, MainActivity.class);
        home.findViewById(R.id.btn_gallery).performClick();
        assertStarted(home, Gallery_Activity.class);
    }

    @Test
    public void homeBackShowsRateDialogThenExitDialog() {
        Second_Activity home = Robolectric.buildActivity(Second_Activity.class).setup().get();
        pressBack(home);
        Dialog rate = latestShownDialog();
        assertNotNull(rate.findViewById(R.id.btnrateus));
        // "No thanks" closes the rate dialog, and after idling the exit dialog is shown in its
        // place.
        rate.findViewById(R.id.btnnothanks).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
        Dialog exit = latestShownDialog();
        assertNotNull(exit.findViewById(R.id.btnexit));
        // Cancel closes the exit dialog and leaves the home screen running.
        exit.findViewById(R.id.btncancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        // No thanks is not remembered: the rate dialog comes again.
        pressBack(home);
        rate = latestShownDialog();
        rate.findViewById(R.id.btnrateus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
        // "Rate us" opens the store's market link for this package and stores "Rate" = true in
        // AppPrefs.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), store.getData());
        assertTrue(AppPrefs.getBoolean("Rate", false));

        // Rated: a new home screen goes straight to the exit dialog.
        Second_Activity again = Robolectric.buildActivity(Second_Activity.class).setup().get();
        pressBack(again);
        exit = latestShownDialog();
        assertNotNull(exit.findViewById(R.id.btnexit));
        // The exit dialog's layout has no rate button, which tells the two dialogs apart.
        assertNull(exit.findViewById(R.id.btnrateus));
        exit.findViewById(R.id.btncancel).performClick();
        assertFalse(exit.isShowing());
    }
}
