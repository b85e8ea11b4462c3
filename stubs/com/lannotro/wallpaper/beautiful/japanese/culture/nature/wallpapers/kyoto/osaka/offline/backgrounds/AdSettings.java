/*
 * Stand-in for the ad network's settings: the ad units that AdBanner is asked to show.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

public final class AdSettings {
    private AdSettings() {
    }

    public enum AdUnit {
        CONTENT
    }
}
