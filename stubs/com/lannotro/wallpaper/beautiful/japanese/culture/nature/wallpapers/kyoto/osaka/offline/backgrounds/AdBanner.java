/*
 * Stand-in for the ad network's banner, which is not rebuilt here. It shows no ad: the ad row stays
 * empty and takes no room.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdBanner {
    private AdBanner() {
    }

    public static void show(Activity activity, LinearLayout layout, AdSettings.AdUnit unit) {
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }
}
