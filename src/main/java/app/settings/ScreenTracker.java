/*
 * Writes one info line under the ScreenTracker tag when a screen starts and one when it ends. Each
 * line names the screen and the activity's simple class name; the invite screen test counts these
 * lines.
 */
package app.settings;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the app's screen analytics service, which is not part of this project: it only
 * logs the start and end of each tracked screen.
 */
public class ScreenTracker {
    private static final String TAG = "ScreenTracker";

    public static void trackScreen(Activity activity, String screen) {
        Log.i(TAG, "start " + screen + " " + activity.getClass().getSimpleName());
    }

    public static void trackEnd(Activity activity) {
        Log.i(TAG, "end " + activity.getClass().getSimpleName());
    }
}
