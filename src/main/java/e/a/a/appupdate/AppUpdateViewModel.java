/*
 * Drives the Play in-app update flow and exposes its progress as LiveData. The constructor
 * publishes InitState, asks the update manager for update info and hands the result to
 * AppUpdateInfoListener. That listener stores appUpdateInfo and decides the next state.
 * startUpdate launches the flow, and onActivityResult turns its result into completeInstall or an
 * end state. completeInstall registers installStateListener, which publishes download percentages
 * until finishDownload unregisters it. onCleared also unregisters the listener, so the manager
 * holds no listener past the model's life.
 */
package e.a.a.appupdate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.google.android.play.core.install.InstallState;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.ActivityResult;

import androidx.lifecycle.MutableLiveData;

public final class AppUpdateViewModel extends ViewModel {
    public com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;
    public Task<com.google.android.play.core.appupdate.AppUpdateInfo> appUpdateInfoTask;
    /**
     * Null until the info task succeeds; startUpdate passes it to the manager as is.
     */
    public com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo;
    /**
     * Download percentage published by installStateListener; starts at 0.
     */
    public final MutableLiveData<Integer> installProgress;
    public final com.google.android.play.core.install.InstallStateUpdatedListener installStateListener;
    public final MutableLiveData<AppUpdateState> state;
    public final String tag = "AppUpdateViewModel";
    public final int updateInterval;
    /**
     * Passed to the update flow and to AppUpdateOptions. Type 0 takes the install-status path in
     * AppUpdateInfoListener.
     */
    public final int updateType;

    public AppUpdateViewModel(Context context, int updateType, int updateInterval) {
        this.updateType = updateType;
        this.updateInterval = updateInterval;
        this.state = new MutableLiveData<>();
        this.installProgress = new MutableLiveData<>();
        Log.i(this.tag, "init block Start. updateType :: " + this.updateType + " :: updateInterval :: " + this.updateInterval + " ");
        this.state.setValue(AppUpdateState.InitState.INSTANCE);
        this.installProgress.setValue(0);
        Context applicationContext;
        // The application context is preferred so the manager does not keep the given context.
        // The given one is used only when none is returned.
        com.google.android.play.core.appupdate.AppUpdateManager manager = AppUpdateManagerFactory.create(
                (applicationContext = context.getApplicationContext()) != null ? applicationContext : context);
        this.appUpdateManager = manager;
        // The success listener runs on the main thread, so its LiveData setValue calls are made on
        // the thread setValue requires.
        Task<com.google.android.play.core.appupdate.AppUpdateInfo> appUpdateInfo = manager.getAppUpdateInfo();
        this.appUpdateInfoTask = appUpdateInfo;
        AppUpdateInfoListener appUpdateInfoListener = new AppUpdateInfoListener(this);
        appUpdateInfo.addOnSuccessListener(TaskExecutors.MAIN_THREAD, appUpdateInfoListener);
        Log.i(this.tag, "init block End.");
        // Created here, but attached to the manager only by completeInstall.
        this.installStateListener = new com.google.android.play.core.install.InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState installState) {
                Log.i(AppUpdateViewModel.this.tag, "InstallStateUpdatedListener state : " + installState);
                int installStatus = installState.installStatus();
                if (installStatus == 2) {
                    long bytesDownloaded = installState.bytesDownloaded();
                    long totalBytesToDownload = installState.totalBytesToDownload();
                    AppUpdateViewModel viewModel = AppUpdateViewModel.this;
                    // Multiplying before dividing keeps integer precision: 3,500,000 of 10,000,000
                    // bytes gives 350,000,000 / 10,000,000 = 35. A total of 0 or less yields 0
                    // instead of a division by zero.
                    int progress = totalBytesToDownload > 0 ? (int) ((bytesDownloaded * 100) / totalBytesToDownload) : 0;
                    Log.i(viewModel.tag, "publishProgress value : " + progress);
                    viewModel.installProgress.setValue(progress);
                } else if (installStatus == 11) {
                    // Status 11 publishes UpdateDownloadedState and unregisters this listener.
                    AppUpdateViewModel.this.finishDownload(AppUpdateState.UpdateDownloadedState.INSTANCE);
                }
            }
        };
    }

    /**
     * Registers installStateListener before publishing UpdateAcceptedState, so download callbacks
     * reach the model from then on.
     */
    public final void completeInstall() {
        com.google.android.play.core.appupdate.AppUpdateManager manager = this.appUpdateManager;
        manager.registerListener(this.installStateListener);
        this.state.setValue(AppUpdateState.UpdateAcceptedState.INSTANCE);
    }

    public final MutableLiveData<AppUpdateState> getState() {
        return state;
    }

    public final MutableLiveData<Integer> getInstallProgress() {
        return installProgress;
    }

    /**
     * Result of the update flow started by startUpdate: accepted updates follow the download,
     * a cancel or a failure ends the flow.
     */
    public final void onActivityResult(int requestCode, int resultCode) {
        Log.i(this.tag, "onActivityResult " + requestCode + " :: " + resultCode);
        // requestCode is only logged, so every result that reaches here is treated as the update
        // flow's result. Result codes other than the three below leave the state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            completeInstall();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            this.state.setValue(AppUpdateState.UpdateCancelledState.INSTANCE);
        } else if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
            this.state.setValue(AppUpdateState.UpdateFailureState.INSTANCE);
        }
    }

    /**
     * The caller chooses which state to publish. The listener is removed afterwards, so no further
     * progress updates arrive.
     */
    public final void finishDownload(AppUpdateState appUpdateState) {
        Log.i(this.tag, "onDownloadFinish");
        this.state.setValue(appUpdateState);
        com.google.android.play.core.appupdate.AppUpdateManager manager = this.appUpdateManager;
        manager.unregisterListener(this.installStateListener);
    }

    @Override
    protected void onCleared() {
        // Unregistering here covers flows that never reach finishDownload.
        this.appUpdateManager.unregisterListener(this.installStateListener);
        super.onCleared();
    }

    public final void startUpdate(Activity activity) {
        try {
            Log.i(this.tag, "Starting update " + activity);
            // The state moves to UpdateDialogShownState before the flow starts, so it stays there
            // if startUpdateFlowForResult throws.
            this.state.setValue(AppUpdateState.UpdateDialogShownState.INSTANCE);
            com.google.android.play.core.appupdate.AppUpdateManager manager = this.appUpdateManager;
            com.google.android.play.core.appupdate.AppUpdateInfo info = this.appUpdateInfo;
            // Needs appUpdateInfo from the info task. 1001 is the request code that the activity
            // result carries back.
            manager.startUpdateFlowForResult(info, this.updateType, activity, 1001);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast never fails, and the compiler lets a checked
        // throwable escape without a throws clause.
        throw (T) thrown;
    }
}
