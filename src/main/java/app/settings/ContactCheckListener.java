/*
 * Flips one contact's checked state when the check area of its row is tapped. It mirrors that
 * state in the row's background and icon, then refreshes the activity's selected count and invite
 * button. The activity is reached through the adapter, and its contacts, allContacts and
 * selectedPositions are read and written directly, so allContacts must be filled before any click.
 */
package app.settings;

import android.graphics.Color;
import android.view.View;

import java.text.NumberFormat;

import kr.co.allabex.callrecord.R;
import kr.co.allabex.callrecord.activity.settings.SettingsShareSmsActivity;
import kr.co.allabex.callrecord.activity.settings.SettingsShareSmsActivity.ContactAdapter;
import kr.co.allabex.callrecord.activity.settings.SettingsShareSmsActivity.ContactAdapter.ContactViewHolder;

/**
 * Toggles the contact of one row. position is a row of the activity's contacts, while
 * selectedPositions holds indices into allContacts.
 */
public class ContactCheckListener implements View.OnClickListener {
    private final ContactAdapter adapter;
    private final int position;
    private final ContactViewHolder holder;

    public ContactCheckListener(ContactAdapter adapter, int position, ContactViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        SettingsShareSmsActivity activity = adapter.activity;
        CallRecord contact = activity.contacts.get(position);
        // Maps the visible row back to the full list, so a choice made under a search filter keeps
        // meaning the same contact after the filter changes. CallRecord does not override equals,
        // so indexOf matches the same instance.
        Integer index = activity.allContacts.indexOf(contact);
        contact.checked = !contact.checked;
        if (contact.checked) {
            activity.selectedPositions.add(index);
            holder.checkLayout.setBackgroundColor(0xFFEAF7FB);
            holder.checkIcon.setImageResource(R.drawable.ic_check_white_48dp);
        } else {
            // index is an Integer, so on a List this removes that value rather than the element at
            // that position.
            activity.selectedPositions.remove(index);
            holder.checkLayout.setBackgroundColor(Color.WHITE);
            holder.checkIcon.setImageResource(0);
        }

        int count = activity.selectedPositions.size();
        activity.selectedCountView.setText(NumberFormat.getInstance().format(count));
        // With nothing selected the button shows bg_deactivate_btn; with any selection it shows
        // the active background. For example, unchecking the only selection switches it back.
        activity.btn_invite.setBackgroundResource(count == 0 ? R.drawable.bg_deactivate_btn : R.drawable.bg_connect_single_circle_btn);
    }
}
