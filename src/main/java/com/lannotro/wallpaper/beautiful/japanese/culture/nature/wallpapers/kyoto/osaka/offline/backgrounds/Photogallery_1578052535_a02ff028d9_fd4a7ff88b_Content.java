package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1578052535_a02ff028d9_fd4a7ff88b_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * This helper is static, so all instances of this activity share it.
     */
    private static AndromoActivity.ActivityHelper helper = new AndromoActivity.ActivityHelper();

    PhotoPagerAdapter pagerAdapter;
    private boolean useIntentIndex = true;
    private boolean captionsEnabled = false;
    /**
     * Checked once when the activity is created. The menus are built from this value.
     */
    private boolean canSetWallpaper = !WallpaperSupport.isDisabled();
    private boolean canShare = true;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    private boolean wallpaperPending = false;
    /**
     * Fields initialise in declaration order, so captionsEnabled already holds its value here.
     */
    private boolean captionsVisible = captionsEnabled;
    private ImageCache imageCache = null;
    PhotoViewPager pager;
    int startIndex = -1;

    @Override
    protected final boolean hasStyleNone() { return helper.matchesStyle(this, "none"); }


    @Override
    protected final int getThemeStyle() {
        int themeId = super.getThemeStyle();

        // Unpinned detail themes are swapped for their pinned versions. Any other theme is
        // returned unchanged.
        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeId = R.style.DetailOverrides_PinnedNoImage;
        }

        return themeId;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() { return getString(R.string.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_activity_title); }

    @Override
    protected final void setupContentView() { setContentView(R.layout.photo_main); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityTitle(R.string.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_activity_title);

        // Restore saved instance state
        if (savedInstanceState != null) {
            // With no saved value the default here is true, not the captionsEnabled default. The
            // key must match the one written in onSaveInstanceState.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        // Get the image cache that is handed to each fragment
        imageCache = ImageCache.getInstance(this);

        // Add wallpaper change receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay paired.
        registerReceiver(wallpaperChangeReceiver, filter);

        // Create the photo pager adapter
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        // Set the pager who will host our photo pager adapter
        pager = findViewById(R.id.pager);

        // Set the margin between the photos
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // Check for a specific image intent
        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            // -1 means the extra is absent, and then no page switch is requested.
            int index = -1;

            if (extras != null) {
                // Try to get the index of the picture
                index = extras.getInt("index_position", -1);
            }

            // Switch pages based on intent
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

         // Show the ads
        AdBanner.show(this,
                   findViewById(R.id.contentAdLayout),
                   AdSettings.AdUnit.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister the wallpaper change receiver
        unregisterReceiver(wallpaperChangeReceiver);
    }

    /**
     * Refresh the ads.
     */
    @Override
    public final void refreshContent() {
        super.refreshContent();

        // Show the ads
        AdBanner.show(this,
                   findViewById(R.id.contentAdLayout),
                   AdSettings.AdUnit.CONTENT);
    }

    /**
     * Creates a share intent
     * @return The intent
     */
    private Intent createShareIntent(int photoIndex) {
        Intent returnValue = null;

        if (canShare) {
            // Prepare the share intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            // Get the photo file name
            String photo = getPhotoAssetPath(photoIndex);

            if (photo != "") {
                // Create a temp file for the photo
                String extension = photo.substring(photo.lastIndexOf("."));
                String dst = System.currentTimeMillis() + extension;
                // The temp copy goes under getFilesDir so it can be served through the file
                // provider. Its name is the current time in milliseconds plus the asset's
                // extension, for example "12345.jpg".
                File tempFile = new File(getFilesDir(), dst);

                // Copy the photo from the asset to the temp file
                InputStream in = null;
                FileOutputStream out = null;
                try
                {
                    in = getAssets().open(photo);
                    byte[] buf = new byte[1024];
                    int len;

                    out = new FileOutputStream(tempFile);
                    while ((len = in.read(buf, 0, buf.length)) > 0)
                    {
                        out.write(buf, 0, len);
                    }
                    out.close();
                    in.close();

                    // Add the photo file to the share intent
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempFile);
                    // Without this grant the receiving app could not open the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    returnValue = shareIntent;
                }
                catch(Exception e)
                {
                    // Any failure while copying or building the URI means no share intent, and no
                    // chooser is made. Streams left open by the failure are closed.
                    try {
                        if (in != null) in.close();
                        if (out != null) out.close();
                    } catch (IOException ignored) {
                    }
                    returnValue = null;
                }
            }
        }

        return returnValue;
    }

    /**
     * Creates a brand new share chooser
     * @return The share chooser
     */
    private Intent createShareChooser(int photoIndex) {
        Intent returnValue = null;

        // Create the share intent
        if (canShare) {
            Intent shareIntent = createShareIntent(photoIndex);

            // shareIntent is null when sharing is off or the copy failed. In that case no chooser
            // is built.
            if (shareIntent != null) {
                // Prepare the chooser
                returnValue = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return returnValue;
    }

    /**
     * Get an asset file given a photo index
     */
    private String getPhotoAssetPath(int index) {
        String asset = "";

        // Get the photo files
        String[] photos = getResources().getStringArray(R.array.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_photo_files);

        if (index >= 0 && index < photos.length) {
            if (photos[index] != "") {
                // Set the final path
                asset = "Photogallery_1578052535_a02ff028d9_fd4a7ff88b/gallery_0/" + photos[index];
            }
        }

        return asset;
    }

    private void updateFragment(int pos, boolean showCaption, boolean animate) {
        // The bounds check matters for the scroll callback, which also asks for position + 1.
        // With 5 photos, scrolling on page 4 asks for 5, and that request is skipped.
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            // instantiateItem returns the fragment the adapter already holds for this position, or
            // builds one through getItem. Either way it refreshes the pageCache entry.
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, pos);
            if (frag != null) {
                frag.setCaptionVisible(showCaption, animate);
            }
        }
    }

    /**
     * When a page is scrolled
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Set the visibility of the caption
        updateFragment(position, captionsVisible, false);

        // Also update the caption of the next photo
        updateFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) { }

    /**
     * When a page is selected
     */
    @Override
    public final void onPageSelected(int position) {
        // Clear the current view
        pager.currentView = null;

        // Set the visibility of the selected caption
        updateFragment(position, captionsVisible, false);
    }


    /**
     * Called when the options menu needs to be created
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Create the menu
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        // Based on what's allowed, remove menu items that don't need to be shown
        if (menu != null) {
            // Menu entries for disabled features are removed after inflating, so the inflated menu
            // must contain both ids.
            if (captionsEnabled == false)
                menu.removeItem(R.id.captions);
            if (canSetWallpaper == false)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        // Create our own share button
        if (canShare) {
            // Always show the share action
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        // Add the super item definitions as well to the menu
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called when an options menu item is selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // Flip the captions visible flag
                captionsVisible = !captionsVisible;

                // Set the visibility of the selected caption
                int currentPage = pager.getCurrentItem();
                updateFragment(currentPage, captionsVisible, true);
                // The current page was already updated with animation. The other live pages change
                // without animation, and pages whose fragment is gone are skipped.
                for (int i = 0; i < pagerAdapter.getCount(); i++)
                {
                    // Only update fragments that are still alive
                    Fragment cached = null;
                    WeakReference<Fragment> holder = pagerAdapter.pageCache.get(i);
                    if (holder != null) {
                        cached = holder.get();
                    }
                    // This cast assumes every page the adapter makes is a PhotoViewerFragment.
                    PhotoViewerFragment frag = (PhotoViewerFragment) cached;
                    if (i != currentPage && frag != null) {
                        frag.setCaptionVisible(captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                break;
            case R.id.share:
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private int permissionRequestCode;

    /**
     * Checks for storage permissions before setting the wallpaper
     */
    private void checkPermissionAndSetWallpaper() {
        // The code 2 appears in both requestPermissions calls and in the check in
        // onRequestPermissionsResult. All three must agree, or a grant is handed to the superclass
        // instead.
        permissionRequestCode = 2;

        // Check for the write permission
        int permission = android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Only the positive button asks for the permission. Any other
                                // button leaves the permission ungranted and sets no wallpaper.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1578052535_a02ff028d9_fd4a7ff88b_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        });
            } else {
                // Show the default dialog
                ActivityCompat.requestPermissions(this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        // Permission is granted
        } else {
            applyWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Shows a dialog box
     */
    private void showPermissionDialog(String prompt, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(prompt)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Result of permission requests
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Perform the wallpaper action again
            applyWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // The two entries are told apart by group id: 1 is wallpaper, 3 is share. Both use item id
        // 0. onContextItemSelected switches on getGroupId, so the numbers must change together.
        if (canSetWallpaper)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (canShare)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = pager.getCurrentItem();

        int groupId = item.getGroupId();
        if (position != -1) {
            switch (groupId) {
                // Group 2 is never added in onCreateContextMenu. It is consumed without doing
                // anything.
                case 2:
                    break;
                case 1:
                    if (canSetWallpaper) {
                        checkPermissionAndSetWallpaper();
                    }
                    break;
                case 3:
                    if (canShare) {
                        Intent shareChooser = createShareChooser(position);
                        // A null chooser means sharing is off or the photo could not be copied, so
                        // nothing is started.
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }

        return super.onContextItemSelected(item);
    }

    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // If wallpaper was applied from within the app
            if (wallpaperPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Sets the current photo as the wallpaper
     */

    private void applyWallpaper(int position) {
        if (canSetWallpaper) {
            // On API 9 and above, or when WallpaperFallback prefers it, the wallpaper goes through
            // the chooser. The direct stream is used only below API 9 when no fallback is
            // preferred.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.useChooser()) {
                setWallpaperViaIntent(position);
            } else {
                // Fallback to set the wallpaper directly
                String photo = getPhotoAssetPath(position);

                if (photo != "") {
                    try {
                        // The flag is raised before setStream so the change broadcast finds it
                        // set. It is lowered again if opening or writing the asset fails.
                        wallpaperPending = true;

                        InputStream is = getResources().getAssets().open(photo);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        manager.setStream(is);
                        is.close();
                    } catch (IOException e) {
                        wallpaperPending = false;

                        Toast.makeText(this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Sets the photo as wallpaper, uses the relevant wallpaper app as well
     */
    private void setWallpaperViaIntent(int photoIndex) {
        if (canSetWallpaper) {
            // Get the photo files
            String photo = getPhotoAssetPath(photoIndex);

            if (photo != "") {
                // Get the wallpaper image uri
                Uri uri = savePhotoToGallery(photoIndex, canSetWallpaper);

                // Set the photo as wallpaper
                Uri finalUri = findOrInsertImageUri(this, new File(uri.getPath()));

                if (finalUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(finalUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // Start the activity
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser starts in a new task, and the receiving app gets read and write
                    // access to the URI.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        // If no app handles ATTACH_DATA, the wallpaper falls back to
                        // WallpaperFallback, and failing that to setting the stream directly.
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        // Fall back to the manager
                        if (WallpaperFallback.isEnabled()) {
                            WallpaperFallback.start(this);
                        } else {
                            try {
                                if (photo != "") {
                                    try {
                                        wallpaperPending = true;

                                        InputStream is = getResources().getAssets().open(photo);
                                        WallpaperManager manager = WallpaperManager.getInstance(this);
                                        manager.setStream(is);
                                        is.close();
                                    } catch (IOException e) {
                                        wallpaperPending = false;

                                        Toast.makeText(this,
                                                R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (java.lang.NullPointerException e) {
                                // Do nothing here. Silently fail.
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets the media store id for the given file
     *
     * @param context Usually just refer to the current activity
     * @param imageFile The file to get an id for
     * @return The content URI
     */
    private static Uri findOrInsertImageUri(Context context, File imageFile) {
        String path = imageFile.getAbsolutePath();
        String where = MediaStore.Images.Media.DATA + "=? ";
        String[] whereVal = new String[]{path};
        String dataCol = MediaStore.Images.Media.DATA;
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                where, whereVal, null);
        // An existing MediaStore row whose DATA column equals the file path is reused. Otherwise a
        // new row is inserted, but only if the file exists. With neither, null is returned.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            // For example, row id 42 gives the images media content URI with "/42" appended.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(dataCol, path);
            return context.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * Saves the photo specified by the photo file and position
     */
    private Uri savePhotoToGallery(int photoIndex, boolean isWallpaper) {
        Uri returnValue = null;

        // Get the asset photo
        String asset = getPhotoAssetPath(photoIndex);

        if (asset != "") {
            // Get the uri of the photo file
            Uri imageUri = Uri.parse(asset);

            if (imageUri != null) {
                // Get the extension of the file
                String fileName = imageUri.getLastPathSegment();
                // The extension keeps its dot. For "gallery_0/photo.jpg" the last segment is
                // "photo.jpg", so the extension is ".jpg".
                String extension = fileName.substring(fileName.lastIndexOf("."));

                // Pick the base name of the saved file
                String defaultFile = "image";

                // The only call passes canSetWallpaper from inside a branch where it is true, so
                // the "wallpaper" base name is what gets used.
                if (isWallpaper) {
                    defaultFile = "wallpaper";

                    // If we have a good file name, extract the extension
                    if (fileName == null || "".equals(fileName))
                    {
                        defaultFile = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        defaultFile = "wallpaper";
                    }
                } else {
                    // Without a good file name, fall back to a default name and extension
                    if (fileName == null || "".equals(fileName))
                    {
                        defaultFile = "image";
                        extension = ".jpg";
                    } else {
                        defaultFile = fileName;
                    }
                }

                // Define the directory to place the file in
                File pictureDirectory;
                // Both branches name the same folder, Pictures/Japan Wallpaper, on external
                // storage. The public-directory call exists from API 8.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Japan Wallpaper");
                } else {
                    pictureDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Japan Wallpaper");
                }

                if (!pictureDirectory.exists()) {
                    pictureDirectory.mkdirs();
                }

                String destFile = pictureDirectory.getAbsolutePath();

                if (destFile != null) {
                    destFile = uniqueFileName(destFile, defaultFile, extension);
                }

                File file = null;
                if (destFile != null) {
                    returnValue = Uri.parse(destFile);
                    if (returnValue != null) {
                        file = new File(returnValue.getPath());
                    }
                }

                if (file != null) {
                    // openFd needs the asset stored uncompressed in the package. A compressed
                    // asset makes it throw FileNotFoundException, which lands in this catch.
                    try {
                        // Copy the asset and let the system know the file is now part of the gallery
                        copyStream(
                                getResources().getAssets().openFd(asset),
                                file);

                        // The media scanner is told about the new file so it appears in the
                        // gallery.
                        sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        returnValue));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial file is left to be registered and offered.
                        file.delete();
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * Checks if the file exists already, and generates a new (incremented) name
     * if so.
     *
     * @param path Path to put the file
     * @param desiredName Desired file name
     * @param extension File extension
     */
    private static String uniqueFileName(String path, String desiredName, String extension) {
        String fileName = desiredName + extension;
        File file = new File(path, fileName);
        // An existing name gets a counter before the extension. If "wallpaper.jpg" exists, the
        // next tries are "wallpaper1.jpg", then "wallpaper2.jpg", and so on.
        for (int i = 1; file.exists(); i++) {
            fileName = desiredName + i + extension;
            file = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /**
     * @param fd
     *            File descriptor of the source
     * @param target
     *            Target to copy the content
     * @throws IOException
     */
    private static void copyStream(AssetFileDescriptor fd, File target)
            throws IOException {

        InputStream in = null;
        OutputStream out = null;
        try {
            final int DEFAULT_BUFFER_SIZE = 8192;
            int n = 0;
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(target));
            // read returns -1 only at end of stream, so a read of zero bytes keeps looping.
            while (-1 != (n = in.read(buffer))) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The error is logged and rethrown so the caller still sees the failure. The finally
            // block closes whichever streams were opened.
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /**
     * Persist the caption visibility
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Add captions
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            // This is set before super so that restored fragments built afterwards see the saved
            // caption state.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    protected final boolean hasBackButton() { return true; }

    @Override
    protected final String getScreenName() { return "Photo"; }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. It is filled in instantiateItem and cleared in destroyItem.
         */
        Map<Integer, WeakReference<Fragment>> pageCache = new HashMap<Integer, WeakReference<Fragment>>();
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The array is read again from resources on every call, so the count always matches
            // photo_files.
            return getResources().getStringArray(R.array.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_photo_files).length;
        }


        @Override
        public final Fragment getItem(int position) {
            Fragment frag = null;

            // Get the files and photo descriptions, captions
            Resources res = getResources();
            if (res != null) {
                // Get the arrays that contain the asset file names, photo titles and photo captions
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_photo_captions);

                // Check for any of them having a null value
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Titles and captions are indexed by the same position as file names, while
                    // getCount counts only photo_files. Both other arrays need at least that many
                    // entries, or this throws ArrayIndexOutOfBoundsException.
                    String path = "Photogallery_1578052535_a02ff028d9_fd4a7ff88b/gallery_0/" + photoFiles[position];
                    frag = PhotoViewerFragment.newInstance(path,
                            photoTitles[position],
                            photoCaptions[position],
                            captionsVisible,
                            imageCache);
                }
            }

            return frag;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The entry stays in the map after its reference is cleared, so a lookup can find a
            // holder whose get() returns null. Readers of pageCache must check both.
            WeakReference<Fragment> holder = pageCache.get(position);
            if(null!=holder)
                holder.clear();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Each page built or reused is recorded here by position. The reference is weak so
            // this map never keeps a fragment alive after the adapter lets it go. The caption
            // toggle reads this map to reach every live page, not just the current one.
            Object newObject = super.instantiateItem(container, position);
            if (newObject != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) newObject;

                WeakReference<Fragment> holder = pageCache.get(position);
                if(null!=holder)
                    holder.clear();
                pageCache.put(position, new WeakReference<Fragment>(frag));
            }

            return newObject;
        }
    }
}
