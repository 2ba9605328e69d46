/*
 * Robolectric tests of the SMS contact picker under a Korean locale. They cover listing and number
 * formatting, toggling a row's check, the refresh item's select-all and reset, search filtering
 * and how back clears it, the invite button's SMS intent, and every way the picker closes. setUp
 * registers a fixed two-row phone cursor before the activity opens. open() idles the main looper,
 * so anything posted during setup has run before the assertions.
 */
package kr.co.allabex.callrecord.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.fakes.RoboMenuItem;

import kr.co.allabex.callrecord.R;

/**
 * ko-rKR makes the default locale's country KR, which DeviceInfo.formatNumber uses to insert
 * dashes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-rKR")
public class SettingsShareSmsActivityTest {

    /** The contacts provider's phone rows: number, then name. close() rewinds, so a reload reads them again. */
    private static class PhoneRows extends BaseCursor {
        /**
         * The column order fixes what getColumnIndex returns: NUMBER is 0 and DISPLAY_NAME is 1.
         */
        private final List<String> columns = Arrays.asList(Phone.NUMBER, Phone.DISPLAY_NAME);
        /**
         * The first row is already dashed and has a name; the second is undashed and nameless.
         * Together they exercise both the formatting and the name fallback.
         */
        private final String[][] rows = {{"010-1234-5678", "Kim"}, {"01098765432", null}};
        /**
         * Starts before the first row, so the first moveToNext lands on row 0.
         */
        private int position = -1;

        @Override
        public boolean moveToNext() {
            // Pre-increments, so it returns true exactly rows.length times.
            return ++position < rows.length;
        }

        @Override
        public int getColumnIndex(String column) {
            return columns.indexOf(column);
        }

        @Override
        public String getString(int column) {
            return rows[position][column];
        }

        @Override
        public void close() {
            position = -1;
        }
    }

    private SettingsShareSmsActivity activity;

    @Before
    public void setUp() {
        // Registered for Phone.CONTENT_URI before the activity opens, so the picker's query gets
        // these rows.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, new PhoneRows());
        activity = open();
    }

    private static SettingsShareSmsActivity open() {
        SettingsShareSmsActivity activity = Robolectric.buildActivity(SettingsShareSmsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View row(int position) {
        // Passing no convert view builds a new row whose listeners are bound to that position.
        return activity.adapter.getView(position, null, activity.lv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String count() {
        return activity.selectedCountView.getText().toString();
    }

    private int inviteBackground() {
        // getCreatedFromResId reveals which drawable resource the invite background came from.
        return shadowOf(activity.btn_invite.getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsFormattedNumbersWithNumberInPlaceOfMissingName() {
        assertEquals(2, activity.lv.getAdapter().getCount());
        View kim = row(0);
        assertEquals("Kim", text(kim, R.id.name));
        assertEquals("010-1234-5678", text(kim, R.id.number));
        // The nameless contact shows its formatted number in the name line, and its number line is
        // hidden.
        View noName = row(1);
        assertEquals("010-9876-5432", text(noName, R.id.name));
        assertEquals(View.GONE, noName.findViewById(R.id.number).getVisibility());
        // Nothing starts selected, so the count is 0 and the invite button starts deactivated.
        assertEquals("0", count());
        assertEquals(R.drawable.bg_deactivate_btn, inviteBackground());
    }

    @Test
    public void tappingCheckAreaChecksAndTappingAgainUnchecks() {
        View row = row(0);
        View checkArea = row.findViewById(R.id.im_checkFinality_layout);
        ImageView icon = row.findViewById(R.id.im_checkFinality);

        // The first tap adds allContacts index 0 to the selection and sets the highlight color and
        // the check icon.
        checkArea.performClick();
        assertTrue(activity.allContacts.get(0).checked);
        assertEquals(0xFFEAF7FB, ((ColorDrawable) checkArea.getBackground()).getColor());
        assertEquals(R.drawable.ic_check_white_48dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("1", count());
        assertEquals(R.drawable.bg_connect_single_circle_btn, inviteBackground());

        checkArea.performClick();
        assertFalse(activity.allContacts.get(0).checked);
        // setImageResource(0) leaves the icon with no drawable.
        assertNull(icon.getDrawable());
        assertEquals("0", count());
        assertEquals(R.drawable.bg_deactivate_btn, inviteBackground());
    }

    @Test
    public void refreshSelectsAllThenClearsAndReloads() {
        MenuItem refresh = activity.optionsMenu.findItem(996);

        // The first use checks every contact, giving a count of 2 and an active invite button.
        activity.onOptionsItemSelected(refresh);
        assertTrue(activity.allContacts.get(0).checked && activity.allContacts.get(1).checked);
        assertEquals("2", count());
        assertEquals(R.drawable.bg_connect_single_circle_btn, inviteBackground());

        // The second use clears the selection and reloads from the cursor, which close() rewound,
        // so two unchecked rows remain.
        activity.onOptionsItemSelected(refresh);
        assertEquals(2, activity.adapter.getCount());
        assertFalse(activity.contacts.get(0).checked || activity.contacts.get(1).checked);
        assertEquals("0", count());
        assertEquals(R.drawable.bg_deactivate_btn, inviteBackground());
    }

    @Test
    public void searchFiltersByNameOrNumberAndBackClearsIt() {
        // Opening the search focuses its field, and SearchFocusListener then hides refresh.
        activity.searchView.setIconified(false);
        assertFalse(activity.optionsMenu.findItem(996).isVisible());

        // The uppercase query still matches "Kim", because both sides are lowercased.
        activity.searchView.setQuery("KIM", false);
        assertEquals(1, activity.adapter.getCount());
        assertEquals("Kim", activity.contacts.get(0).name);
        // The digits match the second contact's number; its record keeps a null name.
        activity.searchView.setQuery("9876", false);
        assertEquals(1, activity.adapter.getCount());
        assertNull(activity.contacts.get(0).name);

        // With the search open, back collapses it and restores all rows and the refresh item
        // instead of finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.searchView.isIconified());
        assertEquals(2, activity.adapter.getCount());
        assertTrue(activity.optionsMenu.findItem(996).isVisible());

        activity.searchView.setIconified(false);
        // Home with the search open also collapses it rather than finishing, and the selection
        // stays empty.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(activity.isFinishing());
        assertTrue(activity.searchView.isIconified());
        assertEquals("0", count());
        assertFalse(activity.allContacts.get(0).checked);
    }

    @Test
    public void inviteSendsChosenNumbersInOrderChosenAndCloses() {
        // Row 0 of the filtered list is the second contact of the whole list.
        activity.searchView.setQuery("9876", false);
        // This checks allContacts index 1 first.
        row(0).findViewById(R.id.im_checkFinality_layout).performClick();
        activity.searchView.setQuery("", false);
        // With the query cleared, row 0 is the first contact; it is checked second, so it comes
        // second in the address.
        row(0).findViewById(R.id.im_checkFinality_layout).performClick();

        activity.btn_invite.performClick();

        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The numbers follow the order they were chosen in, not list order, and both are
        // formatted.
        assertEquals("smsto:010-9876-5432;010-1234-5678", sms.getDataString());
        assertTrue(activity.isFinishing());
        // Invite closes the picker without any transition animation.
        assertEquals(0, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void inviteWithNobodyChosenOnlyCloses() {
        // With no selection, invite starts nothing and only finishes the picker.
        activity.btn_invite.performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backControlHomeAndBackKeyClosePicker() {
        // Each close path needs its own picker, since the first one is already finishing.
        activity.findViewById(R.id.nav_subtitle_meeting).performClick();
        assertTrue(activity.isFinishing());

        SettingsShareSmsActivity home = open();
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(home.isFinishing());

        SettingsShareSmsActivity back = open();
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
