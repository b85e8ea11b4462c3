/*
 * Process-wide memory cache of decoded asset drawables, created lazily by the synchronized
 * getInstance and filled by ImageLoadTask. A reader calls getDrawable with a task. A hit returns
 * the drawable; a miss starts the task on the thread pool and returns null, and the task later
 * calls put. The context given to getInstance is not kept.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** One per process: a memory cache of decoded asset bitmaps, keyed by asset path. */
public final class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache() {
        // An eighth of the heap, counted in kilobytes.
        int size = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, BitmapDrawable>(size) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Counted in kilobytes to match the limit: a 1920x1080 ARGB_8888 bitmap is 8294400
                // bytes, so it counts as 8100.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /** Returns the cached drawable, or null after starting the task that loads it. */
    public BitmapDrawable getDrawable(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null && task != null) {
            task.executeOnExecutor(ImageLoadTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
