/*
 * getIndex ignores the context and always returns 0, the only resource set this app has.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.content.Context;

/** App settings: which resource set (gallery_N) is active. This app has one, gallery_0. */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static int getIndex(Context context) {
        return 0;
    }
}
