package app.account;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import com.pelrarex.Base.workmanager.RefreshMeetingsWorker;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import p.f0.p_2;
import p.f0.s.g;
import p.f0.s.l;

/**
 * Schedules the periodic meeting refresh under the tag and unique name "RefreshMeetingsWorker".
 */
public class RefreshScheduler {
    public Context context;

    public RefreshScheduler(Context context) {
        this.context = context;
    }

    public void scheduleRefresh() {
        // Earlier requests carrying this tag are cancelled before the new one is enqueued.
        cancelRefresh();
        ExistingPeriodicWorkPolicy existingWorkPolicy = ExistingPeriodicWorkPolicy.REPLACE;

        // With a one-hour period and a one-hour flex, each run may fall anywhere within its hour.
        long repeatInterval = 1L;
        TimeUnit repeatIntervalTimeUnit = TimeUnit.HOURS;
        long flexInterval = 1L;
        TimeUnit flexIntervalTimeUnit = TimeUnit.HOURS;

        p.f0.b.a constraintsBuilder = new p.f0.b.a();
        // Runs only while a network connection is available.
        constraintsBuilder.a = NetworkType.CONNECTED;
        p.f0.b constraints = new p.f0.b(constraintsBuilder);
        p_2.a requestBuilder =
                (p.f0.l.a) new p.f0.l.a(RefreshMeetingsWorker.class, repeatInterval, repeatIntervalTimeUnit)
                        .d(flexInterval, flexIntervalTimeUnit);
        requestBuilder.b.j = constraints;
        requestBuilder.c.add("RefreshMeetingsWorker");
        p.f0.l workRequest = (p.f0.l) requestBuilder.a();
        l workManager = l.b(this.context);
        // The periodic policy is mapped to its one-time equivalent for the continuation. Here it
        // is always REPLACE.
        ExistingWorkPolicy existingWorkPolicy_ = existingWorkPolicy == ExistingPeriodicWorkPolicy.KEEP
                ? ExistingWorkPolicy.KEEP
                : ExistingWorkPolicy.REPLACE;

        g workContinuation =
                new g(workManager, "RefreshMeetingsWorker", existingWorkPolicy_, Collections.singletonList(workRequest), null);
        // Nothing is scheduled until this enqueue call runs.
        workContinuation.a();
    }

    /**
     * Cancellation is posted to the work manager's task executor, so it finishes asynchronously.
     */
    public void cancelRefresh() {
        l workManager = l.b(this.context);
        p.f0.s.t.b cancelAllByTagRunnable = new p.f0.s.t.b(workManager, "RefreshMeetingsWorker");
        ((p.f0.s.t.r.b) workManager.d).a.execute(cancelAllByTagRunnable);
    }
}
