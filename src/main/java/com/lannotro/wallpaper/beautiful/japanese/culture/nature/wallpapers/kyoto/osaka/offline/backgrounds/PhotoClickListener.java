/*
 * Callback interface that receives the adapter position of a tapped thumbnail.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

/** Told when a thumbnail is tapped. */
public interface PhotoClickListener {
    void onPhotoClicked(int position);
}
