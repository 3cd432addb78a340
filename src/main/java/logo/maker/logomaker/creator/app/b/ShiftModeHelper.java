/*
 * Turns off the shifting layout of a support-library BottomNavigationView. It reflectively clears
 * a private flag on the menu view, then turns off shifting on every item. If the flag can't be
 * found or set, the error is logged and the items are left as they were.
 */
package logo.maker.logomaker.creator.app.b;

import android.annotation.SuppressLint;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;

import java.lang.reflect.Field;

public class ShiftModeHelper {

    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView navigationView) {
        // Assumes the first child is the menu view; any other view type throws ClassCastException
        // here.
        BottomNavigationMenuView navigation = (BottomNavigationMenuView) navigationView.getChildAt(0);
        try {
            Field shiftingModeField = navigation.getClass().getDeclaredField("mShiftingMode");
            // Needed because the field is private.
            shiftingModeField.setAccessible(true);
            shiftingModeField.setBoolean(navigation, false);
            // Resets the access flag on this Field object only; the stored value stays false.
            shiftingModeField.setAccessible(false);
            for (int i = 0; i < navigation.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) navigation.getChildAt(i);
                item.setShiftingMode(false);
                // Sets each view's checked state again from its menu item after the mode change.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        }
    }
}
