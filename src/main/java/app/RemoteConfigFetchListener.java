package app;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A listener that gets fired when the remote config fetch completes.
 * Listens to the fetch completion operation and then kicks off the task to activate fetched values.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener {

    public final AppServiceLocator settings;

    public RemoteConfigFetchListener(AppServiceLocator settings) {
        super();
        this.settings = settings;
    }

    @Override
    public final void a(com.google.android.gms.tasks.Task task) {
        AppServiceLocator settings = this.settings;
        if (task.n()) {
            e.h.c.w.e_2 remoteConfig = settings.remoteConfig;
            com.google.android.gms.tasks.Task<e.h.c.w.k.f> fetchedTask = remoteConfig.c.b();
            com.google.android.gms.tasks.Task<e.h.c.w.k.f> activatedTask = remoteConfig.d.b();
            List list = Arrays.asList(new com.google.android.gms.tasks.Task[]{fetchedTask, activatedTask});
            com.google.android.gms.tasks.Task<Void> allTask = e.h.a.b.d.s.e_2.S(list);
            e.h.a.b.m.f0 continuation = new e.h.a.b.m.f0(list);
            e.h.a.b.m.d0 allTaskImpl = (e.h.a.b.m.d0) allTask;
            Executor executor = e.h.a.b.m.i.a;
            com.google.android.gms.tasks.Task activateTask = allTaskImpl.h(executor, continuation)
                    .h(remoteConfig.b, new e.h.c.w.b(remoteConfig, fetchedTask, activatedTask));
            // Activated values are cached to preferences by RemoteConfigActivationListener.
            RemoteConfigActivationListener listener = new RemoteConfigActivationListener(settings);
            e.h.a.b.m.d0 activateTaskImpl = (e.h.a.b.m.d0) activateTask;
            activateTaskImpl.c(executor, listener);
        } else {
            // Nothing is activated on a failed fetch, so previously stored preferences stay as
            // they are.
            Log.w(AppServiceLocator.TAG, "Remote Config fetch failed");
        }
    }
}
