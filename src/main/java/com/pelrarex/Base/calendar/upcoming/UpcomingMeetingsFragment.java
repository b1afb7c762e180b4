/*
 * Shows the user's upcoming meetings in a list with sticky headers, pull-to-refresh, a no-meetings
 * view and optional brand imagery. The list is driven two ways: a network fetch started in
 * onViewCreated or by a swipe, and a subscription to the repository's meeting stream made in
 * onCreateView, whose emissions and current value are passed to refreshMeetingList.
 * refreshMeetingList swaps the adapter contents, switches between the list and the empty view,
 * tells the home screen widget to reload, and announces the result for accessibility. Branding
 * settings choose whether a logo replaces the title, whether the schedule option shows, and
 * whether a profile image fills the empty state. Both subscriptions and the header-cache observer
 * are released in onDestroyView.
 */
package com.pelrarex.Base.calendar.upcoming;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.services.model.AccountFeatures;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.widgets.WidgetProvider;
import com.timehop.stickyheadersrecyclerview.caching.HeaderViewCache;

import app.TimeOfDayBackgroundFragment;
import app.alerts.DateFormats;
import app.branding.UserPreferences;
import app.calendar.ui.BottomSpacingDecoration;
import app.calendar.ui.DbUpdateLogger;
import app.calendar.ui.ErrorLogger;
import app.calendar.ui.FetchErrorHandler;
import app.calendar.ui.LoadingFlagReset;
import app.calendar.ui.MeetingsListUpdater;
import app.calendar.ui.MeetingsLoadingHandler;
import app.calendar.ui.RefreshLayoutPoster;
import app.calendar.ui.ScheduleErrorHandler;
import app.calendar.ui.StickyHeaderDecoration;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.log.WidgetUpdater;
import app.meetings.MeetingRepository;
import app.meeting2.AccountApi;
import app.meeting2.MeetingScheduleApi;
import app.util.SchedulerTransformer;
import app.util.VerifyAccountPrompt;
import app.analytics.Analytics;
import app.meeting.UiUtils;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.disposables.Disposable;

public class UpcomingMeetingsFragment extends TimeOfDayBackgroundFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = UpcomingMeetingsFragment.class.getSimpleName();
    @Bind({R.id.swipe_refresh})
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind({R.id.meetings_list})
    public RecyclerView mMeetingList;
    @Bind({R.id.no_meeting_info})
    public View mNoMeetingInfoView;
    @Bind({R.id.iv_mobile_brand})
    public ImageView ivMobileBrand;
    @Bind({R.id.schedule})
    public View mScheduleOption;
    @Bind({R.id.title_upcoming_meetinglist})
    public TextView mUpcomingMeetingListTitle;
    @Bind({R.id.title_brand_info})
    public ImageView mBrandLogo;
    @Inject
    public MeetingRepository upcomingRepository;
    @Inject
    public MeetingScheduleApi meetingRepository;
    @Inject
    public AccountApi meetingService;
    @Inject
    public MeetingsListHeaderAdapter adapter;
    /**
     * Set in onAttach from the attaching context.
     */
    public Activity activity;
    /**
     * The in-flight meeting-list request; disposed before a new request replaces it and when the
     * view is destroyed.
     */
    public Disposable fetchSubscription;
    /**
     * Subscription to the repository's meeting stream, created in onCreateView and disposed in
     * onDestroyView, so it lives only while the view exists.
     */
    public Disposable listSubscription;
    public LinearLayoutManager layoutManager;
    public StickyHeaderDecoration headerDecoration;
    @Inject
    public VerifyAccountPrompt signInPrompt;
    /**
     * Guards fetchUpcomingMeetings against starting a second request while one runs.
     */
    public boolean isFetching = false;
    public MeetingDetailsFragment.MeetingDetailsCB meetingDetailsCallback;
    @Inject
    public UserPreferences brandingInfo;
    /**
     * True when the last list given to refreshMeetingList was non-empty; onConfigurationChanged
     * reads it to decide whether the empty-state image needs redrawing.
     */
    public boolean hasMeetings;
    @Inject
    public ScheduleErrorHandler presenter;
    /**
     * Observer that drops cached sticky headers whenever the adapter reports a full data change;
     * registered in onViewCreated and removed in onDestroyView.
     */
    private RecyclerView.AdapterDataObserver headerInvalidator;


    @Override
    public void onStateChanged(MeetingModuleB module) {
        // Casting the module to AppComponentHolder and injecting here fills every @Inject field;
        // until it runs, the services and adapter used in the other methods are unset.
        Activity activity = getActivity();
        AppComponentHolder holder = (AppComponentHolder) module;
        holder.buildActivityComponent(activity).inject(this);
    }

    public final void sendBrandingAnalytics() {
        // Sent whenever any link in the branding chain is missing, so the event always carries an
        // enterprise value.
        String enterpriseName = "Invalid";
        if (!(brandingInfo == null || brandingInfo.getAccountFeatures() == null || brandingInfo.getAccountFeatures().getMobileBrandInfo() == null || brandingInfo.getAccountFeatures().getMobileBrandInfo().getEnterpriseName() == null)) {
            enterpriseName = brandingInfo.getAccountFeatures().getMobileBrandInfo().getEnterpriseName();
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("enterprise", enterpriseName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.trackEventWithProperties("mobileBrandingUpcomingMeetings", properties);
    }

    public void fetchUpcomingMeetings() {
        // While a request is running, calls return at once; this method sets the flag but does not
        // clear it, so clearing is left to the handlers attached to the request.
        if (!this.isFetching) {
            Log.i(TAG, "Fetch upcoming meetings");
            this.isFetching = true;
            // A subscription left from an earlier request is disposed first, so at most one
            // request feeds the handlers at a time.
            if (this.fetchSubscription != null && !this.fetchSubscription.isDisposed()) {
                this.fetchSubscription.dispose();
                this.fetchSubscription = null;
            }
            // The handler given to doFinally runs on success, error or disposal, while the one
            // given to doAfterTerminate runs only on success or error; successful results go to
            // DbUpdateLogger and failures to FetchErrorHandler.
            this.fetchSubscription = this.meetingRepository.getMeetingsList(getActivity()).compose(SchedulerTransformer.INSTANCE).doOnSubscribe(new MeetingsLoadingHandler(this)).doAfterTerminate(new RefreshLayoutPoster(this)).doFinally(new LoadingFlagReset(this)).subscribe(DbUpdateLogger.instance, new FetchErrorHandler(this));
        }
    }

    public final void refreshMeetingList(List<MeetingDetails> meetingList) {
        // A null list is ignored entirely: no widget broadcast and no UI change.
        if (meetingList != null) {
            Log.i(TAG, "Meeting List Refresh Successful");
            Context context = getActivity();
            Log.i(WidgetUpdater.logTag, "Refreshing meeting list in widget");
            // Ask the home screen widget to reload its meeting list
            if (context != null) {
                Intent intent = new Intent(context, WidgetProvider.class);
                intent.setAction("update");
                context.sendBroadcast(intent);
            }
            Log.i(TAG, "Updating Meeting List in the UI");
            // For example, a list of three meetings makes hasMeetings true, shows the list, hides
            // the empty view and later announces a description built from the count 3.
            this.hasMeetings = meetingList.size() > 0;
            // INVISIBLE, not GONE, so the list keeps its place in the layout while the empty view
            // is shown.
            this.mMeetingList.setVisibility(this.hasMeetings ? View.VISIBLE : View.INVISIBLE);
            this.mNoMeetingInfoView.setVisibility(this.hasMeetings ? View.GONE : View.VISIBLE);
            // The adapter list is cleared and refilled in place, so the adapter keeps its own list
            // object and the header observer sees the change notifications.
            this.adapter.meetings.clear();
            this.adapter.notifyDataSetChanged();
            this.adapter.meetings.addAll(meetingList);
            this.adapter.notifyDataSetChanged();
            this.adapter.notifyDataSetChanged();
            // The accessibility announcement and brand image are skipped when the fragment is not
            // on screen, although the list contents have still been replaced.
            if (isAdded() && !isHidden() && !isDetached()) {
                if (this.hasMeetings) {
                    this.mMeetingList.announceForAccessibility(getString(R.string.meetings_desc, meetingList.size()));
                    ivMobileBrand.setVisibility(View.GONE);
                    return;
                }
                // The profile image fills the empty state on phones only; on tablets, or without a
                // bitmap, the image is hidden and the empty view loses its padding.
                if (getActivity() != null && brandingInfo.getProfileBitmap() != null && !DateFormats.isTablet(getActivity())) {
                    Bitmap profileBitmap = this.brandingInfo.getProfileBitmap();
                    ivMobileBrand.setVisibility(View.VISIBLE);
                    ivMobileBrand.setImageBitmap(UiUtils.scaleBitmapForDensity(getActivity(), profileBitmap));
                    sendBrandingAnalytics();
                } else {
                    ivMobileBrand.setVisibility(View.GONE);
                    mNoMeetingInfoView.setPadding(0, 0, 0, 0);
                }
                mNoMeetingInfoView.announceForAccessibility(getString(R.string.no_meeting));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The context must be both an Activity and a MeetingDetailsCB; if either cast fails, a
            // ClassCastException naming the context is thrown instead.
            this.activity = (Activity) context;
            this.meetingDetailsCallback = (MeetingDetailsFragment.MeetingDetailsCB) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MeetingDetailsCB and ScheduleMeetingCB.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Drop the cached header views so they are rebuilt for the new configuration
        HeaderViewCache viewHolderAdapter = (HeaderViewCache) this.headerDecoration.headerViews;
        viewHolderAdapter.invalidate();
        if (isVisible() && getActivity() != null) {
            // Only the empty state with a profile bitmap is redrawn, because the phone or tablet
            // check may differ after the change.
            if (!this.hasMeetings && this.brandingInfo.getProfileBitmap() != null) {
                boolean isTablet = DateFormats.isTablet(getActivity());
                Bitmap profileBitmap = this.brandingInfo.getProfileBitmap();
                this.ivMobileBrand.setVisibility(isTablet ? View.GONE : View.VISIBLE);
                this.ivMobileBrand.setImageBitmap(isTablet ? null : UiUtils.scaleBitmapForDensity(getActivity(), profileBitmap));
                int topPadding = getActivity().getResources().getDimensionPixelSize(R.dimen.padding_top_brand_logo);
                // On phones the empty view is pushed down by the logo padding dimension to make
                // room for the image; on tablets it gets no top padding.
                this.mNoMeetingInfoView.setPadding(0, isTablet ? 0 : topPadding, 0, 0);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item id 0 is the copy action; every other item goes to the superclass.
        if (item.getItemId() != 0) {
            return super.onContextItemSelected(item);
        }
        MeetingsListHeaderAdapter adapter = this.adapter;
        // Uses the adapter's selectedPosition, which must already point at the long-pressed row.
        MeetingDetails meetingDetails = adapter.getMeeting(adapter.selectedPosition);
        // Start and end times are epoch milliseconds formatted with the same month-day-year,
        // 12-hour pattern.
        String startTime = DateFormats.getFormat("MMM d, yyyy, h:mm aa").format(Long.valueOf(meetingDetails.getStartTime()));
        String endTime = DateFormats.getFormat("MMM d, yyyy, h:mm aa").format(Long.valueOf(meetingDetails.getEndTime()));
        String copyMeetingDetails;
        if (meetingDetails.isEvent()) {
            String moderatorUrl = meetingDetails.getModeratorUrl();
            String presenterUrl = meetingDetails.getPanelistUrl();
            String attendeeUrl = meetingDetails.getAttendeeUrl();
            // Each present URL adds a label line and the URL; for example, with no moderator,
            // presenter p and attendee a, the text is the presenter label, ":\np\n", the attendee
            // label and ":\na".
            copyMeetingDetails = "" + (moderatorUrl != null ? adapter.context.getString(R.string.moderator) + ":\n" + moderatorUrl + "\n" : "") + (presenterUrl != null ? adapter.context.getString(R.string.presenter) + ":\n" + presenterUrl + "\n" : "") + (attendeeUrl != null ? adapter.context.getString(R.string.attendee) + ":\n" + attendeeUrl : "");
            copyMeetingDetails = String.format(adapter.context.getString(R.string.copy_event), startTime, endTime, copyMeetingDetails);
        } else {
            String requestUrl = "https://meetings.example";
            // The base address depends on whether the meeting has a request URL and whether that
            // URL differs from a fixed value.
            if (meetingDetails.getRequestURL() != null && !meetingDetails.getRequestURL().equals("https://api.meetings.example")) {
                requestUrl = "https://a.meetings.example";
            }
            // For example, meeting id 123 with passcode 456 appends "/123/456" to the chosen base.
            requestUrl = requestUrl + new StringBuilder().append("/").append(meetingDetails.getMeetingId()).append("/").append(meetingDetails.getAttendeePasscode()).toString();
            copyMeetingDetails = String.format(adapter.context.getString(R.string.copy_meeting), startTime, endTime, requestUrl);
        }
        UiUtils.copyToClipboard(adapter.context, copyMeetingDetails);
        // Returning true marks the selection as handled.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_upcoming_meetings, container, false);
        ButterKnife.bind(this, layout);
        Context context = getActivity();
        // The accessibility manager is kept in a static field on DateFormats and created only the
        // first time any instance needs it.
        if (DateFormats.accessibilityManager == null) {
            DateFormats.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        }
        // With touch exploration on, the list is not focusable in touch mode.
        if (DateFormats.accessibilityManager.isTouchExplorationEnabled()) {
            this.mMeetingList.setFocusableInTouchMode(false);
        }
        initBackground(true);
        // Long presses on the list open the context menu whose copy item is handled in
        // onContextItemSelected.
        registerForContextMenu(this.mMeetingList);
        // Each emission from the repository stream is handed to MeetingsListUpdater on the shared
        // schedulers; errors go to ErrorLogger.
        this.listSubscription = this.upcomingRepository.upcomingMeetings.getRxObservable().compose(SchedulerTransformer.INSTANCE).subscribe(new MeetingsListUpdater(this), ErrorLogger.instance);
        return layout;
    }

    @Override
    public void onDestroyView() {
        if (this.fetchSubscription != null && !this.fetchSubscription.isDisposed()) {
            this.fetchSubscription.dispose();
            this.fetchSubscription = null;
        }
        // listSubscription is created in onCreateView, so this assumes that method ran for this
        // view.
        this.listSubscription.dispose();
        if (this.headerInvalidator != null) {
            // Unregistering stops the adapter from invalidating the destroyed view's header
            // decoration.
            this.adapter.unregisterAdapterDataObserver(this.headerInvalidator);
            this.headerInvalidator = null;
        }
        super.onDestroyView();
    }

    /** A swipe down fetches the meeting list again; the spinner stops when the fetch ends. */
    @Override
    public void onRefresh() {
        fetchUpcomingMeetings();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mMeetingList.clearFocus();
        // Redraws from the repository's current value; if it is null, refreshMeetingList leaves
        // the screen as it was.
        refreshMeetingList(this.upcomingRepository.upcomingMeetings.getValue());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fetch starts before the list is set up; results arrive through the attached handlers
        // and the repository stream.
        fetchUpcomingMeetings();
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.mMeetingList.setLayoutManager(this.layoutManager);
        this.headerDecoration = new StickyHeaderDecoration(getActivity(), adapter);
        this.mMeetingList.addItemDecoration(this.headerDecoration);
        this.mMeetingList.addItemDecoration(new BottomSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_divider_height)));
        // refreshMeetingList calls notifyDataSetChanged, which reaches onChanged here, so sticky
        // headers are rebuilt for new data.
        this.headerInvalidator = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                ((HeaderViewCache) UpcomingMeetingsFragment.this.headerDecoration.headerViews).invalidate();
            }
        };
        adapter.registerAdapterDataObserver(this.headerInvalidator);
        this.mMeetingList.setAdapter(adapter);
        // Taps on meetings go to the MeetingDetailsCB taken from the activity in onAttach.
        this.adapter.listener = this.meetingDetailsCallback;
        this.mSwipeRefreshLayout.setOnRefreshListener(this);
        this.mSwipeRefreshLayout.setSize(1);
        this.mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_wheel_color);
        updateBrandLogo();
        updateScheduleOption();
    }

    public void updateBrandLogo() {
        // Nothing changes without branding info or account features, so the layout's initial
        // visibility stays.
        if (this.brandingInfo != null) {
            if (this.brandingInfo.getAccountFeatures() != null) {
                Bitmap logo = this.brandingInfo.getBackgroundBitmap();
                // The logo replaces the title only for white-labeled accounts that also have a
                // background bitmap; otherwise the title shows and the logo is hidden.
                if (this.brandingInfo.getAccountFeatures().isWhiteLabeled() && logo != null) {
                    this.mUpcomingMeetingListTitle.setVisibility(View.GONE);
                    this.mBrandLogo.setVisibility(View.VISIBLE);
                    this.mBrandLogo.setImageBitmap(UiUtils.scaleBitmapForDensity(getActivity(), logo));
                    return;
                }
                this.mBrandLogo.setVisibility(View.GONE);
                this.mUpcomingMeetingListTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateScheduleOption() {
        if (this.brandingInfo != null) {
            AccountFeatures accountFeatures = this.brandingInfo.getAccountFeatures();
            // The schedule option shows only when account features exist and allow scheduling;
            // missing features hide it.
            this.mScheduleOption.setVisibility((accountFeatures == null || !accountFeatures.isScheduling()) ? View.GONE : View.VISIBLE);
        }
    }
}
