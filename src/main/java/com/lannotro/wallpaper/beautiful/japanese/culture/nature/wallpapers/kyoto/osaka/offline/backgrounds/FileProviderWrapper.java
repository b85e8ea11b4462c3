/*
 * Static pass-through to the support library's FileProvider.getUriForFile, which maps a file under
 * a path configured for that authority to a content URI.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/** Hands on to the support library's FileProvider. */
public final class FileProviderWrapper {
    private FileProviderWrapper() {
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
