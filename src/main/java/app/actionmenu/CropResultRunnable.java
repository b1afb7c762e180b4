/*
 * Handles a finished image crop. It reads the cropped image URI from the result intent, saves it
 * as the profile picture file, and records both on the logged-in activity. Failures leave the file
 * null instead of throwing. It ends by posting the activity's uiRunnable, so that step sees
 * profilePhotoFile already set.
 */
package app.actionmenu;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.util.Log;

import com.pelrarex.Base.logged.LoggedInActivity;

import app.util.ProfileImageFiles;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class CropResultRunnable implements Runnable {
    public final LoggedInActivity activity;
    public final Intent intent;

    public CropResultRunnable(LoggedInActivity loggedInActivity, Intent intent) {
        this.activity = loggedInActivity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        LoggedInActivity loggedInActivity = this.activity;
        Intent intent = this.intent;
        // A null intent or a missing extra both give a null result, and so a null URI.
        com.theartofdev.edmodo.cropper.CropImage.ActivityResult cropResult = intent != null ? (com.theartofdev.edmodo.cropper.CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
        loggedInActivity.pendingPhotoUri = cropResult != null ? cropResult.e : null;
        File file = null;
        try {
            // With no URI nothing is saved and profilePhotoFile becomes null.
            if (loggedInActivity.pendingPhotoUri != null) {
                file = ProfileImageFiles.saveProfilePicture(loggedInActivity, MediaStore.Images.Media.getBitmap(loggedInActivity.getContentResolver(), loggedInActivity.pendingPhotoUri));
            }
        } catch (FileNotFoundException e) {
            Log.e(ProfileImageFiles.TAG, "Bitmap file is not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(ProfileImageFiles.TAG, "IO exception occurs while creating bitmap file");
            e.printStackTrace();
        }
        loggedInActivity.profilePhotoFile = file;
        // Media scanning runs only for a file that exists.
        if (file != null && file.exists()) {
            MediaScannerConnection.scanFile(loggedInActivity, new String[]{loggedInActivity.profilePhotoFile.toString()}, null, null);
        }
        // The UI step is posted even when no file was saved, so it must cope with a null
        // profilePhotoFile.
        loggedInActivity.handler.post(loggedInActivity.uiRunnable);
    }
}
