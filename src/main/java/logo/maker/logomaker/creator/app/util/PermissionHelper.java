/*
 * Checks and requests write access to external storage through a lazily created shared instance.
 * ensureStoragePermission either reports the permission as already granted or starts a request and
 * returns false, leaving the outcome to the activity's permission result callback.
 */
package logo.maker.logomaker.creator.app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import logo.maker.logomaker.creator.app.activity.BaseActivity;

public class PermissionHelper {

    private static PermissionHelper instance;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    private boolean checkPermission(Context context, String permission) {
        // Before Android 6.0, permissions are granted at install time, so no runtime check is
        // made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean ensureStoragePermission(Context context) {
        if (checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else {
            // The context must be a BaseActivity, or the cast throws ClassCastException; 101 is
            // the request code the activity's result callback receives.
            ActivityCompat.requestPermissions((BaseActivity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101);
            return false;
        }
    }

}
