/*
 * Constant switches for the system wallpaper picker, both false, plus start, which sends
 * ACTION_SET_WALLPAPER to open that picker.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.app.Activity;
import android.content.Intent;

/**
 * App settings for the system wallpaper picker as a fallback. It is off in this app, so when no app
 * handles "Set as" the photo is streamed to WallpaperManager.
 */
public final class WallpaperFallback {
    /**
     * useChooser and isEnabled both return this one constant, so they can never differ.
     */
    private static final boolean ENABLED = false;

    private WallpaperFallback() {
    }

    public static boolean useChooser() {
        return ENABLED;
    }

    public static boolean isEnabled() {
        return ENABLED;
    }

    /** Opens the system wallpaper picker. */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
