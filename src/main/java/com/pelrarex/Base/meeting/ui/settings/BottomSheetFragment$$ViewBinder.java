/*
 * Connects a BottomSheetFragment to its inflated layout: bind finds each option view by id, stores
 * it in the fragment's public field and attaches that option's click and touch handlers, and
 * unbind nulls the same fields. Click handlers act directly on the fragment's state and managers
 * (recording flag, meeting API, blur manager, phone-audio controllers), and most end with
 * fragment.y(), which closes the sheet. Every touch handler forwards to onMoreOptionsTouched,
 * which always returns false, so a touch is never consumed and the click handler on the same view
 * still fires. The fragment calls ButterKnife.bind from onCreateView once the layout is inflated.
 */
package com.pelrarex.Base.meeting.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.InfoShareDialog;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.rest.model.meeting.MeetingLockParams;
import com.pelrarex.Base.view.ToastInfoView;

import app.meeting.pstn.PstnPresenter;
import app.meeting.settings.observers.RecordEnableAction;
import app.meeting.settings.observers.RecordErrorConsumer;
import app.meeting.settings.observers.RecordErrorObserver;
import app.meeting.settings.observers.RecordOptionEnableAction;
import app.meeting.settings.observers.RecordStartingObserver;
import app.meeting.settings.observers.RecordStoppingObserver;
import app.meeting.settings.observers.RecordStorageObserver;
import app.meeting.settings.observers.SheetNoOpAction;
import app.util.CompletableSchedulerTransformer;
import app.util.SchedulerTransformer;
import app.analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetFragment$$ViewBinder<T extends BottomSheetFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails with the quoted field and method names if the id is missing from
     * the layout, and castView fails the same way if the view is not of the field's type, so the
     * layout must contain every id bound here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mPstnSupport = finder.findRequiredView(source, R.id.switch_pstn_layout, "field 'mPstnSupport'");
        View view;
        view = finder.findRequiredView(source, R.id.screen_share, "field 'mShareScreenOption' and method 'onMoreOptionsTouched'");
        target.mShareScreenOption = finder.castView(view, R.id.screen_share, "field 'mShareScreenOption'");
        // Only swaps the pressed and resting icons; it does not consume the touch, so the share
        // click listener that onResume sets still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onMoreOptionsTouched(v, event);
            }
        });
        view = finder.findRequiredView(source, R.id.record, "field 'mRecordOption', method 'record', and method 'onMoreOptionsTouched'");
        target.mRecordOption = finder.castView(view, R.id.record, "field 'mRecordOption'");
        // ButterKnife's DebouncingOnClickListener drops a click that comes too soon after the
        // previous one, so a double tap cannot send two recording requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                BottomSheetFragment fragment = target;
                Log.i("BottomSheetFragment", "onClick record option :: value: " + !fragment.recording);
                // The flag is flipped and the title redrawn before the request is made, so the
                // label changes at once; onRecordingStarted and onRecordingStopped later set the
                // same flag from the meeting's events. Example: recording false → flag becomes
                // true, updateRecordTitle(false) shows the stop icon and stop_record label, then
                // startRecording is subscribed.
                if (!fragment.recording) {
                    fragment.recording = true;
                    fragment.updateRecordTitle(false);
                    Log.i("BottomSheetFragment", "Start Recording");
                    // The starting observer runs on subscribe and RecordEnableAction runs after
                    // the request completes or fails (doAfterTerminate); the result goes to
                    // RecordStorageObserver and a failure to RecordErrorObserver.
                    fragment.meetingManager.startRecording().compose(SchedulerTransformer.INSTANCE)
                            .doOnSubscribe(new RecordStartingObserver(fragment))
                            .doAfterTerminate(new RecordEnableAction(fragment))
                            .subscribe(new RecordStorageObserver(fragment), new RecordErrorObserver(fragment));
                } else {
                    fragment.recording = false;
                    fragment.updateRecordTitle(true);
                    Log.i("BottomSheetFragment", "Stop Recording");
                    // The stop request is composed with the Completable transformer; its success
                    // handler is the no-op SheetNoOpAction and failures go to RecordErrorConsumer.
                    fragment.meetingManager.stopRecording().compose(CompletableSchedulerTransformer.INSTANCE)
                            .doOnSubscribe(new RecordStoppingObserver(fragment))
                            .doAfterTerminate(new RecordOptionEnableAction(fragment))
                            .subscribe(SheetNoOpAction.INSTANCE, new RecordErrorConsumer(fragment));
                }
                // Closes the sheet right after subscribing, without waiting for the request to
                // finish.
                fragment.y();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onMoreOptionsTouched(v, event);
            }
        });
        view = finder.findRequiredView(source, R.id.meeting_layout, "field 'mMeetingLayoutOption', method 'meetingLayout', and method 'onMoreOptionsTouched'");
        target.mMeetingLayoutOption = finder.castView(view, R.id.meeting_layout, "field 'mMeetingLayoutOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                BottomSheetFragment fragment = target;
                // The dialog gets an empty argument bundle and the fragment's ServerLayoutManager
                // before show, and the fragment keeps it in layoutDialog. The cast needs the
                // context captured in onCreate to be an InMeetingActivity.
                Bundle bundle = new Bundle();
                MeetingLayoutSelectionDialog dialog = new MeetingLayoutSelectionDialog();
                dialog.setArguments(bundle);
                fragment.layoutDialog = dialog;
                dialog.layoutManager = fragment.serverLayoutManager;
                dialog.show(((InMeetingActivity) fragment.context).getSupportFragmentManager(), MeetingLayoutSelectionDialog.logTag);
                fragment.y();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onMoreOptionsTouched(v, event);
            }
        });
        view = finder.findRequiredView(source, R.id.invite, "field 'mInviteOption', method 'invite', and method 'onMoreOptionsTouched'");
        target.mInviteOption = finder.castView(view, R.id.invite, "field 'mInviteOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                BottomSheetFragment fragment = target;
                // The first argument is fixed to false; the second is the show_mail argument read
                // in onCreate.
                InfoShareDialog.newInstance(false, fragment.showMail)
                        .show(((InMeetingActivity) fragment.context).getSupportFragmentManager(), InfoShareDialog.TAG);
                fragment.y();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onMoreOptionsTouched(v, event);
            }
        });
        view = finder.findRequiredView(source, R.id.lock_meeting, "field 'mLockMeetingOption', method 'lock', and method 'onMoreOptionsTouched'");
        target.mLockMeetingOption = finder.castView(view, R.id.lock_meeting, "field 'mLockMeetingOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                BottomSheetFragment fragment = target;
                MeetingLockParams params = new MeetingLockParams();
                // The current label decides the request: while the option reads lock_meeting_mod
                // (set by updateLockMeetingOption(true) when the meeting is unlocked) the click
                // locks, otherwise it unlocks.
                boolean equals = fragment.mLockMeetingOption.getText().toString()
                        .equals(fragment.getString(R.string.lock_meeting_mod));
                Log.i("BottomSheetFragment", "onClick lock meeting option :: value: " + equals);
                if (equals) {
                    params.setLocked(true);
                    fragment.setMeetingLocked(params);
                } else {
                    params.setLocked(false);
                    fragment.setMeetingLocked(params);
                }
                fragment.y();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onMoreOptionsTouched(v, event);
            }
        });
        view = finder.findRequiredView(source, R.id.switch_to_dial_in, "field 'mSwitchToDialInButton' and method 'joinPstnCall'");
        target.mSwitchToDialInButton = finder.castView(view, R.id.switch_to_dial_in, "field 'mSwitchToDialInButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                BottomSheetFragment fragment = target;
                // Without network only a toast appears and y() is not called, so the sheet stays
                // open; the call-me handler and switchToApp use the same guard.
                if (!fragment.networkAvailable) {
                    Log.i("BottomSheetFragment", "joinPstnCall : network not available");
                    Context context = fragment.context;
                    ToastInfoView.show(context, context.getString(R.string.checkConnection), 0);
                } else {
                    JSONObject object = new JSONObject();
                    // A JSONException from put is only printed; the analytics event is still sent,
                    // possibly without the property.
                    try {
                        object.put("Pstn Join Mode", "PSTN Dial In");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Analytics.trackEventWithProperties("Switch to Phone audio", object);
                    ((PstnPresenter) fragment.callController).start();
                    fragment.y();
                }
            }
        });
        view = finder.findRequiredView(source, R.id.switch_to_call_me, "field 'mSwitchToCallMeButton' and method 'joinPstnByCallMe'");
        target.mSwitchToCallMeButton = finder.castView(view, R.id.switch_to_call_me, "field 'mSwitchToCallMeButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                BottomSheetFragment fragment = target;
                if (!fragment.networkAvailable) {
                    Log.i("BottomSheetFragment", "joinPstnCall : network not available");
                    Context context = fragment.context;
                    ToastInfoView.show(context, context.getString(R.string.checkConnection), 0);
                } else {
                    JSONObject object = new JSONObject();
                    try {
                        // Same flow as dial-in but tagged "PSTN Dial Out" and started through
                        // meetMeHost, which must be a MeetMeActivity.
                        object.put("Pstn Join Mode", "PSTN Dial Out");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Analytics.trackEventWithProperties("Switch to Phone audio", object);
                    ((MeetMeActivity) fragment.meetMeHost).startCallMe();
                    fragment.y();
                }
            }
        });
        view = finder.findRequiredView(source, R.id.switch_to_app, "field 'mSwitchToAppButton' and method 'switchToApp'");
        target.mSwitchToAppButton = finder.castView(view, R.id.switch_to_app, "field 'mSwitchToAppButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Delegates fully to the fragment, which does its own network check and dismisses
                // the sheet.
                target.switchToApp();
            }
        });
        // These five views get no listener here; the fragment attaches ControlsTouchListener to
        // the header in onCreateView and throttled RxView click streams to the other four in
        // onCreateView and onResume.
        target.mHiddenGestureView = finder.castView(
                finder.findRequiredView(source, R.id.more_options_header, "field 'mHiddenGestureView'"),
                R.id.more_options_header, "field 'mHiddenGestureView'"
        );
        target.mClosedCaption = finder.castView(
                finder.findRequiredView(source, R.id.closed_caption, "field 'mClosedCaption'"),
                R.id.closed_caption, "field 'mClosedCaption'"
        );
        target.mInterpreter = finder.castView(finder.findRequiredView(source,
                R.id.tv_interpreter, "field 'mInterpreter'"), R.id.tv_interpreter, "field 'mInterpreter'"
        );
        target.mLiveInterpretation = finder.castView(
                finder.findRequiredView(source, R.id.tv_live_interpretation, "field 'mLiveInterpretation'"),
                R.id.tv_live_interpretation, "field 'mLiveInterpretation'"
        );
        target.mInMeetingRaiseHand = finder.castView(
                finder.findRequiredView(source, R.id.in_meeting_raise_hand, "field 'mInMeetingRaiseHand'"),
                R.id.in_meeting_raise_hand, "field 'mInMeetingRaiseHand'"
        );
        view = finder.findRequiredView(source, R.id.background_blur, "field 'mBackgroundBlurOption' and method 'toggleBackgroundBlurState'");
        // The blur option is looked up only to attach its click handler; it is held in a local,
        // not a fragment field, so unbind has nothing to clear for it.
        TextView backgroundBlurOption = finder.castView(view, R.id.background_blur, "field 'mBackgroundBlurOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                BottomSheetFragment fragment = target;
                // Level and state are read after toggleBlur returns, so the event reports what the
                // observables hold after the toggle: a state equal to
                // app.RenderTarget.Remote.instance is sent as backgroundBlurEnabled, any other
                // value as backgroundBlurDisabled.
                fragment.backgroundBlurManager.toggleBlur();
                JSONObject object = new JSONObject();
                try {
                    object.put("Source", "BottomSheetFragment");
                    object.put("blurLevel", fragment.backgroundBlurManager.blurLevelObservable.getValue());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Analytics.trackEventWithProperties(fragment.backgroundBlurManager.blurStateObservable.getValue() == app.RenderTarget.Remote.instance
                        ? "backgroundBlurEnabled" : "backgroundBlurDisabled", object);
                fragment.y();
            }
        });
        view = finder.findRequiredView(source, R.id.waiting_room_option, "field 'mWaitingRoomOption' and method 'onMoreOptionsTouched'");
        // The waiting-room option gets only this touch listener here; its clicks come from the
        // throttled RxView stream set up in onCreateView.
        target.mWaitingRoomOption = finder.castView(view, R.id.waiting_room_option, "field 'mWaitingRoomOption'");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onMoreOptionsTouched(v, event);
            }
        });
    }

    /**
     * Nulls exactly the fifteen fields bind assigned, so the fragment stops holding the old view
     * tree; the listeners attached to those views are left in place.
     */
    @Override public void unbind(T target) {
        target.mPstnSupport = null;
        target.mShareScreenOption = null;
        target.mRecordOption = null;
        target.mMeetingLayoutOption = null;
        target.mInviteOption = null;
        target.mLockMeetingOption = null;
        target.mSwitchToDialInButton = null;
        target.mSwitchToCallMeButton = null;
        target.mSwitchToAppButton = null;
        target.mHiddenGestureView = null;
        target.mClosedCaption = null;
        target.mInterpreter = null;
        target.mLiveInterpretation = null;
        target.mInMeetingRaiseHand = null;
        target.mWaitingRoomOption = null;
    }
}
