/*
 * Connects the upcoming-meetings fragment's layout views to its fields and gives the schedule view
 * its click behavior; unbind nulls the same seven fields again. bind finds each view by id through
 * the finder, which requires the view to be present, and casts it to the field's type. A click on
 * the schedule view either shows the verify-account dialog or requests billing info for the user's
 * token, using the fragment's injected services. Those services are not set by bind, so they must
 * already have been injected before the first click.
 */
package com.pelrarex.Base.calendar.upcoming;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.calendar.ui.BillingStatusHandler;
import app.calendar.ui.UpcomingErrorForwarder;
import app.util.SchedulerTransformer;

public class UpcomingMeetingsFragment$$ViewBinder<T extends UpcomingMeetingsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string is only used to name the field in the finder's error message if
        // the view is missing or has the wrong type.
        target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'"), R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
        target.mMeetingList = finder.castView(finder.findRequiredView(source, R.id.meetings_list, "field 'mMeetingList'"), R.id.meetings_list, "field 'mMeetingList'");
        // The content view is looked up only so that a layout without it fails here; no field
        // receives it.
        finder.findRequiredView(source, R.id.list_content, "field 'mContentView'");
        target.mNoMeetingInfoView = finder.findRequiredView(source, R.id.no_meeting_info, "field 'mNoMeetingInfoView'");
        target.ivMobileBrand = finder.castView(finder.findRequiredView(source, R.id.iv_mobile_brand, "field 'ivMobileBrand'"), R.id.iv_mobile_brand, "field 'ivMobileBrand'");
        target.mScheduleOption = finder.findRequiredView(source, R.id.schedule, "field 'mScheduleOption' and method 'schedule'");
        View field = target.mScheduleOption;
        // The debouncing listener ignores repeated taps that arrive before the first one is
        // handled, so one tap sends at most one billing request.
        field.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (!target.meetingService.isLoggedIn()) {
                    target.signInPrompt.showVerifyAccountDialog();
                } else {
                    // The request runs through the shared scheduler transform; its result goes to
                    // BillingStatusHandler and any error to UpcomingErrorForwarder, both given the
                    // fragment.
                    target.meetingService.getBillingInfo(target.brandingInfo.getUserToken()).compose(SchedulerTransformer.INSTANCE).subscribe(new BillingStatusHandler(target), new UpcomingErrorForwarder(target));
                }
            }
        });
        target.mUpcomingMeetingListTitle = finder.castView(finder.findRequiredView(source, R.id.title_upcoming_meetinglist, "field 'mUpcomingMeetingListTitle'"), R.id.title_upcoming_meetinglist, "field 'mUpcomingMeetingListTitle'");
        target.mBrandLogo = finder.castView(finder.findRequiredView(source, R.id.title_brand_info, "field 'mBrandLogo'"), R.id.title_brand_info, "field 'mBrandLogo'");
    }

    @Override
    public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
        target.mMeetingList = null;
        target.mNoMeetingInfoView = null;
        target.ivMobileBrand = null;
        target.mScheduleOption = null;
        target.mUpcomingMeetingListTitle = null;
        target.mBrandLogo = null;
    }
}
