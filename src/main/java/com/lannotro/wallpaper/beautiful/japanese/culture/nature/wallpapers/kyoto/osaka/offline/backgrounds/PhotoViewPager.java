/*
 * ViewPager subclass that adds a public currentView field, plus the two-argument constructor that
 * layout inflation needs.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The viewer's pager of photos. */
public class PhotoViewPager extends ViewPager {
    public View currentView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
