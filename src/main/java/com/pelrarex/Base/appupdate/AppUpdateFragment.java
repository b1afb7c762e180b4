/*
 * Shows in-app update progress and drives an AppUpdateViewModel from a fragment. onViewCreated
 * reads the update type and interval from the arguments, builds the view model through its
 * factory, and observes its state and download progress. stateObserver maps each AppUpdateState to
 * view visibility, analytics events, further view model calls, or a hand-back to the host activity
 * through ReturnControlListener. onStateChanged must run before an available update arrives,
 * because the observer reads dataStore and treats a null store like a refused update. Starting an
 * update also queues a one-time WorkManager job to run updateInterval days later.
 */
package com.pelrarex.Base.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.ProgressIndicator;
import com.google.android.play.core.install.model.AppUpdateType;

import app.TimeOfDayBackgroundFragment;
import e.a.a.appupdate.AppUpdateState;
import e.a.a.appupdate.AppUpdateViewModel;
import e.a.a.appupdate.AppUpdateViewModelFactory;
import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.di2.MeetingModuleB;
import app.analytics.Analytics;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class AppUpdateFragment extends TimeOfDayBackgroundFragment implements View.OnClickListener {

    public final String tag = AppUpdateFragment.class.getSimpleName();
    @Bind(R.id.app_update_container)
    public View app_update_container;

    @Bind(R.id.txtCheckUpdate)
    public TextView txtCheckUpdate;

    @Bind(R.id.progressIndicator)
    public ProgressIndicator progressIndicator;

    @Bind(R.id.btnInstall)
    public Button btnInstall;

    public UserPreferences dataStore;

    /**
     * Both start at 0 and are replaced from the UpdateType and UpdateInterval arguments in
     * onViewCreated. updateType is compared with AppUpdateType.FLEXIBLE, and updateInterval is the
     * trigger worker's delay in days.
     */
    public int updateType = 0;
    public int updateInterval = 0;
    public AppUpdateViewModelFactory viewModelFactory;
    public AppUpdateViewModel viewModel;
    /**
     * Set in onAttach only when the context implements the interface; otherwise handing back
     * control only logs.
     */
    public ReturnControlListener returnControlListener;
    /**
     * Registered against the view lifecycle, so it receives states only while the view exists.
     * Each branch compares against a singleton INSTANCE, and a state that matches none of them
     * changes nothing.
     */
    public final Observer<AppUpdateState> stateObserver = new Observer<AppUpdateState>() {
        @Override
        public void onChanged(AppUpdateState appUpdateState) {
            Log.i(tag, "State in observer :: " + appUpdateState.name);

            if (appUpdateState.equals(AppUpdateState.InitState.INSTANCE)) {
                getAppUpdateContainer().setVisibility(View.GONE);

            } else if (appUpdateState.equals(AppUpdateState.UpdateUnavailableState.INSTANCE)) {
                returnControlToCallingComponent(AppUpdateFragment.this);

            } else if (appUpdateState.equals(AppUpdateState.UpdateAvailableState.INSTANCE)) {

                Analytics.trackEvent("inAppUpdateAvailable");

                // The update starts only when dataStore is set and reports host mode.
                // setDarkMode(false) is written here, and AppUpdateTriggerWorker writes
                // setDarkMode(true) when the delayed job runs.
                if (getDataStore() != null && getDataStore().isHostMode()) {
                    getDataStore().setDarkMode(false);
                    // The job is queued before startUpdate, so it is scheduled even when no
                    // activity is available to start the flow.
                    AppUpdateFragment.this.scheduleUpdateTrigger();
                    final Activity activity = getActivity();
                    if (activity != null)
                        viewModel.startUpdate(activity);

                } else {
                    Log.i(tag, "inAppUpdate Not allowed. Update interval out of window.");
                    returnControlToCallingComponent(AppUpdateFragment.this);
                }

            } else if (appUpdateState.equals(AppUpdateState.UpdateDialogShownState.INSTANCE)) {
                Analytics.trackEvent("inAppUpdateDialogShown");

            } else if (appUpdateState.equals(AppUpdateState.UpdateAcceptedState.INSTANCE)) {

                Analytics.trackEvent("inAppUpdateAccepted");

                // For a flexible update the banner becomes a progress view with an empty
                // percentage until getInstallProgress delivers values. For any other type the
                // container stays hidden, and in both cases control then returns to the caller.
                if (updateType == AppUpdateType.FLEXIBLE) {
                    getTxtCheckUpdate().setText(getString(R.string.downloading_update_progress, ""));
                    btnInstall.setVisibility(View.GONE);
                    getTxtCheckUpdate().setVisibility(View.VISIBLE);
                    progressIndicator.setVisibility(View.VISIBLE);
                    getAppUpdateContainer().setVisibility(View.VISIBLE);
                } else {
                    getAppUpdateContainer().setVisibility(View.GONE);
                }
                returnControlToCallingComponent(AppUpdateFragment.this);

            } else if (appUpdateState.equals(AppUpdateState.UpdateCancelledState.INSTANCE)) {

                Analytics.trackEvent("inAppUpdateCancelled");
                getAppUpdateContainer().setVisibility(View.GONE);
                returnControlToCallingComponent(AppUpdateFragment.this);

            } else if (appUpdateState.equals(AppUpdateState.UpdateFailureState.INSTANCE)) {
                Analytics.trackEvent("inAppUpdateFailed");
                getAppUpdateContainer().setVisibility(View.GONE);
                returnControlToCallingComponent(AppUpdateFragment.this);

            } else if (appUpdateState.equals(AppUpdateState.UpdateDownloadedState.INSTANCE)) {

                Analytics.trackEvent("inAppUpdateDownloaded");
                showDownloadFinished(AppUpdateFragment.this);

            } else if (appUpdateState.equals(AppUpdateState.UpdateInstallPendingState.INSTANCE)) {

                Analytics.trackEvent("inAppUpdateInstallPending");

                // A downloaded flexible update only needs the install button, so the finished view
                // is shown and control returns. For any other type, startUpdate is called again
                // with the current activity.
                if (updateType == AppUpdateType.FLEXIBLE) {
                    showDownloadFinished(AppUpdateFragment.this);
                    returnControlToCallingComponent(AppUpdateFragment.this);
                } else {
                    final Activity activity = getActivity();
                    if (activity != null)
                        viewModel.startUpdate(activity);
                }

            } else if (appUpdateState.equals(AppUpdateState.UpdateCompleteState.INSTANCE)) {
                Analytics.trackEvent("inAppUpdateComplete");
                getTxtCheckUpdate().setText(getString(R.string.installing_update));
                progressIndicator.setVisibility(View.GONE);
                btnInstall.setVisibility(View.GONE);
                getAppUpdateContainer().setVisibility(View.GONE);
            }
        }
    };

    /**
     * A static helper that takes the fragment explicitly; with no listener attached it only logs.
     */
    public static void returnControlToCallingComponent(AppUpdateFragment it) {
        Log.i(it.tag, "returnControlToCallingComponent");
        if (it.returnControlListener != null) {
            it.returnControlListener.returnControl();
        }
    }

    /**
     * Puts the banner into its finished state: progress hidden and install button shown, whose
     * click reaches completeInstall through onClick. It reads the bound fields directly, so it
     * must run while the view is bound.
     */
    public static void showDownloadFinished(AppUpdateFragment it) {
        it.txtCheckUpdate.setText(it.getString(R.string.download_finished));
        it.progressIndicator.setVisibility(View.GONE);
        it.btnInstall.setVisibility(View.VISIBLE);
        it.app_update_container.setVisibility(View.VISIBLE);
    }

    public interface ReturnControlListener {
        void returnControl();
    }

    @Override
    public void onStateChanged(@NonNull MeetingModuleB module) {
        // The casts assume module is an AppComponentHolder whose root component is a
        // DaggerMeetingComponent; anything else throws ClassCastException. dataStore stays null
        // until this runs.
        dataStore = ((DaggerMeetingComponent) ((AppComponentHolder) module).rootComponent).configStore.get();
    }


    /**
     * The observer reads the views and the store through these getters, which return null before
     * binding or injection.
     */
    public final View getAppUpdateContainer() {
        return app_update_container;
    }

    public final UserPreferences getDataStore() {
        return dataStore;
    }

    public final TextView getTxtCheckUpdate() {
        return txtCheckUpdate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(tag, "onActivityResult .: " + resultCode + " :: Data :: " + data + " " );

        // Only request code 1001 is forwarded to the view model; any other result stops after the
        // super call and the log.
        if (requestCode == 1001) {
            viewModel.onActivityResult(requestCode, resultCode);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ReturnControlListener) {
            returnControlListener = (ReturnControlListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Checks v for null and compares ids, so only the install button triggers completeInstall.
        if (v != null && v.getId() == R.id.btnInstall) {
            Log.i(tag, "Install Clicked.");
            viewModel.completeInstall();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View appUpdateView = inflater.inflate(R.layout.fragment_app_update, container, false);
        // Binding here fills the @Bind fields before onViewCreated uses btnInstall.
        ButterKnife.bind(this, appUpdateView);
        return appUpdateView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing arguments leave both values at 0, and Bundle.getInt also returns 0 for an absent
        // key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            updateType = bundle.getInt("UpdateType");
        }
        bundle = getArguments();
        if (bundle != null) {
            updateInterval = bundle.getInt("UpdateInterval");
        }

        btnInstall.setOnClickListener(this);

        // The factory is required; without an application context this fails with a NullPointerException
        final Activity activity = getActivity();
        AppUpdateViewModelFactory factory = null;
        if (null != activity && null != activity.getApplicationContext()) {
            factory = new AppUpdateViewModelFactory(activity.getApplicationContext(), updateType, updateInterval);
        }
        viewModelFactory = Objects.requireNonNull(factory);
        // The provider is scoped to the fragment, so the view model is kept across configuration
        // changes. The factory's type and interval therefore apply only when the view model is
        // first created.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AppUpdateViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), stateObserver);
        // Each progress value is shown as text. For example, 42 fills the downloading string with
        // "42 % ".
        viewModel.getInstallProgress().observe(getViewLifecycleOwner(), progress -> {
            Log.i(tag, "Download Progress :: " + progress);
            getTxtCheckUpdate().setText(getString(R.string.downloading_update_progress, progress + " % "));
        });
    }


    private void scheduleUpdateTrigger() {
        Log.i(tag, "scheduling work manager for " + updateInterval + " " + TimeUnit.DAYS + " at :: " + +System.currentTimeMillis());

        // With updateInterval 3 the job waits 3 days; with 0 it may run right away. The tag lets
        // WorkManager look up or cancel the job by name.
        WorkRequest workRequestObj = new OneTimeWorkRequest.Builder(AppUpdateTriggerWorker.class).setInitialDelay(updateInterval, TimeUnit.DAYS).addTag("UpdateTriggerWorkerTAG").build();
        Activity activity = getActivity();
        // Without an activity or an application context, the job is not queued and nothing is
        // reported.
        if(null != activity) {
            Context appContext = activity.getApplicationContext();
            if (null != appContext) {
                WorkManager.getInstance(appContext).enqueue(workRequestObj);
            }
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
