/*
 * Installed as a Thread.UncaughtExceptionHandler. It needs only the FirebaseProvider, which
 * supplies the context, and runs every teardown and relaunch step in a fixed order inside
 * uncaughtException.
 */
package app;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;

import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.FirebaseProvider;
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;

/**
 * On an uncaught exception this handler stops the FiberMessageHandler thread, clears the active
 * notifications, restarts the launch activity and kills the current process.
 */
public final class RestartOnCrashHandler implements Thread.UncaughtExceptionHandler {
    public final FirebaseProvider firebaseProvider;

    public RestartOnCrashHandler(FirebaseProvider firebaseProvider) {
        super();
        this.firebaseProvider = firebaseProvider;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        Context context = this.firebaseProvider.getContext();
        FiberMessageHandler handler = FiberMessageHandler.getInstance(context);
        handler.logLevel = 1;
        HandlerThread handlerThread = handler.handlerThread;
        if (handlerThread != null) {
            handlerThread.quit();
            // Clearing the field keeps later users of the handler from reaching the thread that
            // was quit.
            handler.handlerThread = null;
        }

        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();


        Intent intent = MAMPackageManagement.getLaunchIntentForPackage(context.getPackageManager(),
                context.getPackageName());
        // With no launch intent the handler returns after teardown, without restarting or ending
        // the process.
        if (intent != null) {
            ComponentName componentName = intent.getComponent();
            // The intent clears any existing task and starts the launch component as the root of a
            // new one.
            Intent mainIntent = Intent.makeRestartActivityTask(componentName);
            context.startActivity(mainIntent);

            // Kills the current process
            android.os.Process.killProcess(android.os.Process.myPid());
            // These run only if killProcess has not already ended the process; the exit status is
            // 10.
            System.runFinalization();

            System.exit(10);
        }
    }
}
