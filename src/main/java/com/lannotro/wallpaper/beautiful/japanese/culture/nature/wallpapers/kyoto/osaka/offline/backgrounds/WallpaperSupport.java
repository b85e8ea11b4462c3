/*
 * isDisabled is a constant false, so this switch never blocks setting a photo as wallpaper.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

/** App settings: setting a photo as wallpaper is allowed in this app. */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    public static boolean isDisabled() {
        return false;
    }
}
