/*
 * Static helper that starts the given intent from the given activity; its private constructor
 * keeps it from being instantiated.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
