/*
 * Checks whether a package is installed, starts its launcher activity when it has one, and opens
 * an SMS composer addressed to several contacts at once. Every method is static and keeps no
 * state; the caller's Context or Activity resolves the packages and starts the intents.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;

/** Package checks, app launch and the SMS invitation used by the invite screens. */
public class AppUtils {

    /**
     * Asks the package manager for the package's info with no flags. Only NameNotFoundException
     * counts as absent, so any other exception goes to the caller.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Activity activity, String packageName) {
        // Null when the package is absent or has no launcher activity; in that case nothing starts
        // and no error is raised.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /** Opens the SMS composer addressed to the contacts' numbers, in the order given. */
    public static void shareContacts(Activity activity, ArrayList<CallRecord> contacts) {
        StringBuilder numbers = new StringBuilder();
        for (CallRecord contact : contacts) {
            // A separator goes only between numbers, so two contacts give "smsto:A;B" and one
            // gives "smsto:A".
            if (numbers.length() > 0) {
                numbers.append(';');
            }
            numbers.append(contact.number);
        }
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers)));
    }
}
