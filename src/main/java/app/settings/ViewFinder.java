package app.settings;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookups for the *_ViewBinding classes. A missing view throws IllegalStateException naming
 * the field.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T> T find(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View find(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }
}
