/*
 * Hosts the call-me screen. It reads the meeting info from the launching intent and, on first
 * creation, places a CallMeFragment in the content container; it also acts as that fragment's
 * callback. A submitted request goes back to the caller as a Parcelable result extra with
 * RESULT_OK, and then the screen finishes. Back or dismiss logs two cancellation analytics events
 * and closes without setting a result. On recreation, the fragment that the fragment manager
 * restored is found by its tag instead of a new one being added.
 */
package com.pelrarex.Base.meeting.pstn.CallMe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeRequestParams;
import com.pelrarex.Base.services.model.MeetingInfo;

import app.actionmenu.InjectableFragment;
import app.util.AnalyticsLogger;
import app.meeting.TimeOfDayScheduler;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CallMeActivity extends InjectableFragment implements CallMeFragment.CallMeCallback {

    public CallMeFragment fragment;

    public MeetingInfo meetingInfo;

    @Override
    public void onCallMeRequest(CallMeRequestParams callMeRequestParams) {
        Intent returnIntent = new Intent();
        // The caller must read the result with this same key. The cast needs CallMeRequestParams
        // to be Parcelable, or it throws ClassCastException.
        returnIntent.putExtra("call_me_request_params", (android.os.Parcelable) callMeRequestParams);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        AnalyticsLogger.trackEvent("Call Me Screen cancelled");
        AnalyticsLogger.trackEvent("Join Meeting Canceled");
        super.onBackPressed();
    }

    @Override
    public void onDismiss() {
        AnalyticsLogger.trackEvent("Call Me Screen cancelled");
        AnalyticsLogger.trackEvent("Join Meeting Canceled");
        // No setResult happens on this path, so the caller sees whatever result was already set,
        // by default a canceled one.
        finish();
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {

        super.onMAMCreate(savedInstanceState);
        // This is read first because it is forwarded unchanged as the new fragment's argument.
        meetingInfo = getIntent().getExtras().getParcelable("meetingInfo");

        setContentView(R.layout.activity_schedule);
        setWindowBackgroundResources(true, TimeOfDayScheduler.dayBackgrounds);

        // The fragment is added only on a fresh start. After recreation the fragment manager has
        // already restored it, and adding it again would stack a duplicate on top.
        if(savedInstanceState == null) {
            CallMeFragment callMeFragment = new CallMeFragment();
            Bundle args = new Bundle();
            args.putParcelable("meetingInfo", meetingInfo);
            callMeFragment.setArguments(args);
            fragment = callMeFragment;
            final FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, fragment, CallMeFragment.TAG);
            transaction.commit();
        }
        else {
            fragment = (CallMeFragment)getSupportFragmentManager().findFragmentByTag(CallMeFragment.TAG);
        }
    }
}
