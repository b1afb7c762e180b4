/*
 * Shows an event's moderators and presenters as titled sections in a list, with a live name
 * search. Roster callbacks store the full lists and the attendee count, then rerun the current
 * search. The search fills the filtered lists, and one of two show methods rebuilds the groups,
 * the subtitle and a new adapter. The search box is revealed or hidden by vertical swipes on the
 * list once the enter animation starts, and is cleared when the fragment leaves. Layout binding in
 * onCreateView must run before onViewCreated and the show methods touch the views.
 */
package com.pelrarex.Base.roster;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.FeatureTitleView;
import com.pelrarex.Base.view.InMeetingTitleView;
import com.pelrarex.Base.view.RobotoEditText;
import com.pelrarex.Base.view.RobottoTextView;

import app.util.text.TextHelper;
import meetme.roster.RosterAdapter2;
import meetme.roster.RosterFragmentBase;
import meetme.roster.RosterGroup;
import meetme.roster.RosterItemModel;
import meetme.roster.SearchClickListener;
import meetme.roster.SearchHost;

import java.util.ArrayList;
import java.util.List;

public class EventRosterFragment extends RosterFragmentBase {

    @Bind(R.id.pt_roster_list)
    public RecyclerView mPTRosterList;
    @Bind(R.id.no_results_text)
    public RobottoTextView mNoResultsText;
    @Bind(R.id.searchEditText)
    public RobotoEditText mSearchEditText;
    @Bind(R.id.Cancel)
    public RobottoTextView mCancel;
    @Bind(R.id.event_search_box)
    public View mRosterSearchBox;
    @Bind(R.id.event_roster_title)
    public FeatureTitleView mTitleView;

    /**
     * Replaced with a new instance each time the roster is shown, so it is not kept across
     * updates.
     */
    public RosterAdapter2 adapter;
    /**
     * Kept lower-cased and trimmed; it starts empty, so the first display shows the full roster.
     */
    public String searchText = "";
    /**
     * The groups put in here hold references to the member lists, not copies, so changes to those
     * lists show up in the groups.
     */
    public List<RosterGroup> sections = new ArrayList<>();
    public List<RosterItemModel> moderators = new ArrayList<>();
    public List<RosterItemModel> presenters = new ArrayList<>();
    public List<RosterItemModel> filteredModerators = new ArrayList<>();
    public List<RosterItemModel> filteredPresenters = new ArrayList<>();
    public int attendeeCount;

    @Override
    public View getListView() {
        return mTitleView;
    }

    @Override
    public boolean isModeratorView() {
        return true;
    }

    /**
     * The counts come from the full lists, not the filtered ones, so the subtitle stays the same
     * while searching. A zero count yields an empty part. For example, 2 moderators, 0 presenters
     * and 0 attendees give only the moderator text.
     */
    public final void updateSubtitle() {

        Resources resource = getResources();
        int moderatorCount = moderators.size();
        String moderatorPart = moderatorCount != 0 ? String.format(resource.getQuantityString(R.plurals.moderator_count, moderatorCount), moderatorCount) : "";

        int presenterCount = presenters.size();
        String presenterPart = presenterCount != 0 ? String.format(resource.getQuantityString(R.plurals.presentor_count, presenterCount), presenterCount) : "";

        int attendeeCountLocal = this.attendeeCount;

        String attendeePart = "";

        // Counts up to 99 use the plural attendee string; larger counts use the separate
        // over-limit string.
        if (attendeeCountLocal != 0)
            attendeePart = (attendeeCountLocal <= 99) ? String.format(resource.getQuantityString(R.plurals.attendee_count, roundDownCount(attendeeCountLocal)), roundDownCount(attendeeCountLocal)) : String.format(getString(R.string.attendee_count_exceed_limit), roundDownCount(attendeeCountLocal));

        String participantsSubtitle = TextHelper.concatThreeStrings(moderatorPart, presenterPart, attendeePart);
        mTitleView.setSubTitle(participantsSubtitle);
    }

    /**
     * Only non-empty groups are added, so a search that matches no moderators shows only the
     * presenter section. If neither list has a match, the no-results text replaces the list.
     */
    public final void showFilteredRoster() {
        sections.clear();
        updateSubtitle();
        if (filteredModerators.size() > 0) {
            RosterGroup mod = new RosterGroup();
            mod.members = filteredModerators;
            mod.title = getString(R.string.moderator);
            sections.add(mod);
        }

        if (filteredPresenters.size() > 0) {
            RosterGroup pres = new RosterGroup();
            pres.members = filteredPresenters;
            pres.title = getString(R.string.presenter);
            sections.add(pres);
        }

        if (filteredModerators.size() + filteredPresenters.size() == 0) {
            mNoResultsText.setVisibility(View.VISIBLE);
            mPTRosterList.setVisibility(View.GONE);
        } else {
            mNoResultsText.setVisibility(View.GONE);
            mPTRosterList.setVisibility(View.VISIBLE);
            adapter = new RosterAdapter2(getActivity(), sections);
            mPTRosterList.setAdapter(adapter);
        }
    }

    /**
     * Mirrors showFilteredRoster but groups the full lists, used when the search text is empty.
     */
    public final void showFullRoster() {
        sections.clear();
        updateSubtitle();
        if (moderators.size() > 0) {
            RosterGroup mod = new RosterGroup();
            mod.members = moderators;
            mod.title = getString(R.string.moderator);
            sections.add(mod);
        }

        if (presenters.size() > 0) {
            RosterGroup pres = new RosterGroup();
            pres.members = presenters;
            pres.title = getString(R.string.presenter);
            sections.add(pres);
        }

        if (moderators.size() + presenters.size() == 0) {
            mNoResultsText.setVisibility(View.VISIBLE);
            mPTRosterList.setVisibility(View.GONE);
        } else {
            mNoResultsText.setVisibility(View.GONE);
            mPTRosterList.setVisibility(View.VISIBLE);
            adapter = new RosterAdapter2(getActivity(), sections);
            mPTRosterList.setAdapter(adapter);
        }
    }

    @OnTextChanged(R.id.searchEditText)
    public void filterAndNotify(CharSequence cs) {

        // Both the query and each name are lower-cased, making the match case-insensitive. For
        // example, typing " An " becomes "an" and matches "Jane".
        searchText = cs.toString().toLowerCase().trim();

        // When the query is empty but the fragment is not attached, control falls through. Every
        // name contains the empty string, so the filtered lists get every member while nothing is
        // displayed.
        if (TextUtils.isEmpty(searchText) && isAdded()) {
            showFullRoster();
            return;
        }

        // The filtered lists are cleared and refilled in place, so any group still holding them
        // sees the new contents.
        filteredModerators.clear();
        filteredPresenters.clear();

        for (RosterItemModel m : moderators) {
            if (m.getName().toLowerCase().contains(searchText)) {
                filteredModerators.add(m);
            }
        }

        for (RosterItemModel p : presenters) {
            if (p.getName().toLowerCase().contains(searchText)) {
                filteredPresenters.add(p);
            }
        }

        // The views are only touched while the fragment is added; otherwise only the filtered
        // lists change.
        if (isAdded())
            showFilteredRoster();
    }

    @Override
    public void onParticipantChanged(RosterItemModel party) {
        // The changed participant itself is ignored; the whole roster is refiltered with the
        // current query.
        filterAndNotify(searchText);
    }

    @Override
    public void onParticipantRemoved(RosterItemModel party) {
        filterAndNotify(searchText);
    }

    @Override
    public void onRosterUpdated(List<RosterItemModel> moderators, List<RosterItemModel> presenters, int count) {
        filteredModerators.clear();
        filteredPresenters.clear();
        this.moderators = moderators;
        this.presenters = presenters;
        this.attendeeCount = count;
        filterAndNotify(searchText);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement SearchHost; any other activity fails here with a
            // ClassCastException naming that activity.
            searchHost = (SearchHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement RosterCloseListener.");
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to landscape is handled: the roster is redrawn, and the search field,
        // search box and list get landscape sizes from dimension resources.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter = new RosterAdapter2(getActivity(), sections);
            mPTRosterList.setAdapter(adapter);

            if(TextUtils.isEmpty(searchText)){
                showFullRoster();
            } else {
                showFilteredRoster();
            }

            mSearchEditText.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.size_48));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRosterSearchBox.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.size_38);

            mRosterSearchBox.setLayoutParams(layoutParams);
            mSearchEditText.setCursorVisible(false);
            mPTRosterList.setPadding(0, getResources().getDimensionPixelSize(R.dimen.size_10), 0, 0);
        }
    }

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), enter ?
                R.anim.bottom_in_short : R.anim.bottom_out_short);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // roster is used as an InMeetingTitleView below, so nothing is done until it is
                // set.
                if (roster == null)
                    return;

                if (enter && !isHidden()) {
                    mPTRosterList.setOnTouchListener(new View.OnTouchListener() {
                        float downY;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // For example, a press at y=100 released at y=200 passes downY <
                            // currentY + 5 and shows the search box. A press at y=200 released at
                            // y=100 fails that test and hides it. Any release that fails the first
                            // test also meets the second, so it always hides the box.
                            int action = event.getAction();
                            float currentY = event.getY();

                            if (action == MotionEvent.ACTION_DOWN) {
                                downY = currentY;

                            } else if (action == MotionEvent.ACTION_UP) {

                                if (downY < currentY + 5) {
                                    mRosterSearchBox.setVisibility(View.VISIBLE);
                                } else if (downY > currentY - 5) {
                                    mRosterSearchBox.setVisibility(View.GONE);
                                }
                            }
                            // Returning false leaves the event to the RecyclerView, so scrolling
                            // still works while this watches the gesture.
                            return false;
                        }
                    });
                    ((InMeetingTitleView) roster).resetTitleIndicator();
                } else {
                    // On exit, or on entry while hidden, clearing the text fires the text watcher
                    // and restores the full roster before the box is hidden.
                    mSearchEditText.setText("");
                    mRosterSearchBox.setVisibility(View.GONE);
                    ((InMeetingTitleView) roster).showRosterIndicator();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return anim;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pt_roster, container, false);
        // Binding here fills every @Bind field and attaches the search and cancel listeners before
        // onViewCreated uses them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment expects its arguments to carry a "title" string.
        String title = getArguments().getString("title");
        mTitleView.setTitle(title);
        mTitleView.setUpNavigListener(new SearchClickListener(this));
        mPTRosterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RosterAdapter2(getActivity(), sections);
        mPTRosterList.setAdapter(adapter);
        // A search text kept from earlier is applied again, so recreating the view keeps the
        // filtered display.
        if(TextUtils.isEmpty(searchText)){
            showFullRoster();
        } else {
            showFilteredRoster();
        }
    }
}
