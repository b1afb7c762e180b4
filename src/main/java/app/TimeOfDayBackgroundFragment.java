/*
 * Base fragment that paints registered views with a time-of-day background and cross-fades them
 * when the time of day changes. The first addBackgroundView call runs initBackground, which loads
 * the day backgrounds and the app's current time of day and sets receiverRegistered. From then on
 * onResume listens for "Bg_Update" local broadcasts and syncs to the app's time of day, and
 * onPause stops listening. Separately, subclasses receive MeetingModuleB events from onCreate
 * until onDestroy.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.util.ui.TimeOfDay;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

import app.alerts.DateFormats;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.util.DialogHelper;
import app.util.LogUtils;
import app.meeting.TimeOfDayScheduler;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Fragment with time of day backgrounds.
 * Once the backgrounds are initialized it starts receiving time of day changed broadcasts when it
 * resumes, and stops receiving them when it pauses.
 */
public abstract class TimeOfDayBackgroundFragment extends Fragment {
    /**
     * Set by initBackground(true); once true, onResume registers the receiver, onPause unregisters
     * it, and onViewCreated adds the view. Nothing here resets it.
     */
    public boolean receiverRegistered;
    /**
     * Three entries, indexed by TimeOfDay ordinal.
     */
    public int[] backgroundResIds = new int[3];
    public TimeOfDay currentTimeOfDay = TimeOfDay.DAY;
    public ArrayList<View> backgroundViews = new ArrayList<>();
    public float density;
    public Disposable stateSubscription;

    /**
     * Returns true only when the display density differs from the stored one, storing the new
     * value; stored 2.0 and current 3.0 returns true, then a second call returns false.
     */
    public boolean updateDensity() {
        float newDensity = getResources().getDisplayMetrics().density;
        if (density != newDensity) {
            density = newDensity;
            return true;
        }
        return false;
    }

    // this will listen for TimeOfDay changes and update the background accordingly
    public BroadcastReceiver updateReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context context, Intent intent) {
            TimeOfDay newTimeOfDay =
                    TimeOfDay.fromValue(intent.getExtras().getInt("Update_Extra"));
            setTimeOfDay(newTimeOfDay);
        }
    };

    public final void setTimeOfDay(TimeOfDay newTimeOfDay) {

        // The same value is a no-op, so repeated broadcasts do not restart the fade.
        if (this.currentTimeOfDay == newTimeOfDay) {
            return;
        }

        // Layers are built from the old time of day, so currentTimeOfDay must change only after
        // this.
        Drawable[] layers =
                new Drawable[]{
                        DateFormats.getDrawable(getActivity(),
                                backgroundResIds[this.currentTimeOfDay.ordinal()]),
                        DateFormats.getDrawable(getActivity(),
                                backgroundResIds[newTimeOfDay.ordinal()])
                };
        this.currentTimeOfDay = newTimeOfDay;

        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        // One TransitionDrawable is shared by every view, so the single startTransition call fades
        // them together over 1000 ms.
        for (View view : backgroundViews) {
            view.setBackground(transitionDrawable);
        }
        transitionDrawable.startTransition(1000);
    }

    public abstract void onStateChanged(MeetingModuleB meetingModule);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MeetingModuleB meetingModule = RalnorenApplication.getInstance(getActivity()).moduleFactory;
        // Unlike ObservingDialogFragment, no SchedulerTransformer is applied, so events arrive on
        // whichever thread the subject emits on.
        stateSubscription = ((AppComponentHolder) meetingModule).eventSubject.subscribe(this::onStateChanged);

        onStateChanged(meetingModule);

        LogUtils.logWithPid(getClass().getSimpleName(), "Created");
    }

    @Override public void onDestroy() {
        if(!stateSubscription.isDisposed()) {
        stateSubscription.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters only when onResume would have registered, keeping the two calls paired.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(updateReceiver);
        }

        // On tablets the paused view stops taking clicks and is hidden from accessibility along
        // with its children; onResume reverses this.
        if (DateFormats.isTablet(getActivity()) && this.getView() != null) {
            this.getView().setClickable(false);
            this.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    @Override
    public void onResume() {
        // MinVersionChecker sets this flag when the server minimum exceeds this build, and it is
        // checked on every resume.
        if (RalnorenApplication.getInstance(getActivity()).versionCheckPending) {
            DialogHelper.showForceUpdateDialog(getActivity(), getString(R.string.app_force_update_title), false);
        }

        if (receiverRegistered) {
            LocalBroadcastManager
                    .getInstance(getActivity())
                    .registerReceiver(updateReceiver, new IntentFilter("Bg_Update"));
            // Applies any change that arrived between onPause and onResume, while the receiver was
            // not registered.
            setTimeOfDay(RalnorenApplication.getInstance(this.getActivity()).getTimeOfDay());
        }

        // Refreshed on each resume, so updateDensity compares against the value from the latest
        // resume.
        density = getResources().getDisplayMetrics().density;

        if (DateFormats.isTablet(getActivity()) && this.getView() != null) {
            this.getView().setClickable(true);
            this.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            this.getView().performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Before initBackground has run, views join only through explicit addBackgroundView calls.
        if (receiverRegistered) {
            addBackgroundView(view);
        }
    }

    public void addBackgroundView(View view) {
        // The first view added triggers initialization; later calls skip it because
        // receiverRegistered is then true.
        if (!receiverRegistered && backgroundViews.size() == 0) {
            initBackground(true);
        }
        if (!backgroundViews.contains(view)) {
            backgroundViews.add(view);
            // The new view gets the plain resource for the current time of day and joins later
            // cross-fades through backgroundViews.
            view.setBackgroundResource(backgroundResIds[currentTimeOfDay.ordinal()]);
        }
    }

    /**
     * Only a true argument changes state, installing the day backgrounds and the app's current
     * time of day; false leaves every field as it was.
     */
    public void initBackground(boolean receiverRegistered) {
        int[] backgroundResIds = TimeOfDayScheduler.dayBackgrounds;

        if (receiverRegistered) {
            this.receiverRegistered = true;
            this.backgroundResIds = backgroundResIds;
            this.currentTimeOfDay = RalnorenApplication.getInstance(getActivity()).getTimeOfDay();
            return;
        }
    }
}
