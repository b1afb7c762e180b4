/*
 * Gathers device diagnostics and uploads log archives for the current user. uploadLogs marks the
 * help screen as uploading, sets userName and a timestamp in seconds, logs locale, time-zone,
 * device and version details, saves any comment to comment.txt and stops the logcat capture. It
 * then fills four upload slots: the application-log zip, the fiber-log zip, the comment file and
 * the newest other zip. Every URL comes from buildUploadUrl, which reads userName and timestamp,
 * so those fields must be set first. Each uploadFile call is wrapped in an onErrorComplete filter.
 * The merged result runs on the io scheduler and reports on the main thread.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.user.UserProfile;
import com.pelrarex.Base.util.help.HelpFragment;
import com.microsoft.intune.mam.client.app.MAMNotificationManagement;
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;

import app.meeting2.AccountApi;
import app.di.AppComponentHolder;
import app.alerts.DateFormats;
import app.di2.DaggerMeetingComponent;
import app.branding.UserPreferences;
import app.util.text.TextHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class LogUploader {
    /**
     * Sent as the email query parameter; uploadLogs sets it before any URL is built.
     */
    public String userName;
    /**
     * Upload time in whole seconds since the epoch, stored as text; every URL built in the same
     * uploadLogs call shares it.
     */
    public String timestamp;
    /**
     * When set, it must be a HelpFragment, because uploadLogs casts it to mark the upload as in
     * progress.
     */
    public PlaceholderMarker helpFragment;
    public final String tag = LogUploader.class.getSimpleName();
    public Context context = null;
    /**
     * Text written to comment.txt before the upload; null or empty skips writing the file.
     */
    public String comment = null;
    public UserPreferences fiberHandler;
    public AccountApi session;

    public LogUploader(Context context) {
        String appTag = RalnorenApplication.TAG;
        // The application context must be a RalnorenApplication whose component is a
        // MeetingScheduleComponentImpl, or the casts throw.
        DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl component = (DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl) ((AppComponentHolder) ((RalnorenApplication) context.getApplicationContext()).moduleFactory).activityComponent;
        fiberHandler = component.apiComponent.meetingComponent.configStore.get();
        session = component.userRepository.get();
        this.context = context;
    }

    /**
     * LogZipFilter keeps only .zip files other than the application and fiber archives. listFiles
     * returns null if the directory can't be read.
     */
    public final File[] listLogFiles() {
        return new File(RalnorenApplication.getInstance(context).getFilesDirPath()).listFiles(LogZipFilter.INSTANCE);
    }

    /**
     * For example, a file a.zip with timestamp 1234 and user Guest yields the base address
     * followed by ?type=android&timestamp=1234&filename=a.zip&email=Guest.
     */
    public final String buildUploadUrl(String fileName) {
        Uri.Builder builder = new Uri.Builder();
        // encodedPath takes the whole base address as it is, without escaping;
        // appendQueryParameter encodes each query value.
        builder.encodedPath("https://clientlogsupload.ralnoren.com/logupload");
        builder.appendQueryParameter("type", "Android".toLowerCase());
        builder.appendQueryParameter("timestamp", timestamp);
        builder.appendQueryParameter("filename", fileName);
        builder.appendQueryParameter("email", userName);
        builder.build();
        return builder.toString();
    }

    /**
     * Posts notification id 91 with the given title; posting again with the same id replaces any
     * earlier upload notice. On Android O and later the channel from DateFormats is created with
     * vibration before the post.
     */
    public void showUploadNotification(int titleResId) {
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(this.context, "general_notification");
        builder.setContentTitle(this.context.getString(titleResId));
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.app_launcher_icon));
        builder.setColor(this.context.getResources().getColor(R.color.notification_color));
        builder.setSmallIcon(R.drawable.notification_icon);
        // 3 combines NotificationCompat.DEFAULT_SOUND and DEFAULT_VIBRATE.
        builder.setDefaults(3);
        builder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = DateFormats.buildNotificationChannel(this.context);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
        MAMNotificationManagement.notify(notificationManager, 91, builder.build());
    }

    public io.reactivex.rxjava3.core.Completable uploadLogs() {
        // Already complete. It is reused as the fiber slot when no fiber zip exists, and as the
        // fourth slot when no other zip is found.
        io.reactivex.rxjava3.core.Completable otherZipUpload = io.reactivex.rxjava3.core.Completable.complete();
        PlaceholderMarker helpFragment = this.helpFragment;
        if (helpFragment != null) {
            ((HelpFragment) helpFragment).setUploadingState(true);
        }
        RalnorenApplication.getInstance(this.context).isStarted = true;
        // Admins use their profile's full name. A null profile leaves userName as it was, so on a
        // first call the guest string below is used.
        if (session.isAdmin()) {
            UserProfile userProfile = session.getCurrentUser().getUserProfile();
            if (userProfile != null) {
                userName = userProfile.getFullName();
            }
        } else {
            userName = fiberHandler.getUserName();
        }
        if (TextUtils.isEmpty(userName)) {
            userName = this.context.getResources().getString(R.string.guest);
        }
        Log.i(this.tag, TextHelper.newBuilderWith("Logs Updated by: ").append(userName).toString());
        // Seconds, not milliseconds; for example, 1234567890123 ms becomes "1234567890".
        timestamp = Long.valueOf(System.currentTimeMillis() / 1000L).toString();
        Log.i(this.tag, "Log is getting Uploaded");
        Log.i(this.tag, TextHelper.newBuilderWith("Device locale is : ").append(Locale.getDefault().getDisplayName()).toString());
        // Locale.US keeps the date pattern and the AM/PM marker in English whatever the device
        // locale is.
        SimpleDateFormat format = new SimpleDateFormat("d/MM/yyyy, h:mm aa", Locale.US);
        Log.i(this.tag, TextHelper.newBuilderWith("Log time stamp : ").append(format.format(Long.valueOf(System.currentTimeMillis()))).toString());
        TimeZone zone = TimeZone.getDefault();
        Log.i(this.tag, TextHelper.newBuilderWith("TimeZone name: ").append(zone.getDisplayName()).toString());
        Log.i(this.tag, "TimeZone details: " + zone);
        String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;
        int index = 0;
        String versionName;
        try {
            versionName = MAMPackageManagement.getPackageInfo(this.context.getPackageManager(), this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(this.tag, "Unable to get the Application Version Info.");
            // If the package lookup fails, "1.0" is logged as the version and the upload
            // continues.
            versionName = "1.0";
        }
        TextHelper.logInfoTwo("DeviceModelNumber : ", deviceModel, this.tag);
        TextHelper.logInfoTwo("Package Version : ", versionName, this.tag);
        TextHelper.logInfoTwo("Android Version : ", androidVersion, this.tag);
        Log.i(this.tag, TextHelper.newBuilderWith("Kernel Version : ").append(System.getProperty("os.version")).toString());
        String tag = this.tag;
        TextHelper.logAppended(TextHelper.newBuilderWith("Build Number : "), Build.DISPLAY, tag);
        // With no comment, comment.txt is not written here, but the comment upload below is still
        // built for that path.
        if (TextUtils.isEmpty(comment)) {
            Log.i(this.tag, "User has not entered any comments");
        } else {
            String commentText = comment;
            File file = new File(RalnorenApplication.getInstance(this.context).getFilesDirPath(), "comment.txt");
            // try-with-resources closes the stream; a write error is only printed and does not
            // stop the uploads.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(commentText.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Ends the shared logcat capture process and clears the static reference to it before the
        // archives are zipped.
        Process process = LogUtils.logcatProcess;
        if (process != null) {
            process.destroy();
        }
        File latestFile = null;
        LogUtils.logcatProcess = null;
        io.reactivex.rxjava3.core.CompletableSource[] uploads = new io.reactivex.rxjava3.core.CompletableSource[4];
        Context context = this.context;
        String appZipName = LogUtils.zipFileName("application.log");
        File appLogFile = LogUtils.zipLogFiles(LogUtils.listLogFiles("application.log", context), appZipName, context);
        io.reactivex.rxjava3.core.Completable appLogUpload;
        // A missing application zip becomes an immediate FileNotFoundException that no filter
        // wraps, so this slot fails the merged Completable.
        if (!appLogFile.exists()) {
            FileNotFoundException exception = new FileNotFoundException();
            appLogUpload = io.reactivex.rxjava3.core.Completable.error(exception);
        } else {
            String url = buildUploadUrl(appLogFile.getName());
            // Upload errors are logged, and only FileNotFoundException is swallowed; any other
            // error reaches the merged Completable.
            appLogUpload = session.uploadFile(this.context, url, appLogFile).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).onErrorComplete(new ApplicationLogUploadFilter(this));
        }
        uploads[0] = appLogUpload;
        Context fiberContext = this.context;
        String fiberZipName = LogUtils.zipFileName("fiber.log");
        File fiberLogFile = LogUtils.zipLogFiles(LogUtils.listLogFiles("fiber.log", fiberContext), fiberZipName, fiberContext);
        io.reactivex.rxjava3.core.Completable fiberLogUpload;
        if (!fiberLogFile.exists()) {
            fiberLogUpload = otherZipUpload;
        } else {
            String url = buildUploadUrl(fiberLogFile.getName());
            // releaseLogFile is called only when a fiber zip exists, after zipping and before the
            // upload is built.
            FiberMessageHandler.getInstance(this.context).fiberManager.releaseLogFile();
            fiberLogUpload = session.uploadFile(this.context, url, fiberLogFile).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).onErrorComplete(new UploadErrorFilter(this));
        }
        uploads[1] = fiberLogUpload;
        String commentUrl = buildUploadUrl("comment.txt");
        // On success FileDeleteTask removes comment.txt, so a later call only sends a comment
        // again if a new one is written. Errors pass through CommentUploadFilter.
        uploads[2] = session.uploadFile(this.context, commentUrl, new File(RalnorenApplication.getInstance(this.context).getFilesDirPath(), "comment.txt")).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).doOnComplete(new FileDeleteTask(this, "comment.txt")).onErrorComplete(new CommentUploadFilter(this));
        // Picks the most recently modified of the other zips. For example, with modification times
        // 10, 30 and 20 the loop keeps the file at 30. Because the comparison is strict, a tie
        // keeps the file that came first.
        File[] files = listLogFiles();
        if (files != null && files.length > 0) {
            latestFile = files[0];
            int length = files.length;
            for (; index < length; index++) {
                File candidate = files[index];
                if (candidate.lastModified() > latestFile.lastModified()) {
                    latestFile = candidate;
                }
            }
        }
        if (latestFile != null && latestFile.exists()) {
            String url = buildUploadUrl(latestFile.getName());
            io.reactivex.rxjava3.core.Completable latestUpload = session.uploadFile(this.context, url, latestFile);
            AudioDumpCleanupTask cleanupTask = new AudioDumpCleanupTask(this);
            // AudioDumpCleanupTask runs only after that upload succeeds, and errors pass through
            // AudioDumpFailurePredicate.
            otherZipUpload = latestUpload.andThen(io.reactivex.rxjava3.core.Completable.fromAction(cleanupTask)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).onErrorComplete(new AudioDumpFailurePredicate(this));
        }
        uploads[3] = otherZipUpload;
        // mergeArray runs the four slots together and completes when all of them finish; the first
        // error that reaches it ends the merge. LogResetTask runs after completion, after an error
        // or on disposal.
        return io.reactivex.rxjava3.core.Completable.mergeArray(uploads).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).doFinally(new LogResetTask(this));
    }
}
