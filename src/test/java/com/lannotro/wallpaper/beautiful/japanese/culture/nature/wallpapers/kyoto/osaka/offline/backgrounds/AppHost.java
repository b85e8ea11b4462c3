/*
 * Test helpers that act as the device around the app under Robolectric. newProcess resets static
 * state, launch starts the manifest's launcher activity, and idleUntil drives the main looper
 * while ImageLoadTask runs on real pool threads. The remaining helpers find thumbnails and map a
 * shown drawable back to its asset through the cache. They also press and choose context-menu
 * items, read bytes from assets and files, and assert on the intents and MediaStore rows recorded
 * by Robolectric's shadows. Tests call newProcess before launch; otherwise cache entries and
 * FileProvider paths from an earlier test would carry over.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The host's part: starts the app as a launcher does and runs its main thread until work is done. */
final class AppHost {
    /**
     * The gallery's asset folder, ending in a slash so that file names from the photo index array
     * can be appended directly.
     */
    static final String GALLERY = "Photogallery_1578052535_a02ff028d9_fd4a7ff88b/gallery_0/";

    private AppHost() {
    }

    /**
     * Each test is a new process with a new data folder, but Robolectric keeps static state between
     * tests: this clears the app's image cache, what would name the last test's folder, and the
     * host's wallpaper.
     */
    static void newProcess() throws ReflectiveOperationException {
        // Nulling the singleton makes the next getInstance build an empty cache, so no drawable
        // decoded in an earlier test is found.
        Field imageCache = ImageCache.class.getDeclaredField("instance");
        imageCache.setAccessible(true);
        imageCache.set(null, null);
        // FileProvider keeps a static map from authority to path strategy; clearing it makes the
        // next lookup resolve paths again against this test's folders.
        Field pathCache = FileProvider.class.getDeclaredField("sCache");
        pathCache.setAccessible(true);
        ((Map<?, ?>) pathCache.get(null)).clear();
        HostWallpaperManager.reset();
    }

    /** Starts the activity that the manifest names for MAIN/LAUNCHER. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage finds the MAIN/LAUNCHER activity in the manifest, so the test
        // follows the manifest rather than naming the class itself.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the screen is laid out and
        // its adapter bound when this returns.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for about ten seconds at most. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Robolectric's clocks stand still, so the wait is counted in real sleeps.
        for (int i = 0; i < 1000; i++) {
            // Each round first runs queued main-thread work, such as onPostExecute of finished
            // loads, then checks the condition; 1000 rounds of 10 ms bound the wait.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static ImageView thumbnail(RecyclerView recycler, int position) {
        // The position must have a laid-out holder; for any other position
        // findViewHolderForAdapterPosition returns null and this throws NullPointerException.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    /** Runs until every thumbnail in the grid shows a picture. */
    static void awaitThumbnails(RecyclerView recycler) throws InterruptedException {
        idleUntil(() -> {
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
                // A missing holder counts as not ready, so the check is simply retried on the next
                // round.
                if (holder == null || thumbnail(recycler, i).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The asset whose cached picture the drawable is, or null. */
    static String assetShown(Context context, Drawable drawable) {
        for (String file : context.getResources().getStringArray(
                R.array.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_photo_index_files)) {
            // The comparison is by identity against cache entries, and the lookup passes a null
            // task so that no load starts; a drawable that is not the cached object itself yields
            // null.
            if (drawable != null && drawable == ImageCache.getInstance(context).getDrawable(GALLERY + file, null)) {
                return GALLERY + file;
            }
        }
        return null;
    }

    /** Long-presses the view and returns the context menu that opens. */
    static AlertDialog longPress(View view) {
        view.performLongClick();
        // The latest dialog shown in the process is taken to be the long-press menu; the cast
        // fails if it is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Chooses the context menu's item of that title. */
    static void choose(AlertDialog menu, String title) {
        ListView list = menu.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by toString, so the adapter's items must print as their titles.
            if (title.equals(list.getAdapter().getItem(i).toString())) {
                // The click goes to the list's item-click listener, as a real tap would.
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies until end of stream and then closes it, so a stream passed in cannot be used
        // again.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(String path) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    /** A file in Pictures/Japan Wallpaper on external storage. */
    static File wallpaperFile(String name) {
        // Only the path is built; nothing is created, so tests can check exists() on it.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Japan Wallpaper"), name);
    }

    /** The path of the MediaStore row that the app added last. */
    static String lastMediaStorePath(Activity activity) {
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(activity.getContentResolver()).getInsertStatements();
        // DATA of the last insert is the absolute path the app registered for the copied file.
        return inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA);
    }

    /**
     * Checks that the photo was saved under that name in Pictures/Japan Wallpaper, that the file is
     * the MediaStore row added last, and that the activity started last offers that row to "Set as".
     */
    static void assertSavedAndOfferedToSetAs(Activity activity, String savedName, String photo) throws IOException {
        File saved = wallpaperFile(savedName);
        // Byte-for-byte equality with the asset shows the saved file is an exact copy of that
        // photo.
        assertArrayEquals(asset(GALLERY + photo), read(new FileInputStream(saved)));
        assertEquals(saved.getAbsolutePath(), lastMediaStorePath(activity));
        // This takes the next started intent off Robolectric's record, so each call looks at a
        // different start.
        assertSetAsChooser(activity);
    }

    /** The share that the activity started last, after checking it is a chooser for ACTION_SEND. */
    static Intent sharedIntent(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share;
    }

    /** Checks that the activity started last is a "Set as" chooser for the MediaStore row added last. */
    static void assertSetAsChooser(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        int rows = shadowOf(activity.getContentResolver()).getInsertStatements().size();
        // The expected data is the content URI plus the insert count; after two saves it is the
        // MediaStore images URI followed by /2.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + rows, setAs.getData().toString());
    }
}
