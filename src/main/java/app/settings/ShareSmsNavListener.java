/*
 * Adds only a constructor that requires the picker, so the inherited click calls the picker's own
 * finish().
 */
package app.settings;

import kr.co.allabex.callrecord.activity.settings.SettingsShareSmsActivity;

/** The picker's back control. Its finish() collapses an open search instead of closing. */
public class ShareSmsNavListener extends ShareActivityNavListener {

    public ShareSmsNavListener(SettingsShareSmsActivity activity) {
        super(activity);
    }
}
