/*
 * Item decoration that converts a dp spacing to pixels once, then gives every cell the same inset,
 * half of that, on all four sides.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Spaces grid cells: half the spacing on each side of a cell, so neighbours are one spacing apart. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingItemDecoration(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        // Example: at density 2.0, 4 dp is 8 px and each side gets 4; at 1.5, 3 dp is 4.5 px,
        // halved to 2.25 and rounded to 2.
        halfSpacing = Math.round(px / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell gets the same insets whatever its position, so the grid's outer edges get
        // only half a spacing.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
