/*
 * Base screen class whose onCreate fixes the setup order for every subclass: theme first, then the
 * framework's onCreate, then the subclass's content view, then the title and the up arrow.
 * Subclasses must supply class names, title, content and the style-none flag. The remaining hooks
 * have defaults they may override. When hasBackButton is true, the up arrow it enables is handled
 * in onOptionsItemSelected, which closes the screen.
 */
package com.lannotro.wallpaper.beautiful.japanese.culture.nature.wallpapers.kyoto.osaka.offline.backgrounds;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the theme, sets up the content view and the title, and shows
 * the action bar's up arrow on screens that have a back button.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    public abstract String[] getActivityClassNames();

    protected abstract String getActivityTitle();

    protected abstract void setupContentView();

    protected abstract boolean hasStyleNone();

    protected boolean isMainActivity() {
        return false;
    }

    protected String getActivityType() {
        return "";
    }

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean hasBackButton() {
        return false;
    }

    /**
     * Defaults to the title, so a screen that does not override this reports the same text as its
     * title.
     */
    protected String getScreenName() {
        return getActivityTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate and the content view, so the window and the
        // inflated views take this theme.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setupContentView();
        setTitle(getActivityTitle());

        // getSupportActionBar is null when the theme has no action bar, so the up arrow is only
        // configured when one exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(hasBackButton());
        }
    }

    protected void setActivityTitle(int titleId) {
        setTitle(titleId);
    }

    /** Called when the screen's content should be shown anew; screens add their own parts. */
    public void refreshContent() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home && hasBackButton()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Answers questions about the app's navigation style, which is "none" in this app. */
    public static class ActivityHelper {
        private static final String NAVIGATION_STYLE = "none";

        /**
         * The activity argument is not consulted; only the string is compared, so the answer is
         * true for "none" and false for any other value, null included.
         */
        public boolean matchesStyle(Activity activity, String style) {
            return NAVIGATION_STYLE.equals(style);
        }
    }
}
