/*
 * Test shadow that replaces WallpaperManager.setStream. It decodes the stream into a bitmap kept
 * in the static wallpaper field, or throws IOException when decoding fails or the unreadable flag
 * is set. Both static fields persist across tests until reset is called, which AppHost.newProcess
 * does.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * The host's wallpaper service, for the tests (robolectric.properties). Robolectric 4.18.1's own
 * shadow of WallpaperManager does not load on SDK 35: it names an SDK 36 class. This one keeps the
 * picture it is given, or, when a test says so, can't read it.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager {
    static Bitmap wallpaper;
    static boolean unreadable;

    /** Robolectric runs no resetter of a shadow named in robolectric.properties: tests call this. */
    static void reset() {
        wallpaper = null;
        unreadable = false;
    }

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which)
            throws IOException {
        // With unreadable set, the stream is not read at all and the call fails as if the picture
        // could not be decoded.
        Bitmap bitmap = unreadable ? null : BitmapFactory.decodeStream(data);
        if (bitmap == null) {
            // Both a null from decodeStream and the unreadable flag end here, as the IOException
            // the app's wallpaper code receives.
            throw new IOException("can't read the picture");
        }
        wallpaper = bitmap;
        return 1;
    }
}
