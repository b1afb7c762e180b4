/*
 * Schedules and cancels a periodic WorkManager job that runs RefreshMeetingsWorker when a network
 * is connected. The job is identified by a tag and by a unique work name, which are the same
 * string. scheduleRefresh first cancels all work carrying the tag and then enqueues a new hourly
 * request under the unique name with REPLACE. Both methods get the WorkManagerImpl singleton from
 * the stored context.
 */
package app.account;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import com.pelrarex.Base.workmanager.RefreshMeetingsWorker;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

public class RefreshScheduler {
    public Context context;

    public RefreshScheduler(Context context) {
        this.context = context;
    }

    public void scheduleRefresh() {
        // Cancelling by tag clears any earlier request with this tag, including one enqueued under
        // a different unique name.
        cancelRefresh();
        ExistingPeriodicWorkPolicy existingWorkPolicy = ExistingPeriodicWorkPolicy.REPLACE;

        // The repeat interval and the flex window are both one hour, so each run may fall anywhere
        // inside its hourly period.
        long repeatInterval = 1L;
        TimeUnit repeatIntervalTimeUnit = TimeUnit.HOURS;
        long flexInterval = 1L;
        TimeUnit flexIntervalTimeUnit = TimeUnit.HOURS;

        androidx.work.Constraints.Builder constraintsBuilder = new androidx.work.Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        androidx.work.Constraints constraints = constraintsBuilder.build();
        androidx.work.PeriodicWorkRequest.Builder requestBuilder =
                new androidx.work.PeriodicWorkRequest.Builder(RefreshMeetingsWorker.class, repeatInterval, repeatIntervalTimeUnit, flexInterval, flexIntervalTimeUnit);
        requestBuilder.setConstraints(constraints);
        requestBuilder.addTag("RefreshMeetingsWorker");
        androidx.work.PeriodicWorkRequest workRequest = requestBuilder.build();
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(this.context);
        // WorkContinuationImpl takes the one-time ExistingWorkPolicy, so the periodic policy is
        // mapped to it here. With the fixed REPLACE above, this always gives REPLACE.
        ExistingWorkPolicy existingWorkPolicy_ = existingWorkPolicy == ExistingPeriodicWorkPolicy.KEEP
                ? ExistingWorkPolicy.KEEP
                : ExistingWorkPolicy.REPLACE;

        WorkContinuationImpl workContinuation =
                new WorkContinuationImpl(workManager, "RefreshMeetingsWorker", existingWorkPolicy_, Collections.singletonList(workRequest), null);
        workContinuation.enqueue();
    }

    public void cancelRefresh() {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(this.context);
        androidx.work.impl.utils.CancelWorkRunnable cancelAllByTagRunnable = androidx.work.impl.utils.CancelWorkRunnable.forTag("RefreshMeetingsWorker", workManager);
        // The cancellation is posted to WorkManager's task executor rather than run on the calling
        // thread.
        workManager.getWorkTaskExecutor().executeOnTaskThread(cancelAllByTagRunnable);
    }
}
