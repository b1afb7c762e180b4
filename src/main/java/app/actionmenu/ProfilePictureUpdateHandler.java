/*
 * Success consumer for a profile picture upload. It logs success, stores the returned
 * ProfilePictureURL in the account manager, and shows the local photo file in the Me fragment's
 * picture view.
 */
package app.actionmenu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.logged.MeFragment;
import com.pelrarex.Base.rest.model.user.ProfilePictureURL;

import java.io.File;

public final class ProfilePictureUpdateHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final LoggedInActivity activity;

    public ProfilePictureUpdateHandler(LoggedInActivity loggedInActivity) {
        this.activity = loggedInActivity;
    }

    @Override
    public final void accept(Object response) {
        LoggedInActivity loggedInActivity = this.activity;
        ProfilePictureURL profilePictureURL = (ProfilePictureURL) response;
        Log.i(LoggedInActivity.TAG, "Profile picture update success");
        loggedInActivity.accountManager.setProfilePictureUrl(profilePictureURL);
        MeFragment meFragment = loggedInActivity.meFragment;
        File file = loggedInActivity.profilePhotoFile;
        // profilePhotoFile is read again after the upload and must be non-null, because the upload
        // starts only with an existing file. It is decoded at full size and shown only if it still
        // exists.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            meFragment.mProfilePic.setImageBitmap(bitmap);
        }
    }
}
