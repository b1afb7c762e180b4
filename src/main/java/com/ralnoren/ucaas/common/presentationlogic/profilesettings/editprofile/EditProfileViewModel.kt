/*
 * Holds the edit-profile state as Compose State: the picked image URI (written by the page), the
 * shown picture URL, the picture-update status and the edit outcome. onImagePicked decodes the
 * URI, writes a JPEG into the cache directory and uploads it through UserApiManager; on success
 * the URL is stored in DataStore and in pictureUrl. updateProfile merges the name and phone into
 * the stored profile and sends it through UserManager. Both Rx chains go into one
 * CompositeDisposable that onCleared disposes.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofile

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.rensatia.utils.network.NetworkState
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.model.UserProfile
import com.ralnoren.core.businesslogic.network.manager.UserApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.ucaas.common.bussinesslogic.utils.convertImageUriToBitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.io.File

/**
 * State of the edit-profile page: the picked image, the current picture url and the outcome of the
 * last change; the outcome of saving the edited profile.
 */
class EditProfileViewModel : ViewModel(), KoinComponent {

    /**
     * Koin's inject() is lazy, so each dependency is resolved on first use.
     */
    private val context: Context by inject()
    private val dataStore: DataStore by inject()
    private val userManager: UserManager by inject()
    private val userApiManager: UserApiManager by inject()
    private val ralnoRenClient: RalnoRenClient by inject()
    private val bjnScheduler: BjnScheduler by inject()
    private val disposables = CompositeDisposable()

    /**
     * The page writes the chosen URI here before calling onImagePicked. That call returns early
     * while it is null.
     */
    val imageUri: MutableState<Uri?> = mutableStateOf(null)

    /**
     * This initialiser touches userManager, so UserManager is resolved from Koin when the view
     * model is built. It is a one-time snapshot; afterwards, only a successful upload changes
     * pictureUrl.
     */
    private val pictureUrlState = mutableStateOf(userManager.profilePictureURL.value)
    val pictureUrl: State<String?> = pictureUrlState

    private val profilePicStatusState = mutableStateOf<ProfilePicUpdateUIState?>(null)
    val profilePicStatus: State<ProfilePicUpdateUIState?> = profilePicStatusState

    private val editActionState = mutableStateOf<EditActionUIState?>(null)
    val editAction: State<EditActionUIState?> = editActionState

    /**
     * Any network state other than NetworkDisconnected counts as available.
     */
    fun isNetworkAvailable(): Boolean =
        ralnoRenClient.networkUtilities.networkStatus.value !is NetworkState.NetworkDisconnected

    fun updateProfilePicStatus(status: ProfilePicUpdateUIState) {
        profilePicStatusState.value = status
    }

    /** Uploads the picked image as the new profile picture; nothing happens when no image was picked. */
    fun onImagePicked() {
        val uri = imageUri.value ?: return
        // Set on the calling thread before any work starts, so the page can show progress at once.
        updateProfilePicStatus(ProfilePicUpdateUIState.Updating)
        disposables.add(
            Single.fromCallable {
                // An unreadable image throws here, and the error reaches the subscribe error
                // callback, which sets Error.
                val bitmap = convertImageUriToBitmap(uri, context) ?: error("Image could not be read")
                // The same cache file name is reused, so each pick overwrites the previous file.
                File(context.cacheDir, PROFILE_PIC_FILE_NAME).also { file ->
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
                }
            }
                .flatMap { file -> userApiManager.updateProfilePic(file, userManager.userInfo?.userId) }
                .compose(bjnScheduler.applySingleScheduler())
                .subscribe({ result ->
                    dataStore.profilePictureURL = result.url
                    // The URL returned by the upload is both persisted and shown, so the page
                    // updates without re-reading the user.
                    pictureUrlState.value = result.url
                    updateProfilePicStatus(ProfilePicUpdateUIState.Success)
                }, { error ->
                    Timber.tag(TAG).e("Profile picture update failed: $error")
                    // Every failure, from decoding, writing or the upload, ends here and is shown
                    // as Error.
                    updateProfilePicStatus(ProfilePicUpdateUIState.Error)
                })
        )
    }

    /** Saves the edited name and phone with the rest of the stored profile through the profile update. */
    fun updateProfile(firstName: String, lastName: String, phone: String?) {
        // Loading is set before the request, and only the subscribe callbacks move it to Success
        // or Error.
        editActionState.value = EditActionUIState.EditUpdateLoading
        // When no profile is stored, a default UserProfile() is sent with only the first name,
        // last name and phone set.
        disposables.add(
            userManager.updateProfile((dataStore.userProfile.value ?: UserProfile()).copy(firstName = firstName, lastName = lastName, phone = phone))
                .compose(bjnScheduler.applySingleScheduler())
                .subscribe({ editActionState.value = EditActionUIState.EditUpdateSuccess }, { error ->
                    Timber.tag(TAG).e("Profile update failed: $error")
                    // The edit screen navigates only on success, so after an error the user stays
                    // with the fields as typed.
                    editActionState.value = EditActionUIState.EditUpdateError
                })
        )
    }

    override fun onCleared() {
        // Disposing stops pending uploads and saves, so their callbacks cannot write state after
        // the view model is cleared.
        disposables.dispose()
        super.onCleared()
    }

    /**
     * These are shared by onImagePicked and its logging.
     */
    companion object {
        private const val TAG = "EditProfileViewModel"
        private const val PROFILE_PIC_FILE_NAME = "profile_pic.jpg"
        /**
         * JPEG quality on Bitmap.compress's 0–100 scale.
         */
        private const val JPEG_QUALITY = 90
    }
}
