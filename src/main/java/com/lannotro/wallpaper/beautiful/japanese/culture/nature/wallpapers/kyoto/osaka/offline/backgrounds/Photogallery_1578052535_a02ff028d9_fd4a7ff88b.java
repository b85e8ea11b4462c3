/*
 * Shows the app's asset photos as thumbnails in a RecyclerView grid, opens a detail activity when
 * one is tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate
 * measures the display to size the thumbnails and columns and builds GalleryAdapter. Each
 * ThumbnailHolder puts its adapter position in the context-menu item id and the action in the
 * group id, and onContextItemSelected decodes both. A wallpaper request first checks the
 * storage-write permission and keeps the position in selectedItemId so that
 * onRequestPermissionsResult can resume it. The wallpaperPending flag ties a set attempt to the
 * receiver that is registered in onCreate and unregistered in onDestroy.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity passes itself to GalleryAdapter as the PhotoClickListener, so thumbnail taps arrive
 * at onPhotoClicked.
 */
public class Photogallery_1578052535_a02ff028d9_fd4a7ff88b extends AndromoActivity implements PhotoClickListener {
    /** The adapter that shows the thumbnail images. */
    GalleryAdapter adapter;

    // The RecyclerView for the thumbnails
    protected RecyclerView recyclerView;
    /**
     * Chosen in onCreate from layoutMode: a GridLayoutManager with columnCount spans, or a
     * LinearLayoutManager.
     */
    protected RecyclerView.LayoutManager layoutManager;

    // The index of the currently configured resource.
    int resourceIndex = -1;

    // Context menu action management
    private static boolean canSetWallpaper = ! WallpaperSupport.isDisabled();
    /**
     * Both flags are static, which lets the static nested ThumbnailHolder read them when it
     * decides whether to attach a context menu and which items to add.
     */
    private static boolean canShare = true;

    /** The request code for requesting write permission. */
    int permissionRequestCode;

    // The current pending wallpaper set request.
    private int selectedItemId;

    /**
     * One helper is shared by every instance and is only consulted by hasStyleNone.
     */
    private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();

    @Override
    protected final boolean hasStyleNone() {
        return activityHelper.matchesStyle(this, "none");
    }

    @Override
    public final String[] getActivityClassNames() {
        // Return the class names of all activities in this application

        return getResources().getStringArray(R.array.activity_000_classes);

    }

    @Override
    protected final String getActivityTitle() {
        // Return the title of the current activity
        return getString(R.string.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_activity_title);
    }

    @Override
    protected final void setupContentView() {
        // Set the content view to be used for this activity.

        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected final boolean isMainActivity() {
        return false;
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    // Listen to Wallpaper change.
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register wallpaper change receiver to know when a wallpaper was actually set
        IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration is paired with the unregisterReceiver call in onDestroy, so each
        // activity instance holds exactly one registration while it lives.
        registerReceiver(wallpaperChangeReceiver, wallpaperChangeFilter);

        // If not initialized yet...
        if (resourceIndex == -1) {

            // ...determine the active resource settings now.
            resourceIndex = ResourceHelper.getIndex(this);
        }

        // Set the title of this activity
        setActivityTitle(R.string.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_activity_title);


        // If the layout has no view with this id, the whole thumbnail setup is skipped and adapter
        // stays null.
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            // Compute the optimal thumbnail size
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Takes a third of the shorter side: on a 1080x1920 display this gives min(360, 640) =
            // 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Compute the optimal number of columns
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width does not divide evenly. For a 1000-wide
            // display, the size is 333 and 1000 / 333 = 3, but 3 < 3.003, so it becomes 4 columns
            // and the size is recomputed to 1000 / 4 = 250.
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }

            // Re-compute the optimal thumbnail size
            thumbnailSize = display.getWidth() / columnCount;

            // The list's size does not depend on the adapter contents, which lets RecyclerView
            // skip re-measuring when items change.
            recyclerView.setHasFixedSize(true);

            // layoutMode starts as LAYOUT_GRID and nothing in this class reassigns it, so the grid
            // branch is the one taken.
            switch (layoutMode) {
                case LAYOUT_LIST:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case LAYOUT_GRID:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // The adapter reads the photo index array itself; the computed thumbnailSize fixes
            // each thumbnail's square size.
            adapter = new GalleryAdapter(this, thumbnailSize, this);

            if (layoutMode == LAYOUT_GRID) {
                // The spacing decoration is only added in grid mode.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);

        }

        // Show the content ad banner
        AdBanner.show(this, findViewById(R.id.contentAdLayout), AdSettings.AdUnit.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void refreshContent() {
        // The base refresh runs first, then the content ad banner is shown again.
        super.refreshContent();
        // Show the content ad banner
        AdBanner.show(this, findViewById(R.id.contentAdLayout), AdSettings.AdUnit.CONTENT);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position and the group id carries the action, as set in
        // ThumbnailHolder.onCreateContextMenu.
        int position = item.getItemId();
        // Handle the context menu action
        switch (position)
        {
            // Item id -1 is RecyclerView.NO_POSITION, the value getAdapterPosition gives for an
            // unbound holder; such items are left to the superclass.
            case RecyclerView.NO_POSITION:
                // Context menu action not related to this set of photos
                return super.onContextItemSelected(item);
        }

        // Handle context menu action depending on group id of menu item
        switch (item.getGroupId()) {

            case SETWALLPAPER_MENU:
                if (canSetWallpaper) {
                    // The value 2 matches the case in onRequestPermissionsResult. The rationale
                    // dialog requests with this field, while the direct request below passes the
                    // literal 2.
                    permissionRequestCode = 2;
                    // Set the wallpaper; writing the image requires the storage permission.
                    selectedItemId = position;
                    // selectedItemId is stored before the permission check, because the permission
                    // result arrives later in a separate callback that needs the position.
                    int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        // With the permission already granted, the wallpaper is applied at once
                        // and no dialog appears.
                        applyWallpaper(selectedItemId);

                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The rationale dialog requests the permission only when OK is pressed;
                        // Cancel closes it with no request.
                        String explanation = getString(R.string.file_save_permission_request);

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE)
                                {
                                    ActivityCompat.requestPermissions(Photogallery_1578052535_a02ff028d9_fd4a7ff88b.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        };

                        new android.support.v7.app.AlertDialog.Builder(this)
                                .setMessage(explanation)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .create()
                                .show();

                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    }
                }
                return true;

            // ThumbnailHolder adds items only under groups 1 and 3, so this group is consumed with
            // no action.
            case 2:
                return true;

            case SHARE_MENU:
                if (canShare) {
                    // shareIntent stays null when getPhotoAssetPath gives an empty path, and then
                    // no activity is started.
                    Intent shareIntent = null;
                    if (canShare) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // Use a media type that can be handled by the receiving app
                        intent.setType("image/jpeg");

                        // Get assets file URL of the selected image and prepare it to be used for sharing
                        String assetPath = getPhotoAssetPath(position);
                        if (assetPath != "") {
                            // Builds a content URI by appending the asset-relative path to the
                            // FileAssetProvider authority, so the receiving app reads the image
                            // through that provider.
                            Uri imageUri = Uri.parse("content://com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds.provider.FileAssetProvider/"
                                    .concat(String.valueOf(assetPath)));
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            // The chooser lets the user pick the receiving app under the
                            // share_using title.
                            shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Both permission request sites use code 2, so a grant from either path resumes the
            // stored selectedItemId.
            case 2:
                // Permissions granted, apply wallpaper for prior selected item (if valid)
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(selectedItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            default:
                // No options items are handled here; every selection goes to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

    // Layout type
    private static final int LAYOUT_LIST = 0;
    /**
     * Values for layoutMode.
     */
    private static final int LAYOUT_GRID = 1;

    // context menu group ids
    private static final int SETWALLPAPER_MENU = 1;
    /**
     * Group ids used by ThumbnailHolder when it adds menu items and decoded in
     * onContextItemSelected.
     */
    private static final int SHARE_MENU = 3;

    // Target width of thumbnails.
    private int thumbnailSize = 0;
    /**
     * Set in onCreate from the display width; it stays 0 if the recycler view is missing.
     */
    private int columnCount = 0;
    private int layoutMode = LAYOUT_GRID;

    /**
     * Maps a position to an asset path inside the gallery_0 folder. Positions come from the
     * adapter, which counts photo_index_files, so that array and photo_files must list the photos
     * in the same order. Callers treat an empty result as no photo.
     */
    private String getPhotoAssetPath(int position) {
        String path = "";

        String[] photoAssets = getResources().getStringArray(R.array.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_photo_files);

        if (photoAssets[position] != "") {
            path = "Photogallery_1578052535_a02ff028d9_fd4a7ff88b/gallery_0" + "/" + photoAssets[position];
        }

        return path;
    }

    private void applyWallpaper(int position) {
        if (canSetWallpaper) {
            // From Gingerbread on, the chooser path is always taken; the direct WallpaperManager
            // stream is used only on older devices when WallpaperFallback.useChooser is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.useChooser()) {
                setWallpaperWithChooser(position);
            } else {
                String assetPath = getPhotoAssetPath(position);
                if (assetPath != "") {
                    try {
                        // Open the asset as a stream.
                        wallpaperPending = true;
                        // wallpaperPending is set before setStream so that the wallpaper-changed
                        // broadcast it triggers finds the flag true. On an IOException the flag is
                        // reset and a failure toast is shown instead.
                        InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(wallpaperStream);
                        wallpaperStream.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the asset into the public Pictures folder, gets a media-store URI for the copy, and
     * offers it through an ACTION_ATTACH_DATA chooser. This path never sets wallpaperPending, so
     * it shows no success toast.
     */
    private void setWallpaperWithChooser(int position) {
        if (canSetWallpaper) {
            Uri imageUri = null;
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                Uri photoUri = savePhotoToGallery(position, canSetWallpaper);
                File imageFile = new File(photoUri.getPath());

                // Find or add our image in the media store.
                imageUri = findOrInsertImageUri(this, imageFile);

                // A null Uri means there was an error
                if (imageUri != null) {
                    // Launch intent to choose which activity will apply the wallpaper
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    // The MIME type is passed both as the intent type and as a mimeType extra, for
                    // receivers that read either one.
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app is chosen read the media-store URI of the
                    // copy.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // Activity is missing, so switch to using the WallpaperManager;
                        if (WallpaperFallback.isEnabled()) {
                            // When no app can handle ACTION_ATTACH_DATA, WallpaperFallback.start
                            // takes over if it is enabled. Otherwise the asset is streamed to
                            // WallpaperManager as in applyWallpaper.
                            WallpaperFallback.start(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        // Open the asset as a stream.
                                        wallpaperPending = true;
                                        InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                                        WallpaperManager.getInstance(this).setStream(wallpaperStream);
                                        wallpaperStream.close();
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                                // Ignored
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the image by its absolute path in the DATA column. When a row exists, the URI is
     * built from its _ID, so id 42 gives EXTERNAL_CONTENT_URI/42. Otherwise a new row is inserted
     * for the file if it exists, and null is returned if it does not, for example after a failed
     * copy deleted it.
     */
    private static Uri findOrInsertImageUri(Context context, File imageFile) {
        // returns a content uri for the added image

        // Check if Uri exists
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { imageFile.getAbsolutePath() }, null);
        if ((cursor != null) && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // The cursor is closed on both the found and not-found paths before returning.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    // Flag to check if wallpaper was selected in application
    private boolean wallpaperPending = false;

    // Track wallpapers that are actually set
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Wallpaper changes that this activity did not start leave the flag false and are
            // ignored. Clearing the flag limits each attempt to one success toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Copies the asset at position into a "Japan Wallpaper" folder under Pictures and asks the
     * media scanner to index it. With isWallpaper, the base name becomes "wallpaper" and the
     * extension is kept, so "sakura.jpg" is saved as wallpaper.jpg, or wallpaper1.jpg if that name
     * is taken.
     */
    private Uri savePhotoToGallery(int position, boolean isWallpaper) {
        Uri destUri = null;
        String assetPath = getPhotoAssetPath(position);
        if (assetPath != "") {
            Uri photoUri = Uri.parse(assetPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));

                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    // Outside wallpaper mode the asset's own file name is kept, and "image.jpg" is
                    // used only when no name was found.
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                // Make sure the Pictures directory exists.
                File path;
                // From Froyo on, the folder sits under the public Pictures directory; older
                // versions build the same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Japan Wallpaper");
                } else {
                    path = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" +
                            File.separator +  "Japan Wallpaper");
                }

                if (!path.exists()) {
                    path.mkdirs();
                }

                // Save the file to the above directory. Avoid name conflicts.
                String uniqueFileName = path.getAbsolutePath();
                if (uniqueFileName != null) {
                    uniqueFileName = uniqueFileName(uniqueFileName, fileName, extension);
                }

                File destFile = null;
                if (uniqueFileName != null) {
                    destUri = Uri.parse(uniqueFileName);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                }

                // Copy the resource to the destination file
                if (destFile != null) {
                    try {
                        AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                        copyStream(afd, destFile);
                        // The scan broadcast adds the new file to the media store so gallery apps
                        // can list it.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        // A failed copy is logged and its partial file deleted, so the caller
                        // finds no file to register and offers nothing.
                        e.printStackTrace();
                        destFile.delete();
                    }
                }
            }
        }
        // Null only when no asset path was found. After a failed copy this still points at the
        // deleted file, and findOrInsertImageUri then returns null.
        return destUri;
    }

    /** Returns a file URI that doesn't already exist */
    private static String uniqueFileName(String parentPath, String fileBase, String extension) {
        String name = fileBase + extension;
        File f = new File(parentPath, name);
        int index = 0;
        while (f.exists()) {
            index++;
            name = fileBase + index + extension;
            f = new File(parentPath, name);
        }
        return "file://" + parentPath + File.separator + name;
    }

    /** Copies all bytes of an asset to a file */
    private static void copyStream(AssetFileDescriptor afd, File file) throws IOException {
        InputStream is = null;
        OutputStream os = null;
       try {
            // Copies in 8 KB chunks, writing exactly the count returned by each read, until read
            // returns -1 at the end of the asset.
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(file));
            for (int count; (count = is.read(buffer)) != -1;) {
                os.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown so that savePhotoToGallery's catch deletes the partial
            // file.
            throw(e);
        } finally {
            // Both streams are closed in finally whether or not the copy failed; closing the
            // buffered output stream also flushes its last chunk to the file.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw(e);
            }
        }
    }

    @Override
    public final void onPhotoClicked(int position) {
        try {
            // The detail activity is looked up by name at run time; if the class cannot be found,
            // the tap does nothing.
            Class<?> contentClass = Class.forName("com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_Content");
            Intent intent = new Intent(this, contentClass);
            // CLEAR_TOP brings an existing detail activity back to the top instead of stacking a
            // new one. The index_position extra tells it which photo to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // The content activity is not available
        }
    }

    // GalleryAdapter
    // Stores resource bitmaps and manages the views for thumbnails
    public static final class GalleryAdapter extends RecyclerView.Adapter {

        Resources resources;
        String[] photoFiles;
        /**
         * Thumbnails are listed from the index array, while sharing and wallpaper read the
         * parallel photo_files array.
         */
        int photoIndexArrayId = R.array.Photogallery_1578052535_a02ff028d9_fd4a7ff88b_photo_index_files;

        private final LayoutInflater inflater;

        /**
         * A shared cache obtained from ImageCache.getInstance.
         */
        private ImageCache imageCache = null;

        private int thumbnailSize;
        private PhotoClickListener clickListener;

        public GalleryAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexArrayId);

            this.thumbnailSize = thumbnailSize;
            clickListener = listener;
        }

        @Override
        public int getItemCount() {
            // The number of thumbnails is the length of the index array.
            return photoFiles.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                int viewType) {
            // Inflate the thumbnail entry view.
            View rowView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(rowView, thumbnailSize, clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ThumbnailHolder thumb = (ThumbnailHolder) holder;

            if (thumb != null) {

                if (thumb.imageView != null) {
                    // Thumbnail assets sit under the same gallery_0 folder prefix that
                    // getPhotoAssetPath uses.
                    String photoAssetName = "Photogallery_1578052535_a02ff028d9_fd4a7ff88b/gallery_0" + "/" + photoFiles[position];
                    ImageLoadTask task = new ImageLoadTask(thumb.imageView,
                            photoAssetName);
                    // The tag records the asset requested for this view and stays set only when
                    // the cache returns no drawable right away.
                    thumb.imageView.setTag(photoAssetName);
                    // Get the cached thumbnail or start loading it.
                    BitmapDrawable drawable = imageCache.getDrawable(photoAssetName, task);
                    if (drawable != null) {
                        thumb.imageView.setImageDrawable(drawable);
                        thumb.imageView.setTag(null);
                    }
                }
            }
        }

        // ThumbnailHolder
        // Manages the thumbnail view and the selection wrapper.
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView imageView = null;

            private PhotoClickListener clickListener;

            public ThumbnailHolder(View view, int thumbnailSize, PhotoClickListener listener) {
                super(view);

                clickListener = listener;

                view.setOnClickListener(this);

                // Without either action, no context menu is attached, so a long press shows
                // nothing.
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }

                imageView = view.findViewById(R.id.thumbnail);
                if (imageView != null) {
                    // Each thumbnail is a square of the computed size, which makes the grid
                    // columns fill the display width.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize);
                    imageView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onClick(View view) {

                if (clickListener != null) {

                    // The position can be NO_POSITION if the holder is unbound; it is passed on
                    // unchanged.
                    int position = getAdapterPosition();

                    clickListener.onPhotoClicked(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                    ContextMenu.ContextMenuInfo menuInfo) {
                // Each menu item carries this position as its item id and the action as its group
                // id, which is how onContextItemSelected knows which photo and which action.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(SETWALLPAPER_MENU, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(SHARE_MENU, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
