package app;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;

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
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        AppServiceLocator settings = this.settings;
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = settings.remoteConfig;
            Executor executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;
            com.google.android.gms.tasks.Task activateTask = remoteConfig.activate();
            // Activated values are cached to preferences by RemoteConfigActivationListener.
            RemoteConfigActivationListener listener = new RemoteConfigActivationListener(settings);
            activateTask.addOnCompleteListener(executor, listener);
        } else {
            // Nothing is activated on a failed fetch, so previously stored preferences stay as
            // they are.
            Log.w(AppServiceLocator.TAG, "Remote Config fetch failed");
        }
    }
}
