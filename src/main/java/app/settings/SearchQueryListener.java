/*
 * Rebuilds the picker's visible list on every change to the query, then tells the adapter to
 * redraw. An empty query points contacts back at allContacts. Any other text refills
 * pendingContacts with the matches and points contacts at it. Submitting adds nothing.
 */
package app.settings;

import android.support.v7.widget.SearchView;

import kr.co.allabex.callrecord.activity.settings.SettingsShareSmsActivity;

/** Filters the picker's rows by name or number, ignoring case, while the query is typed. */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final SettingsShareSmsActivity activity;

    public SearchQueryListener(SettingsShareSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.isEmpty()) {
            activity.contacts = activity.allContacts;
        } else {
            String query = newText.toLowerCase();
            // pendingContacts is reused and not copied, so while a filter is active, clearing it
            // also empties what contacts refers to.
            activity.pendingContacts.clear();
            for (CallRecord contact : activity.allContacts) {
                if (contains(contact.name, query) || contains(contact.number, query)) {
                    activity.pendingContacts.add(contact);
                }
            }
            activity.contacts = activity.pendingContacts;
        }
        activity.adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Both sides are lowercased, so "KIM" matches "Kim"; a null name or number never matches.
     */
    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase().contains(query);
    }
}
