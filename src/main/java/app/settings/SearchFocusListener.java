/*
 * Hides the refresh menu item when the picker's search field gains focus. Losing focus does
 * nothing here, and optionsMenu must already exist before focus arrives.
 */
package app.settings;

import android.view.View;

import kr.co.allabex.callrecord.activity.settings.SettingsShareSmsActivity;

/** Hides the refresh item (the picker's refreshItemId, 996) while the search field has focus. */
public class SearchFocusListener implements View.OnFocusChangeListener {
    private final SettingsShareSmsActivity activity;

    public SearchFocusListener(SettingsShareSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.optionsMenu.findItem(996).setVisible(false);
        }
    }
}
