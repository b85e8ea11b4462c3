/*
 * Robolectric tests of the gallery's index screen: launch and the thumbnail grid, a tap into the
 * viewer, and the long-press menu's Share and Set as wallpaper items. Each test starts from
 * AppHost.newProcess, then grants permissions or turns on activity checks on the shadow
 * application before launch, as its case needs. Setting wallpaper is checked along three paths.
 * With permission held, the photo is copied to Pictures, gets a MediaStore row and is offered to a
 * Set as chooser. Without it, a request is made, with or without a rationale first. With no app
 * for Set as, the photo goes to HostWallpaperManager.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    /**
     * The one permission that the wallpaper copy needs, shared by grants, requests and the result
     * callbacks below.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Activity index;
    private RecyclerView recycler;

    @Before
    public void newProcess() throws ReflectiveOperationException {
        AppHost.newProcess();
    }

    private void launch() throws Exception {
        index = AppHost.launch();
        recycler = index.findViewById(R.id.recycler);
    }

    /**
     * Only positions laid out on screen have a holder; the tests use positions 0 to 3.
     */
    private View cell(int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private void setAsWallpaper(int position) {
        // The item is chosen by its visible title, so renaming the label breaks these tests.
        AppHost.choose(AppHost.longPress(cell(position)), "Set as wallpaper");
    }

    @Test
    public void launcherOpensIndexWithOneDecodedThumbnailPerPhoto() throws Exception {
        launch();
        assertEquals(Photogallery_1578052535_a02ff028d9_fd4a7ff88b.class, index.getClass());
        AppHost.awaitThumbnails(recycler);

        String[] files = index.getResources().getStringArray(
                R.array.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_photo_index_files);
        // One cell for each entry of the photo index array.
        assertEquals(files.length, recycler.getAdapter().getItemCount());
        for (int i = 0; i < files.length; i++) {
            ImageView thumbnail = AppHost.thumbnail(recycler, i);
            // Identity with the cached drawable shows that each thumbnail holds the decoded
            // picture of its own file, in index order.
            assertEquals(AppHost.GALLERY + files[i], AppHost.assetShown(index, thumbnail.getDrawable()));
            // 320 px wide: a third is 106, which leaves a remainder, so four columns of 80 px.
            assertEquals(80, thumbnail.getLayoutParams().width);
        }
        // The span count and the single decoration together pin the grid layout.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(1, recycler.getItemDecorationCount());
    }

    @Test
    public void tapOpensViewerAtThatPosition() throws Exception {
        launch();
        cell(2).performClick();

        // A tap starts the _Content activity; the default of -1 makes a missing index_position
        // extra fail the check below.
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Photogallery_1578052535_a02ff028d9_fd4a7ff88b_Content.class.getName(),
                started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressMenuSharesThatPhotoThroughFileAssetProvider() throws Exception {
        launch();
        AlertDialog menu = AppHost.longPress(cell(2));
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        // Exactly two items, Share and Set as wallpaper.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        AppHost.choose(menu, "Share");

        Uri stream = AppHost.sharedIntent(index).getParcelableExtra(Intent.EXTRA_STREAM);
        String asset = AppHost.GALLERY + "mount_fuji.jpg";
        // Position 2 is mount_fuji.jpg; the URI is the provider's authority followed by the asset
        // path, which FileAssetProvider strips of its leading slash before opening.
        assertEquals("content://" + index.getPackageName() + ".provider.FileAssetProvider/" + asset, stream.toString());
        // Reading through the content resolver runs openAssetFile end to end and must give the
        // asset's exact bytes.
        assertArrayEquals(AppHost.asset(asset), AppHost.read(index.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void setAsWallpaperCopiesPhotoRegistersItAndOffersSetAs() throws Exception {
        // Granting before launch lets the copy run at once, with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        launch();
        setAsWallpaper(1);

        // Position 1 is osaka_castle.jpg, saved under the plain name.
        AppHost.assertSavedAndOfferedToSetAs(index, "wallpaper.jpg", "osaka_castle.jpg");

        // The name is taken now, so the next copy gets a number.
        setAsWallpaper(3);
        // Position 3 is nara_park.jpg; the second copy is named wallpaper1.jpg, so the numbering
        // starts at 1.
        AppHost.assertSavedAndOfferedToSetAs(index, "wallpaper1.jpg", "nara_park.jpg");
    }

    @Test
    public void setAsWallpaperWithoutPermissionAsksAndActsOnlyWhenGranted() throws Exception {
        launch();
        setAsWallpaper(0);
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        // Request code 2 ties this request to the result calls made below.
        assertEquals(2, request.requestCode);
        assertArrayEquals(WRITE, request.requestedPermissions);
        // Clears a start already on record, so that the null check after the denial sees only new
        // starts.
        shadowOf(index).getNextStartedActivity();

        // A denied result must neither write the file nor start any activity.
        index.onRequestPermissionsResult(2, WRITE, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(AppHost.wallpaperFile("wallpaper.jpg").exists());
        assertNull(shadowOf(index).getNextStartedActivity());

        // The grant on the shadow matches the granted result passed next, so a fresh permission
        // check agrees with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        index.onRequestPermissionsResult(2, WRITE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(AppHost.wallpaperFile("wallpaper.jpg").exists());
        AppHost.assertSetAsChooser(index);
    }

    @Test
    public void rationaleDialogComesFirstAndOnlyOkAsks() throws Exception {
        launch();
        // With a rationale wanted, Set as wallpaper shows an explanatory dialog before any request
        // is made.
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE[0], true);
        setAsWallpaper(0);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the button's handler posted before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the rationale must make no permission request at all.
        assertNull(shadowOf(index).getLastRequestedPermission());

        setAsWallpaper(0);
        dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button leads on to the request with code 2.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutSetAsAppThePhotoGoesToWallpaperManager() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so
        // with no Set as app the photo goes to WallpaperManager instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        launch();
        setAsWallpaper(2);

        // Mount Fuji's placeholder is blue.
        int pixel = HostWallpaperManager.wallpaper.getPixel(10, 10);
        // A blue channel above 0xA0 and a red channel below 0x40 identify the blue picture without
        // fixing exact pixel values.
        assertTrue(Color.blue(pixel) > 0xA0 && Color.red(pixel) < 0x40);
        // The success toast waits for the wallpaper-changed broadcast; the shadow sends none, so
        // the test sends it by hand.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadablePhotoShowsFailureToast() throws Exception {
        // Set before launch so that the shadow's setStream throws.
        HostWallpaperManager.unreadable = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        launch();
        setAsWallpaper(2);
        // The failure toast follows straight from the failed call, with no broadcast needed.
        assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());

        // Nothing is pending any more: a later change made elsewhere shows no toast.
        ShadowToast.reset();
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast after the failure must not produce the success toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
