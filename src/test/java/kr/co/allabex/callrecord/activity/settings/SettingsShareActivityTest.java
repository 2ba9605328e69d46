/*
 * Robolectric tests of the invite screen. They cover which share rows appear for the installed
 * packages, what each row starts, how the back control, home item and back key close it with a
 * slide, and how view binding behaves. Every test builds a fresh activity through start(), which
 * registers launcher activities first, because the row visibility is already settled when setup
 * returns.
 */
package kr.co.allabex.callrecord.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import kr.co.allabex.callrecord.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsShareActivityTest {

    /** Installs each package with a launcher activity, then starts the invite screen. */
    private ActivityController<SettingsShareActivity> start(String... installed) {
        // The shadow package manager lets the test declare packages without installing anything.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String name : installed) {
            ComponentName main = new ComponentName(name, name + ".Main");
            packages.addActivityIfNotPresent(main);
            // The MAIN/LAUNCHER filter is what lets getLaunchIntentForPackage find <package>.Main,
            // so a row click has an activity to start.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, filter);
        }
        // setup() drives create, start, post-create, resume and visible, so the views and the menu
        // exist on return.
        return Robolectric.buildActivity(SettingsShareActivity.class).setup();
    }

    @Test
    public void opensWithTitleExplanationAndOnlyInstalledMessengers() {
        // Only the package behind kakao_share is installed, so that row and its divider show while
        // the line_share row and divider stay gone. The SMS row shows regardless.
        ActivityController<SettingsShareActivity> controller = start("com.kakao.talk");
        SettingsShareActivity activity = controller.get();

        assertEquals(activity.getString(R.string.str064), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(activity.getString(R.string.str096) + activity.getString(R.string.str097), activity.txt_share_explain.getText().toString());
        // Checks the DISPLAY_HOME_AS_UP bit that enableHomeButton sets.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(View.VISIBLE, activity.sms_share.getVisibility());
        assertEquals(View.VISIBLE, activity.kakao_share.getVisibility());
        assertEquals(View.VISIBLE, activity.kakao_share_line.getVisibility());
        assertEquals(View.GONE, activity.line_share.getVisibility());
        assertEquals(View.GONE, activity.line_share_line.getVisibility());

        controller.pause();
        // Two ScreenTracker lines are expected after pausing: one from the screen starting and one
        // from it ending.
        assertEquals(2, ShadowLog.getLogsForTag("ScreenTracker").size());
    }

    @Test
    public void smsRowOpensContactPickerWithSlide() {
        // No packages are installed, because the SMS row needs none.
        SettingsShareActivity activity = start().get();

        activity.sms_share.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsShareSmsActivity.class.getName(), next.getComponent().getClassName());
        // The picker opens with the slide-in-from-right enter animation.
        assertEquals(R.anim.anim_slide_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void installedMessengerRowLaunchesIt() {
        SettingsShareActivity activity = start("jp.naver.line.android").get();
        // With only line_share's package installed, kakao_share is hidden, so each row follows its
        // own package.
        assertEquals(View.GONE, activity.kakao_share.getVisibility());

        activity.line_share.performClick();

        // The started intent targets the installed package, which is the launch intent the shadow
        // resolved.
        assertEquals("jp.naver.line.android", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void backControlHomeAndBackKeyCloseWithSlide() {
        // Each close path runs on its own fresh activity, because a finishing activity cannot be
        // tested again.
        assertClosesWithSlide(activity -> activity.findViewById(R.id.nav_subtitle_meeting).performClick());
        assertClosesWithSlide(activity -> activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertClosesWithSlide(activity -> {
            // Both down and up are sent, because Android recognizes a back press on the key up
            // that follows a tracked down.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        });
    }

    /**
     * Closing must finish the screen and set the reverse slide: enter from the left, exit to the
     * right.
     */
    private void assertClosesWithSlide(Consumer<SettingsShareActivity> close) {
        SettingsShareActivity activity = start().get();
        close.accept(activity);
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.anim_slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.anim_slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void bindingThrowsOnMissingViewAndUnbindsOnce() {
        SettingsShareActivity activity = start().get();

        // Binding against an empty FrameLayout cannot find the required toolbar view, so
        // ButterKnife throws and names the field.
        IllegalStateException missing = assertThrows(IllegalStateException.class, () -> ButterKnife.bind(activity, new FrameLayout(activity)));
        assertTrue(missing.getMessage().contains("field 'toolbar'"));

        // Binding to the activity's own content succeeds. Unbind nulls every bound field, and a
        // second unbind throws.
        Unbinder unbinder = ButterKnife.bind(activity);
        assertNotNull(activity.line_share_line);
        unbinder.unbind();
        assertNull(activity.toolbar);
        assertNull(activity.line_share_line);
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }
}
