package e.a.a.appupdate;

import android.app.PendingIntent;
import android.util.Log;

/**
 * Receives the update info requested by the view model, stores it, then either resumes an update
 * already under way or reports whether one is available.
 */
public final class AppUpdateInfoListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.android.play.core.appupdate.AppUpdateInfo> {
    public final AppUpdateViewModel viewModel;

    public AppUpdateInfoListener(AppUpdateViewModel appUpdateViewModel) {
        this.viewModel = appUpdateViewModel;
    }

    @Override
    public void onSuccess(com.google.android.play.core.appupdate.AppUpdateInfo info) {
        AppUpdateViewModel model = this.viewModel;
        model.appUpdateInfo = info;
        this.viewModel.state.setValue(AppUpdateState.InitCompleteState.INSTANCE);
        Log.i(this.viewModel.tag, "init complete. Update Info :: " + info);
        boolean updateTypeAllowed = info.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(this.viewModel.updateType));
        Log.i(this.viewModel.tag, "Update Type allowed :: " + updateTypeAllowed + " ");
        AppUpdateViewModel restoreModel = this.viewModel;
        // Decides whether an update already in progress has to be resumed
        boolean restoreState;
        // For update type 0, resuming depends on installStatus() being 11 or 2; for any other type it depends
        // on updateAvailability() being 3.
        if (restoreModel.updateType == 0) {
            restoreState = restoreModel.appUpdateInfo.installStatus() == 11 || restoreModel.appUpdateInfo.installStatus() == 2;
        } else {
            restoreState = restoreModel.appUpdateInfo.updateAvailability() == 3;
        }
        if (restoreState) {
            Log.i(this.viewModel.tag, "Downloaded update pending to install. Restore app update flow");
            AppUpdateViewModel pendingModel = this.viewModel;
            // For type 0, installStatus() of 2 completes the install and 11 finishes the download. Any other
            // type goes to install pending.
            if (pendingModel.updateType == 0) {
                int status = info.installStatus();
                if (status == 2) {
                    this.viewModel.completeInstall();
                } else if (status == 11) {
                    this.viewModel.finishDownload(AppUpdateState.UpdateDownloadedState.INSTANCE);
                }
            } else {
                pendingModel.state.setValue(AppUpdateState.UpdateInstallPendingState.INSTANCE);
            }
        } else {
            Log.i(this.viewModel.tag, "Checking update availability");
            AppUpdateViewModel checkModel = this.viewModel;
            checkModel.state.setValue(AppUpdateState.CheckingUpdateState.INSTANCE);
            // Available needs updateAvailability() equal to 2 and an allowed update type for the configured
            // update type.
            boolean updateAvailable = checkModel.appUpdateInfo.updateAvailability() == 2
                    && checkModel.appUpdateInfo.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(checkModel.updateType));
            if (updateAvailable) {
                checkModel.state.setValue(AppUpdateState.UpdateAvailableState.INSTANCE);
            } else {
                checkModel.state.setValue(AppUpdateState.UpdateUnavailableState.INSTANCE);
            }
        }
    }
}
