/*
 * Hosts the meeting scheduling flow. It places a ScheduleFragment in the content container and
 * serves as the callback for it and for the invitee list. The schedule, edit and dismiss callbacks
 * each set RESULT_OK and finish, attaching any meeting details as "extra_info". The invitee
 * callbacks open InviteeListFragment on the back stack or pass a selection back to the schedule
 * fragment. splitItem comes from the launch extras and picks the open and close animations on
 * narrow layouts.
 */
package com.pelrarex.Base.calendar.schedule;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.schedule.inviteelist.InviteeListFragment;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.actionmenu.InjectableFragment;
import app.alerts.DateFormats;
import app.meeting.TimeOfDayScheduler;

import java.util.ArrayList;

public class ScheduleActivity extends InjectableFragment implements ScheduleFragment.ScheduleMeetingCB,
        InviteeListFragment.InviteeListCallback {

    /**
     * Set in onMAMCreate, either to a new instance or to the one restored by tag;
     * onInviteesSelected relies on it being set.
     */
    public ScheduleFragment scheduleFragment;

    public boolean splitItem;

    @Override
    public void onMeetingScheduled(MeetingDetails details) {
        Intent intent = new Intent();
        intent.putExtra("extra_info", details);
        // Only the scheduled path adds is_delete as true; the edit path sends the details alone.
        intent.putExtra("is_delete", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onMeetingEdited(MeetingDetails details) {
        Intent intent = new Intent();
        intent.putExtra("extra_info", details);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScheduleDismissed() {
        // This result carries no extras, which is all that separates a dismissal from the other
        // two results.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onInviteesUpdated(ArrayList<String> invitees) {
        Fragment fragment = new InviteeListFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("item_invitee", invitees);
        fragment.setArguments(arguments);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace puts the invitee list in the schedule fragment's container, and addToBackStack
        // lets Back bring the schedule fragment back.
        ft.replace(R.id.content, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onInviteesSelected(ArrayList<String> invitees) {
        // The selection goes straight to the schedule fragment.
        scheduleFragment.updateAttendees(invitees);
    }

    @Override
    public void onSplitClose() {
    }

    @Override
    public void finish() {
        // overridePendingTransition must follow finish to change the exit animation; wide layouts
        // keep the default.
        super.finish();
        if (!DateFormats.isWideLayout(this)) {
            // A split item slides out to the right while the screen below comes in from the left;
            // otherwise the screen slides down while the one below holds.
            overridePendingTransition(splitItem ? R.anim.left_in_short : R.anim.hold,
                    splitItem ? R.anim.right_out_short : R.anim.bottom_out_short);
        }
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);

        // The fragment arguments arrive as a Bundle nested under "extra_info". If that Bundle is
        // absent, splitItem stays false and the schedule fragment gets null arguments.
        Bundle arguments = getIntent().getBundleExtra("extra_info");

        if (arguments != null)
            splitItem = arguments.getBoolean("split_item", false);

        if (!DateFormats.isWideLayout(this)) {
            overridePendingTransition(splitItem ? R.anim.right_in_short : R.anim.bottom_in_short,
                    splitItem ? R.anim.left_out_long : R.anim.hold);
        }


        setContentView(R.layout.activity_schedule);

        setWindowBackgroundResources(true, TimeOfDayScheduler.dayBackgrounds);

        // After recreation the fragment manager has already restored the tagged fragment, so only
        // the reference is taken. Adding a new one would put a second copy in the container.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentByTag(ScheduleFragment.TAG) != null) {
            scheduleFragment = (ScheduleFragment) getSupportFragmentManager().findFragmentByTag(ScheduleFragment.TAG);
            return;
        }

        scheduleFragment = new ScheduleFragment();
        scheduleFragment.setArguments(arguments);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag is what lets the recreation check above find this fragment again.
        ft.add(R.id.content, scheduleFragment, ScheduleFragment.TAG);
        ft.commit();
    }

}
