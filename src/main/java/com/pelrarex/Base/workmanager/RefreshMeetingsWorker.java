/*
 * A WorkManager job that refreshes past meetings through the meeting schedule repository and
 * reports the outcome as a work Result. The constructor takes the repository from the
 * application's component, and createWork turns the repository stream into one Result.
 */
package com.pelrarex.Base.workmanager;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;
import androidx.work.rxjava3.RxWorker;

import com.pelrarex.Base.RalnorenApplication;

import app.account.FailureResultMapper;
import app.account.SuccessResultMapper;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl;
import app.meeting2.MeetingScheduleApi;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn;

public class RefreshMeetingsWorker extends RxWorker {

    public MeetingScheduleApi meetingsRepository;
    public Context context;

    public RefreshMeetingsWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;

        String appTag = RalnorenApplication.TAG;
        final RalnorenApplication app = (RalnorenApplication) context.getApplicationContext();
        final MeetingScheduleComponentImpl component = (MeetingScheduleComponentImpl) ((AppComponentHolder) app.moduleFactory).activityComponent;
        meetingsRepository = component.meetingScheduleRepository.get();
    }

    @Override
    public Single<Result> createWork() {
        // Run attempts count from 0. Attempts 0 and 1 call the repository, while attempt 2 or
        // later returns failure at once without touching it.
        if (getRunAttemptCount() > 1) {
            Log.i("RefreshMeetingsWorker", "Failed work,quit retrying ");
            return new SingleJust<>(Result.failure());
        }

        // singleOrError signals an error when the stream completes empty or emits more than one
        // item, so those cases also go through the error mapping below.
        Single<Result> single = meetingsRepository.getPastMeetings(context)
                .singleOrError()
                .map(SuccessResultMapper.INSTANCE);

        // An error is mapped to a Result by FailureResultMapper, so it reaches WorkManager as a
        // result value rather than as an exception.
        return new SingleOnErrorReturn<>(single, FailureResultMapper.INSTANCE, null);
    }
}
