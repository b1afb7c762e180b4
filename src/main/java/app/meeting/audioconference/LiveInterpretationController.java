/*
 * Drives the live interpretation UI on a meeting screen. The constructor finds the meeting views
 * inside the given group. start shows a prompt whose callback adds a LiveInterpretationFragment
 * and hides meeting controls. stop removes the fragment, restores the controls and shows a stop
 * banner for two seconds. The started flag lets start and stop each act only once until the other
 * has run. The observable flags stopped and languageChanged are read-only views of two writable
 * variables that stop and onAudioStatus set to true. The bottom sheet's liveInterpretationActive
 * and currentLanguage fields are updated alongside these changes.
 */
package app.meeting.audioconference;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentContainerView;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.meeting.ui.liveInterpretation.LiveInterpretationFragment;
import com.pelrarex.Base.meeting.ui.liveInterpretation.data.AudioConferenceStatusResponse;
import com.pelrarex.Base.meeting.ui.liveInterpretation.data.DataItem;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.view.InMeetingTitleView;
import com.pelrarex.Base.view.RobottoTextView;

import app.alerts.DateFormats;
import app.analytics.Analytics;
import app.meeting.event.SessionMarker;
import app.util.DialogUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.FragmentManager;

public final class LiveInterpretationController implements SessionMarker, FiberMessageHandler.AudioStatusListener {
    /**
     * Writable source behind stopped. It is set to TRUE in stop and is not set back to false
     * anywhere in this class.
     */
    public final ObservableVariable<Boolean> stoppedState;
    /**
     * Guards start and stop: start acts only while this is false, stop only while it is true.
     */
    public boolean started;
    /**
     * Assigned by showFragment and read by removeFragment, which does nothing while it is null.
     * removeFragment does not clear it.
     */
    public LiveInterpretationFragment liveInterpretationFragment;
    public final ObservableValue<Boolean> languageChanged;
    public final ObservableValue<Boolean> stopped;
    public InMeetingTitleView titleBar;
    public View moreButton;
    public ViewFlipper modesFlipper;
    public final androidx.fragment.app.FragmentActivity activity;
    public FragmentContainerView interpretationContainer;
    public RobottoTextView stopBanner;
    public LinearLayout interpretationLayout;
    public LinearLayout modeSwitchOptionsLayout;
    public final BottomSheetFragment bottomSheetFragment;
    /**
     * Timer that hides the stop banner. Each stop disposes the previous timer before creating a
     * new one.
     */
    public io.reactivex.rxjava3.disposables.Disposable timerSubscription;

    /**
     * Writable source behind languageChanged, set to TRUE by onAudioStatus.
     */
    public final ObservableVariable<Boolean> languageChangedState;


    /**
     * Truncates the float from DateFormats.toPixels toward zero, so a result of 140.7 becomes 140.
     */
    public final int dpToPx(float dp) {
        return (int) DateFormats.toPixels(this.activity, dp);
    }

    public void start() {
        // A second call while started does nothing, so analytics and the prompt fire once per
        // session.
        if (!this.started) {
            Analytics.trackEvent("liveInterpretationStarted");
            if (this.activity instanceof MeetMeActivity) {
                ((MeetMeActivity) this.activity).exitMeeting();
            }

            Log.i("LiveInterpretationUiManager", "liveInterpretationStarted");
            // Set before the dialog appears, so the session counts as started even if the dialog
            // callback never runs.
            this.started = true;
            if (bottomSheetFragment != null) {
                // The same flag is cleared in stop. A null bottom sheet is skipped here and in
                // every other method.
                bottomSheetFragment.liveInterpretationActive = true;
            }

            // Only the dialog callback opens the fragment. If the callback never runs, started
            // stays true with no fragment shown, and further start calls do nothing until stop
            // runs.
            DialogUtils.showCancelableOptionsDialog(this.activity, this.activity.getResources().getString(R.string.interpretation_started), this.activity.getResources().getString(R.string.select_language_channel), this.activity.getResources().getString(R.string.select_language), this.activity.getResources().getString(R.string.skip), true, true, true, new DialogUtils.DialogCallback() {
                @Override
                public final void onAction() {
                    LiveInterpretationController.this.showFragment();
                }
            });
        }

    }

    public void stop() {
        // Does nothing unless start has run since the last stop.
        if (this.started) {
            Analytics.trackEvent("liveInterpretationStopped");
            // Emits through stopped before any of the UI is torn down.
            this.stoppedState.setValue(Boolean.TRUE);
            if (this.activity instanceof MeetMeActivity) {
                ((MeetMeActivity) this.activity).exitMeeting();
            }

            // Close the dialog still shown for this activity
            AlertDialog dialog = DialogUtils.currentDialog;
            // Only a dialog created on this activity is dismissed. If dismiss throws, the
            // exception is swallowed and currentDialog keeps its reference.
            if (dialog != null && dialog.getContext() == this.activity) {
                try {
                    DialogUtils.currentDialog.dismiss();
                    DialogUtils.currentDialog = null;
                } catch (Exception ignored) {
                }
            }

            if (bottomSheetFragment != null) {
                bottomSheetFragment.liveInterpretationActive = false;
            }

            if (bottomSheetFragment != null) {
                // Puts the bottom sheet's language label back to the original-audio string.
                bottomSheetFragment.currentLanguage = this.activity.getString(R.string.original_audio);
            }

            this.started = false;
            Log.i("LiveInterpretationUiManager", "liveInterpretationStopped");
            // Removes the fragment and restores the meeting controls before the banner is shown.
            this.removeFragment();
            // Disposing the previous timer stops it from hiding the new banner early.
            io.reactivex.rxjava3.disposables.Disposable subscription = this.timerSubscription;
            if (subscription != null) {
                subscription.dispose();
            }

            RobottoTextView banner = this.stopBanner;
            if (banner != null) {
                banner.setText(this.activity.getString(R.string.interpretation_stopped));
            }

            banner = this.stopBanner;
            if (banner != null) {
                banner.setVisibility(View.VISIBLE);
            }

            // After 2000 ms the consumer hides the banner. observeOn moves that call to the main
            // thread, where Android views must be changed.
            this.timerSubscription = io.reactivex.rxjava3.core.Observable.timer(2000L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new HideStopBannerConsumer(this));
        }

    }

    public final void removeFragment() {
        // Acts only if a fragment was shown. commitAllowingStateLoss lets the removal go through
        // even after the activity has saved its state.
        if (this.liveInterpretationFragment != null) {
            // Lets orientation follow the sensor again, releasing the portrait lock set in
            // showFragment.
            this.setPortraitMode(false);
            LiveInterpretationFragment fragment = this.liveInterpretationFragment;
            if (fragment != null) {
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }

            View view = this.interpretationContainer;
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            view = this.interpretationLayout;
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            this.showControls();
        }

    }

    /**
     * true locks the screen to portrait. false hands orientation to the sensor, not back to
     * whatever was requested before.
     */
    public final void setPortraitMode(boolean enabled) {
        if (enabled) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

    }

    public final void showFragment() {
        // Replaces the stored reference with a new fragment. No earlier fragment is removed from
        // the container here.
        this.liveInterpretationFragment = null;
        LiveInterpretationFragment fragment = new LiveInterpretationFragment();
        this.liveInterpretationFragment = fragment;
        if (fragment != null) {
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.live_interpretation_container, fragment);
            transaction.show(fragment);
            // Plain commit throws if the activity has already saved its state, unlike the
            // commitAllowingStateLoss used for removal.
            transaction.commit();
        }

        View view = this.interpretationContainer;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        view = this.interpretationLayout;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        // Portrait stays locked while the panel is visible; removeFragment releases it.
        this.setPortraitMode(true);
        // On devices that are not tablets, the flipper, title bar, mode options and more button
        // are hidden. Tablets keep them visible.
        if (!DateFormats.isTablet(this.activity)) {
            View control = this.modesFlipper;
            if (control != null) {
                control.setVisibility(View.GONE);
            }

            control = this.titleBar;
            if (control != null) {
                control.setVisibility(View.GONE);
            }

            control = this.modeSwitchOptionsLayout;
            if (control != null) {
                control.setVisibility(View.GONE);
            }

            control = this.moreButton;
            if (control != null) {
                control.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reverses the hiding done in showFragment. The mode-switch options return only when
     * DateFormats.isCompact is false.
     */
    public final void showControls() {
        View view = this.modesFlipper;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        view = this.moreButton;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        if (!DateFormats.isCompact(this.activity)) {
            view = this.modeSwitchOptionsLayout;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        view = this.titleBar;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

    }


    /**
     * A null group leaves every view field null. Each method checks those fields before use, so it
     * then skips the views.
     */
    public LiveInterpretationController(androidx.fragment.app.FragmentActivity activity, ViewGroup group, BottomSheetFragment bottomSheetFragment) {
        super();
        this.activity = activity;
        this.bottomSheetFragment = bottomSheetFragment;
        Boolean initial = Boolean.FALSE;
        // Both flags start as FALSE and are exposed only through read-only wrappers.
        this.stoppedState = new ObservableVariable<>(initial, false);
        this.stopped = this.stoppedState.readonly();

        this.languageChangedState = new ObservableVariable<>(initial, false);
        this.languageChanged = this.languageChangedState.readonly();

        if (group != null) {
            this.titleBar = group.findViewById(R.id.title_bar);
            this.moreButton = group.findViewById(R.id.ng_more_button);
            this.modesFlipper = group.findViewById(R.id.modes_screen_flipper);
            this.interpretationContainer = group.findViewById(R.id.live_interpretation_container);
            this.stopBanner = group.findViewById(R.id.interpretation_stop_banner);
            this.interpretationLayout = group.findViewById(R.id.live_interpretation_layout);
            this.modeSwitchOptionsLayout = group.findViewById(R.id.meeting_mode_switch_options_layout);
            // On tablets the interpretation panel is inset by 140 dp on the left and right and by
            // 340 dp on the top and bottom.
            if (DateFormats.isTablet(activity)) {
                LinearLayout layout = this.interpretationLayout;
                if (layout != null) {
                    layout.setPadding(this.dpToPx(140.0F), this.dpToPx(340.0F), this.dpToPx(140.0F), this.dpToPx(340.0F));
                }
            }
        }

    }

    @Override
    public void onAudioStatus(AudioConferenceStatusResponse response) {
        Log.i("LiveInterpretationUiManager", "onLanguageChanged");

        AudioConferenceStatusResponse audioConferenceStatusResponse;
        List<DataItem> data;
        DataItem dataItem;
        Object status;
        if (response != null && (audioConferenceStatusResponse = response.getAudioConferenceStatusResponse()) != null
                && (data = audioConferenceStatusResponse.getData()) != null && !data.isEmpty() && (dataItem = data.get(0)) != null) {
            status = dataItem.getStatus();
        } else {
            status = "";
        }

        // equals is used, so any status other than an Integer 0 counts as a change. This includes
        // the empty-string fallback and a 0 sent as another numeric type. A change sets
        // languageChanged and resets the bottom sheet to original audio.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(status, 0)) {
            this.languageChangedState.setValue(Boolean.TRUE);
            if (bottomSheetFragment != null) {
                bottomSheetFragment.currentLanguage = this.activity.getString(R.string.original_audio);
            }
        }
        // Clears the handler's listener after one response, so only the first status after
        // registration is handled.
        FiberMessageHandler.getInstance(this.activity).audioStatusListener = null;

    }
}
