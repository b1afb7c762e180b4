package com.pelrarex.Base.appupdate;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;

import com.pelrarex.Base.RalnorenApplication;

/**
 * Runs once, after the delay set in AppUpdateFragment.scheduleUpdateTrigger, and calls
 * setDarkMode(true).
 */
public final class AppUpdateTriggerWorker extends Worker {
    public final String tag = AppUpdateTriggerWorker.class.getSimpleName();

    public UserPreferences dataStore;

    public AppUpdateTriggerWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }


    @NonNull
    @Override
    public Result doWork() {
        Log.i(tag, "Worker invoked:: " + System.currentTimeMillis());

        // The data store is taken from the application component because the worker can run with
        // no activity alive. This assumes the module factory is an AppComponentHolder.
        RalnorenApplication app = RalnorenApplication.getInstance(getApplicationContext());
        DaggerMeetingComponent appComponent = (DaggerMeetingComponent) ((AppComponentHolder) app.moduleFactory).rootComponent;
        dataStore = appComponent.configStore.get();

        // modify dataStore in-app update allowed value
        dataStore.setDarkMode(true);

        Log.i(tag, "in-app update allowed set to true.");


        // Always reports success, so WorkManager never retries this job.
        return Result.success();
    }
}
