/*
 * Gives the app's activities shared navigation helpers. showFragment swaps the fragment in the
 * container and can push the swap on the back stack. showFragmentForResult opens SubActivity,
 * passing the fragment's class name as the intent's action, and the result comes back to
 * onActivityResult with the request code. openGallery opens the system image picker once storage
 * permission is granted.
 */
package logo.maker.logomaker.creator.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import logo.maker.logomaker.creator.app.R;
import logo.maker.logomaker.creator.app.ui.SubActivity;
import logo.maker.logomaker.creator.app.util.BitmapLoader;
import logo.maker.logomaker.creator.app.util.PermissionHelper;

/**
 * Shows fragments, by class name, in tc_activity_main's container, or in a SubActivity for a
 * result.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Set by CropFrag before its activity finishes; the bitmap is too large for an intent extra.
     */
    public static Bitmap croppedBitmap;
    /**
     * The shared BitmapLoader singleton, kept here for subclasses to use.
     */
    public BitmapLoader bitmapLoader = BitmapLoader.getInstance();
    public Uri cameraUri;

    /**
     * The fragment is tagged with its class name. With a back stack name the transaction goes on
     * the back stack, so back returns to the fragment shown before.
     */
    public void showFragment(String fragmentClassName, String backStackName, Bundle args) {
        // Fragment.instantiate builds the fragment by reflection, so the named class needs a
        // public no-argument constructor. args becomes its arguments.
        Fragment fragment = Fragment.instantiate(this, fragmentClassName, args);
        // replace removes whatever fragment the container held. The class-name tag lets callers
        // find the fragment again with findFragmentByTag.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, fragmentClassName);
        if (backStackName != null) transaction.addToBackStack(backStackName);
        // commit only schedules the transaction; the fragment appears after the main looper runs.
        transaction.commit();
    }

    /**
     * SubActivity shows the fragment named by the intent's action, with args as its arguments.
     */
    public void showFragmentForResult(String fragmentClassName, Bundle args, int requestCode) {
        // The action carries a class name instead of a standard action, so SubActivity can show
        // the right fragment.
        Intent intent = new Intent(this, SubActivity.class).setAction(fragmentClassName);
        // With null args the intent carries no extras.
        if (args != null) intent.putExtras(args);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The picked image comes back with request code 201. Without storage permission it is asked
     * for instead, and nothing opens.
     */
    public void openGallery(String title) {
        if (PermissionHelper.getInstance().ensureStoragePermission(this)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            // The chooser lets the user pick among every app that can return an image, under the
            // given title.
            startActivityForResult(Intent.createChooser(intent, title), 201);
        }
    }
}
