package e.a.a.appupdate;

import android.app.PendingIntent;
import android.util.Log;

/**
 * Receives the update info requested by the view model, stores it, then either resumes an update
 * already under way or reports whether one is available.
 */
public final class AppUpdateInfoListener<ResultT> implements e.h.a.d.a.h.b {
    public final AppUpdateViewModel viewModel;

    public AppUpdateInfoListener(AppUpdateViewModel appUpdateViewModel) {
        this.viewModel = appUpdateViewModel;
    }

    @Override
    public void e(Object result) {
        com.google.android.play.core.appupdate.AppUpdateInfo info = (com.google.android.play.core.appupdate.AppUpdateInfo) result;
        AppUpdateViewModel model = this.viewModel;
        model.appUpdateInfo = info;
        this.viewModel.state.g(AppUpdateState.InitCompleteState.INSTANCE);
        Log.i(this.viewModel.tag, "init complete. Update Info :: " + info);
        PendingIntent pendingIntent = info.b(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(this.viewModel.updateType));
        boolean updateTypeAllowed = pendingIntent != null;
        Log.i(this.viewModel.tag, "Update Type allowed :: " + updateTypeAllowed + " ");
        AppUpdateViewModel restoreModel = this.viewModel;
        // Decides whether an update already in progress has to be resumed
        boolean restoreState;
        // For update type 0, resuming depends on l() being 11 or 2; for any other type it depends
        // on o() being 3.
        if (restoreModel.updateType == 0) {
            restoreState = restoreModel.appUpdateInfo.l() == 11 || restoreModel.appUpdateInfo.l() == 2;
        } else {
            restoreState = restoreModel.appUpdateInfo.o() == 3;
        }
        if (restoreState) {
            Log.i(this.viewModel.tag, "Downloaded update pending to install. Restore app update flow");
            AppUpdateViewModel pendingModel = this.viewModel;
            // For type 0, l() of 2 completes the install and 11 finishes the download. Any other
            // type goes to install pending.
            if (pendingModel.updateType == 0) {
                int status = info.l();
                if (status == 2) {
                    this.viewModel.completeInstall();
                } else if (status == 11) {
                    this.viewModel.finishDownload(AppUpdateState.UpdateDownloadedState.INSTANCE);
                }
            } else {
                pendingModel.state.g(AppUpdateState.UpdateInstallPendingState.INSTANCE);
            }
        } else {
            Log.i(this.viewModel.tag, "Checking update availability");
            AppUpdateViewModel checkModel = this.viewModel;
            checkModel.state.i(AppUpdateState.CheckingUpdateState.INSTANCE);
            // Available needs o() equal to 2 and a non-null result from b for the configured
            // update type.
            boolean updateAvailable = checkModel.appUpdateInfo.o() == 2
                    && checkModel.appUpdateInfo.b(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(checkModel.updateType)) != null;
            if (updateAvailable) {
                checkModel.state.g(AppUpdateState.UpdateAvailableState.INSTANCE);
            } else {
                checkModel.state.g(AppUpdateState.UpdateUnavailableState.INSTANCE);
            }
        }
    }
}
