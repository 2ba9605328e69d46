/*
 * Gives each settings screen an action bar backed by a Toolbar, with the built-in title hidden,
 * and makes the home item and the back key close the screen. getActionBarCompat returns a wrapper
 * only once an action bar exists, so screens call setupToolbar first. Both close paths go through
 * finish(), so a screen that overrides finish() changes what both of them do.
 */
package app.settings;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the settings screens: the screen's own Toolbar is its action bar. The home item, unless
 * the subclass handles it, and the back key close the screen through its finish().
 */
public class BaseActivity extends AppCompatActivity {

    /** Makes the toolbar the action bar. Its own title stays hidden; each screen inflates title_tab. */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, which installs the action bar this call reads.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /** Null when the screen has no action bar. */
    public ActionBarCompat getActionBarCompat() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar == null ? null : new ActionBarCompat(actionBar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true consumes the event, so the superclass never handles home as well.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Calls finish() instead of super, so the framework's own back handling never runs; a
        // screen changes what back does by overriding finish().
        finish();
    }

    /**
     * Exposes only the two action bar calls the screens use. Its constructor is package-private,
     * so instances come from getActionBarCompat.
     */
    public static class ActionBarCompat {
        private final ActionBar actionBar;

        ActionBarCompat(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        public void enableHomeButton() {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        public Context getThemedContext() {
            return actionBar.getThemedContext();
        }
    }
}
