/*
 * Uploads the profile photo file prepared on the logged-in activity. ProfilePictureUpdateHandler
 * handles success and UpdateFailedConsumer handles failure.
 */
package app.actionmenu;

import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.view.ToastInfoView;

import app.util.SchedulerTransformer;

import java.io.File;

public final class ProfilePictureUploadRunnable implements Runnable {
    public final LoggedInActivity activity;

    public ProfilePictureUploadRunnable(LoggedInActivity loggedInActivity) {
        this.activity = loggedInActivity;
    }

    @Override
    public final void run() {
        LoggedInActivity loggedInActivity = this.activity;
        File file = loggedInActivity.profilePhotoFile;
        // A null or missing file counts as a failure: a short update-failed toast is shown and
        // nothing is uploaded.
        if (file != null && file.exists()) {
            // SchedulerTransformer is applied before subscribing, so both handlers run on the
            // schedulers it sets.
            loggedInActivity.meetingService.uploadProfilePicture(loggedInActivity.profilePhotoFile).compose(SchedulerTransformer.INSTANCE).subscribe(new ProfilePictureUpdateHandler(loggedInActivity), new UpdateFailedConsumer(loggedInActivity));
        } else {
            ToastInfoView.show(loggedInActivity, loggedInActivity.getString(R.string.update_failed), 0);
            Log.i(LoggedInActivity.TAG, "while creating file from bitmap some problem occur");
        }
    }
}
