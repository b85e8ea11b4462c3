/*
 * Fragment for one viewer page, built through newInstance, which puts the path, title, caption and
 * caption visibility into the arguments bundle so the pager can recreate the fragment.
 * onCreateView reads those arguments and tags the photo view with the asset path. It then asks the
 * cache for the drawable: a hit is set at once, a miss starts an ImageLoadTask that sets it later.
 * setCaptionVisible writes the flag back into the arguments first, so the choice survives
 * recreation.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the photo viewer: the photo, its title and its caption. */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys; the values stored under them survive recreation of the fragment, unlike the
     * two fields below.
     */
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "caption_visible";

    private ImageCache imageCache;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionVisible, ImageCache cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // The cache is a plain field, not an argument, so a recreated fragment has none;
        // onCreateView falls back to the singleton then.
        fragment.imageCache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        Bundle args = getArguments();
        String assetPath = args.getString(ARG_ASSET_PATH);

        // A fragment restored by the pager was not handed the cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        ImageView photoView = view.findViewById(R.id.photo);
        // The tag must be set before the load starts, because ImageLoadTask compares it with its
        // own path before setting the picture.
        photoView.setTag(assetPath);
        // On a miss this returns null and the task starts, so the view stays empty until
        // onPostExecute sets the picture.
        BitmapDrawable drawable = imageCache.getDrawable(assetPath, new ImageLoadTask(photoView, assetPath));
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
        }
        // A long-press on the photo opens the activity's context menu.
        registerForContextMenu(photoView);

        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        // Kept so that setCaptionVisible can change the caption later without looking the view up
        // again.
        captionView = view.findViewById(R.id.photo_caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // No animation when the page is first built; the caption just appears or stays gone.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return view;
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        // captionView is null until onCreateView runs; the flag stored above is applied at that
        // point.
        if (captionView == null) {
            return;
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate) {
            // Fade in from transparent when showing, fade out from opaque when hiding, over 300
            // ms.
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(300);
            captionView.startAnimation(fade);
        }
    }
}
