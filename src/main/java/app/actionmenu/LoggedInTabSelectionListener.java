/*
 * Switches the logged-in screen between the Me and Meetings tabs when the radio selection changes.
 * Choosing a tab replaces the main fragment, hides the other fragment if it is added, and
 * announces the new screen for accessibility. Meetings also scrolls back one row and fetches
 * upcoming meetings, while Me first tracks a join event. Any other checked id does nothing.
 */
package app.actionmenu;

import android.widget.RadioGroup;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.logged.MeFragment;

import app.alerts.DateFormats;
import app.meeting.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoggedInTabSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final LoggedInActivity activity;
    public final RadioGroup radioGroup;

    public LoggedInTabSelectionListener(LoggedInActivity loggedInActivity, RadioGroup radioGroup) {
        this.activity = loggedInActivity;
        this.radioGroup = radioGroup;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        LoggedInActivity loggedInActivity = this.activity;
        RadioGroup radioGroup = this.radioGroup;
        if (checkedId != R.id.show_me) {
            if (checkedId == R.id.show_meetings) {
                loggedInActivity.replaceMainFragment(loggedInActivity.upcomingMeetingsFragment);
                MeFragment meFragment = loggedInActivity.meFragment;
                // Hiding happens in its own transaction after the replace, and only for an added
                // fragment, since a transaction can hide only a fragment the manager holds.
                if (UiUtils.isFragmentAdded(meFragment)) {
                    androidx.fragment.app.FragmentManager supportFragmentManager = loggedInActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.hide(meFragment);
                    transaction.commit();
                }
                radioGroup.announceForAccessibility(loggedInActivity.getString(R.string.screen_meetings));
                UpcomingMeetingsFragment upcomingMeetingsFragment = loggedInActivity.upcomingMeetingsFragment;
                // Scrolling and fetching use the fragment's views, so they run only once it is
                // added.
                if (upcomingMeetingsFragment.isAdded()) {
                    int findLastVisiblePosition = upcomingMeetingsFragment.layoutManager.findLastVisibleItemPosition();
                    // A position of 0 or below skips scrolling; position 5, for example, scrolls
                    // smoothly to 4.
                    if (findLastVisiblePosition > 0) {
                        upcomingMeetingsFragment.mMeetingList.smoothScrollToPosition(findLastVisiblePosition - 1);
                    }
                    upcomingMeetingsFragment.fetchUpcomingMeetings();
                }
            }
        } else {
            // A JSON failure is only printed, so the tab switch still happens.
            try {
                JSONObject properties = new JSONObject();
                properties.put("source", "LoggedInScreen");
                // The event name, the value 6 and a source property of LoggedInScreen go to
                // trackJoinEvent with the account manager.
                DateFormats.trackJoinEvent(loggedInActivity.accountManager, "Meeting Join Via Me Page", 6, properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Mirrors the Meetings branch: replace first, then hide the other fragment only if it
            // is added.
            loggedInActivity.replaceMainFragment(loggedInActivity.meFragment);
            UpcomingMeetingsFragment upcomingMeetingsFragment = loggedInActivity.upcomingMeetingsFragment;
            if (UiUtils.isFragmentAdded(upcomingMeetingsFragment)) {
                androidx.fragment.app.FragmentManager supportFragmentManager = loggedInActivity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.hide(upcomingMeetingsFragment);
                transaction.commit();
            }
            radioGroup.announceForAccessibility(loggedInActivity.getString(R.string.screen_me));
        }
    }
}
