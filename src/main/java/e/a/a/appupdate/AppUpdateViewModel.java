package e.a.a.appupdate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.google.android.play.core.install.InstallState;

import e.h.a.d.a.a.h;
import e.h.a.d.a.a.w_2;
import e.h.a.d.a.h.m;

import androidx.lifecycle.MutableLiveData;

/**
 * Creates the update manager, requests update info at construction, and exposes the flow state and
 * download progress.
 */
public final class AppUpdateViewModel extends ViewModel {
    public com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;
    public m<com.google.android.play.core.appupdate.AppUpdateInfo> appUpdateInfoTask;
    public com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo;
    public final MutableLiveData<Integer> installProgress;
    public final com.google.android.play.core.install.InstallStateUpdatedListener installStateListener;
    public final MutableLiveData<AppUpdateState> state;
    public final String tag = "AppUpdateViewModel";
    public final int updateInterval;
    public final int updateType;

    public AppUpdateViewModel(Context context, int updateType, int updateInterval) {
        this.updateType = updateType;
        this.updateInterval = updateInterval;
        this.state = new MutableLiveData<>();
        this.installProgress = new MutableLiveData<>();
        Log.i(this.tag, "init block Start. updateType :: " + this.updateType + " :: updateInterval :: " + this.updateInterval + " ");
        this.state.i(AppUpdateState.InitState.INSTANCE);
        this.installProgress.i(0);
        // Lazily creates the shared update component
        w_2 component;
        // Locking on the class makes the check and creation atomic, so concurrent constructions
        // share one component.
        synchronized (e.h.a.c.a.class) {
            if (e.h.a.c.a.a_4 == null) {
                Context applicationContext;
                // The application context is preferred so the shared component does not keep the
                // given context. The given one is used only when none is returned.
                h module = new h((applicationContext = context.getApplicationContext()) != null ? applicationContext
                        : context);
                e.h.a.c.a.g(module, h.class);
                e.h.a.c.a.a_4 = new w_2(module);
            }
            component = e.h.a.c.a.a_4;
        }
        com.google.android.play.core.appupdate.AppUpdateManager manager = component.f.a();
        this.appUpdateManager = manager;
        m<com.google.android.play.core.appupdate.AppUpdateInfo> appUpdateInfo = manager.b();
        this.appUpdateInfoTask = appUpdateInfo;
        AppUpdateInfoListener<?> appUpdateInfoListener = new AppUpdateInfoListener<>(this);
        // State and updateType are set above before the listener is registered; it reads both when
        // info arrives.
        appUpdateInfo.c(e.h.a.d.a.h.c.a, appUpdateInfoListener);
        Log.i(this.tag, "init block End.");
        this.installStateListener = new com.google.android.play.core.install.InstallStateUpdatedListener() {
            @Override
            public void a(Object update) {
                InstallState installState = (InstallState) update;
                Log.i(AppUpdateViewModel.this.tag, "InstallStateUpdatedListener state : " + installState);
                int installStatus = installState.c();
                if (installStatus == 2) {
                    long bytesDownloaded = installState.a();
                    long totalBytesToDownload = installState.e();
                    AppUpdateViewModel viewModel = AppUpdateViewModel.this;
                    // Percent of bytes: 512 of 2048 downloaded gives 25. The multiplication is
                    // done in long before dividing.
                    int progress = (int) ((bytesDownloaded * 100) / totalBytesToDownload);
                    Log.i(viewModel.tag, "publishProgress value : " + progress);
                    viewModel.installProgress.g(progress);
                } else if (installStatus == 11) {
                    AppUpdateViewModel.this.finishDownload(AppUpdateState.UpdateDownloadedState.INSTANCE);
                }
            }
        };
    }

    public final void completeInstall() {
        com.google.android.play.core.appupdate.AppUpdateManager manager = this.appUpdateManager;
        manager.c(this.installStateListener);
        this.state.g(AppUpdateState.UpdateAcceptedState.INSTANCE);
    }

    public final void finishDownload(AppUpdateState appUpdateState) {
        Log.i(this.tag, "onDownloadFinish");
        this.state.g(appUpdateState);
        com.google.android.play.core.appupdate.AppUpdateManager manager = this.appUpdateManager;
        manager.e(this.installStateListener);
    }

    public final void startUpdate(Activity activity) {
        try {
            Log.i(this.tag, "Starting update " + activity);
            // The state changes before the update flow is launched, so observers see it even if
            // launching throws.
            this.state.g(AppUpdateState.UpdateDialogShownState.INSTANCE);
            com.google.android.play.core.appupdate.AppUpdateManager manager = this.appUpdateManager;
            com.google.android.play.core.appupdate.AppUpdateInfo info = this.appUpdateInfo;
            manager.d(info, this.updateType, activity, 1001);
        } catch (Throwable throwable) {
            // Any failure is rethrown unchanged, checked ones included.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
