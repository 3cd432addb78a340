/*
 * Stateless helpers behind a lazily created singleton: reading display metrics, working out grid
 * cell sizes, showing and hiding the soft keyboard, and opening the store listing for this
 * package.
 */
package logo.maker.logomaker.creator.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen metrics, the soft keyboard and the store page.
 */
public class KeyboardUtil {

    private static KeyboardUtil instance;

    private KeyboardUtil() {
    }

    public static KeyboardUtil getInstance() {
        if (instance == null) {
            instance = new KeyboardUtil();
        }
        return instance;
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The screen width shared by the given number of columns, in pixels.
     */
    public int getItemSize(Context context, int columns) {
        // Integer division, so a 1080px screen with 3 columns gives 360px cells, and any remainder
        // is dropped; 0 columns would throw.
        return getDisplayMetrics(context).widthPixels / columns;
    }

    public void showKeyboard(Activity activity, View view) {
        // The view takes focus first, so the input method opens for it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT lets the system decline to show the keyboard when it wasn't asked for
        // explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The store app first; without one, the web store page.
     */
    public void rateApp(Activity activity) {
        // A market: uri is handled only when a store app is installed; otherwise
        // ActivityNotFoundException leads to the web page.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
