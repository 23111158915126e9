package com.renvolin.transmutationlivewallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen, opened from the wallpaper picker. Its choices are kept in the
 * default SharedPreferences, which the running engine listens to.
 */
public class LiveWallpaperSettings extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The same XML whose defaults the engine stores, so keys and defaults match.
        addPreferencesFromResource(R.xml.settings);
    }
}
