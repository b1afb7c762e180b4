package app.util;

import android.content.Context;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.util.help.HelpFragment;

import io.reactivex.rxjava3.functions.Action;

/*
   Reset logging for the application and fiber.
*/
public final class LogResetTask implements Action {
    public final LogUploader owner;

    public LogResetTask(LogUploader owner) {this.owner = owner;}

    @Override
    public final void run() {
        // Each log is cleared before its logger restarts, so logging starts again from an empty
        // file.
        Context context = owner.context;

        // Clear the current contents of the application log
        LogUtils.clearLogs(context, "application.log");
        LogUtils.startLogcat(context);

        // Clear the current contents of the fiber stack log
        LogUtils.clearLogs(context, "fiber.log");
        FiberMessageHandler.getInstance(context).
                fiberManager.restartLogging();
        // The started flag is reset after both logs have restarted.
        RalnorenApplication.getInstance(context).isStarted = false;

        // The uploading indicator is cleared only when a help fragment is attached.
        if (owner.helpFragment != null) {
            ((HelpFragment) owner.helpFragment).setUploadingState(false);
        }
    }
}
