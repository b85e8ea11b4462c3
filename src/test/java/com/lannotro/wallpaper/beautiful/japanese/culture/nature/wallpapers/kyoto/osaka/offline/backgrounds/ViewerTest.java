/*
 * Robolectric tests of the photo viewer activity, always opened the way the app opens it: launch
 * the index, click a thumbnail, and build the viewer from the intent that click started. Each test
 * begins from AppHost.newProcess() and keeps the controller, so it can recreate the activity. The
 * helpers read state back from the viewer: pages come from the pager adapter's page cache, the
 * options menu is inflated into a RoboMenu, and the shared stream is taken from the last share
 * chooser. The tests cover paging, recreation, sharing through the FileProvider, the
 * permission-gated set-as-wallpaper flow, the long-press menu and the up arrow.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * One permission array, used both to grant the permission on the shadow application and as the
     * permissions argument passed back to onRequestPermissionsResult.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Kept so a test can call recreate(); after that, viewer has to be read again from the
     * controller, because recreation builds a new activity instance.
     */
    private ActivityController<Photogallery_1578052535_a02ff028d9_fd4a7ff88b_Content> controller;
    private Photogallery_1578052535_a02ff028d9_fd4a7ff88b_Content viewer;

    @Before
    public void newProcess() throws ReflectiveOperationException {
        // Runs before every test, ahead of any launch.
        AppHost.newProcess();
    }

    /** Opens the viewer as the index does when that thumbnail is tapped. */
    private void open(int position) throws Exception {
        Activity index = AppHost.launch();
        ((RecyclerView) index.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity consumes the intent the click started, so the viewer is built
        // with the same extras the index put there.
        Intent intent = shadowOf(index).getNextStartedActivity();
        controller = Robolectric.buildActivity(Photogallery_1578052535_a02ff028d9_fd4a7ff88b_Content.class, intent).setup();
        viewer = controller.get();
    }

    /**
     * Only pages the pager has already built are in the cache, so callers idle the main looper
     * after moving the pager and before asking for a new position.
     */
    private View page(int position) {
        return viewer.pagerAdapter.pageCache.get(position).get().getView();
    }

    private RoboMenu optionsMenu() {
        // A fresh menu is inflated on every call by calling onCreateOptionsMenu directly; findItem
        // on it gives null for items the viewer did not add.
        RoboMenu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);
        return menu;
    }

    /** The stream of the share chooser that started last, after checking it is a read-granted share. */
    private Uri sharedStream() {
        Intent share = AppHost.sharedIntent(viewer);
        // Without the read-grant flag, the receiving app could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void opensOnTappedPhotoAndSwipesToTheLast() throws Exception {
        open(2);
        assertEquals(4, viewer.pagerAdapter.getCount());
        assertEquals(2, viewer.pager.getCurrentItem());
        final ImageView photo = page(2).findViewById(R.id.photo);
        // The photo loads asynchronously, so the drawable is waited for rather than read at once.
        AppHost.idleUntil(() -> photo.getDrawable() != null);
        assertEquals(AppHost.GALLERY + "mount_fuji.jpg", AppHost.assetShown(viewer, photo.getDrawable()));
        assertEquals("Mount Fuji", ((TextView) page(2).findViewById(R.id.photo_title)).getText().toString());
        assertEquals(View.GONE, page(2).findViewById(R.id.photo_caption).getVisibility());

        // With smoothScroll false there is no animation, so one idle of the main looper settles
        // the pager on the last page, index 3 of 4.
        viewer.pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, viewer.pager.getCurrentItem());
        assertEquals("Nara Park", ((TextView) page(3).findViewById(R.id.photo_title)).getText().toString());
        assertEquals(View.GONE, page(3).findViewById(R.id.photo_caption).getVisibility());
    }

    @Test
    public void captionsStayHiddenAcrossRecreation() throws Exception {
        open(1);
        // The current item, 1, and the hidden caption must both survive the destroy-and-rebuild.
        controller.recreate();
        viewer = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals(View.GONE, page(1).findViewById(R.id.photo_caption).getVisibility());
    }

    @Test
    public void optionsMenuSharesCurrentPhotoThroughFileProvider() throws Exception {
        open(2);
        RoboMenu menu = optionsMenu();
        assertNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        viewer.onOptionsItemSelected(menu.findItem(R.id.share));

        Uri stream = sharedStream();
        // The stream's authority must be the package name plus ".provider", which shows that a
        // FileProvider copy is shared, not the asset itself.
        assertEquals(viewer.getPackageName() + ".provider", stream.getAuthority());
        assertArrayEquals(AppHost.asset(AppHost.GALLERY + "mount_fuji.jpg"),
                AppHost.read(viewer.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void optionsShareStartsNothingWhenPhotoCannotBeCopied() throws Exception {
        open(2);
        // The data folder's files directory is a plain file, so the photo's copy cannot be made.
        File filesDir = viewer.getFilesDir();
        assertTrue(filesDir.delete() && filesDir.createNewFile());
        viewer.onOptionsItemSelected(optionsMenu().findItem(R.id.share));
        // No activity at all may be started, not even a chooser that would carry a broken stream.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void optionsSetAsWallpaperCopiesCurrentPhotoAndOffersSetAs() throws Exception {
        // Granted before the viewer opens, so the viewer makes no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        open(1);
        viewer.onOptionsItemSelected(optionsMenu().findItem(R.id.set_as_wallpaper));

        AppHost.assertSavedAndOfferedToSetAs(viewer, "wallpaper.jpg", "osaka_castle.jpg");
    }

    @Test
    public void setAsWallpaperWithoutPermissionAsksThenStreamsWhenNoAppHandlesIt() throws Exception {
        open(0);
        viewer.onOptionsItemSelected(optionsMenu().findItem(R.id.set_as_wallpaper));
        // The same request code, 2, is passed back in both onRequestPermissionsResult calls below.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // With checkActivities(true), startActivity throws when nothing resolves the intent, so
        // the set-as offer fails and the streaming path is taken.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // A denied result must write no file and set no wallpaper.
        viewer.onRequestPermissionsResult(2, WRITE, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(AppHost.wallpaperFile("wallpaper.jpg").exists());
        assertNull(HostWallpaperManager.wallpaper);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        viewer.onRequestPermissionsResult(2, WRITE, new int[] {PackageManager.PERMISSION_GRANTED});
        // Kyoto Temple's placeholder is red.
        assertTrue(Color.red(HostWallpaperManager.wallpaper.getPixel(10, 10)) > 0xA0);
        // The broadcast is sent by hand, and the looper is idled so its receiver runs before the
        // toast is read.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOnPhotoActsOnCurrentPage() throws Exception {
        open(0);
        // The viewer opened on page 0, so the long-press menu must act on page 3, nara_park.jpg,
        // and not on the page it opened with.
        viewer.pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = AppHost.longPress(page(3).findViewById(R.id.photo));
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        assertEquals(2, menu.getListView().getAdapter().getCount());
        AppHost.choose(menu, "Share");

        assertArrayEquals(AppHost.asset(AppHost.GALLERY + "nara_park.jpg"),
                AppHost.read(viewer.getContentResolver().openInputStream(sharedStream())));
    }

    @Test
    public void upArrowClosesViewer() throws Exception {
        open(0);
        ActionBar actionBar = viewer.getSupportActionBar();
        // The up arrow is shown only when the DISPLAY_HOME_AS_UP bit is set.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }
}
