/*
 * Shows a sorted list of attendee names taken from the fragment arguments, under a plural-aware
 * title that gives the count. onCreateView inflates the layout and binds its views through
 * ButterKnife, and on phones it tints the status bar and switches it to light mode; onDestroyView
 * reverts both. onViewCreated then fills the list and the title, so it depends on the views bound
 * in onCreateView. On tablets a short sideways slide replaces the default fragment transition.
 */
package com.pelrarex.Base.calendar.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import app.TimeOfDayBackgroundFragment;
import app.alerts.DateFormats;
import app.calendar.schedule.AttendeeAdapter;
import app.di2.MeetingModuleB;
import app.meeting.UiUtils;

import java.util.ArrayList;
import java.util.Collections;

public class AttendeeListFragment extends TimeOfDayBackgroundFragment {

    public static final int NONE = 0;

    @Bind(R.id.attendee_title)
    public TextView mAttendeeTitleView;
    @Bind(R.id.attendee_list)
    public ListView mAttendeeListView;

    public AttendeeListFragment() {
    }

    @Override
    public void onStateChanged(MeetingModuleB meetingModuleB) {
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (DateFormats.isTablet(getActivity())) {
            // An entering fragment slides in and a leaving one slides out.
            return AnimationUtils.loadAnimation(getActivity(), enter ? R.anim.right_in_short : R.anim.right_out_short);
        } else
            return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_attendee_details, container, false);
        // Must run before any view field is used, because onViewCreated reads both fields.
        ButterKnife.bind(this, rootView);

        initBackground(true);

        final boolean mTablet = DateFormats.isTablet(getActivity());
        // The status bar changes are made on phones only, and onDestroyView undoes them under the
        // same check.
        if (!mTablet) {
            int color = DateFormats.getColorValue(getActivity(), R.color.status_bar_logged_in);
            getActivity().getWindow().setStatusBarColor(color);
            UiUtils.setLightStatusBar(getActivity().getWindow().getDecorView());
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!DateFormats.isTablet(getActivity())) {
            int color = DateFormats.getColorValue(getActivity(), R.color.transparent);
            getActivity().getWindow().setStatusBarColor(color);
            UiUtils.clearLightStatusBar(getActivity().getWindow().getDecorView());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        int count = 0;
        // Requires arguments to have been set. A missing "attendees" entry leaves count at 0 and
        // sets no adapter, so the list is empty.
        ArrayList<String> attendees = getArguments().getStringArrayList("attendees");

        if (attendees != null) {
            count = attendees.size();
            // Natural String order is case-sensitive, so "bob" sorts after "Zoe".
            Collections.sort(attendees);

            AttendeeAdapter adapter = new AttendeeAdapter(getActivity(), attendees);
            mAttendeeListView.setAdapter(adapter);
        }

        // The count picks the plural form and also fills the format. With 3 attendees the form for
        // 3 is chosen and 3 is inserted; with no list the zero form still produces a title.
        String attendeeTitle = String.format(getResources().getQuantityString(R.plurals.attendee_title, count),
                count);
        mAttendeeTitleView.setText(attendeeTitle);
        // The title is spoken by accessibility services as soon as it is set.
        mAttendeeTitleView.announceForAccessibility(attendeeTitle);

    }

}
