/*
 * Lets the user pick phone contacts and share them by SMS. loadContacts reads phone rows from the
 * contacts provider into allContacts and points contacts at the same list, which ContactAdapter
 * draws with a check state per row. selectedPositions holds the chosen positions, and the invite
 * button maps them through allContacts into AppUtils.shareContacts before closing. The refresh
 * menu item toggles between selecting everything and clearing with a reload. finish, back and the
 * home arrow first collapse an expanded SearchView before leaving.
 */
package kr.co.allabex.callrecord.activity.settings;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.NumberFormat;
import java.util.ArrayList;

import app.settings.AppUtils;
import app.settings.BaseActivity;
import app.settings.CallRecord;
import app.settings.ContactCheckListener;
import app.settings.DeviceInfo;
import app.settings.ScreenTracker;
import app.settings.SearchFocusListener;
import app.settings.SearchQueryListener;
import app.settings.ShareSmsNavListener;
import kr.co.allabex.callrecord.R;

public class SettingsShareSmsActivity extends BaseActivity implements View.OnClickListener {
    // Menu
    public Menu optionsMenu;

    // SearchView
    public SearchView searchView;

    /**
     * Id of the refresh menu item. SearchFocusListener looks the item up by the literal 996, so
     * changing one means changing both.
     */
    private final int refreshItemId = 996;
    /**
     * Set to true only by the invite button, just before it calls finish; finish calls
     * super.finish up front when it is true.
     */
    private boolean shouldFinish = false;
    /**
     * Set to true when the home arrow collapses an expanded search; nothing in this class resets
     * it.
     */
    public boolean homePressed = false;
    private SettingsShareSmsActivity activityRef;
    private AppUtils shareHelper;
    public ArrayList<CallRecord> contacts = new ArrayList<>();
    public ArrayList<CallRecord> allContacts = new ArrayList<>();
    public ArrayList<CallRecord> pendingContacts = new ArrayList<>();
    public ContactAdapter adapter;
    /**
     * Positions are read as indexes into allContacts when sharing, and as indexes into contacts
     * when selecting all.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    public TextView selectedCountView;

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.toolbar_sms)
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_invite_sms);

        // Exceptions here are swallowed without logging. If one occurs before the adapter is set,
        // the list stays empty.
        try {
            // Binding must come before toolbar, btn_invite and lv are used below.
            ButterKnife.bind(this);
            shareHelper = new AppUtils();

            activityRef = this;
            View tabTitle = getLayoutInflater().inflate(R.layout.title_tab, null);
            toolbar.addView(tabTitle);
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.setLogo(null);

            setupToolbar(toolbar);

            if (getActionBarCompat() != null) {
                getActionBarCompat().enableHomeButton();
            }

            // view
            LinearLayout nav_subtitle_meeting = findViewById(R.id.nav_subtitle_meeting);
            TextView title = findViewById(R.id.title);
            selectedCountView = findViewById(R.id.selectCount);
            title.setText(R.string.str102);
            nav_subtitle_meeting.setOnClickListener(new ShareSmsNavListener(this));

            // 문자보내기 listener
            btn_invite.setOnClickListener(this);

            // selectCount 0으로 설정
            selectedCountView.setText("0");

            // 연락처
            loadContacts();

            // loadContacts reassigns contacts, so creating the adapter after it hands over the
            // loaded list. getCount and getView, however, read the activity's contacts field
            // directly.
            adapter = new ContactAdapter(this, contacts);
            lv.setAdapter(adapter);
        } catch (Exception e) {

        }
    }

    @BindView(R.id.btn_invite)
    public FrameLayout btn_invite;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_invite://체크된 리스트 만들어서 sms로 공유

                ArrayList<CallRecord> selectedList;
                // With no selection nothing is shared, but the screen still closes below.
                if (selectedPositions.size() > 0) {
                    selectedList = new ArrayList<>();
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        // For example, selectedPositions [0, 2] shares allContacts entries 0 and 2
                        // in that order.
                        selectedList.add(allContacts.get(selectedPositions.get(i)));
                    }

                    AppUtils.shareContacts(activityRef, selectedList);
                }

                // Setting the flag first makes finish actually close the activity instead of only
                // collapsing the search view.
                shouldFinish = true;
                finish();
                // This requests no animation, and it is issued after the slide requested inside
                // finish.
                overridePendingTransition(0, 0);

                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The whole menu is built only when an action bar exists. searchView and optionsMenu are
        // set together here, so code that reads optionsMenu after a non-null searchView check
        // finds it set.
        if (getActionBarCompat() != null) {
            searchView = new SearchView(getActionBarCompat().getThemedContext());
            // The hint text is wrapped in a white font tag and parsed with Html.fromHtml.
            searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + getString(R.string.cancle) + "</font>"));
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
            // The focus listener looks up the refresh item by its id, which must stay in step with
            // refreshItemId.
            searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));

            // Setting Max width of SearchView.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();

            Point size = new Point();
            display.getSize(size);

            // The expanded search field is capped at 90% of the display width; for example, 1080
            // px gives a maximum of 972 px.
            searchView.setMaxWidth((int) (size.x * 0.9));

            // Search takes order 0 and refresh order 2, so search sits before refresh, and both
            // are always shown as actions.
            menu.add(15, 31, 0, getString(R.string.search)).setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(11, refreshItemId, 2, getString(R.string.str036)).setIcon(R.drawable.refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            optionsMenu = menu;
        }
        return true;
    }

    @Override
    public void finish() {
        // When shouldFinish is false and the search is expanded, only the collapse below runs and
        // the activity stays open. When shouldFinish is true and the search is collapsed,
        // super.finish runs both here and in the else branch.
        if (shouldFinish == true) {
            super.finish();
        }
        // When this test passes, the query is cleared, the field collapsed and the refresh item
        // shown again.
        if (searchView != null && !searchView.isIconified()) {
            searchView.clearFocus();
            searchView.setQuery("", false);
            searchView.setIconified(true);

            // optionsMenu is non-null here because searchView is only created in the branch that
            // also sets optionsMenu.
            MenuItem addImage = optionsMenu.findItem(refreshItemId);
            addImage.setVisible(true);
            addImage.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_out_right);
            super.finish();
        }
        // This runs on every path, including the one that only collapses the search view.
        overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before this method's own search check.
        super.onBackPressed();
        if (searchView != null && !searchView.isIconified()) {
            searchView.clearFocus();
            searchView.setQuery("", false);
            searchView.setIconified(true);

            MenuItem addImage = optionsMenu.findItem(refreshItemId);
            addImage.setVisible(true);
            addImage.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_out_right);
        }
    }

    /**
     * SearchView가 펼쳐졌을 때 home화살표 버튼으로 닫으면 flag설정 후 searchView를 다시 갱신
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items

        switch (item.getItemId()) {
            // With the search expanded, the home arrow only collapses it and consumes the event.
            // Otherwise the screen finishes and false is returned.
            case android.R.id.home:
                if (searchView != null && !searchView.isIconified()) {
                    homePressed = true;
                    searchView.clearFocus();
                    searchView.setQuery("", false);
                    searchView.setIconified(true);

                    MenuItem addImage = optionsMenu.findItem(refreshItemId);
                    addImage.setVisible(true);
                    addImage.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                } else {
                    finish();
                    return false;
                }
                return true;
            // Refresh falls through to the toggle below.
            case refreshItemId:
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        // 전체 선택 / 전체 해제
        if (selectedPositions.size() != contacts.size()) {
            selectedPositions.clear();
            for (int i = 0; i < contacts.size(); i++) {
                selectedPositions.add(i);
                contacts.get(i).checked = true;
                // The same index is applied to allContacts, which matches contacts only while both
                // fields name the same list.
                allContacts.get(i).checked = true;
            }
        } else {
            selectedPositions.clear();
            // When both fields name the same list, clearing one also clears the other, and
            // loadContacts refills allContacts and re-aliases contacts.
            contacts.clear();
            allContacts.clear();
            loadContacts();
        }

        // An empty selection shows 0 with the deactivated button background. Otherwise the count
        // is locale-formatted, for example 1234 as "1,234" in an English locale, and the active
        // background is used.
        if (selectedPositions.size() == 0) {
            selectedCountView.setText("0");
            btn_invite.setBackgroundResource(R.drawable.bg_deactivate_btn);
        } else {
            NumberFormat formatter = NumberFormat.getInstance();
            String selectCount = formatter.format(selectedPositions.size());
            selectedCountView.setText(selectCount);
            btn_invite.setBackgroundResource(R.drawable.bg_connect_single_circle_btn);
        }

        // Rows are redrawn so their check states follow the lists just changed.
        adapter.notifyDataSetChanged();
        return true;
    }

    // 연락처 리스트 로딩
    private void loadContacts() {
        // Only the number and display name are read, and rows come back sorted by display name
        // ascending.
        String[] projections = new String[]{
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.DISPLAY_NAME
        };
        Cursor c = null;
        try {
            c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projections, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            // The null test in the loop condition also covers a query that returns no cursor.
            while (c != null && c.moveToNext()) {
                CallRecord contact = new CallRecord();
                // Dashes are removed before formatting, and a row without a number is skipped. Any
                // exception stops the loop with the rows read so far kept in allContacts, and skips
                // the contacts assignment below.
                String number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (number == null) {
                    continue;
                }
                // For example, "123-4567" becomes "1234567" before DeviceInfo.formatNumber is
                // applied.
                contact.number = DeviceInfo.formatNumber(number.replace("-", ""));
                // The name can be null, in which case getView shows the number in the name slot.
                contact.name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                contact.checked = false;
                allContacts.add(contact);
            }

            // This is an alias, not a copy: from here on, changes through either field are seen
            // through both.
            contacts = allContacts;
        } catch (Exception ex) {

        } finally {
            // The cursor is closed on every path, including after an exception.
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenTracker.trackScreen(activityRef, "noMain");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenTracker.trackEnd(activityRef);
    }

    /**
     * The count and row data come from the outer contacts field, not from items. getItem and
     * getFilter return null, so rows come only from getView.
     */
    public final class ContactAdapter extends BaseAdapter implements Filterable {
        private ArrayList<CallRecord> items;
        public SettingsShareSmsActivity activity;

        public ContactAdapter(Context activity, ArrayList<CallRecord> items) {
            // The Context must be a SettingsShareSmsActivity; any other context fails this cast.
            this.activity = (SettingsShareSmsActivity) activity;
            this.items = items;
        }

        @Override
        public final int getCount() {
            return contacts.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final Filter getFilter() {
            return null;

        }

        @Override
        public final View getView(int position, View v, ViewGroup parent) {
            ContactViewHolder holder;

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A holder is created once per newly inflated row and stored in its tag. Recycled rows
            // take their holder back from the tag.
            if (v == null) {
                v = inflater.inflate(R.layout.item_simple_step, parent, false);

                holder = new ContactViewHolder();
                holder.nameView = v.findViewById(R.id.name);
                holder.numberView = v.findViewById(R.id.number);
                holder.checkLayout = v.findViewById(R.id.im_checkFinality_layout);
                holder.checkIcon = v.findViewById(R.id.im_checkFinality);

                v.setTag(holder);
            } else {
                holder = (ContactViewHolder) v.getTag();
            }

            // A recycled row can show a different contact, so the position is rewritten on every
            // bind.
            holder.position = position;

            //checkLayout을 처리하기 위한 자원 설정
            holder.checkLayout.setOnClickListener(new ContactCheckListener(this, position, holder));

            // 이름이 없으면 번호를 이름 자리에 표시
            if (contacts.get(position).name != null) {
                holder.nameView.setText(contacts.get(position).name);
                holder.numberView.setText(contacts.get(position).number);
                holder.numberView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setText(contacts.get(position).number);
                holder.numberView.setVisibility(View.GONE);
            }

            // This image is replaced right away by one of the two branches below.
            holder.checkIcon.setImageDrawable(getResources().getDrawable(R.drawable.fb_mini));

            // contact setChecked여부에 따라 checklayout 처리
            if (contacts.get(position).checked) {
                // A checked row gets an opaque light-blue background with a white check icon. An
                // unchecked row is white, and resource 0 clears the icon.
                holder.checkLayout.setBackgroundColor(0xFFEAF7FB);
                holder.checkIcon.setImageResource(R.drawable.ic_check_white_48dp);
            } else {
                holder.checkLayout.setBackgroundColor(Color.WHITE);
                holder.checkIcon.setImageResource(0);
            }

            return v;
        }

        /**
         * Holds the looked-up child views of one row, plus the position it last showed.
         */
        public final class ContactViewHolder {
            TextView nameView, numberView;
            public FrameLayout checkLayout;
            public ImageView checkIcon;
            int position;
        }
    }


}
