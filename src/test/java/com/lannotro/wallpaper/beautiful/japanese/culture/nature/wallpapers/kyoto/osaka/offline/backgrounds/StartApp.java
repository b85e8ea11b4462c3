/*
 * Single Robolectric test that launches the app through AppHost and waits until every thumbnail is
 * decoded. It then prints the screen class, the title, and each thumbnail's asset and layout size.
 * Only AppHost's wait can fail it, by timing out, and it does not call newProcess first.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (README): launches the app under Robolectric and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = AppHost.launch();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        AppHost.awaitThumbnails(recycler);

        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Title: " + activity.getTitle());
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            ImageView thumbnail = AppHost.thumbnail(recycler, i);
            // assetShown prints null for a thumbnail whose drawable is not the cached object for
            // any gallery file.
            System.out.println("Thumbnail " + i + ": " + AppHost.assetShown(activity, thumbnail.getDrawable())
                    + " (" + thumbnail.getLayoutParams().width + "x" + thumbnail.getLayoutParams().height + " px)");
        }
    }
}
