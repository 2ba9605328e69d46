/*
 * Click handler for a screen's title back control. It calls finish(), so any override of finish()
 * decides what the control does.
 */
package app.settings;

import android.app.Activity;
import android.view.View;

/** The title's back control: closes the screen through its finish(). */
public class ShareActivityNavListener implements View.OnClickListener {
    private final Activity activity;

    public ShareActivityNavListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
