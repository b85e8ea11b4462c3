/*
 * AsyncTask that reads an asset on a pool thread, wraps it as a BitmapDrawable and stores it in
 * ImageCache. Back on the main thread it shows the drawable only if the view's tag still equals
 * the asset path. Callers must set that tag before starting the task, as PhotoViewerFragment does.
 * A failure to open or decode yields null, which onPostExecute ignores, so the view keeps what it
 * already showed.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread, puts it into the ImageCache, and sets it on the view if the
 * view's tag still names that asset.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String assetPath;
    private final Context context;

    public ImageLoadTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
        // Assets and resources are reached through the application context, both on the pool
        // thread and for building the drawable.
        this.context = imageView.getContext().getApplicationContext();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        Bitmap bitmap;
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // The cache is filled on the background thread before onPostExecute, so a later lookup
        // hits even when the view has moved on to another asset.
        ImageCache.getInstance(context).put(assetPath, drawable);
        return drawable;
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // A recycled view may be waiting for another asset by now.
        if (drawable != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
