/*
 * Static wrapper over one private SharedPreferences file named app_prefs; every call goes through
 * the single field that init sets.
 */
package logo.maker.logomaker.creator.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide flags kept in SharedPreferences; init must run before the first get or put.
 */
public class AppPrefs {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the new value is visible to getBoolean at
        // once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
